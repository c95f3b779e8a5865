/*
 * Checks DateHelper. normalizeDate must turn eight digits or backslash separators into slash form
 * and leave other digit counts alone. isDateStringValid must accept one-digit parts and reject
 * impossible dates, missing or non-numeric parts, empty input and null.
 */
package com.zalrinex.core.helpers;

import static org.junit.Assert.*;

import org.junit.Test;

public class DateHelperTest {

    @Test
    public void normalisedDateIsChecked() {
        // 2020 is a leap year, so 02/29/2020 must pass, while 02/29/2021 below must fail.
        assertTrue(DateHelper.isDateStringValid(DateHelper.normalizeDate("02292020")));
    }

    @Test
    public void digitDatesAndBackslashesAreNormalised() {
        assertEquals("01/02/2020", DateHelper.normalizeDate("01022020"));
        assertEquals("01/02/2020", DateHelper.normalizeDate("01\\02\\2020"));
        assertEquals("12345", DateHelper.normalizeDate("12345"));
        assertEquals("12312020123", DateHelper.normalizeDate("12312020123"));
    }

    @Test
    public void impossibleOrMalformedDatesAreInvalid() {
        assertTrue(DateHelper.isDateStringValid("1/2/2020"));
        assertFalse(DateHelper.isDateStringValid("02/29/2021"));
        // The month comes first: 13 is no month, though it could be a day.
        assertFalse(DateHelper.isDateStringValid("13/01/2020"));
        assertFalse(DateHelper.isDateStringValid("1/2/"));
        assertFalse(DateHelper.isDateStringValid("ab/cd/2020"));
        assertFalse(DateHelper.isDateStringValid(""));
        assertFalse(DateHelper.isDateStringValid(null));
    }
}
