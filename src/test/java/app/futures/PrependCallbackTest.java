/*
 * Checks the reply lists that the PrependCallback classes send. A result, or null for a void call,
 * goes in front of the list the callback was built with. A failure replaces the whole reply with
 * the error description. Every reply is recorded in replies, so the first reply sent is
 * replies.get(0).
 */
package app.futures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import messaging.Continuation;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrependCallbackTest {
    private final List<List> replies = new ArrayList<>();
    /**
     * A method reference stands in for the reply callback and records every list it is given.
     */
    private final Continuation.ListCallback reply = replies::add;

    @Test
    public void aResultGoesFirstInTheReplyList() {
        ArrayList list = new ArrayList<>(Arrays.asList("b", "c"));
        FutureUtils.Item item = new FutureUtils.Item();
        new PrependCallback01(list, reply).onSuccess(item);
        assertEquals(Arrays.asList(item, "b", "c"), replies.get(0));
    }

    @Test
    public void aVoidCallPutsNullFirst() {
        new PrependCallback05(new ArrayList<>(Arrays.asList("b")), reply).onSuccess();
        assertEquals(Arrays.asList(null, "b"), replies.get(0));
    }

    @Test
    public void aFailureSendsTheErrorDescriptionInstead() {
        IllegalStateException error = new IllegalStateException("no location", new RuntimeException("gps off"));
        new PrependCallback09(new ArrayList<>(Arrays.asList("b")), reply).onFailure(error);

        List sent = replies.get(0);
        // Three entries: the simple class name, the exception's toString, and a details string
        // with cause and stack trace. The "b" passed in is dropped.
        assertEquals(3, sent.size());
        assertEquals("IllegalStateException", sent.get(0));
        assertEquals("java.lang.IllegalStateException: no location", sent.get(1));
        String details = (String) sent.get(2);
        assertTrue(details, details.startsWith("Cause: java.lang.RuntimeException: gps off, Stacktrace: java.lang.IllegalStateException: no location"));
        // The stack trace is captured where error was created, so this test method's name appears
        // in it.
        assertTrue(details, details.contains("aFailureSendsTheErrorDescriptionInstead"));
    }
}
