/*
 * onCreate opens the system picker for one image, and onActivityResult decodes the chosen image
 * and finishes with its text or with RESULT_CANCELED. Decoding happens in two steps. loadBitmap
 * first shrinks a large image by a power of two. decodeBitmap then runs ZXing's MultiFormatReader
 * on the pixels. No layout is set, so the activity shows nothing of its own while the picker is
 * up.
 */
package com.dalrerio.qrcode;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫描二维码：从相册选择含有二维码的图片并用ZXing识别，识别结果以"scan_result"返回给调用的页面
 * （请求码 REQUEST_SCAN_QRCODE）。不使用相机实时取景。
 */
public class QRCodeScanActivity extends AppCompatActivity {

    /**
     * Callers compare this code in their own onActivityResult, so it must differ from their other
     * request codes.
     */
    public static final int REQUEST_SCAN_QRCODE = 39321;

    private static final int REQUEST_PICK_IMAGE = 1;

    /**
     * 识别时图片的最大边长，过大的图片先缩小
     */
    private static final int MAX_DECODE_SIZE = 1024;

    public static void startQRCodeScanActivity(Activity activity) {
        activity.startActivityForResult(new Intent(activity, QRCodeScanActivity.class), REQUEST_SCAN_QRCODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the picker has already been launched, and launching it again would open a
        // second one. The result still arrives in onActivityResult.
        if (savedInstanceState != null) {
            return;
        }
        Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pickIntent.setType("image/*");
        // If no app handles GET_CONTENT, the activity finishes at once, and the caller gets the
        // default RESULT_CANCELED.
        try {
            startActivityForResult(pickIntent, REQUEST_PICK_IMAGE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有可用的相册", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of other requests are ignored, so they neither set a result nor finish the
        // activity.
        if (requestCode != REQUEST_PICK_IMAGE) {
            return;
        }
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            // Decoding runs here on the main thread, before finish(). Its cost is bounded by the
            // downsampling in loadBitmap.
            String text = decodeImage(data.getData());
            if (text != null) {
                Intent result = new Intent();
                result.putExtra("scan_result", text);
                setResult(RESULT_OK, result);
            } else {
                Toast.makeText(this, "未识别到二维码", Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED);
            }
        } else {
            setResult(RESULT_CANCELED);
        }
        // Every branch that reaches this point finishes, so the caller always gets a result for
        // the picked image.
        finish();
    }

    /**
     * 识别图片中的二维码，没有识别到时返回null
     */
    private String decodeImage(Uri uri) {
        Bitmap bitmap = loadBitmap(uri);
        if (bitmap == null) {
            return null;
        }
        return decodeBitmap(bitmap);
    }

    /**
     * Static and package-visible, so it needs no activity instance.
     */
    static String decodeBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One ARGB int per pixel. At the 1024 cap a square image takes about 4 MB here.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        // HybridBinarizer turns the pixels' luminance into black and white using local thresholds
        // before the reader searches them.
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            Result result = new MultiFormatReader().decode(binaryBitmap, hints);
            return result.getText();
        } catch (NotFoundException e) {
            return null;
        }
    }

    private Bitmap loadBitmap(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the size and allocates no pixels. A stream that is not an
            // image leaves outWidth and outHeight at -1. That gives sampleSize 1 and a null
            // bitmap, which the caller reports as no code found.
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sampleSize = 1;
            // Worked example: a 4000x3000 image gives 4000, then 2000, then 1000, so sampleSize is
            // 4 and the decoded image is about 1000x750.
            while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_DECODE_SIZE) {
                sampleSize *= 2;
            }
            // A fresh Options turns inJustDecodeBounds off for the real decode.
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            // The stream is opened a second time because the bounds pass has used up the first
            // one.
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
