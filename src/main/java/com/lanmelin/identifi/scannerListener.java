/*
 * Defines every answer a scanner can give, one method per kind of device answer. Fingerprint (Fp)
 * and iris replies come as separate methods. Image replies come either as Bitmaps or, in the _RAW
 * and WSQ forms, as byte arrays. Every method returns void, so an implementation only reacts and
 * never hands a value back to the scanner.
 */
package com.lanmelin.identifi;

import android.graphics.Bitmap;

/**
 * The answers of a scanner: its EventHandler calls these on the Looper thread that constructed
 * the scanner, one per device answer.
 */
public interface scannerListener {
    void onCancelFpCapture();
    void onCancelIrisCapture();
    void onConnection();
    void onConnectionTimeOut();
    void onDisconnection();
    void onFpCaptureStatus(int status);
    void onGetBatteryPercentage(int percentage);
    void onGetDeviceSerialNumber(String serialNumber);
    void onGetFirmwareVersion(String version);
    void onGetFpPowerStatus(int status);
    void onGetIrisPowerStatus(int status);
    void onGetModelNumber(String model);
    /**
     * savedIndex also appears on the image callbacks, so a score can be matched to the image it
     * was reported with.
     */
    void onGetNfiqScore(int nfiqScore, int savedIndex);
    void onGetPowerOffMode(int seconds);
    void onGetReaderDescription(String description);
    /**
     * The _RAW and WSQ variants carry byte arrays rather than Bitmaps.
     */
    void onGetSegmentedFpImage_RAW(byte[] rawImage, int savedIndex);
    void onGetWSQEncodedFpImage(byte[] wsqImage, int savedIndex);
    void onIrisCaptureStatus(int status);
    void onLastFrame(Bitmap image, int savedIndex);
    /**
     * One call carries both eyes at once: a left and a right image, each with its own total score
     * and usable area.
     */
    void onLastFrameIris(Bitmap imageLeft, Bitmap imageRight, int leftTotalScore, int leftUsableArea,
                         int rightTotalScore, int rightUsableArea);
    void onLastFrameRolledFp(Bitmap image, int savedIndex);
    void onLastFrameRolledFp_RAW(byte[] imageRaw, int savedIndex);
    void onLastFrame_RAW(byte[] imageRaw, int savedIndex);
    void onSavedFpImagesCleared();
    void onSetFpPowerOff();
    void onSetFpPowerOn(int status);
    void onSetIrisPowerOff();
    void onSetIrisPowerOn(int status);
    void onSetPowerOffMode(int seconds);
    void onStreaming(Bitmap image);
    void onStreamingIris(Bitmap imageLeft, Bitmap imageRight);
    /**
     * A live rolled-fingerprint frame arrives together with its savedIndex and an NFIQ score.
     */
    void onStreamingRolledFp(Bitmap image, int savedIndex, int nfiqScore);
}
