/*
 * Declares polynomial fitting: add points, fit a degree, read up to three coefficients.
 */
package com.zalrinex.core.math;

public interface IRegressionFitter {
    void Add(float x, float y);
    void Fit(int degree);
    float getP0();
    float getP1();
    float getP2();
    void reset();
}
