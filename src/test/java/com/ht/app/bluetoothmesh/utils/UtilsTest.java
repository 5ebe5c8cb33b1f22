/*
 * Pins down the Utils hex conversions with fixed inputs: bytes to upper-case hex, byte-pair
 * reversal for little-endian ids, hex to int, and hex pairs to ASCII text.
 */
package com.ht.app.bluetoothmesh.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The hex rules the reply parsing rests on (opcode at hex offset 6, little-endian ids, names). */
public class UtilsTest {

    @Test
    public void byteToHexIsUpperCaseTwoCharsPerByte() {
        // The -1 byte must come out as FF, not a sign-extended FFFFFFFF, and 0 as 00.
        assertEquals("0AF5FF00", Utils.byteToHex(new byte[] {0x0A, (byte) 0xF5, -1, 0}));
    }

    @Test
    public void littleEndianIdsAndAsciiNames() {
        // An id sent as 02 01 reads 0x0102.
        assertEquals("0102", Utils.reverseHex("0201"));
        assertEquals(0x0102, Utils.HexToInteger(Utils.reverseHex("0201")));
        assertEquals(255, Utils.HexToInteger("FF"));
        assertEquals("L1", Utils.asciiToStr("4C31"));
    }
}
