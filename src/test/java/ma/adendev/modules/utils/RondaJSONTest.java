/*
 * Checks the round trip of RondaJSON through persist() and unpersist(), how an empty card list and
 * bad input are handled, and the order compareTo gives.
 */
package ma.adendev.modules.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class RondaJSONTest {

    @Test
    public void persistThenUnpersistKeepsTheSentFields() {
        RondaJSON sent = new RondaJSON();
        sent.type = 3;
        sent.onDarba = 2;
        sent.servercards = "1b,2c";
        sent.clientcards = "3e";
        sent.restcards = "4o";
        sent.isFirstMoveForServer = true;
        sent.dcards = Arrays.asList("5b", "6c");
        sent.filename = "deck.png";
        sent.code = 42;
        sent.chatmessage = "salam";
        // pKey is set here but expected back as null, because it is not part of the persisted
        // form.
        sent.pKey = "not sent";

        // persist() yields bytes, and unpersist() builds a new message from them.
        RondaJSON received = RondaJSON.unpersist(sent.persist());
        assertEquals(3, received.type);
        assertEquals(2, received.onDarba);
        assertEquals("1b,2c", received.servercards);
        assertEquals("3e", received.clientcards);
        assertEquals("4o", received.restcards);
        assertTrue(received.isFirstMoveForServer);
        assertEquals(Arrays.asList("5b", "6c"), received.dcards);
        assertEquals("deck.png", received.filename);
        assertEquals(42, received.code);
        assertEquals("salam", received.chatmessage);
        assertNull(received.pKey);
    }

    @Test
    public void anEmptyDcardsIsLeftOut() {
        RondaJSON sent = new RondaJSON();
        // A new message has an empty dcards. The JSON text must not mention the field, yet reading
        // it back must give an empty list, not null.
        String json = new String(sent.persist(), StandardCharsets.UTF_8);
        assertFalse(json.contains("dcards"));
        assertTrue(RondaJSON.unpersist(json).dcards.isEmpty());
    }

    @Test
    public void nullOrMalformedBytesGiveAMessageWithDefaults() {
        // Both null and a truncated object must give a message with defaults instead of an
        // exception: type 0, null servercards and an empty dcards.
        for (byte[] bytes : new byte[][]{null, "{\"type\":".getBytes(StandardCharsets.UTF_8)}) {
            RondaJSON message = RondaJSON.unpersist(bytes);
            assertEquals(0, message.type);
            assertNull(message.servercards);
            assertTrue(message.dcards.isEmpty());
        }
    }

    @Test
    public void compareToOrdersByTime() {
        // The message built with false is created first and is expected to sort before the one
        // created after it. A message compares equal to itself.
        RondaJSON early = new RondaJSON(false);
        RondaJSON late = new RondaJSON();
        assertTrue(early.compareTo(late) < 0);
        assertTrue(late.compareTo(early) > 0);
        assertEquals(0, late.compareTo(late));
    }
}
