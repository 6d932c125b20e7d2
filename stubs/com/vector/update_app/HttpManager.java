// Stand-in for the unavailable update_app library, written from its callers: the network access
// the app hands to UpdateAppManager (the app's UpdateAppHttpUtil implements it).
package com.vector.update_app;

import java.util.Map;

/**
 * Has only the two query calls; the library's interface also has a download call, which nothing
 * here needs.
 */
public interface HttpManager {

    void asyncGet(String url, Map<String, String> params, Callback callBack);

    void asyncPost(String url, Map<String, String> params, Callback callBack);

    interface Callback {

        void onResponse(String result);

        void onError(String error);
    }
}
