/*
 * Prepends a Record result to the shared list and passes that list on, or forwards a list built
 * from the throwable on failure.
 */
package app.futures;

import java.util.ArrayList;

import messaging.Continuation;

class PrependListCallback07 implements FutureUtils.ResultCallback {
    final ArrayList list;
    final Continuation.ListCallback callback;

    PrependListCallback07(ArrayList list, Continuation.ListCallback callback) {
        this.list = list;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object o) {
        prependResult((FutureUtils.Record) o);
    }

    @Override
    public void onFailure(Throwable e) {
        ArrayList errors = FutureUtils.listOfError(e);
        callback.onSuccess(errors);
    }

    public void prependResult(FutureUtils.Record record) {
        // Inserting at index 0 shifts entries right, so [a, b] becomes [record, a, b] before the
        // same instance is passed on.
        list.add(0, record);
        callback.onSuccess(list);
    }
}
