/*
 * Checks that MarginReadMask pads hex and bit masks with zeros to whole 16-bit words, that
 * getBitLength keeps the number of bits actually given, and that empty, blank or foreign
 * characters raise OctaneSdkException.
 */
package com.dordavo.octane;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class MarginReadMaskTest {

    @Test
    void masksArePaddedToWholeWordsAndKeepTheirBitLength() throws Exception {
        MarginReadMask mask = new MarginReadMask();
        mask.setMaskFromHexString("ABC");
        assertEquals("ABC0", mask.toHexString());
        assertEquals(12, mask.getBitLength());

        mask.setMaskFromBitString("10101");
        // The bits 10101 fill the top of the word as 1010 1000 0000 0000, which is A800, with 5
        // significant bits.
        assertEquals("A800", mask.toHexString());
        assertEquals(5, mask.getBitLength());
    }

    @Test
    void emptyOrForeignCharactersAreRefused() {
        MarginReadMask mask = new MarginReadMask();
        assertThrows(OctaneSdkException.class, () -> mask.setMaskFromHexString(""));
        assertThrows(OctaneSdkException.class, () -> mask.setMaskFromHexString("   "));
        assertThrows(OctaneSdkException.class, () -> mask.setMaskFromHexString("AXC"));
        assertThrows(OctaneSdkException.class, () -> mask.setMaskFromBitString("1021"));
    }
}
