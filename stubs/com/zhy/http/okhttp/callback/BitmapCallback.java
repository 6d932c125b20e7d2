// Small working replacement for the unavailable okhttputils library, written from the app's calls.
package com.zhy.http.okhttp.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

import okhttp3.Response;

/** Decodes the response body as an image. */
public abstract class BitmapCallback extends Callback<Bitmap> {

    @Override
    public Bitmap parseNetworkResponse(Response response, int id) throws Exception {
        Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
        // Undecodable data goes to onError here, whereas the library's BitmapCallback passes a
        // null Bitmap to onResponse.
        if (bitmap == null) {
            throw new IOException("response body is not an image");
        }
        return bitmap;
    }
}
