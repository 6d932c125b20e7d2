/*
 * Round-trips QRCodeUtil.createQRCode through the ZXing reader. The bitmap's ARGB pixels are
 * binarized and decoded, and the decoded text must equal the input.
 */
package com.dalrerio.qrcode;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class QRCodeUtilTest {

    /** The invite QR code a screen shows reads back as the url it was made from. */
    @Test
    public void qrCodeReadsBackAsItsContent() throws Exception {
        String url = "http://127.0.0.1/invite?code=42";
        Bitmap bitmap = QRCodeUtil.createQRCode(url);
        // The width is used for both sides, so the test assumes createQRCode returns a square
        // bitmap.
        int size = bitmap.getWidth();
        int[] pixels = new int[size * size];
        bitmap.getPixels(pixels, 0, size, 0, 0, size, size);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(size, size, pixels)));
        assertEquals(url, new QRCodeReader().decode(image).getText());
    }
}
