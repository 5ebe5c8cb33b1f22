/*
 * Calls static Tools helpers directly with fixed inputs, pinning each input to its exact output.
 * The checks cover text rules, number formatting, an identity-number check, and date and duration
 * formatting.
 */
package com.ht.app.bluetoothmesh.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    // Text rules — emptiness (the literal "null" counts), digits only, cutting with a suffix,
    // the ID-number check character.
    @Test
    public void textHelpers() {
        assertTrue(Tools.isEmpty(null));
        assertTrue(Tools.isEmpty("null"));
        // A blank string counts as not empty.
        assertFalse(Tools.isEmpty(" "));

        assertTrue(Tools.isNumeric("0123"));
        // An Integer is accepted as well as a String, while null is not numeric.
        assertTrue(Tools.isNumeric(42));
        assertFalse(Tools.isNumeric("12a"));
        assertFalse(Tools.isNumeric(null));

        assertEquals("abc...", Tools.splitString("abcdef", 3));
        assertEquals("abc", Tools.splitString("abc", 3));
        // The custom suffix is added with its spaces removed: "ab" plus ">>".
        assertEquals("ab>>", Tools.splitString("abcdef", 2, " >> "));
        // Null gives an empty string rather than an exception.
        assertEquals("", Tools.splitString(null, 3));

        // Four decimals at most, whole numbers kept whole.
        assertEquals("12345", Tools.getNetvalueFormat("12345"));
        assertEquals("12345%", Tools.formatReterestRateNew("12345"));

        assertTrue(Tools.checkUserId("11010519491231002X"));
        assertTrue(Tools.checkUserId("11010519491231002x"));
        // The same 17 digits with check character 1 instead of X are rejected, and a 16-character
        // value fails.
        assertFalse(Tools.checkUserId("110105194912310021"));
        assertFalse(Tools.checkUserId("1101051949123100"));
    }

    // Date and duration formats.
    @Test
    public void dateHelpers() {
        Calendar c = Calendar.getInstance();
        // clear() zeroes every field, including milliseconds, so the formatted time is exact.
        c.clear();
        c.set(2024, Calendar.JANUARY, 5, 7, 3, 9);
        assertEquals("2024-01-05 07:03:09", Tools.DateToFormatDate(c.getTime(), Tools.YYYY_MM_DD_HH_MM_SS));
        assertEquals("2024年01月05日 07:03", Tools.DateToFormatDate(c.getTime(), Tools.YYYY_MM_DD_HH_MM));

        assertEquals("2024-01-05", Tools.StringToDate("20240105", Tools.YYYYMMDD, Tools.YYYY_MM_DD));
        // Text that does not parse comes back unchanged.
        assertEquals("bad", Tools.StringToDate("bad", Tools.YYYYMMDD, Tools.YYYY_MM_DD));
        // Keeps the first eight digits as the date, dropping the trailing 12.
        assertEquals("2024-01-05", Tools.StringToDateByCut("2024010512"));

        assertEquals("05", Tools.completionTime(5));
        // 3,725,000 ms is 3725 s, that is 1 h 2 min 5 s; without hours, the minutes get two
        // digits, as 65,000 ms gives 01:05.
        assertEquals("1:02:05", Tools.convertDuration(3_725_000));
        assertEquals("01:05", Tools.convertDuration(65_000));
    }
}
