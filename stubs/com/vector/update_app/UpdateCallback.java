// Stand-in for the unavailable update_app library, written from its callers: what the app does
// with the update answer. parseJson gives null (or a bean without an APK address) when there is
// no new version.
package com.vector.update_app;

public abstract class UpdateCallback {

    protected abstract UpdateAppBean parseJson(String json);

    protected abstract void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager);

    public void onBefore() {
    }

    public void onAfter() {
    }

    public void noNewApp(String error) {
    }
}
