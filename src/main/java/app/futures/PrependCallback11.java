/*
 * Puts a String result at the front of the caller's list and passes that list on, or sends an
 * error list when the operation fails.
 */
package app.futures;

import java.util.ArrayList;

import messaging.Continuation;

class PrependCallback11 implements FutureUtils.ResultCallback {
    final ArrayList list;
    final Continuation.ListCallback callback;

    PrependCallback11(ArrayList list, Continuation.ListCallback callback) {
        this.list = list;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object o) {
        prependResult((String) o);
    }

    @Override
    public void onFailure(Throwable e) {
        ArrayList errors = FutureUtils.listOfError(e);
        callback.onSuccess(errors);
    }

    public void prependResult(String s) {
        // The list is changed in place, so ["b"] becomes [s, "b"] before the same instance is
        // passed on.
        list.add(0, s);
        callback.onSuccess(list);
    }
}
