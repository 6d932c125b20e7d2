// Plain stand-in for the unavailable CameraX library: the common type of the camera use cases.
// No camera here.
package androidx.camera.core;

public abstract class UseCase {
}
