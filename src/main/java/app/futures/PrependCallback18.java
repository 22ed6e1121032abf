/*
 * Puts a Value result at the front of the shared list and passes the list on, or forwards a list
 * built from the throwable when the operation fails.
 */
package app.futures;

import java.util.ArrayList;

import messaging.Continuation;

class PrependCallback18 implements FutureUtils.ResultCallback {
    final ArrayList list;
    final Continuation.ListCallback callback;

    PrependCallback18(ArrayList list, Continuation.ListCallback callback) {
        this.list = list;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object o) {
        prependResult((FutureUtils.Value) o);
    }

    @Override
    public void onFailure(Throwable e) {
        ArrayList errors = FutureUtils.listOfError(e);
        callback.onSuccess(errors);
    }

    public void prependResult(FutureUtils.Value value) {
        // The list is changed in place, so [a, b] becomes [value, a, b], and that same instance
        // reaches the continuation.
        list.add(0, value);
        callback.onSuccess(list);
    }
}
