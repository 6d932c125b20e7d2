/*
 * Shows the single image file whose path arrives in the imagefilepath extra, in the layout's
 * ImageView.
 */
package com.dalrerio.oasmart.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.dalrerio.oasmart.R;

public class ImageActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_image);
		String imagefilepath = getIntent().getStringExtra("imagefilepath");
		ImageView imageview = (ImageView) findViewById(R.id.imageview);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The file is decoded at full size with no downsampling. If it cannot be decoded,
		// decodeFile returns null and the view shows no image.
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(imagefilepath, options);
		imageview.setImageBitmap(bitmap);
		
	}
}
