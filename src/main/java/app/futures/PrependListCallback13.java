/*
 * Completes a list continuation after an operation with no result by putting null at index 0 of
 * the shared list; failures forward an error list.
 */
package app.futures;

import java.util.ArrayList;

import messaging.Continuation;

class PrependListCallback13 implements FutureUtils.VoidCallback {
    final ArrayList list;
    final Continuation.ListCallback callback;

    PrependListCallback13(ArrayList list, Continuation.ListCallback callback) {
        this.list = list;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        // The null fills the slot a result would take, so [a, b] becomes [null, a, b].
        list.add(0, null);
        callback.onSuccess(list);
    }

    @Override
    public void onFailure(Throwable e) {
        ArrayList errors = FutureUtils.listOfError(e);
        callback.onSuccess(errors);
    }
}
