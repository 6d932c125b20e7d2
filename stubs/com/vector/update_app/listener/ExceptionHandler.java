// Stand-in for the unavailable update_app library, written from its callers: gets the exceptions
// of an update check.
package com.vector.update_app.listener;

public interface ExceptionHandler {

    void onException(Exception e);
}
