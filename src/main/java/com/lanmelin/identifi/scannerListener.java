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
    void onFpCaptureStatus(int p0);
    void onGetBatteryPercentage(int p0);
    void onGetDeviceSerialNumber(String p0);
    void onGetFirmwareVersion(String p0);
    void onGetFpPowerStatus(int p0);
    void onGetIrisPowerStatus(int p0);
    void onGetModelNumber(String p0);
    void onGetNfiqScore(int p0, int p1);
    void onGetPowerOffMode(int p0);
    void onGetReaderDescription(String p0);
    void onGetSegmentedFpImage_RAW(byte[] p0, int p1);
    void onGetWSQEncodedFpImage(byte[] p0, int p1);
    void onIrisCaptureStatus(int p0);
    void onLastFrame(Bitmap p0, int p1);
    void onLastFrameIris(Bitmap p0, Bitmap p1, int p2, int p3, int p4, int p5);
    void onLastFrameRolledFp(Bitmap p0, int p1);
    void onLastFrameRolledFp_RAW(byte[] p0, int p1);
    void onLastFrame_RAW(byte[] p0, int p1);
    void onSavedFpImagesCleared();
    void onSetFpPowerOff();
    void onSetFpPowerOn(int p0);
    void onSetIrisPowerOff();
    void onSetIrisPowerOn(int p0);
    void onSetPowerOffMode(int p0);
    void onStreaming(Bitmap p0);
    void onStreamingIris(Bitmap p0, Bitmap p1);
    void onStreamingRolledFp(Bitmap p0, int p1, int p2);
}
