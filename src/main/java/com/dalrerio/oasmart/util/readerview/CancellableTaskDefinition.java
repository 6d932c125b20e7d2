/*
 * Contract for a cancellable job: background work, cleanup and cancel hooks.
 */
package com.dalrerio.oasmart.util.readerview;

public interface CancellableTaskDefinition<Params, Result> {
    Result doInBackground(Params... params);

    void doCleanup();

    void doCancel();
}
