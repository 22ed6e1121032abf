package messaging;

import java.util.List;

/**
 * Stand-in for the Flutter engine's reply to a channel message, which the engine hands in: the
 * reply callback only.
 */
public final class Continuation {
    private Continuation() {
    }

    public interface ListCallback {
        void onSuccess(List reply);
    }
}
