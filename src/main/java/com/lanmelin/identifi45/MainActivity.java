/*
 * Drives a fingerprint scanner from one screen. Each button handler shows a pending message and
 * fires a request on the scanner, which answers through the scannerListener methods; these
 * overwrite the same text view and, for captures, the image view. The scanner is created once in
 * onCreate with this activity as its listener. A capture runs as a chain: a start call, streamed
 * frames, a last frame, then an NFIQ score request for that frame's saved index.
 */
package com.lanmelin.identifi45;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmelin.identifi.scanner;
import com.lanmelin.identifi.scannerListener;

public class MainActivity extends AppCompatActivity implements scannerListener {

    /**
     * Holds the one scanner for the activity's life; it is built in onCreate and stays null if
     * that constructor throws.
     */
    private scanner capture = null;
    private TextView text = null;
    private ImageView view = null;
    /**
     * Label set by the last capture button and put in front of every streaming, completion and
     * score message, so callbacks that carry no capture type still name the one running; it is
     * empty until a capture starts.
     */
    private String strCaptureType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // If construction fails, capture stays null; every handler below dereferences it, so the
        // buttons are disabled further down.
        try {
            capture = new scanner(this);
        }
        catch (Exception e) {e.printStackTrace();}

        text = findViewById(R.id.debugText);
        view = findViewById(R.id.imageView);

        // Disables every direct child of the buttons group so click handlers cannot reach a null
        // scanner; views nested deeper than one level are not touched by this loop.
        if (capture == null) {
            text.setText("Scanner init error");
            ViewGroup buttons = findViewById(R.id.buttons);
            for (int i = 0; i < buttons.getChildCount(); i++)
                buttons.getChildAt(i).setEnabled(false);
        }
    }

    /**
     * Unlike the other buttons, the library version comes back as a return value and is shown at
     * once.
     */
    public void GetLibraryVersionClick(View v) {
        text.setText("Get SDK Library Version :" + capture.GetLibraryVersion());
    }

    /**
     * These request calls return nothing here, so the pending message stays until a listener
     * callback replaces the text.
     */
    public void ConnectClick(View v) {
        text.setText("Connecting ...");
        capture.Connect();
    }

    public void DisconnectClick(View v) {
        text.setText("Disconnecting ...");
        capture.Disconnect();
    }

    /**
     * Each capture handler records its label before starting, because the later streaming and
     * last-frame callbacks read strCaptureType to build their messages.
     */
    public void CaptureOneFingerClick(View v) {
        strCaptureType = "Single Finger Capture:";
        text.setText("Starting " + strCaptureType);
        capture.StartCaptureOneFinger();
    }

    public void CaptureTwoFingerClick(View v) {
        strCaptureType = "Two Finger Capture:";
        text.setText("Starting " + strCaptureType);
        capture.StartCaptureTwoFinger();
    }

    public void CaptureFourFingerClick(View v) {
        strCaptureType = "Four Finger Capture:";
        text.setText("Starting " + strCaptureType);
        capture.StartCaptureFourFinger();
    }

    public void CaptureRollFingerClick(View v) {
        strCaptureType = "Roll Finger Capture:";
        text.setText("Starting " + strCaptureType);
        capture.StartCaptureRollFinger();
    }

    public void CancelClick(View v) {
        text.setText("Cancelling ...");
        capture.CancelFpCapture();
    }

    public void GetFirmwareClick(View v) {
        text.setText("Getting Firmware Version ...");
        capture.GetFirmwareVersion();
    }


    public void GetReaderDescriptionClick(View v) {
        text.setText("Getting Reader Description ...");
        capture.GetReaderDescription();
    }

    public void GetModelNumberClick(View v) {
        text.setText("Getting Model Number ...");
        capture.GetModelNumber();
    }

    public void GetBatteryLevelClick(View v) {
        text.setText("Getting Battery Level ...");
        capture.GetBatteryPercentage();
    }

    public void GetSerialNumberClick(View v) {
        text.setText("Getting Serial Number ...");
        capture.GetDeviceSerialNumber();
    }

    public void GetFpPowerStatusClick(View v) {
        text.setText("Getting Fp Power Status ...");
        capture.GetFpPowerStatus();
    }

    public void SetFpPowerOffClick(View v) {
        text.setText("Setting Fp Power Off ...");
        capture.SetFpPowerOff();
    }

    public void SetFpPowerOnClick(View v) {
        text.setText("Setting Fp Power On ...");
        capture.SetFpPowerOn();
    }


    @Override
    public void onStreaming(Bitmap bm) {
        text.setText(strCaptureType + " capturing fingerprint ...");
        view.setImageBitmap(bm);
    }

    /**
     * Shows the final frame, then asks for the NFIQ score of the image stored at savedIndex; the
     * answer arrives in onGetNfiqScore, which replaces this completion text.
     */
    @Override
    public void onLastFrame(Bitmap bm, int savedIndex) {
        text.setText(strCaptureType + " capture completed.");
        view.setImageBitmap(bm);
        capture.GetNfiqScoreFromImageSavedAt(savedIndex);
    }

    /**
     * savedIndex is not used; the score is shown against the current label, so "Two Finger
     * Capture:" with score 2 gives "Two Finger Capture: capture completed." and then "NFIQ
     * score:2" on a new line.
     */
    @Override
    public void onGetNfiqScore(int nfiqScore, int savedIndex) {
        text.setText(strCaptureType + " capture completed. \nNFIQ score:" + nfiqScore);
    }

    @Override
    public void onConnection() {
        text.setText("Connected to IdentiFI-45");
    }

    @Override
    public void onDisconnection() {
        text.setText("Disconnected from IdentiFI-45");
    }

    @Override
    public void onCancelFpCapture()
    {
        text.setText("Capture canceled");
    }

    @Override
    public void onGetFirmwareVersion(String version)
    {
        text.setText("Firmware Version: " + version);
    }

    @Override
    public void onGetReaderDescription(String ReaderDescription)
    {
        text.setText(ReaderDescription);
    }

    @Override
    public void onGetBatteryPercentage(int level)
    {
        text.setText("Battery: " + level + " %");
    }

    @Override
    public void onGetDeviceSerialNumber(String serial)
    {
        text.setText("S/N: "+ serial);
    }

    @Override
    public void onGetModelNumber(String model)
    {
        text.setText("Model: "+model);
    }

    @Override
    public void onSetFpPowerOff()
    {
        text.setText("Fp Power is Off");
    }

    @Override
    public void onSetFpPowerOn(int FpPowerStatus)
    {
        // Only a status of exactly 1 counts as success; 0 or any other value is reported as a
        // failure to power on.
        if(FpPowerStatus == 1)
            text.setText("Fp Power is On");
        else
            text.setText("Failed to set Fp Power to On");
    }

    @Override
    public void onGetFpPowerStatus(int FpPowerStatus)
    {
        // Same test as onSetFpPowerOn: 1 reads as on, anything else as off.
        if(FpPowerStatus == 1)
            text.setText("Fp Power is On");
        else
            text.setText("Fp Power is Off");
    }

    @Override
    public void onConnectionTimeOut() {
        text.setText("Connection to IdentiFI-45 timed out");
    }

    /**
     * Rolled frames reuse the plain streaming display; the savedIndex and nfiqScore passed here
     * are not shown.
     */
    @Override
    public void onStreamingRolledFp(Bitmap bm, int savedIndex, int nfiqScore) {
        onStreaming(bm);
    }

    @Override
    public void onLastFrameRolledFp(Bitmap bm, int savedIndex) {
        // Routes through onLastFrame, so a rolled capture also triggers the NFIQ score request for
        // savedIndex.
        onLastFrame(bm, savedIndex);
    }

    /**
     * This and the remaining callbacks have empty bodies, so raw, WSQ, segmented, iris and
     * power-off-mode results change nothing on screen.
     */
    @Override
    public void onLastFrame_RAW(byte[] imageRaw, int savedIndex) {}

    @Override
    public void onLastFrameRolledFp_RAW(byte[] imageRaw, int savedIndex) {}

    @Override
    public void onFpCaptureStatus(int status) {}

    @Override
    public void onGetWSQEncodedFpImage(byte[] wsqImage, int savedIndex) {}

    @Override
    public void onGetSegmentedFpImage_RAW(byte[] rawImage, int savedIndex) {}

    @Override
    public void onSavedFpImagesCleared() {}

    @Override
    public void onCancelIrisCapture() {}

    @Override
    public void onStreamingIris(Bitmap imageLeft, Bitmap imageRight) {}

    @Override
    public void onLastFrameIris(Bitmap imageLeft, Bitmap imageRight, int leftTotalScore, int leftUsableArea, int rightTotalScore, int rightUsableArea) {}

    @Override
    public void onIrisCaptureStatus(int status) {}

    @Override
    public void onSetIrisPowerOn(int status) {}

    @Override
    public void onSetIrisPowerOff() {}

    @Override
    public void onGetIrisPowerStatus(int status) {}

    @Override
    public void onSetPowerOffMode(int seconds) {}

    @Override
    public void onGetPowerOffMode(int seconds) {}

}
