/*
 * Drives the scanner class through a listener built as a dynamic proxy that records each
 * callback's name and arguments in calls, then moves Robolectric's main looper forward in virtual
 * seconds so the scanner's posted answers arrive. Each test issues commands, idles, and inspects
 * the recorded names and arguments. connect() clears the record after connecting, so later
 * assertions see only the test's own callbacks. Private members such as toImage, onStreaming and
 * SetHandler are reached through ReflectionHelpers. ScannerDeviceStandIn.setAbsent decides whether
 * a device answers, and tearDown resets it.
 */
package com.lanmelin.identifi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * NATIVE graphics mode gives real Bitmap pixels, which the toImage checks read back with getPixel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScannerTest {

    /** One listener call: its name and arguments. */
    private final List<Object[]> calls = new ArrayList<>();
    private scanner device;

    @Before
    public void setUp() throws Exception {
        // Every listener method returns null here, so the proxy only suits listener methods that
        // return void or an object.
        scannerListener listener = (scannerListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{scannerListener.class}, (proxy, method, args) -> {
                    List<Object> call = new ArrayList<>();
                    call.add(method.getName());
                    // A method with no parameters gets null args, and its record then holds only
                    // the name.
                    if (args != null) call.addAll(Arrays.asList(args));
                    calls.add(call.toArray());
                    return null;
                });
        device = new scanner(listener);
    }

    @After
    public void tearDown() {
        // The absent flag is static, so leaving it set would make a later test's Connect time out.
        ScannerDeviceStandIn.setAbsent(false);
    }

    private void idle(long seconds) {
        // Answers are posted to the main looper, and idleFor runs those whose delay falls within
        // the given time, so no callback appears before a test idles.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private List<String> names() {
        return calls.stream().map(c -> (String) c[0]).collect(Collectors.toList());
    }

    private List<Object[]> callsOf(String name) {
        return calls.stream().filter(c -> c[0].equals(name)).collect(Collectors.toList());
    }

    /**
     * Fails with the full list of recorded names when the callback never came, and otherwise gives
     * argument arg of its latest call; index 0 is the name, so the first real argument is 1.
     */
    private Object last(String name, int arg) {
        List<Object[]> found = callsOf(name);
        assertTrue(name + " not called in " + names(), !found.isEmpty());
        return found.get(found.size() - 1)[arg];
    }

    private void connect() {
        device.Connect();
        idle(1);
        calls.clear();
    }

    @Test
    public void connectsAndDisconnectsWithoutTimingOut() {
        device.Connect();
        // Connect only posts its answer, so nothing is recorded until the looper runs.
        assertTrue(calls.isEmpty());
        idle(1);
        assertEquals(List.of("onConnection"), names());
        // Idling 15 seconds while connected checks that no timeout fires once the connection is
        // made.
        idle(15);
        device.Disconnect();
        idle(1);
        assertEquals(List.of("onConnection", "onDisconnection"), names());
    }

    @Test
    public void connectTimesOutAfterTwelveSecondsWhenNoDeviceAnswers() {
        ScannerDeviceStandIn.setAbsent(true);
        device.Connect();
        // With no device, 11 seconds pass silently and the timeout arrives by 13 seconds, so it
        // falls in between.
        idle(11);
        assertTrue(calls.isEmpty());
        idle(2);
        assertEquals(List.of("onConnectionTimeOut"), names());
    }

    @Test
    public void fingerCapturesStreamThenGiveLastFrameInNextSlot() {
        connect();
        device.StartCaptureOneFinger();
        idle(1);
        device.StartCaptureTwoFinger();
        idle(1);
        device.StartCaptureFourFinger();
        idle(1);
        // Each capture streams three frames, so three captures give 9 onStreaming calls.
        assertEquals(9, callsOf("onStreaming").size());
        // Widths and heights expected for one, two and four fingers, in that order.
        int[][] sizes = {{400, 500}, {800, 500}, {1600, 1000}};
        List<Object[]> lastFrames = callsOf("onLastFrame");
        List<Object[]> rawFrames = callsOf("onLastFrame_RAW");
        for (int slot = 0; slot < 3; slot++) {
            Bitmap bitmap = (Bitmap) lastFrames.get(slot)[1];
            assertEquals(sizes[slot][0], bitmap.getWidth());
            assertEquals(sizes[slot][1], bitmap.getHeight());
            // Argument 2 is the saved slot, which advances 0, 1, 2 with each capture.
            assertEquals(slot, lastFrames.get(slot)[2]);
            // The raw frame holds one byte per pixel, so one finger gives 400 × 500 = 200000
            // bytes.
            assertEquals(sizes[slot][0] * sizes[slot][1], ((byte[]) rawFrames.get(slot)[1]).length);
            assertEquals(slot, rawFrames.get(slot)[2]);
        }
        // Each capture reports status 1 and then 2, giving the pair three times.
        assertEquals(List.of(1, 2, 1, 2, 1, 2),
                callsOf("onFpCaptureStatus").stream().map(c -> c[1]).collect(Collectors.toList()));
    }

    @Test
    public void rolledCaptureStreamsWithItsSlotThenGivesLastFrame() {
        connect();
        device.StartCaptureRollFinger();
        idle(1);
        assertEquals(3, callsOf("onStreamingRolledFp").size());
        // Argument 2 of the rolled stream is the slot, 0 for the first capture after connecting.
        assertEquals(0, last("onStreamingRolledFp", 2));
        Bitmap bitmap = (Bitmap) last("onLastFrameRolledFp", 1);
        assertEquals(800, bitmap.getWidth());
        // 600000 raw bytes at one byte per pixel and width 800 mean a 750-row frame.
        assertEquals(600000, ((byte[]) last("onLastFrameRolledFp_RAW", 1)).length);
    }

    @Test
    public void irisCaptureStreamsBothEyesThenGivesScores() {
        connect();
        device.StartCaptureIris();
        idle(1);
        assertEquals(3, callsOf("onStreamingIris").size());
        Bitmap left = (Bitmap) last("onStreamingIris", 1);
        Bitmap right = (Bitmap) last("onStreamingIris", 2);
        assertEquals(640, left.getWidth());
        assertEquals(480, right.getHeight());
        Object[] lastFrame = callsOf("onLastFrameIris").get(0);
        // Arguments 3 to 6 of the first onLastFrameIris call must be these four numbers in order.
        assertEquals(List.of(86, 71, 83, 68), Arrays.asList(lastFrame).subList(3, 7));
        assertEquals(List.of(1, 2, 3),
                callsOf("onIrisCaptureStatus").stream().map(c -> c[1]).collect(Collectors.toList()));
    }

    @Test
    public void savedSlotsAnswerNfiqWsqAndSegmentedImagesUntilCleared() {
        connect();
        device.StartCaptureOneFinger();
        idle(1);
        device.StartCaptureOneFinger();
        idle(1);
        // The two captures fill slots 0 and 1; the second capture's raw bytes are kept to compare
        // with what slot 1 returns.
        byte[] second = (byte[]) last("onLastFrame_RAW", 1);
        device.GetNfiqScoreFromImageSavedAt(1);
        device.GetWSQEncodedFpImageFromImageSavedAt(1);
        device.GetSegmentedFpImageSavedAt(1);
        idle(1);
        // Slot 1 reports NFIQ 2 and echoes the slot number 1 as argument 2.
        assertEquals(2, last("onGetNfiqScore", 1));
        assertEquals(1, last("onGetNfiqScore", 2));
        // WSQ output for slot 1 equals the raw frame saved there, byte for byte.
        assertArrayEquals(second, (byte[]) last("onGetWSQEncodedFpImage", 1));
        assertEquals(1, last("onGetWSQEncodedFpImage", 2));
        assertArrayEquals(second, (byte[]) last("onGetSegmentedFpImage_RAW", 1));
        device.ClearSavedFpImage();
        device.GetWSQEncodedFpImageFromImageSavedAt(1);
        idle(1);
        assertTrue(names().contains("onSavedFpImagesCleared"));
        // After ClearSavedFpImage the same slot request answers with null instead of image data.
        assertNull(last("onGetWSQEncodedFpImage", 1));
    }

    @Test
    public void cancelStopsFingerAndIrisCaptures() {
        connect();
        device.StartCaptureOneFinger();
        // Cancel comes before any idling, so no frame of that capture is delivered.
        device.CancelFpCapture();
        device.StartCaptureIris();
        device.CancelIrisCapture();
        idle(2);
        assertTrue(names().containsAll(List.of("onCancelFpCapture", "onCancelIrisCapture")));
        assertTrue(callsOf("onLastFrame").isEmpty());
        assertTrue(callsOf("onLastFrameIris").isEmpty());
    }

    @Test
    public void answersTheDeviceDescription() {
        // GetLibraryVersion returns its value directly and needs no connection, unlike the other
        // queries, which answer through the listener.
        assertEquals(ScannerDeviceStandIn.LIBRARY_VERSION, device.GetLibraryVersion());
        connect();
        device.GetFirmwareVersion();
        device.GetReaderDescription();
        device.GetDeviceSerialNumber();
        device.GetModelNumber();
        device.GetBatteryPercentage();
        idle(1);
        assertEquals(ScannerDeviceStandIn.FIRMWARE_VERSION, last("onGetFirmwareVersion", 1));
        assertEquals(ScannerDeviceStandIn.READER_DESCRIPTION, last("onGetReaderDescription", 1));
        assertEquals(ScannerDeviceStandIn.SERIAL_NUMBER, last("onGetDeviceSerialNumber", 1));
        assertEquals(ScannerDeviceStandIn.MODEL_NUMBER, last("onGetModelNumber", 1));
        assertEquals(87, last("onGetBatteryPercentage", 1));
    }

    @Test
    public void powersFingerprintAndIrisAndKeepsPowerOffMode() {
        // Before connecting, setting power on is answered with 0.
        device.SetFpPowerOn();
        idle(1);
        assertEquals(0, last("onSetFpPowerOn", 1));
        connect();
        device.SetFpPowerOff();
        device.GetFpPowerStatus();
        device.SetIrisPowerOff();
        device.GetIrisPowerStatus();
        idle(1);
        assertEquals(0, last("onGetFpPowerStatus", 1));
        assertEquals(0, last("onGetIrisPowerStatus", 1));
        device.SetFpPowerOn();
        device.GetFpPowerStatus();
        device.SetIrisPowerOn();
        device.GetIrisPowerStatus();
        // The power-off mode value 120 is echoed by both the setter and the getter callbacks.
        device.SetPowerOffMode(120);
        device.GetPowerOffMode();
        idle(1);
        assertTrue(names().containsAll(List.of("onSetFpPowerOff", "onSetIrisPowerOff")));
        assertEquals(1, last("onSetFpPowerOn", 1));
        assertEquals(1, last("onGetFpPowerStatus", 1));
        assertEquals(1, last("onSetIrisPowerOn", 1));
        assertEquals(1, last("onGetIrisPowerStatus", 1));
        assertEquals(120, last("onSetPowerOffMode", 1));
        assertEquals(120, last("onGetPowerOffMode", 1));
    }

    private Bitmap[] toImage(byte[] data) {
        // Calls the private toImage, which may return null, one image, or two.
        return ReflectionHelpers.callInstanceMethod(device, "toImage", ClassParameter.from(byte[].class, data));
    }

    private static int gray(Bitmap bitmap, int x, int y) {
        // getPixel returns packed ARGB; the lowest byte is the blue channel, which for a grey
        // pixel equals its grey level.
        return bitmap.getPixel(x, y) & 0xFF;
    }

    @Test
    public void toImageLaysOutFramesByTheirSize() {
        // 614400 bytes are two 640 × 480 frames of 307200 bytes; the first half is filled 0x20 and
        // the second 0xC0, with byte 0 marked 0xFF.
        byte[] pair = new byte[614400];
        Arrays.fill(pair, 0, 307200, (byte) 0x20);
        Arrays.fill(pair, 307200, 614400, (byte) 0xC0);
        pair[0] = (byte) 0xFF;
        Bitmap[] images = toImage(pair);
        // The second half of the buffer becomes image 0 and the first half image 1.
        assertEquals(0xC0, gray(images[0], 0, 0));
        assertEquals(0x20, gray(images[1], 320, 240));
        // Byte 0 of the first frame appears at x 639 of image 1, so each row is mirrored left to
        // right.
        assertEquals(0xFF, gray(images[1], 639, 0));
        // 153600 bytes are two 320 × 240 frames, so the width follows the buffer size.
        assertEquals(320, toImage(new byte[153600])[1].getWidth());

        // 200000 bytes are a single 400 × 500 frame; only its first row of 400 bytes is set.
        byte[] single = new byte[200000];
        Arrays.fill(single, 0, 400, (byte) 0x90);
        Bitmap[] one = toImage(single);
        assertEquals(1, one.length);
        // The first stored row lands at y 499 and row 0 stays black, so the frame is flipped top
        // to bottom.
        assertEquals(0x90, gray(one[0], 0, 499));
        assertEquals(0, gray(one[0], 0, 0));

        // A 123-byte buffer still yields an image 10 pixels wide, while 50 bytes give null.
        assertEquals(10, toImage(new byte[123])[0].getWidth());
        assertNull(toImage(new byte[50]));
        // Data that toImage cannot lay out produces no streaming callback at all.
        ReflectionHelpers.callInstanceMethod(device, "onStreaming", ClassParameter.from(byte[].class, new byte[50]));
        idle(1);
        assertTrue(calls.isEmpty());
    }

    /**
     * Calls the private SetHandler with a result text, data, two zero integers and the message
     * code in what.
     */
    private void post(String result, byte[] bytes, int what) {
        ReflectionHelpers.callInstanceMethod(device, "SetHandler", ClassParameter.from(String.class, result),
                ClassParameter.from(byte[].class, bytes), ClassParameter.from(int.class, 0),
                ClassParameter.from(int.class, 0), ClassParameter.from(int.class, what));
    }

    @Test
    public void answersFollowTheirMessageRules() {
        // These three posts together produce a single onGetWSQEncodedFpImage call, and it carries
        // null.
        post("Done", new byte[]{1, 2}, 100);
        post("Fail", null, 5);
        post("Fail", null, 35);
        // Power answers of 7 and -3 both reach the listener as 1.
        ReflectionHelpers.callInstanceMethod(device, "onGetFpPowerStatus", ClassParameter.from(int.class, 7));
        ReflectionHelpers.callInstanceMethod(device, "onSetIrisPowerOn", ClassParameter.from(int.class, -3));
        idle(1);
        assertEquals(List.of("onGetWSQEncodedFpImage", "onGetFpPowerStatus", "onSetIrisPowerOn"), names());
        assertNull(last("onGetWSQEncodedFpImage", 1));
        assertEquals(1, last("onGetFpPowerStatus", 1));
        assertEquals(1, last("onSetIrisPowerOn", 1));
    }
}
