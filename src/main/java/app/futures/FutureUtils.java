/*
 * Groups the two callback shapes that a host call reports through (one carries a result, one does
 * not), four empty result classes, and listOfError, which builds the reply list for a failure.
 */
package app.futures;

import app.util.ThrowableDescriptor;

import java.util.ArrayList;

/**
 * The callbacks that a host call completes, the result types they carry and the error reply that a
 * failure sends.
 */
public final class FutureUtils {

    private FutureUtils() {
    }

    public interface ResultCallback {
        void onSuccess(Object result);

        void onFailure(Throwable e);
    }

    public interface VoidCallback {
        void onSuccess();

        void onFailure(Throwable e);
    }

    public static final class Item {
    }

    public static final class Element {
    }

    public static final class Record {
    }

    public static final class Value {
    }

    /**
     * The error reply: ThrowableDescriptor's description of e.
     */
    public static ArrayList listOfError(Throwable e) {
        // The description is copied into a fresh ArrayList, so changing the reply never touches
        // the list that describe returned.
        return new ArrayList<>(ThrowableDescriptor.describe(e));
    }
}
