/*
 * Builds QR code bitmaps with ZXing and can compress a bitmap to a byte limit. Each generator
 * encodes UTF-8 content at error-correction level H with a one-module margin, then paints set
 * modules black and unset modules white into an ARGB pixel array. A logo is added in one of two
 * ways: createQRCodeWithLogo copies a scaled portrait straight into the centre pixels, and
 * createQRImage draws the logo with addLogo on a canvas. Any encoding failure is caught and
 * returns null.
 */
package com.dalrerio.qrcode;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class QRCodeUtil {

    /**
     * Shared static value, overwritten by every createQRCodeWithLogo call with a tenth of the
     * requested size. It sets the half-width of the logo square.
     */
    private static int IMAGE_HALFWIDTH = 50;

    /**
     * 生产普通的二维码(不带logo图标)
     */
    public static Bitmap createQRCode(String content) {
        // The default is 150 px per side.
        return createQRCode(content, 150);
    }

    /**
     * 生产普通的二维码(不带logo图标)
     */
    public static Bitmap createQRCode(String content, int size) {
        try {
            Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
            // 内容所使用字符集编码
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");//大部分的二维码识别一般都采用utf-8的编码
            //设置二维码容错率,zxing框架提供了四个级别,L,M,Q,H(从低到高)
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // A margin of one module keeps a thin quiet zone and leaves more of the bitmap for the
            // code itself.
            hst.put(EncodeHintType.MARGIN, 1);
            // 编码
            QRCodeWriter qrCodeWriter = new QRCodeWriter();
            BitMatrix matrix = qrCodeWriter.encode(content,
                    BarcodeFormat.QR_CODE, size, size, hst);

            // Row-major layout: the pixel at column x of row y is stored at y * size + x. For size
            // 150 that is 22500 entries.
            int pixels[] = new int[size * size];

            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * size + x] = 0xFF000000;
                    } else {
                        pixels[y * size + x] = 0xFFFFFFFF;
                    }
                }
            }
            //创建Bitmap
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Reached only after a WriterException, so callers must handle a null bitmap.
        return null;
    }


    /**
     * 生产带logo图标的二维码
     */
    public static Bitmap createQRCodeWithLogo(String content, Bitmap portrait) {
        return createQRCodeWithLogo(content, 500, portrait);
    }

    public static Bitmap createQRCodeWithLogo(String content, int size, Bitmap portrait) {
        try {
            // For example, size 500 gives a half-width of 50, so the portrait is scaled to 100 by
            // 100 and covers the centre.
            IMAGE_HALFWIDTH = size / 10;

            Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hst.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hst);

            int width = matrix.getWidth();
            int height = matrix.getHeight();

            int halfW = width / 2;
            int halfH = height / 2;

            Matrix m = new Matrix();
            // Width and height are scaled separately to the same target, so a non-square portrait
            // is stretched into a square.
            float sx = (float) (2 * IMAGE_HALFWIDTH) / portrait.getWidth();
            float sy = (float) (2 * IMAGE_HALFWIDTH) / portrait.getHeight();
            m.setScale(sx, sy);
            portrait = Bitmap.createBitmap(portrait, 0, 0, portrait.getWidth(), portrait.getHeight(), m, false);

            int pixels[] = new int[size * size];

            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // The bounds are strict. With size 500 and a centre of 250, x runs from 201 to
                    // 299 and maps to portrait columns 1 to 99, and rows work the same way.
                    if (x > halfW - IMAGE_HALFWIDTH && x < halfW + IMAGE_HALFWIDTH && y > halfH - IMAGE_HALFWIDTH && y < halfH + IMAGE_HALFWIDTH) {
                        pixels[y * width + x] = portrait.getPixel(x - halfW + IMAGE_HALFWIDTH, y - halfH + IMAGE_HALFWIDTH);
                    } else {
                        if (matrix.get(x, y)) {
                            pixels[y * size + x] = 0xFF000000;
                        } else {
                            pixels[y * size + x] = 0xFFFFFFFF;
                        }
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 生成二维码图片
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Bitmap createQRImage(Context context, String url, Bitmap logoBitmap) {
        try {
            // A null or empty URL returns null before any encoding starts.
            if (url == null || "".equals(url) || url.length() < 1) {
                return null;
            }

            Map hints = new HashMap();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            /** 二维码的图片格式*/
            BitMatrix bitMatrix;
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            /** 生成二维码*/
            int QR_WIDTH = ((Activity) context).getWindowManager()
                    .getDefaultDisplay().getWidth();
            // Integer division runs first. A 1080-pixel-wide display gives 1080 / 5 * 3 = 648
            // pixels per side.
            QR_WIDTH = QR_WIDTH / 5 * 3;
            hints.put(EncodeHintType.MARGIN, 1);
            bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE,
                    QR_WIDTH, QR_WIDTH, hints);


            /**二维码的宽*/
            int width = QR_WIDTH;
            /**二维码的高*/
            int height = QR_WIDTH;
            int[] pixels = new int[width * height];
            /**下面这里按照二维码的算法，逐个生成二维码的图片，
             * 两个for循环是图片横列扫描的结果*/
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y))
                        pixels[y * width + x] = 0xff000000;
                    else
                        pixels[y * width + x] = 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            /**在二维码中间添加预留的logo*/
            if (logoBitmap != null) {
                bitmap = addLogo(bitmap, logoBitmap);
            }

            return bitmap;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 在二维码中间添加Logo图案
     */
    private static Bitmap addLogo(Bitmap bitmap, Bitmap logoBitmap) {
        if (bitmap == null) {
            return null;
        }
        if (logoBitmap == null) {
            return bitmap;
        }
        int src_w = bitmap.getWidth();
        int src_h = bitmap.getHeight();
        int logo_w = logoBitmap.getWidth();
        int logo_h = logoBitmap.getHeight();
        if (src_w == 0 || src_h == 0) {
            return null;
        }
        if (logo_w == 0 || logo_h == 0) {
            return bitmap;
        }

        /**logo大小为二维码整体大小的1/5*/
        float scaleFactor = src_w * 1.0f / 5 / logo_w;

        Bitmap newBmp = Bitmap.createBitmap(src_w, src_h,
                Bitmap.Config.ARGB_8888);
        try {
            Canvas cv = new Canvas(newBmp);
            /**在 0，0坐标开始画入src*/
            cv.drawBitmap(bitmap, 0, 0, null);
            /**添加logo水印，放在src中间*/
            cv.scale(scaleFactor, scaleFactor, src_w / 2, src_h / 2);
            /**在src的中间位置 画入logo */
            cv.drawBitmap(logoBitmap, (src_w - logo_w) / 2, (src_h - logo_h) / 2, null);
            cv.save();
            cv.restore();
        } catch (Exception e) {
            // A failure while drawing makes the method return null rather than the plain QR
            // bitmap.
            newBmp = null;
            e.getStackTrace();
        }
        return newBmp;
    }

    /**
     * size is a byte limit. The first attempt is lossless PNG. While the result is larger than
     * size, the bitmap is re-encoded as JPEG at quality 100, 90 and so on down to 20, at most nine
     * tries. The last attempt is returned even if it is still over the limit.
     */
    public static byte[] bitmap2Bytes(Bitmap bm, int size) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100,bos);
        int options = 100;
        while (bos.toByteArray().length > size && options != 10) {
            bos.reset();//清空
            bm.compress(Bitmap.CompressFormat.JPEG, options, bos);
            options = options - 10;
        }
        return bos.toByteArray();
    }
}
