/*
 * Fits a polynomial to accumulated points with Apache Commons Math: Add stores points, Fit runs a
 * least-squares fit of the given degree over all stored points, and the getters return the
 * constant, linear and quadratic coefficients as floats from the last fit.
 */
package com.zalrinex.core.thirdparty;

import com.zalrinex.core.math.IRegressionFitter;

import org.apache.commons.math3.fitting.PolynomialCurveFitter;
import org.apache.commons.math3.fitting.WeightedObservedPoints;

public class ApacheRegressionFitter implements IRegressionFitter {
    WeightedObservedPoints mObs;
    float mP0;
    float mP1;
    float mP2;

    public ApacheRegressionFitter(){
        mObs = new WeightedObservedPoints();
    }

    @Override
    public void Add(float x, float y) {
        mObs.add(x, y);
    }

    @Override
    public void Fit(int degree) {
        final PolynomialCurveFitter fitter = PolynomialCurveFitter.create(degree);
        final double[] coeff = fitter.fit(mObs.toList());
        mP0 = (float)coeff[0];
        // Degree 0 has no coeff[1] and degree 1 no coeff[2]; those are set to zero rather than kept
        // from an earlier fit.
        mP1 = degree >= 1 ? (float)coeff[1] : 0;
        if(degree >= 2) {
            mP2 = (float) coeff[2];
        }
        else{
            mP2 = 0;
        }
    }

    @Override
    public float getP0() {
        return mP0;
    }

    @Override
    public float getP1() {
        return mP1;
    }

    @Override
    public float getP2() {
        return mP2;
    }

    @Override
    public void reset() {
        // Clears only the points; coefficients from the last fit stay readable until Fit runs
        // again.
        mObs.clear();
    }
}
