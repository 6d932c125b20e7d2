/*
 * Small working replacement for the unavailable com.htt.framelibrary: the presenter base class.
 * A screen attaches itself with attachV and leaves with detachV; detaching marks the presenter
 * destroyed and disposes the requests and timers it still holds.
 */
package com.htt.framelibrary.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BasePresenter<V> {

    private V v;

    protected boolean isDestroy;

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public void attachV(V v) {
        this.v = v;
        isDestroy = false;
    }

    /**
     * The screen stays reachable through getV() so a late callback that is not guarded by
     * isDestroy() still finds it; only the work still running is ended.
     */
    public void detachV() {
        isDestroy = true;
        compositeDisposable.clear();
    }

    public V getV() {
        return v;
    }

    public boolean isDestroy() {
        return isDestroy;
    }

    public void addDisposable(Disposable disposable) {
        if (isDestroy) {
            disposable.dispose();
        } else {
            compositeDisposable.add(disposable);
        }
    }
}
