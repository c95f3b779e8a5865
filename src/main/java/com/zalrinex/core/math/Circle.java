/*
 * Stores a circle's centre and radius, fixed at construction since only getters exist; getD
 * returns the diameter, twice the radius, so radius 2.5 gives 5.
 */
package com.zalrinex.core.math;

public class Circle {
    private float mX;
    private float mY;
    private float mR;

    public Circle(float mX, float mY, float mR) {
        this.mX = mX;
        this.mY = mY;
        this.mR = mR;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public float getR() {
        return mR;
    }

    public float getD(){
        return mR * 2;
    }
}
