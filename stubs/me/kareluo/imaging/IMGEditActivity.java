// Plain stand-in for the unavailable image editor: no editor here, so the activity finishes at
// once with RESULT_CANCELED and no data.
package me.kareluo.imaging;

import android.app.Activity;
import android.os.Bundle;

public class IMGEditActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
