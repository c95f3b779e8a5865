/*
 * Holds seven capture settings as plain private fields, each with a setter and, except prefixName,
 * a getter. No method checks or combines values, so whatever a setter receives is exactly what
 * later reads return. Until they are set, the fields keep Java defaults: 0, false or null.
 */
package com.nortatec.android.sdkwrapiddk2000;

// The capture settings that setNativeConfig sets and CaptureTask reads.
public class IddkCaptureInfo {
    private int captureOperationMode;
    private int count;
    private int captureMode;
    private int qualitymode;
    private String prefixName;
    private boolean saveBest;
    /**
     * Like saveBest, this is a plain flag with no further effect inside the class.
     */
    private boolean showStream;

    public int getCaptureOperationMode() {
        return captureOperationMode;
    }

    public void setCaptureOperationMode(int captureOperationMode) {
        this.captureOperationMode = captureOperationMode;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCaptureMode() {
        return captureMode;
    }

    public void setCaptureMode(int captureMode) {
        this.captureMode = captureMode;
    }

    public int getQualitymode() {
        return qualitymode;
    }

    public void setQualitymode(int qualitymode) {
        this.qualitymode = qualitymode;
    }

    public void setPrefixName(String prefixName) {
        this.prefixName = prefixName;
    }

    public boolean isSaveBest() {
        return saveBest;
    }

    public void setSaveBest(boolean saveBest) {
        this.saveBest = saveBest;
    }

    public boolean isShowStream() {
        return showStream;
    }

    public void setShowStream(boolean showStream) {
        this.showStream = showStream;
    }
}
