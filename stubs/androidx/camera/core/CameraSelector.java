// Plain stand-in for the unavailable CameraX library: holds the lens facing asked for. No camera
// here.
package androidx.camera.core;

public class CameraSelector {

    public static final int LENS_FACING_FRONT = 0;
    public static final int LENS_FACING_BACK = 1;

    private final int lensFacing;

    private CameraSelector(int lensFacing) {
        this.lensFacing = lensFacing;
    }

    public static class Builder {

        /**
         * This stub picks the back lens by default; the CameraX builder sets no lens filter unless
         * one is asked for.
         */
        private int lensFacing = LENS_FACING_BACK;

        public Builder requireLensFacing(int lensFacing) {
            this.lensFacing = lensFacing;
            return this;
        }

        public CameraSelector build() {
            return new CameraSelector(lensFacing);
        }
    }
}
