/*
 * Places a list-valued async result at the front of the shared list and passes that list on, or
 * forwards an error list on failure.
 */
package app.futures;

import java.util.ArrayList;
import java.util.List;

import messaging.Continuation;

class PrependCallback06 implements FutureUtils.ResultCallback {
    final ArrayList list;
    final Continuation.ListCallback callback;

    PrependCallback06(ArrayList list, Continuation.ListCallback callback) {
        this.list = list;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object o) {
        prependResult((List) o);
    }

    @Override
    public void onFailure(Throwable e) {
        ArrayList errors = FutureUtils.listOfError(e);
        callback.onSuccess(errors);
    }

    public void prependResult(List value) {
        // The result list is added as one element rather than spliced in, so [a] with [x, y]
        // becomes [[x, y], a].
        list.add(0, value);
        callback.onSuccess(list);
    }
}
