// Plain stand-in for the unavailable CameraX library: no camera here, so every takePicture saves a
// plain solid-colour picture (a JPEG) to the file asked for and reports it saved, on the executor
// given; a file that can't be written is reported through onError.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Executor;

public class ImageCapture extends UseCase {

    public static final int CAPTURE_MODE_MINIMIZE_LATENCY = 1;

    private ImageCapture() {
    }

    public void takePicture(OutputFileOptions outputFileOptions, Executor executor,
                            final OnImageSavedCallback callback) {
        final File file = outputFileOptions.file;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
                picture.eraseColor(Color.rgb(0x45, 0x5a, 0x64));
                if (file.getParentFile() != null) file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (IOException e) {
                    callback.onError(new ImageCaptureException(ImageCaptureException.ERROR_FILE_IO, e.getMessage(), e));
                    return;
                }
                callback.onImageSaved(new OutputFileResults());
            }
        });
    }

    public interface OnImageSavedCallback {

        void onImageSaved(OutputFileResults outputFileResults);

        void onError(ImageCaptureException exception);
    }

    public static class OutputFileResults {
    }

    public static class OutputFileOptions {

        private final File file;

        private OutputFileOptions(File file) {
            this.file = file;
        }

        public static class Builder {

            private final File file;

            public Builder(File file) {
                this.file = file;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(file);
            }
        }
    }

    public static class Builder {

        /**
         * This stub ignores the ratio, unlike CameraX, which uses it to size the capture.
         */
        public Builder setTargetAspectRatio(int aspectRatio) {
            return this;
        }

        /**
         * This stub also ignores the mode, unlike CameraX, which tunes capture for it.
         */
        public Builder setCaptureMode(int captureMode) {
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture();
        }
    }
}
