// Stand-in for the iris camera SDK com.evbefen.iddk.android (served by no registry) and its camera,
// with only the members the iris capture screen calls. It answers as one camera, two-eye unless
// set to one, on the USB bus, from the camera's own state: closed, open, camera initialised,
// capturing. Calls out of that order are refused with an error code. Frames are plain gray 640x480
// images.
package com.evbefen.iddk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

public class Iddk2000Apis {
    // Result codes (DemoUtility.getErrorDesc describes them)
    static final int OK = 0;
    static final int DEVICE_NOT_FOUND = 1;
    static final int DEVICE_NOT_OPENED = 2;
    static final int CAMERA_NOT_INITIALIZED = 3;
    static final int CAPTURE_IN_PROGRESS = 4;
    static final int DEVICE_ALREADY_OPENED = 5;
    static final int NO_CAPTURE = 7;
    static final int CAPTURE_NOT_FINISHED = 8;

    private static final int CLOSED = 0, OPEN = 1, READY = 2, CAPTURING = 3;
    private static final String DEVICE_NAME = "/dev/bus/usb/001/002";
    private static final int WIDTH = 640, HEIGHT = 480;
    private static final int FRAME_MS = 40;
    private static final int EYE_DETECTED_FRAME = 3, FINISHED_FRAME = 25;
    private static final byte[] GRAY = gray(0x80), LEFT_RESULT = gray(0x70), RIGHT_RESULT = gray(0x90);

    private static final Iddk2000Apis INSTANCE = new Iddk2000Apis();

    private IddkDeviceInfo camera = new IddkDeviceInfo("SN-000001", 3, 0);
    private int eyes = 2;
    private int state = CLOSED;
    private int session;
    private int frames;

    public static Iddk2000Apis getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Plugs in the given camera (serial number and kernel version), closed; null: no camera is
     * attached. For tests and the README start.
     */
    public static void setAttachedCamera(IddkDeviceInfo camera) {
        setAttachedCamera(camera, 2);
    }

    /** As above, for a camera that sees one eye (1) or both (2). */
    public static void setAttachedCamera(IddkDeviceInfo camera, int eyes) {
        synchronized (INSTANCE) {
            INSTANCE.camera = camera;
            INSTANCE.eyes = eyes;
            INSTANCE.state = CLOSED;
        }
    }

    /** The settings are taken as they are: the stand-in has no link or log that they change. */
    public static IddkResult setSdkConfig(IddkConfig config) {
        return result(OK);
    }

    public synchronized IddkResult scanDevices(ArrayList<String> deviceNames) {
        if (camera != null)
            deviceNames.add(DEVICE_NAME);
        return result(OK);
    }

    public synchronized IddkResult openDevice(String deviceName, HIRICAMM handle) {
        if (camera == null || !DEVICE_NAME.equals(deviceName))
            return result(DEVICE_NOT_FOUND);
        if (state != CLOSED) {
            handle.session = session;
            return result(DEVICE_ALREADY_OPENED);
        }
        state = OPEN;
        handle.session = ++session;
        return result(OK);
    }

    public synchronized IddkResult closeDevice(HIRICAMM handle) {
        if (!isOpen(handle))
            return result(DEVICE_NOT_OPENED);
        state = CLOSED;
        return result(OK);
    }

    public synchronized IddkResult getDeviceInfo(HIRICAMM handle, IddkDeviceInfo info) {
        if (!isOpen(handle))
            return result(DEVICE_NOT_OPENED);
        info.serialNumber = camera.serialNumber;
        info.kernelVersion = camera.kernelVersion;
        info.kernelRevision = camera.kernelRevision;
        return result(OK);
    }

    public synchronized IddkResult getDeviceConfig(HIRICAMM handle, IddkDeviceConfig config) {
        if (!isOpen(handle))
            return result(DEVICE_NOT_OPENED);
        config.enableStream = true;
        return result(OK);
    }

    public synchronized IddkResult Iddk_IsBinocular(HIRICAMM handle, IddkInteger isBinocular) {
        if (!isOpen(handle))
            return result(DEVICE_NOT_OPENED);
        isBinocular.value = eyes == 2 ? 1 : 0;
        return result(OK);
    }

    /** Succeeds on an open device; a camera already initialised stays as it is. */
    public synchronized IddkResult initCamera(HIRICAMM handle, IddkInteger width, IddkInteger height) {
        if (!isOpen(handle))
            return result(DEVICE_NOT_OPENED);
        if (state == OPEN)
            state = READY;
        width.value = WIDTH;
        height.value = HEIGHT;
        return result(OK);
    }

    public synchronized IddkResult deinitCamera(HIRICAMM handle) {
        IddkResult ret = checkReady(handle);
        if (ret.getValue() == OK)
            state = OPEN;
        return ret;
    }

    /** Both eyes are captured whatever the settings; flag and callback are unused. */
    public synchronized IddkResult startCapture(HIRICAMM handle, int captureMode, int count, int qualityMode,
            int operationMode, IddkEyeSubType eyeSubType, boolean flag, Object callback) {
        IddkResult ret = checkReady(handle);
        if (ret.getValue() == OK) {
            state = CAPTURING;
            frames = 0;
        }
        return ret;
    }

    public synchronized IddkResult stopCapture(HIRICAMM handle) {
        if (!isOpen(handle))
            return result(DEVICE_NOT_OPENED);
        if (state != CAPTURING)
            return result(NO_CAPTURE);
        state = READY;
        return result(OK);
    }

    /** Waits for the next frame (25 a second), then gives each eye's frame and the status. */
    public IddkResult getStreamImage(HIRICAMM handle, ArrayList<IddkImage> images, IddkInteger imageCount,
            IddkCaptureStatus status) {
        try {
            Thread.sleep(FRAME_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        synchronized (this) {
            IddkResult ret = checkCapture(handle, false);
            if (ret.getValue() != OK)
                return ret;
            if (frames < FINISHED_FRAME)
                frames++;
            images.clear();
            for (int eye = 0; eye < eyes; eye++)
                images.add(new IddkImage(GRAY, WIDTH, HEIGHT));
            imageCount.value = eyes;
            status.setValue(captureStatus());
            return ret;
        }
    }

    public synchronized IddkResult getCaptureStatus(HIRICAMM handle, IddkCaptureStatus status) {
        IddkResult ret = checkCapture(handle, false);
        if (ret.getValue() == OK)
            status.setValue(captureStatus());
        return ret;
    }

    /** The finished capture's images: index 0 the left eye (or the one eye), 1 the right eye. */
    public synchronized IddkResult getResultImage(HIRICAMM handle, IddkImageKind kind, IddkImageFormat format,
            byte imageCountAsked, ArrayList<IddkImage> images, IddkInteger imageCount) {
        IddkResult ret = checkCapture(handle, true);
        if (ret.getValue() == OK) {
            images.clear();
            images.add(new IddkImage(LEFT_RESULT, WIDTH, HEIGHT));
            if (eyes == 2)
                images.add(new IddkImage(RIGHT_RESULT, WIDTH, HEIGHT));
            imageCount.value = eyes;
        }
        return ret;
    }

    /** The finished capture's scores: index 0 the left eye, 1 the right eye. */
    public synchronized IddkResult getResultQuality(HIRICAMM handle, ArrayList<IddkIrisQuality> quality,
            IddkInteger qualityCount) {
        IddkResult ret = checkCapture(handle, true);
        if (ret.getValue() == OK) {
            quality.clear();
            quality.add(new IddkIrisQuality(86, 92));
            if (eyes == 2)
                quality.add(new IddkIrisQuality(81, 88));
            qualityCount.value = eyes;
        }
        return ret;
    }

    private boolean isOpen(HIRICAMM handle) {
        return camera != null && state != CLOSED && handle.session == session;
    }

    /** OK when the camera is initialised and not capturing. */
    private IddkResult checkReady(HIRICAMM handle) {
        if (!isOpen(handle))
            return result(DEVICE_NOT_OPENED);
        if (state == OPEN)
            return result(CAMERA_NOT_INITIALIZED);
        if (state == CAPTURING)
            return result(CAPTURE_IN_PROGRESS);
        return result(OK);
    }

    private IddkResult checkCapture(HIRICAMM handle, boolean finished) {
        if (!isOpen(handle))
            return result(DEVICE_NOT_OPENED);
        if (state != CAPTURING)
            return result(NO_CAPTURE);
        if (finished && frames < FINISHED_FRAME)
            return result(CAPTURE_NOT_FINISHED);
        return result(OK);
    }

    private int captureStatus() {
        return frames >= FINISHED_FRAME ? 3 : frames >= EYE_DETECTED_FRAME ? 2 : 1;
    }

    private static IddkResult result(int value) {
        IddkResult ret = new IddkResult();
        ret.setValue(value);
        return ret;
    }

    private static byte[] gray(int level) {
        byte[] pixels = new byte[WIDTH * HEIGHT];
        Arrays.fill(pixels, (byte) level);
        return pixels;
    }
}
