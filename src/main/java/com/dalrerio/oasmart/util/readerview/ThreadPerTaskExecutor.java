/*
 * Executor that starts a new thread for every submitted Runnable, with no pooling or queueing.
 */
package com.dalrerio.oasmart.util.readerview;

import java.util.concurrent.Executor;

class ThreadPerTaskExecutor implements Executor {
    @Override
    public void execute(Runnable r) {
        new Thread(r).start();
    }
}
