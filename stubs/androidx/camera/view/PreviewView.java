// Plain stand-in for the unavailable CameraX library: the preview is a plain black FrameLayout.
// No camera here draws into it.
package androidx.camera.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.core.Preview;

public class PreviewView extends FrameLayout {

    private final Preview.SurfaceProvider surfaceProvider = new Preview.SurfaceProvider() {
    };

    public PreviewView(Context context) {
        this(context, null);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /**
     * This stub always returns the same inert provider, whereas in CameraX the provider renders
     * frames into this view.
     */
    public Preview.SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }
}
