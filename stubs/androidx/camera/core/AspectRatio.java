// Plain stand-in for the unavailable CameraX library: aspect ratio constants. No camera here.
package androidx.camera.core;

public class AspectRatio {

    public static final int RATIO_4_3 = 0;
}
