/*
 * Wraps a native fingerprint and iris reader library behind Java calls and a listener. The public
 * native methods start requests, and the private on* methods receive the results. Each on* method
 * packs its result into a Message with an integer code, usually with a Bundle built by SetHandler,
 * and posts it to an EventHandler. The handler is bound to the Looper of the thread that built
 * this object. It switches on the code, turns 8-bit gray frames into Bitmaps with toImage, and
 * calls the matching scannerListener method. Some results (capture status, power-off seconds, iris
 * scores, iris streaming bitmaps) travel through instance fields instead of the Bundle. These
 * fields are set just before posting and read when the message is handled.
 */
package com.lanmelin.identifi;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;

import java.nio.ByteBuffer;

public class scanner {
    /**
     * Assigned in the constructor before NativeInit, and every on* method posts to it.
     */
    private Handler handler = null;
    /**
     * Receives every decoded event; the handler calls it without a null check, so a null listener
     * fails on the first dispatched message.
     */
    private scannerListener myInterface;

    static{
        // Runs once, when the class is initialised; without it every native method below throws
        // UnsatisfiedLinkError.
        System.loadLibrary("identifi-lib");
    }

    /**
     * The listener and handler are set before NativeInit, so anything posted during initialisation
     * has a handler to go to. The no-argument Handler binds to the calling thread's Looper, so
     * build this object on a thread that has one, such as the main thread; all listener calls then
     * arrive on that thread.
     */
    public scanner(scannerListener intf) throws Exception {
        this.myInterface = intf;
        this.handler = new EventHandler();
        NativeInit();
    }

    /**
     * Starts the native connect, then a 12-second countdown (12000 ms, ticking every 1000 ms). If
     * onConnection runs first, it cancels the timer; otherwise onFinish posts code 88 and the
     * listener gets onConnectionTimeOut.
     */
    public void Connect(){
        ConnectN();
        mCountDownTimer = new CountDownTimer(12000, 1000) {
            @Override
            public void onTick(long millisUntilOnConnectionTimeOut) {
                // once the connection is established, the timer is canceled in onConnection().
            }
            @Override
            public void onFinish() {
                SetHandler("", null, 0, 0, 88); // calls onConnectionTimeOut method.
            }
        }.start();
    }

    private void onConnection()
    {
        // Expects Connect to have created the timer; cancelling it stops the timeout from firing
        // after a successful connect.
        mCountDownTimer.cancel();
        mCountDownTimer = null;
        SetHandler("Connection", null, 0, 0, 87); // calls onConnection method.
    }

    private void onDisconnection()
    {
        SetHandler("Disconnection", null, 0, 0, 86); // calls onDisconnection method.
    }

    /**
     * The seconds value goes through localPowerOffModeSeconds rather than the Bundle. The handler
     * reads that field when it processes code 225, so it reports whatever value was stored last by
     * then.
     */
    private void onSetPowerOffMode(int param)
    {
        Message msg = new Message();
        msg.what = ON_SET_POWEROFF_MODE;
        localPowerOffModeSeconds = param;
        handler.sendMessage(msg);
    }

    /**
     * Shares localPowerOffModeSeconds with onSetPowerOffMode; only the code differs (226), which
     * routes to onGetPowerOffMode.
     */
    private void onGetPowerOffMode(int param)
    {
        Message msg = new Message();
        msg.what = ON_GET_POWEROFF_MODE;
        localPowerOffModeSeconds = param;
        handler.sendMessage(msg);
    }

    /**
     * Sends the raw frame bytes; they are converted to a Bitmap later, on the handler thread, in
     * case 89.
     */
    private void onStreaming(byte[] message) {
        SetHandler(null, message, 0, 0, 89); // calls onStreaming method.
    }

    /**
     * savedIndex and nfiqScore travel under the Bundle keys SavedIndex and nfiqScore, which case
     * 189 reads back.
     */
    private void onStreamingRolledFp(byte[] outImage, int savedIndex, int nfiqScore) {
        SetHandler(null, outImage, savedIndex, nfiqScore, 189); // calls onStreamingRolledFp method.
    }

    private void onStreamingIris(byte[] message)
    {
        // Unlike onStreaming, this converts the frame here, on the calling thread, and parks the
        // result in PrivateBitMapArray. Code 90 carries no data, so case 90 shows whatever array
        // is stored when it runs.
        PrivateBitMapArray = toImage(message);
        Message msg = new Message();
        msg.what = 90;
        handler.sendMessage(msg); // calls onStreamingIris method.
    }

    /**
     * The status travels through localIrisCaptureStatus, which is read when code 91 is handled,
     * not when it is posted.
     */
    private void onIrisCaptureStatus(int param)
    {
        Message msg = new Message();
        msg.what = 91;
        localIrisCaptureStatus = param;
        handler.sendMessage(msg);
        // calls onIrisCaptureStatus method.
    }

    /**
     * Same pattern as the iris status, using localFpCaptureStatus and code 191.
     */
    private void onFpCaptureStatus(int param)
    {
        Message msg = new Message();
        msg.what = 191;
        localFpCaptureStatus = param;
        handler.sendMessage(msg);
        // calls onFpCaptureStatus method.
    }

    /**
     * Code 99 makes the handler send both a Bitmap and these same bytes untouched.
     */
    private void onLastFrame(byte[] outImage, int savedIndex)
    {
        SetHandler(null, outImage, savedIndex, 0, 99); // calls onLastFrame method.
    }

    private void onLastFrameRolledFp(byte[] outImage, int savedIndex)
    {
        SetHandler(null, outImage, savedIndex, 0, 199); // calls onLastFrameRolledFp method.
    }

    private void onLastFrameIris(byte[] outImage, int lti1, int lui1, int lti2, int lui2)
    {
        // The four iris scores are kept in fields for case 121. That case passes them along with
        // the left and right images decoded from outImage.
        LeftIrisTotalScore = lti1;
        LeftIrisUsableArea = lui1;
        RightIrisTotalScore = lti2;
        RightIrisUsableArea = lui2;
        SetHandler(null, outImage, 0, 0, 121); // calls onLastFrameIris method.
    }

    /**
     * Only ints are sent: the score under nfiqScore and the index under SavedIndex.
     */
    private void onGetNfiqScore(int result, int savedIndex)
    {
        SetHandler(null, null, savedIndex, result, 103); // calls onGetNfiqScore method.
    }

    /**
     * Case 100 hands these bytes to the listener as they are, without toImage.
     */
    private void onGetWSQEncodedFpImage(byte[] wsqImage, int savedIndex)
    {
        SetHandler(null, wsqImage, savedIndex, 0, 100); // calls onGetWSQEncodedFpImage method.
    }

    private void onGetSegmentedFpImage_RAW(byte[] rawImage, int savedIndex)
    {
        SetHandler(null, rawImage, savedIndex, 0, 102); // calls onGetSegmentedFpImage_RAW method.
    }

    private void onCancelFpCapture()
    {
        // Case 5 checks for this fixed "Pass" string before it calls onCancelFpCapture.
        SetHandler("Pass", null, 0, 0, 5); // calls onCancelFpCapture method.
    }

    private void onCancelIrisCapture()
    {
        // Case 35 checks for the same "Pass" string before it calls onCancelIrisCapture.
        SetHandler("Pass", null, 0, 0, 35); // calls onCancelIrisCapture method.
    }

    private void onSavedFpImagesCleared()
    {
        SetHandler("Pass", null, 0, 0, 101); // calls onSavedFpImagesCleared method.
    }

    private void onGetFirmwareVersion(String result)
    {
        SetHandler(result, null, 0, 0, 4); // calls onGetFirmwareVersion method.
    }

    private void onGetDeviceInfo(String result)
    {
        SetHandler(result, null, 0, 0, 4); // calls onGetFirmwareVersion method.
    }

    private void onGetReaderDescription(String result)
    {
        SetHandler(result, null, 0, 0, 44); // calls onGetReaderDescription method.
    }

    /**
     * Builds its own Bundle because SetHandler puts only strings or byte arrays under Result,
     * while case 6 reads an int under that key.
     */
    private void onGetBatteryPercentage(int result)
    {
        Bundle data = new Bundle();
        data.putInt("Result", result);

        Message msg = new Message();
        msg.what = 6;
        msg.setData(data);
        handler.sendMessage(msg); // calls onGetBatteryPercentage method.
    }

    private void onGetDeviceSerialNumber(String result)
    {
        SetHandler(result, null, 0, 0, 7); // calls onGetDeviceSerialNumber method.
    }

    private void onGetModelNumber(String result)
    {
        SetHandler(result, null, 0, 0, 8); // calls onGetModelNumber method.
    }

    private void onSetFpPowerOff()
    {
        // Case 110 ignores the payload, so the empty string carries no data.
        SetHandler("", null, 0, 0, 110); // calls onSetFpPowerOff method.
    }

    private void onSetFpPowerOn(int status){
        // Collapses any status to "0" or "1": 0 is sent as "0", and any other value, such as 5, is
        // sent as "1".
        if (status == 0)
        { SetHandler("0", null, 0, 0, 111); } // calls onSetFpPowerOn method.
        else
        { SetHandler("1", null, 0, 0, 111); } // calls onSetFpPowerOn method.
    }

    private void onGetFpPowerStatus(int status)
    {
        // Same collapse as onSetFpPowerOn, sent with code 112.
        if (status == 0)
        { SetHandler("0", null, 0, 0, 112); } // calls onGetFpPowerStatus method.
        else
        { SetHandler("1", null, 0, 0, 112); } // calls onGetFpPowerStatus method.
    }

    private void onSetIrisPowerOff()
    {
        SetHandler("", null, 0, 0, 1110); // calls onSetIrisPowerOff method.
    }

    private void onSetIrisPowerOn(int status){
        // Same collapse to "0" or "1" for the iris power-on result, sent with code 1111.
        if (status == 0)
        { SetHandler("0", null, 0, 0, 1111); } // calls onSetIrisPowerOn method.
        else
        { SetHandler("1", null, 0, 0, 1111); } // calls onSetIrisPowerOn method.
    }

    private void onGetIrisPowerStatus(int status)
    {
        // Same collapse for the iris power status, sent with code 1112.
        if (status == 0)
        { SetHandler("0", null, 0, 0, 1112); } // calls onGetIrisPowerStatus method.
        else
        { SetHandler("1", null, 0, 0, 1112); } // calls onGetIrisPowerStatus method.
    }

    /**
     * All of these except GetLibraryVersion return void, so their outcomes come back through the
     * on* methods and the listener.
     */
    public native void ClearSavedFpImage();
    public native void CancelFpCapture();
    public native void CancelIrisCapture();
    public native void Disconnect();
    public native void GetFirmwareVersion();
    public native void GetReaderDescription();
    public native void GetNfiqScoreFromImageSavedAt(int param);
    public native void GetSegmentedFpImageSavedAt(int param);
    public native void GetWSQEncodedFpImageFromImageSavedAt(int param);
    public native void GetBatteryPercentage();
    public native void StartCaptureFourFinger();
    public native void StartCaptureIris();
    public native void StartCaptureOneFinger();
    public native void StartCaptureRollFinger();
    public native void StartCaptureTwoFinger();
    public native String GetLibraryVersion();
    private native void NativeInit();
    public native void GetDeviceSerialNumber();
    public native void GetModelNumber();
    public native void GetPowerOffMode();
    public native void SetPowerOffMode(int param);
    public native void SetFpPowerOn();
    public native void SetFpPowerOff();
    public native void GetFpPowerStatus();
    public native void SetIrisPowerOn();
    public native void SetIrisPowerOff();
    public native void GetIrisPowerStatus();
    /**
     * Private, so callers reach it through Connect, which also starts the timeout timer.
     */
    private native void ConnectN();

    /**
     * Written by onStreamingIris and read by case 90. Index 0 is treated as the left image and
     * index 1 as the right, following toImage's two-image order.
     */
    Bitmap[] PrivateBitMapArray = new Bitmap[2];
    private int localIrisCaptureStatus = 0;
    private int localFpCaptureStatus = 0;
    private int localPowerOffModeSeconds = 0;
    private int IDDK_GetResultQuality = 0;
    private int LeftIrisTotalScore = 0;
    private int LeftIrisUsableArea = 0;
    private int RightIrisTotalScore = 0;
    private int RightIrisUsableArea = 0;

    /**
     * Final fields with constant initialisers are constant expressions, which is what lets them be
     * used as case labels in handleMessage.
     */
    private final int ON_SET_POWEROFF_MODE = 225;
    private final int ON_GET_POWEROFF_MODE = 226;
    private byte[] imageByteArrayFromNative = new byte[614400]; // two 640x480 images
    /**
     * Holds a timer only between Connect and onConnection, which clears it.
     */
    private CountDownTimer mCountDownTimer;

    // Convert 8-bit grayscale image data into one or two (left/right) Bitmaps, chosen by the data length
    private Bitmap[] toImage(byte[] inImage)
    {
        int height, width ,imageCountPerFrame;
        byte[] outImage;

        try {
            // Each gray byte becomes four output bytes: the same value in bytes 0 to 2 and 255 in
            // byte 3. Byte 3 is alpha in the ARGB_8888 in-memory layout, and since the three
            // colour bytes are equal, their channel order doesn't matter. For example, a
            // 50000-byte input yields 200000 bytes.
            outImage = new byte[inImage.length * 4]; // Each pixel is represented by 4 bytes in ARGB format
            for (int i = 0; i < inImage.length; i++) {
                outImage[i * 4 + 2] = inImage[i];
                outImage[i * 4 + 1] = inImage[i];
                outImage[i * 4 + 0] = inImage[i];
                outImage[i * 4 + 3] = (byte) 255;
            }

            // The input length alone picks the layout. Two-image sizes hold two frames back to
            // back, for example 153600 = 2 × 320 × 240. Single-image sizes are width × height, for
            // example 150000 = 400 × 375.
            switch (inImage.length)
            {
                case 614400: // 640x480
                    width=640;
                    height=480;
                    imageCountPerFrame = 2;
                    break;
                case 153600: // 320x240
                    width=320;
                    height=240;
                    imageCountPerFrame = 2;
                    break;
                case 150000: // 400X375
                    width=400;
                    height=375;
                    imageCountPerFrame = 1;
                    break;

                case 600000: // 800X750
                    width=800;
                    height=750;
                    imageCountPerFrame = 1;
                    break;
                case 400000: // 800X500
                    width=800;
                    height=500;
                    imageCountPerFrame = 1;
                    break;
                case 200000: // 400X500
                    width=400;
                    height=500;
                    imageCountPerFrame = 1;
                    break;

                case 2400000: // 1600X1500
                    width=1600;
                    height=1500;
                    imageCountPerFrame = 1;
                    break;
                case 1600000: // 1600X1000
                    width=1600;
                    height=1000;
                    imageCountPerFrame = 1;
                    break;
                case 50000: // 200X250
                    width=200;
                    height=250;
                    imageCountPerFrame = 1;
                    break;

                // Default
                default:
                    // Any other length is treated as one 10 by 10 image. If the buffer is shorter
                    // than the bitmap needs, copyPixelsFromBuffer throws and the catch returns
                    // null.
                    width=10;
                    height=10;
                    imageCountPerFrame = 1;
                    break;
            }

            // A single image uses the whole buffer, is flipped vertically, and is returned in a
            // one-element array.
            if (imageCountPerFrame == 1) {

                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888); // Recreate the Bitmap
                ByteBuffer imageBuffer = ByteBuffer.wrap(outImage);
                bitmap.copyPixelsFromBuffer(imageBuffer);

                Matrix m = new Matrix();
                m.preScale(1f, -1f); // flip image vertically
                Bitmap dstBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);

                Bitmap[] tempArray = new Bitmap[1];
                tempArray[0] = dstBmp;

                return tempArray;
            }
            else {
                Bitmap[] tempArray = new Bitmap[imageCountPerFrame];
                // Bytes per image after expansion: for 640x480, 640 × 480 × 4 = 1228800, which is
                // exactly half of outImage.
                int imageByteSize = width*height*4;
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888); // Recreate the Bitmap
                // The first half of the data becomes element 1 and the second half element 0, and
                // each is mirrored left to right.
                ByteBuffer imageBuffer = ByteBuffer.wrap(outImage,0,imageByteSize);
                bitmap.copyPixelsFromBuffer(imageBuffer);
                Matrix m = new Matrix();
                m.preScale(-1f, 1f); // flip image horizontally
                Bitmap dstBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                tempArray[1] = dstBmp;

                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888); // Recreate the Bitmap
                imageBuffer = ByteBuffer.wrap(outImage,imageByteSize,imageByteSize);
                bitmap.copyPixelsFromBuffer(imageBuffer);
                m = new Matrix();
                m.preScale(-1f, 1f); // flip image horizontally
                dstBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                tempArray[0] = dstBmp;
                return tempArray;
            }
        }
        catch(Exception ex)
        {
            // Any failure returns null; every handler case that converts a frame checks for null
            // before calling the listener.
            System.out.println("Something went wrong. " + ex.toString() + " outImage.length = " + inImage.length);
            return null;
        }
    }

    /**
     * Packs one event. A non-null result string takes the Result key; otherwise a non-null byte
     * array takes it; if both are null, Result is absent. nfiqScore and SavedIndex are always
     * written, as the zeros most callers pass. The what code picks the branch in EventHandler.
     */
    private void SetHandler(String result, byte[] imageByteArray, int savedIndex, int nfiqScore, int what)
    {
        Bundle data = new Bundle();

        if (result != null){
            data.putString("Result", result);
        }else{
            if (imageByteArray != null)
                data.putByteArray("Result", imageByteArray);
        }
        data.putInt("nfiqScore", nfiqScore);
        data.putInt("SavedIndex", savedIndex);

        Message msg = new Message();
        msg.what = what;
        msg.setData(data);
        handler.sendMessage(msg);
    }

    /**
     * A non-static inner class, so handleMessage can reach the outer listener, toImage and the
     * shared fields. It runs on the Looper the handler was created on.
     */
    private class EventHandler extends Handler{

        @Override
        public void handleMessage(Message msg) {
            // Every code posted by the on* methods has a case here, and an unmatched code is
            // ignored.
            switch (msg.what){

                case 1:{
                    String stringResult = msg.getData().getString("Result");
                }
                break;

                case 4:
                {
                    String stringResult = msg.getData().getString("Result");
                    myInterface.onGetFirmwareVersion(stringResult);
                }
                break;

                case 5:
                {
                    String stringResult = msg.getData().getString("Result");
                    if (stringResult.equals("Pass")){
                        myInterface.onCancelFpCapture();
                    }
                }
                break;

                case 35:
                {
                    String stringResult = msg.getData().getString("Result");
                    if (stringResult.equals("Pass")){
                        myInterface.onCancelIrisCapture();
                    }
                }
                break;

                case 7:
                {
                    String stringResult = msg.getData().getString("Result");
                    myInterface.onGetDeviceSerialNumber(stringResult);
                }
                break;

                case 8:
                {
                    String stringResult = msg.getData().getString("Result");
                    myInterface.onGetModelNumber(stringResult);
                }
                break;

                case 44:
                {
                    String stringResult = msg.getData().getString("Result");
                    myInterface.onGetReaderDescription(stringResult);
                }
                break;

                case 6:
                {
                    // Reads the int stored by onGetBatteryPercentage, not a string.
                    int result = msg.getData().getInt("Result");
                    myInterface.onGetBatteryPercentage(result);
                }
                break;

                case 86:
                {
                    myInterface.onDisconnection();
                }
                break;

                case 87:
                {
                    myInterface.onConnection();
                }
                break;

                case 88:

                    // Posted by the Connect timer's onFinish when onConnection did not cancel it
                    // within 12 seconds.
                    myInterface.onConnectionTimeOut();
                    break;

                case 89:
                {
                    byte[] byteArrayResult = msg.getData().getByteArray("Result");
                    // Conversion runs here, on the handler thread, and only the first Bitmap goes
                    // to the listener.
                    Bitmap[] temp = toImage(byteArrayResult);
                    if (temp != null)
                        myInterface.onStreaming(temp[0]);
                }
                break;

                // onStreaming (Iris)
                case 90:
                {
                    // Reads the shared array at dispatch time, so if several iris frames arrive
                    // before this runs, each message shows the latest one stored.
                    if (PrivateBitMapArray != null){
                        myInterface.onStreamingIris(
                                PrivateBitMapArray[0], // imageLeft
                                PrivateBitMapArray[1] // imageRight
                        );
                    }
                }
                break;

                // onStreaming (RolledFp)
                case 189:
                {
                    byte[] byteArrayResult = msg.getData().getByteArray("Result");
                    Bitmap[] temp = toImage(byteArrayResult);
                    // The index and score come from the Bundle keys set by SetHandler in
                    // onStreamingRolledFp.
                    int savedIndex = msg.getData().getInt("SavedIndex");
                    int result = msg.getData().getInt("nfiqScore");

                    if (temp != null){
                        myInterface.onStreamingRolledFp(
                                temp[0],
                                savedIndex,
                                result);
                    }

                }
                break;

                // onIrisCaptureStatus
                case 91:
                {
                    myInterface.onIrisCaptureStatus(
                            localIrisCaptureStatus);
                }
                break;

                // onFpCaptureStatus
                case 191:
                {
                    myInterface.onFpCaptureStatus(
                            localFpCaptureStatus);
                }
                break;

                // onLastFrame (Fp)
                case 99:
                {
                    byte[] byteArrayResult = msg.getData().getByteArray("Result");
                    int savedIndex = msg.getData().getInt("SavedIndex");
                    Bitmap[] temp = toImage(byteArrayResult);
                    if (temp != null) {
                        // The Bitmap and the raw bytes are delivered together, and only when
                        // conversion succeeded.
                        myInterface.onLastFrame(
                                temp[0],
                                savedIndex
                        );
                        // raw
                        myInterface.onLastFrame_RAW(
                                byteArrayResult, // imageRaw
                                savedIndex
                        );
                    }

                }
                break;

                // onLastFrameRolledFp
                case 199:
                {
                    byte[] byteArrayResult = msg.getData().getByteArray("Result");
                    int savedIndex = msg.getData().getInt("SavedIndex");
                    Bitmap[] temp = toImage(byteArrayResult);
                    // As in case 99, the raw bytes reach the listener only if toImage returned a
                    // result.
                    if (temp != null) {
                        // bmp
                        myInterface.onLastFrameRolledFp(
                                temp[0],
                                savedIndex
                        );
                        // raw
                        myInterface.onLastFrameRolledFp_RAW(
                                byteArrayResult, // imageRaw
                                savedIndex
                        );
                    }

                }
                break;

                // onLastFrame (Iris)
                case 121:
                {
                    byte[] byteArrayResult = msg.getData().getByteArray("Result");
                    Bitmap[] temp = toImage(byteArrayResult);
                    if (temp != null) {
                        // Left and right come from toImage's two-image split; the four scores come
                        // from fields set in onLastFrameIris just before posting.
                        myInterface.onLastFrameIris(
                            temp[0], // imageLeft
                            temp[1], // imageRight
                            LeftIrisTotalScore,
                            LeftIrisUsableArea,
                            RightIrisTotalScore,
                            RightIrisUsableArea
                        );
                    }
                }
                break;

                // NFIQ
                case 103:
                {
                    // Both values are ints, sent by onGetNfiqScore under these keys.
                    int result = msg.getData().getInt("nfiqScore");
                    int savedIndex = msg.getData().getInt("SavedIndex");
                    myInterface.onGetNfiqScore(
                            result, // int
                            savedIndex  // int
                    );
                }
                break;

                case 100:
                {
                    byte[] byteArrayResult = msg.getData().getByteArray("Result");
                    int savedIndex = msg.getData().getInt("SavedIndex");
                    myInterface.onGetWSQEncodedFpImage(
                            byteArrayResult,
                            savedIndex
                    );
                }
                break;

                case 101:
                {
                    myInterface.onSavedFpImagesCleared();
                }
                break;

                case 102:
                {
                    byte[] byteArrayResult = msg.getData().getByteArray("Result");
                    // The raw segmented bytes go to the listener without toImage.
                    int savedIndex = msg.getData().getInt("SavedIndex");
                    myInterface.onGetSegmentedFpImage_RAW(
                            byteArrayResult,
                            savedIndex
                    );
                }
                break;

                case 110:
                {
                    myInterface.onSetFpPowerOff();
                }
                break;

                case 111:
                {
                    if (msg.getData().getString("Result") == "1") {
                        myInterface.onSetFpPowerOn(1);
                    } else {
                        myInterface.onSetFpPowerOn(0);
                    }
                }
                break;

                case 112:
                {
                    if (msg.getData().getString("Result") == "1")
                    { myInterface.onGetFpPowerStatus(1); }
                    else
                    { myInterface.onGetFpPowerStatus(0); }
                }
                break;

                case 1110:
                {
                    myInterface.onSetIrisPowerOff();
                }
                break;

                case 1111:
                {
                    if (msg.getData().getString("Result") == "1") {
                        myInterface.onSetIrisPowerOn(1);
                    } else {
                        myInterface.onSetIrisPowerOn(0);
                    }
                }
                break;

                case 1112:
                {
                    if (msg.getData().getString("Result") == "1") {
                        myInterface.onGetIrisPowerStatus(1);
                    } else {
                        myInterface.onGetIrisPowerStatus(0);
                    }
                }
                break;

                case ON_SET_POWEROFF_MODE:
                {
                    // Reports localPowerOffModeSeconds as it stands when the message is handled,
                    // not when it was posted.
                    myInterface.onSetPowerOffMode(localPowerOffModeSeconds);
                }
                break;

                case ON_GET_POWEROFF_MODE:
                {
                    // Reads the same shared field as case 225.
                    myInterface.onGetPowerOffMode(localPowerOffModeSeconds);
                }
                break;
            }
        }
    }

}
