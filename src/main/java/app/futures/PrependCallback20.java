/*
 * Prepends a single Item result to the shared list and completes the list continuation, or
 * forwards an error list when the operation fails.
 */
package app.futures;

import java.util.ArrayList;

import messaging.Continuation;

class PrependCallback20 implements FutureUtils.ResultCallback {
    final ArrayList list;
    final Continuation.ListCallback callback;

    PrependCallback20(ArrayList list, Continuation.ListCallback callback) {
        this.list = list;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object o) {
        // A result that is not an Item throws ClassCastException before the list changes, while
        // null passes the cast and is prepended.
        prependResult((FutureUtils.Item) o);
    }

    @Override
    public void onFailure(Throwable e) {
        ArrayList errors = FutureUtils.listOfError(e);
        callback.onSuccess(errors);
    }

    public void prependResult(FutureUtils.Item item) {
        list.add(0, item);
        callback.onSuccess(list);
    }
}
