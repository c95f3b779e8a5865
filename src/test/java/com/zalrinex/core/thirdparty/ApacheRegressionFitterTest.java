/*
 * Checks ApacheRegressionFitter's polynomial fit. Points go in with Add, and Fit(degree) sets the
 * coefficients of P0 + P1·x + P2·x². Terms above the degree read exactly 0, and reset keeps the
 * last coefficients.
 */
package com.zalrinex.core.thirdparty;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ApacheRegressionFitterTest {

    private static final float EPS = 1e-4f;

    @Test
    public void fitsALine() {
        ApacheRegressionFitter f = new ApacheRegressionFitter();
        // The points (0,1), (1,3), (2,5) and (3,7) lie on y = 1 + 2x.
        for (int x = 0; x < 4; x++) f.Add(x, 2 * x + 1);
        f.Fit(1);
        assertEquals(1f, f.getP0(), EPS);
        assertEquals(2f, f.getP1(), EPS);
        assertEquals(0f, f.getP2(), 0f);
    }

    @Test
    public void parabolaThenLineAndResetKeepingCoefficients() {
        ApacheRegressionFitter f = new ApacheRegressionFitter();
        for (int x = -2; x <= 2; x++) f.Add(x, 3 - x + 0.5f * x * x);
        f.Fit(2);
        assertEquals(3f, f.getP0(), EPS);
        assertEquals(-1f, f.getP1(), EPS);
        assertEquals(0.5f, f.getP2(), EPS);

        f.reset();
        assertEquals(3f, f.getP0(), EPS);
        assertEquals(0.5f, f.getP2(), EPS);

        f.Add(0, 0);
        f.Add(1, 5);
        f.Fit(1);
        f.Add(2, 10);
        f.Fit(1);
        // The exact y = 5x shows that reset dropped the five parabola points, and that points
        // added before a Fit stay for the next one.
        assertEquals(0f, f.getP0(), EPS);
        assertEquals(5f, f.getP1(), EPS);
        assertEquals(0f, f.getP2(), 0f);
    }
}
