package com.lanmelin.identifi45;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Each click handler only shows a pending message and starts the request; the result arrives later
 * through the matching scannerListener callback, which overwrites the text.
 */
public class MainActivity extends AppCompatActivity implements scannerListener {

    private scanner capture = null;
    private TextView text = null;
    private ImageView view = null;
    private String strCaptureType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The exception is only printed, so capture stays null if construction fails, and every
        // handler below dereferences it.
        try {
            capture = new scanner(this);
        }
        catch (Exception e) {e.printStackTrace();}

        text = (TextView) findViewById(R.id.debugText);
        view = (ImageView) findViewById(R.id.imageView);
    }

    public void GetLibraryVersionClick(View v) {
        text.setText("Get SDK Library Version :" + capture.GetLibraryVersion());
    }

    public void ConnectClick(View v) {
        text.setText("Connecting ...");
        capture.Connect();
    }

    public void DisconnectClick(View v) {
        text.setText("Disconnecting ...");
        capture.Disconnect();
    }

    public void CaptureOneFingerClick(View v) {
        // Set before starting the capture so onStreaming and onLastFrame can prefix their messages
        // with the capture kind.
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
        capture.CancelCapture();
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
        capture.GetBatteryLevel();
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
        // Each streamed frame replaces the previous image.
        view.setImageBitmap(bm);
    }

    @Override
    public void onLastFrame(Bitmap bm, int nfiqScore) {
        text.setText(strCaptureType + " capture completed. \nNFIQ score:" + nfiqScore);
        view.setImageBitmap(bm);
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
    public void onCancelCapture()
    {
        text.setText("Capture canceled");
    };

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
    public void onGetBatteryLevel(float level)
    {
        // The value is divided by 1000 and shown as volts with one decimal, e.g. 3700 becomes "3.7
        // V". String.format uses the default locale, so the decimal separator may be a comma.
        text.setText(String.format("%.1f",level/1000) + " V");
    }

    @Override
    public void onGetSerialNumber(String serial)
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
        // Only a status of 1 counts as success; any other value is reported as a failure.
        if(FpPowerStatus == 1)
            text.setText("Fp Power is On");
        else
            text.setText("Failed to set Fp Power to On");
    }

    @Override
    public void onGetFpPowerStatus(int FpPowerStatus)
    {
        // Any status other than 1 is shown as off.
        if(FpPowerStatus == 1)
            text.setText("Fp Power is On");
        else
            text.setText("Fp Power is Off");
    }

}
