/*
 * Round-trips values through ListValueSerializer: a ListValue goes out under type byte 128 and
 * comes back with equal values, while plain values use the standard codec's types.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.ByteBuffer;
import java.util.Arrays;

import org.junit.Test;

public class ListValueSerializerTest {
    private final ListValueSerializer codec = ListValueSerializer.INSTANCE;

    @Test
    public void aListValueComesBackWithTheSameValues() {
        // The null among the values checks that nulls survive the round trip.
        ListValue sent = new ListValue(Arrays.asList("Kuala Lumpur", 3, null));
        ByteBuffer message = codec.encodeMessage(sent);
        // get(0) reads the first byte without moving the position, so decodeMessage still sees the
        // whole message.
        assertEquals((byte) 128, message.get(0));

        ListValue received = (ListValue) codec.decodeMessage(message);
        assertEquals(sent.getValues(), received.getValues());
    }

    @Test
    public void otherValuesGoThroughTheStandardCodec() {
        assertEquals(Arrays.asList("a", 1), codec.decodeMessage(codec.encodeMessage(Arrays.asList("a", 1))));
        // Type 128 over something other than a list reads back as null.
        ByteBuffer notAList = codec.encodeMessage("x");
        // A type byte of 128 followed by an encoded string hands the ListValue reader a non-list.
        ByteBuffer marked = ByteBuffer.allocate(notAList.remaining() + 1).put((byte) 128).put(notAList);
        // flip sets the limit to the bytes written and the position back to 0 for reading.
        assertNull(codec.decodeMessage(marked.flip()));
    }
}
