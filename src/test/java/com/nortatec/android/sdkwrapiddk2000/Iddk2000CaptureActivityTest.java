/*
 * Runs Iddk2000CaptureActivity under Robolectric against whatever camera
 * Iddk2000Apis.setAttachedCamera sets, with the two PNG output paths in a temporary folder.
 * Capture runs as a task on its own thread, so await turns the main looper in short steps until a
 * condition holds or 5 seconds pass; captured() waits until OK is enabled and the private
 * mIspreviewing flag is false. Tests then check the status text, the files written and the result
 * intent returned on finish. They cover one-eye cameras, USB detach and attach broadcasts, pause
 * and resume, inactivity timeout, kernel version limits and SDK errors.
 */
package com.nortatec.android.sdkwrapiddk2000;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.evbefen.iddk.android.Iddk2000Apis;
import com.evbefen.iddk.android.IddkDeviceInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class Iddk2000CaptureActivityTest {
    /**
     * Status text after a two-eye capture: one line per eye, left first.
     */
    private static final String SCORES =
            "Left Eye: Total Score = 86, Usable Area = 92\nRight Eye: Total Score = 81, Usable Area = 88";

    /**
     * Gives each test a fresh folder for the output PNG files.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File right;
    private File left;
    private ActivityController<Iddk2000CaptureActivity> controller;
    private Iddk2000CaptureActivity activity;

    @Before
    public void setUp() {
        // Every data source gets media info with duration 100 and no preparation delay, so media
        // played by the screen can prepare without a real file.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // The two numbers are the kernel version: 2, 24 is refused and 2, 25 accepted in
        // kernelOlderThan2_25IsRefused, so 3, 0 passes.
        Iddk2000Apis.setAttachedCamera(new IddkDeviceInfo("SN-7", 3, 0));
        right = new File(folder.getRoot(), "right.png");
        left = new File(folder.getRoot(), "left.png");
    }

    private void start() {
        // The activity reads these two extras as the paths where it writes the right and left eye
        // PNGs.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Iddk2000CaptureActivity.class)
                .putExtra("IrisRightFileNamePNG", right.getPath())
                .putExtra("IrisLeftFileNamePNG", left.getPath());
        controller = Robolectric.buildActivity(Iddk2000CaptureActivity.class, intent).setup();
        activity = controller.get();
    }

    /** Runs the main looper while the capture task works on its own thread, for up to 5 s. */
    private static boolean await(BooleanSupplier done) throws InterruptedException {
        // Wall-clock time is used because the capture thread runs in real time, not on the paused
        // looper's clock.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            // Work posted from the capture thread reaches the screen only when the main looper is
            // idled.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean())
                return true;
            if (System.currentTimeMillis() > end)
                return false;
            // Short sleeps let the capture thread run between looper turns.
            Thread.sleep(5);
        }
    }

    /** True once a capture has enabled OK and its task has ended (Capture enables earlier). */
    private boolean captured() throws InterruptedException {
        return await(() -> ok().isEnabled() && !previewing());
    }

    private boolean previewing() {
        try {
            // The field name must match the activity's private field exactly, or the lookup throws
            // and the test fails with an AssertionError.
            Field previewing = Iddk2000CaptureActivity.class.getDeclaredField("mIspreviewing");
            previewing.setAccessible(true);
            return previewing.getBoolean(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private Button ok() {
        return activity.findViewById(R.id.btnOK);
    }

    private Button capture() {
        return activity.findViewById(R.id.btnCapture);
    }

    private String status() {
        return ((TextView) activity.findViewById(R.id.txtStatusMessage)).getText().toString();
    }

    private Intent result(int code) {
        // Finishing is required first; result code and intent come from the shadow.
        assertTrue(activity.isFinishing());
        assertEquals(code, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    @Test
    public void capturesBothEyesThenOkReturnsTheCapture() throws Exception {
        start();
        assertTrue(captured());
        assertEquals(SCORES, status());
        assertTrue(right.length() > 0 && left.length() > 0);
        // onResume right after onCreate starts no second capture, whose start would fail.
        long end = System.currentTimeMillis() + 500;
        // Just waits 500 ms while the looper keeps turning; the result is ignored.
        await(() -> System.currentTimeMillis() > end);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        ok().performClick();
        Intent data = result(Activity.RESULT_OK);
        assertEquals("true", data.getStringExtra("Captured"));
        assertEquals("SN-7", data.getStringExtra("SerialNumber"));
        // Capture time has the form dd-dd-dddd dd:dd:dd.
        assertTrue(data.getStringExtra("CaptureDT").matches("\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void oneEyeCameraCapturesToTheRightFileAndEnablesOk() throws Exception {
        // The extra argument 1 sets up a camera that captures one eye; only the right file is
        // written, and the status has no eye labels.
        Iddk2000Apis.setAttachedCamera(new IddkDeviceInfo("SN-7", 3, 0), 1);
        start();
        assertTrue(captured());
        assertEquals("Total Score = 86, Usable Area = 92", status());
        assertTrue(right.length() > 0);
        assertFalse(left.exists());
    }

    @Test
    public void backReturnsCancelled() throws Exception {
        start();
        assertTrue(captured());
        activity.onBackPressed();
        Intent data = result(Activity.RESULT_CANCELED);
        assertEquals("false", data.getStringExtra("Captured"));
        assertEquals("SN-7", data.getStringExtra("SerialNumber"));
        assertNull(data.getStringExtra("CaptureDT"));
    }

    @Test
    public void noCameraAttachedSaysSoAndCaptureStaysDisabled() throws Exception {
        Iddk2000Apis.setAttachedCamera(null);
        start();
        // Idling once lets the start-up work run; with no camera the screen stays in its
        // initializing message.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Iris camera is initializing... please wait...", status());
        assertFalse(capture().isEnabled());
        assertFalse(ok().isEnabled());
        assertFalse(right.exists());
    }

    @Test
    public void usbDetachAndAttachRescanAndReopen() throws Exception {
        start();
        assertTrue(captured());

        Iddk2000Apis.setAttachedCamera(null);
        // The camera is removed before the broadcast so the rescan finds nothing and reports Not
        // Found.
        activity.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("(setInitState) - Not Found", status());
        assertFalse(capture().isEnabled());

        // A new serial shows that the reopened device is the one reported in the result.
        Iddk2000Apis.setAttachedCamera(new IddkDeviceInfo("SN-8", 3, 0));
        assertTrue(right.delete());
        activity.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED));
        shadowOf(Looper.getMainLooper()).idle();
        // Right after attaching, OK stays disabled until the new capture finishes.
        assertFalse(ok().isEnabled());
        assertTrue(captured());
        assertTrue(right.exists());
        ok().performClick();
        assertEquals("SN-8", result(Activity.RESULT_OK).getStringExtra("SerialNumber"));
    }

    @Test
    public void pauseStopsTheCaptureAndResumeStartsAnother() throws Exception {
        start();
        assertTrue(captured());
        // Files are deleted so that any file present later must come from a capture after this
        // point.
        assertTrue(right.delete() && left.delete());
        capture().performClick();
        // Pause comes only once an eye is detected, so it interrupts a running capture.
        assertTrue(await(() -> status().equals("Eye detected")));
        controller.pause();
        long end = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > end);
        // After pausing, OK stays off, Capture is on again, and no file was written.
        assertFalse(ok().isEnabled());
        assertTrue(capture().isEnabled());
        assertFalse(right.exists() || left.exists());

        controller.resume();
        assertTrue(captured());
        assertEquals(SCORES, status());
        assertTrue(right.exists() && left.exists());
    }

    @Test
    public void inactivityTimeoutFinishesCancelled() throws Exception {
        start();
        assertTrue(captured());
        Field lastActivity = Iddk2000CaptureActivity.class.getDeclaredField("m_dLastActivity");
        lastActivity.setAccessible(true);
        // Setting the last activity 61 seconds back makes the next Capture press end the screen
        // with a timeout.
        lastActivity.set(activity, new Date(System.currentTimeMillis() - 61_000));

        capture().performClick();
        assertTrue(await(activity::isFinishing));
        assertEquals("Scanner timeout", status());
        assertEquals("false", result(Activity.RESULT_CANCELED).getStringExtra("Captured"));
    }

    @Test
    public void kernelOlderThan2_25IsRefused() throws Exception {
        Iddk2000Apis.setAttachedCamera(new IddkDeviceInfo("SN-7", 2, 24));
        start();
        assertEquals("openDevice - Version Incompatible", status());
        assertFalse(capture().isEnabled());
        controller.pause().stop().destroy();

        Iddk2000Apis.setAttachedCamera(new IddkDeviceInfo("SN-7", 2, 25));
        start();
        assertTrue(captured());
    }

    @Test
    public void sdkErrorIsShownWithItsDescription() throws Exception {
        start();
        assertTrue(captured());
        // The camera is plugged in again without a broadcast: the screen's handle is no longer open.
        Iddk2000Apis.setAttachedCamera(new IddkDeviceInfo("SN-7", 3, 0));

        // Setting the camera again leaves the screen's handle unopened, so Capture fails at camera
        // init and shows this in a dialog.
        capture().performClick();
        assertEquals("camera not inited", status());
        assertEquals("Init Camera error: Device not opened",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(capture().isEnabled());
    }

    @Test
    public void startCaptureErrorIsShownAndCaptureEnabledAgain() throws Exception {
        start();
        assertTrue(captured());
        List<Runnable> held = new ArrayList<>();
        // The executor only stores the task, so the test decides when it runs.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        capture().performClick();
        // The camera is plugged in again, without a broadcast, after initCamera and before startCapture.
        Iddk2000Apis.setAttachedCamera(new IddkDeviceInfo("SN-7", 3, 0));
        // Runs the held task on its own thread and waits, then idles so its results reach the
        // screen.
        Thread task = new Thread(held.get(0));
        task.start();
        task.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Start Capture error: Device not opened",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(capture().isEnabled());
    }
}
