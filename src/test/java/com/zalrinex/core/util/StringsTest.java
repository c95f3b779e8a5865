/*
 * Checks the null-handling helpers in Strings and the null fallbacks of Unbox.
 */
package com.zalrinex.core.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class StringsTest {

    @Test
    public void equalsIsNullSafe() {
        assertTrue(Strings.equals(null, null));
        assertFalse(Strings.equals(null, "a"));
        assertFalse(Strings.equals("a", null));
        // new String forces a distinct object, so this shows equality by content, not by
        // reference.
        assertTrue(Strings.equals("ab", new String("ab")));
        assertFalse(Strings.equals("ab", "ba"));
    }

    @Test
    public void truncateCutsToAtMostMaxCharacters() {
        assertEquals("hel", Strings.truncate("hello", 3));
        assertEquals("hi", Strings.truncate("hi", 3));
        assertNull(Strings.truncate(null, 3));
        // A negative maximum is expected to throw StringIndexOutOfBoundsException instead of
        // returning.
        try {
            Strings.truncate("hi", -1);
            fail();
        } catch (StringIndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void emptyAndNumberChecks() {
        assertTrue(Strings.isNullOrEmpty(null));
        assertTrue(Strings.isNullOrEmpty(""));
        // A lone space counts as not empty, so no trimming takes place.
        assertFalse(Strings.isNullOrEmpty(" "));
        assertTrue(Strings.isNumber("-42"));
        // 3000000000 exceeds the int maximum of 2147483647, so isNumber accepts only whole numbers
        // that fit in an int.
        assertFalse(Strings.isNumber("3000000000"));
        assertFalse(Strings.isNumber("1.5"));
        assertFalse(Strings.isNumber(null));
    }

    @Test
    public void unboxFallsBackToTheDefaultOnNull() {
        assertTrue(Unbox.unbox((Boolean) null, true));
        assertFalse(Unbox.unbox(Boolean.FALSE, true));
        assertEquals(1.5f, Unbox.unbox((Float) null, 1.5f), 0f);
        assertEquals(2f, Unbox.unbox(2f, 1.5f), 0f);
    }
}
