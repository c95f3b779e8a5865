// Stand-in for the IdentiFI scanner device and its native library identifi-lib, as a Robolectric shadow.
package com.lanmelin.identifi;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.IntConsumer;

/**
 * Stand-in for the IdentiFI scanner device and its native library identifi-lib, which are not
 * here: a Robolectric shadow of scanner's native methods, listed under shadows in
 * robolectric.properties. It keeps the device's state and answers from it, always later, through
 * scanner's private on* callbacks posted to the calling thread's Looper. Frames are plain gray
 * images; there is no image processing and no WSQ codec (the WSQ answer carries the slot's bytes).
 */
@Implements(value = scanner.class, isInAndroidSdk = false)
public class ScannerDeviceStandIn {

    public static final String FIRMWARE_VERSION = "2.1.7";
    public static final String MODEL_NUMBER = "IDENTIFI-45";
    public static final String SERIAL_NUMBER = "IF45A0012345";
    public static final String READER_DESCRIPTION = "Fingerprint and iris reader, stand-in";
    public static final String LIBRARY_VERSION = "identifi-lib stand-in 1.0";
    public static final int BATTERY_PERCENTAGE = 87;

    /** Fingerprint capture status codes (onFpCaptureStatus). */
    public static final int FP_CAPTURING = 1, FP_CAPTURED = 2, FP_CANCELLED = 3, FP_POWER_OFF = 4;
    /** Iris capture status codes (onIrisCaptureStatus). */
    public static final int IRIS_CAPTURING = 1, IRIS_EYE_DETECTED = 2, IRIS_FINISHED = 3, IRIS_POWER_OFF = 4;
    /** Iris scores of the last frame: left total, left usable, right total, right usable. */
    public static final int[] IRIS_SCORES = {86, 71, 83, 68};

    static final int FRAMES_PER_CAPTURE = 3;
    static final long FRAME_INTERVAL_MS = 100;

    private static boolean absent = false;

    @RealObject
    private scanner realScanner;

    private Handler handler;
    private boolean connected;
    private boolean fpPowerOn;
    private boolean irisPowerOn;
    private int powerOffModeSeconds = 300;
    private boolean fpCapturing;
    private boolean irisCapturing;
    private int captureGeneration;
    private final List<byte[]> savedImages = new ArrayList<>();

    /**
     * With the device absent nothing answers ConnectN, so Connect times out. It stays set until
     * set back, across tests too.
     */
    public static void setAbsent(boolean isAbsent) {
        absent = isAbsent;
    }

    @Implementation
    protected void ConnectN() {
        if (absent) {
            return;
        }
        answer(50, () -> {
            connected = true;
            fpPowerOn = true;
            irisPowerOn = true;
            call("onConnection");
        });
    }

    @Implementation
    protected void Disconnect() {
        stopCaptures();
        answer(0, () -> {
            connected = false;
            call("onDisconnection");
        });
    }

    @Implementation
    protected String GetLibraryVersion() {
        return LIBRARY_VERSION;
    }

    @Implementation
    protected void GetFirmwareVersion() {
        whenConnected(() -> call("onGetFirmwareVersion", String.class, FIRMWARE_VERSION));
    }

    @Implementation
    protected void GetReaderDescription() {
        whenConnected(() -> call("onGetReaderDescription", String.class, READER_DESCRIPTION));
    }

    @Implementation
    protected void GetDeviceSerialNumber() {
        whenConnected(() -> call("onGetDeviceSerialNumber", String.class, SERIAL_NUMBER));
    }

    @Implementation
    protected void GetModelNumber() {
        whenConnected(() -> call("onGetModelNumber", String.class, MODEL_NUMBER));
    }

    @Implementation
    protected void GetBatteryPercentage() {
        whenConnected(() -> call("onGetBatteryPercentage", int.class, BATTERY_PERCENTAGE));
    }

    @Implementation
    protected void SetPowerOffMode(int seconds) {
        whenConnected(() -> {
            powerOffModeSeconds = seconds;
            call("onSetPowerOffMode", int.class, seconds);
        });
    }

    @Implementation
    protected void GetPowerOffMode() {
        whenConnected(() -> call("onGetPowerOffMode", int.class, powerOffModeSeconds));
    }

    @Implementation
    protected void SetFpPowerOn() {
        answer(0, () -> {
            fpPowerOn = connected;
            call("onSetFpPowerOn", int.class, fpPowerOn ? 1 : 0);
        });
    }

    @Implementation
    protected void SetFpPowerOff() {
        whenConnected(() -> {
            fpPowerOn = false;
            call("onSetFpPowerOff");
        });
    }

    @Implementation
    protected void GetFpPowerStatus() {
        answer(0, () -> call("onGetFpPowerStatus", int.class, connected && fpPowerOn ? 1 : 0));
    }

    @Implementation
    protected void SetIrisPowerOn() {
        answer(0, () -> {
            irisPowerOn = connected;
            call("onSetIrisPowerOn", int.class, irisPowerOn ? 1 : 0);
        });
    }

    @Implementation
    protected void SetIrisPowerOff() {
        whenConnected(() -> {
            irisPowerOn = false;
            call("onSetIrisPowerOff");
        });
    }

    @Implementation
    protected void GetIrisPowerStatus() {
        answer(0, () -> call("onGetIrisPowerStatus", int.class, connected && irisPowerOn ? 1 : 0));
    }

    @Implementation
    protected void StartCaptureOneFinger() {
        startFpCapture(400, 500, false);
    }

    @Implementation
    protected void StartCaptureTwoFinger() {
        startFpCapture(800, 500, false);
    }

    @Implementation
    protected void StartCaptureFourFinger() {
        startFpCapture(1600, 1000, false);
    }

    @Implementation
    protected void StartCaptureRollFinger() {
        startFpCapture(800, 750, true);
    }

    @Implementation
    protected void CancelFpCapture() {
        whenConnected(() -> {
            if (fpCapturing) {
                fpCapturing = false;
                captureGeneration++;
                call("onFpCaptureStatus", int.class, FP_CANCELLED);
            }
            call("onCancelFpCapture");
        });
    }

    @Implementation
    protected void StartCaptureIris() {
        whenConnected(() -> {
            if (!irisPowerOn) {
                call("onIrisCaptureStatus", int.class, IRIS_POWER_OFF);
                return;
            }
            irisCapturing = true;
            call("onIrisCaptureStatus", int.class, IRIS_CAPTURING);
            streamFrames(number -> {
                byte[] image = irisFrame(number);
                if (number == 2) {
                    call("onIrisCaptureStatus", int.class, IRIS_EYE_DETECTED);
                }
                if (number <= FRAMES_PER_CAPTURE) {
                    call("onStreamingIris", byte[].class, image);
                    return;
                }
                irisCapturing = false;
                ReflectionHelpers.callInstanceMethod(realScanner, "onLastFrameIris",
                        ClassParameter.from(byte[].class, image),
                        ClassParameter.from(int.class, IRIS_SCORES[0]), ClassParameter.from(int.class, IRIS_SCORES[1]),
                        ClassParameter.from(int.class, IRIS_SCORES[2]), ClassParameter.from(int.class, IRIS_SCORES[3]));
                call("onIrisCaptureStatus", int.class, IRIS_FINISHED);
            });
        });
    }

    @Implementation
    protected void CancelIrisCapture() {
        whenConnected(() -> {
            irisCapturing = false;
            captureGeneration++;
            call("onCancelIrisCapture");
        });
    }

    @Implementation
    protected void GetNfiqScoreFromImageSavedAt(int slot) {
        whenConnected(() -> ReflectionHelpers.callInstanceMethod(realScanner, "onGetNfiqScore",
                ClassParameter.from(int.class, isSaved(slot) ? nfiqScoreOf(slot) : 0),
                ClassParameter.from(int.class, slot)));
    }

    @Implementation
    protected void GetWSQEncodedFpImageFromImageSavedAt(int slot) {
        whenConnected(() -> slotAnswer("onGetWSQEncodedFpImage", slot));
    }

    @Implementation
    protected void GetSegmentedFpImageSavedAt(int slot) {
        whenConnected(() -> slotAnswer("onGetSegmentedFpImage_RAW", slot));
    }

    @Implementation
    protected void ClearSavedFpImage() {
        whenConnected(() -> {
            savedImages.clear();
            call("onSavedFpImagesCleared");
        });
    }

    private void startFpCapture(int width, int height, boolean rolled) {
        whenConnected(() -> {
            if (!fpPowerOn) {
                call("onFpCaptureStatus", int.class, FP_POWER_OFF);
                return;
            }
            int slot = savedImages.size();
            fpCapturing = true;
            call("onFpCaptureStatus", int.class, FP_CAPTURING);
            streamFrames(number -> {
                byte[] image = new byte[width * height];
                Arrays.fill(image, (byte) (0x30 + 0x20 * number));
                if (number <= FRAMES_PER_CAPTURE) {
                    if (rolled) {
                        ReflectionHelpers.callInstanceMethod(realScanner, "onStreamingRolledFp",
                                ClassParameter.from(byte[].class, image), ClassParameter.from(int.class, slot),
                                ClassParameter.from(int.class, 0));
                    } else {
                        call("onStreaming", byte[].class, image);
                    }
                    return;
                }
                fpCapturing = false;
                savedImages.add(image);
                ReflectionHelpers.callInstanceMethod(realScanner, rolled ? "onLastFrameRolledFp" : "onLastFrame",
                        ClassParameter.from(byte[].class, image), ClassParameter.from(int.class, slot));
                call("onFpCaptureStatus", int.class, FP_CAPTURED);
            });
        });
    }

    /**
     * Starts a new capture: frames 1 to FRAMES_PER_CAPTURE stream and the next one is the last,
     * FRAME_INTERVAL_MS apart. A cancel, a disconnect or another capture stops it.
     */
    private void streamFrames(IntConsumer frame) {
        int generation = ++captureGeneration;
        for (int number = 1; number <= FRAMES_PER_CAPTURE + 1; number++) {
            final int current = number;
            answer(number * FRAME_INTERVAL_MS, () -> {
                if (generation == captureGeneration) {
                    frame.accept(current);
                }
            });
        }
    }

    /** Two 640x480 gray images, the first half darker than the second. */
    private static byte[] irisFrame(int number) {
        byte[] image = new byte[614400];
        Arrays.fill(image, 0, 307200, (byte) (0x20 + 0x10 * number));
        Arrays.fill(image, 307200, 614400, (byte) (0xA0 + 0x10 * number));
        return image;
    }

    private boolean isSaved(int slot) {
        return slot >= 0 && slot < savedImages.size();
    }

    /** The device's NFIQ score (1 best to 5 worst) stored with each saved image. */
    private static int nfiqScoreOf(int slot) {
        // The score comes from the slot number alone, 1 + slot % 5, so slot 7 gives 3 whatever the
        // image holds. An NFIQ score measures the fingerprint image's quality.
        return 1 + slot % 5;
    }

    private void slotAnswer(String callback, int slot) {
        ReflectionHelpers.callInstanceMethod(realScanner, callback,
                ClassParameter.from(byte[].class, isSaved(slot) ? savedImages.get(slot) : null),
                ClassParameter.from(int.class, slot));
    }

    private void stopCaptures() {
        fpCapturing = false;
        irisCapturing = false;
        captureGeneration++;
    }

    private void whenConnected(Runnable answer) {
        answer(0, () -> {
            if (connected) {
                answer.run();
            }
        });
    }

    private void answer(long delayMs, Runnable answer) {
        if (handler == null) {
            Looper looper = Looper.myLooper();
            handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        }
        handler.postDelayed(answer, delayMs);
    }

    private void call(String callback) {
        ReflectionHelpers.callInstanceMethod(realScanner, callback);
    }

    private <T> void call(String callback, Class<T> type, T value) {
        ReflectionHelpers.callInstanceMethod(realScanner, callback, ClassParameter.from(type, value));
    }
}
