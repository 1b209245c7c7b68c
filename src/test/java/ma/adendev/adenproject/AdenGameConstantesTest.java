/*
 * Pins each layout and timing constant of AdenGameConstantes to a fixed value, so changing any of
 * them fails this test.
 */
package ma.adendev.adenproject;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AdenGameConstantesTest {

    @Test
    public void theLayoutConstantsHaveTheValuesTheirCommentsGive() {
        assertEquals(76, AdenGameConstantes.X2_POINT);
        assertEquals(118, AdenGameConstantes.Y2_POINT);
        assertEquals(344, AdenGameConstantes.CARD_DISPATCH_Y);
        // 122.25 and 47 are exact in binary floating point, so a zero delta compares them exactly.
        assertEquals(122.25f, AdenGameConstantes.CARDS_SIZE, 0f);
        assertEquals(47f, AdenGameConstantes.DISPATCHED_CARD_SPACE_, 0f);
        assertEquals(223, AdenGameConstantes.TABLE_WIDTH);
        assertEquals(349, AdenGameConstantes.TABLE_HEIGHT);
        assertEquals(128, AdenGameConstantes.TABLE_X);
        assertEquals(225, AdenGameConstantes.TABLE_Y);
        assertArrayEquals(new float[]{133, 209, 285}, AdenGameConstantes.ZONE_X, 0f);
        assertArrayEquals(new float[]{230, 348, 466}, AdenGameConstantes.ZONE_Y, 0f);
        assertEquals(361f, AdenGameConstantes.ZONE_HELP_X, 0f);
        assertEquals(348f, AdenGameConstantes.ZONE_HELP_Y, 0f);
        // 3.1 has no exact binary float form, so it is compared with a small tolerance instead.
        assertEquals(3.1f, AdenGameConstantes.DARBA_TAAWIDA_TIME, 1e-6f);
    }
}
