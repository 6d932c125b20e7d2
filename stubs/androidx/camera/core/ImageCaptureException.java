// Plain stand-in for the unavailable CameraX library: the error a capture reports.
package androidx.camera.core;

public class ImageCaptureException extends Exception {

    public static final int ERROR_FILE_IO = 1;

    public ImageCaptureException(int imageCaptureError, String message, Throwable cause) {
        // This stub drops the error code, unlike CameraX, which keeps it for getImageCaptureError.
        super(message, cause);
    }
}
