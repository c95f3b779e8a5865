/*
 * Checks that getD returns twice the radius, the third constructor argument.
 */
package com.zalrinex.core.math;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CircleTest {

    @Test
    public void diameterIsTwiceTheRadius() {
        assertEquals(5f, new Circle(1f, 2f, 2.5f).getD(), 0f);
    }
}
