/*
 * Places an Element result at the front of the caller's list and passes the list on, or forwards
 * an error list built from the throwable.
 */
package app.futures;

import java.util.ArrayList;

import messaging.Continuation;

class PrependListCallback12 implements FutureUtils.ResultCallback {
    final ArrayList list;
    final Continuation.ListCallback callback;

    PrependListCallback12(ArrayList list, Continuation.ListCallback callback) {
        this.list = list;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object o) {
        prependResult((FutureUtils.Element) o);
    }

    @Override
    public void onFailure(Throwable e) {
        ArrayList errors = FutureUtils.listOfError(e);
        callback.onSuccess(errors);
    }

    public void prependResult(FutureUtils.Element element) {
        // The list is changed in place, so [a, b] becomes [element, a, b] before being passed to
        // the continuation.
        list.add(0, element);
        callback.onSuccess(list);
    }
}
