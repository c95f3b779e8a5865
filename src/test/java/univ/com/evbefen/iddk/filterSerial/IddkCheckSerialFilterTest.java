/*
 * Checks filterSerialNumber against sample serials. Matching ignores case, and null, empty or
 * blank input is rejected.
 */
package univ.com.evbefen.iddk.filterSerial;

import static org.junit.Assert.*;

import org.junit.Test;

public class IddkCheckSerialFilterTest {

    @Test
    public void acceptsAMatchingSerial() {
        assertTrue(IddkCheckSerialFilter.filterSerialNumber("D12342ABC"));
    }

    @Test
    public void eitherPatternMatchesIgnoringCase() {
        assertTrue(IddkCheckSerialFilter.filterSerialNumber("d00001xyz"));
        // Each of these differs from the accepted D12342ABC in one character, a digit or the first
        // letter, so both positions matter.
        assertFalse(IddkCheckSerialFilter.filterSerialNumber("D12343ABC"));
        assertFalse(IddkCheckSerialFilter.filterSerialNumber("X12342ABC"));
        // A short three-character serial is still accepted.
        assertTrue(IddkCheckSerialFilter.filterSerialNumber("D12"));
    }

    @Test
    public void emptyOrBlankInputIsRejected() {
        assertFalse(IddkCheckSerialFilter.filterSerialNumber(null));
        assertFalse(IddkCheckSerialFilter.filterSerialNumber(""));
        assertFalse(IddkCheckSerialFilter.filterSerialNumber(" "));
    }
}
