/*
 * Checks that JavaByteHasher.calcHash returns the MD5 digest of its input as lowercase
 * hexadecimal.
 */
package com.zalrinex.core.caching;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class JavaByteHasherTest {

    private static String md5(String s) {
        return new JavaByteHasher().calcHash(s.getBytes(StandardCharsets.US_ASCII));
    }

    @Test
    public void hashesBytesAsMd5Hex() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", md5("abc"));
    }

    @Test
    public void leadingZeroDigitsArePaddedTo32() {
        // This digest begins with two zero digits, so the result must keep them and stay 32
        // characters long.
        assertEquals("006f52e9102a8d3be2fe5614f42ba989", md5("168"));
    }
}
