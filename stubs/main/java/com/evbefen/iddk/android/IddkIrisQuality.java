// Stand-in for the iris camera SDK com.evbefen.iddk.android (served by no registry): see Iddk2000Apis.
package com.evbefen.iddk.android;

/** The quality of one eye's result image: total score and usable iris area, 0 to 100. */
public class IddkIrisQuality {
    private final float totalScore;
    private final float usableArea;

    IddkIrisQuality(float totalScore, float usableArea) {
        this.totalScore = totalScore;
        this.usableArea = usableArea;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public float getUsableArea() {
        return usableArea;
    }
}
