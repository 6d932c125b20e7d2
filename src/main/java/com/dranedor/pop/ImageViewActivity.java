/*
 * Shows one local image full screen on a black ImageView built in code and scaled with FIT_CENTER;
 * a tap anywhere finishes the activity. The path comes from the ImagePath extra and is decoded by
 * LocalImgUtil. If the extra is missing or decoding returns null, a toast appears and the screen
 * stays black.
 */
package com.dranedor.pop;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.base.util.image.LocalImgUtil;

/**
 * 全屏查看聊天中的图片（参数 ImagePath：本地文件路径），点一下关闭。
 */
public class ImageViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setBackgroundColor(Color.BLACK);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(image);
        // Guards against an intent with no extras, where getExtras() returns null and calling
        // getString on it would throw.
        String path = getIntent().getExtras() == null ? null : getIntent().getExtras().getString("ImagePath");
        android.graphics.Bitmap bitmap = path == null ? null : new LocalImgUtil(this, path).getScareBitmap();
        if (bitmap == null) {
            Toast.makeText(this, "图片不存在或已损坏", Toast.LENGTH_SHORT).show();
        } else {
            image.setImageBitmap(bitmap);
        }
    }
}
