// Plain stand-in for the unavailable CameraX library: a preview use case that shows nothing.
// No camera here.
package androidx.camera.core;

public class Preview extends UseCase {

    /** Where a preview would be drawn; no camera here draws into it. */
    public interface SurfaceProvider {
    }

    private Preview() {
    }

    /**
     * This stub ignores the provider, whereas CameraX starts sending frames to it.
     */
    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
    }

    public static class Builder {

        public Preview build() {
            return new Preview();
        }
    }
}
