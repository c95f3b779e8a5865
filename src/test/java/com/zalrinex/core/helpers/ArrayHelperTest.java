/*
 * Checks that ArrayHelper.getNext cycles through a three-item array, and that absent or null input
 * gives null from getNext and -1 from indexOf.
 */
package com.zalrinex.core.helpers;

import static org.junit.Assert.*;

import org.junit.Test;

public class ArrayHelperTest {

    private static final String[] MODES = {"a", "b", "c"};

    @Test
    public void getNextStepsToTheFollowingItem() {
        assertEquals("c", ArrayHelper.getNext(MODES, "b"));
    }

    @Test
    public void lastItemWrapsAroundAndMissingItemGivesNull() {
        // "c" is the last item, so getNext must wrap round to "a".
        assertEquals("a", ArrayHelper.getNext(MODES, "c"));
        assertNull(ArrayHelper.getNext(MODES, "x"));
        assertNull(ArrayHelper.getNext(null, "a"));
        assertEquals(-1, ArrayHelper.indexOf(MODES, null));
    }
}
