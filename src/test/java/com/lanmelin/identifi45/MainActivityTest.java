/*
 * Runs MainActivity under Robolectric, presses its buttons by label through StartSupport.click,
 * moves the main looper forward so the scanner's answers arrive, and compares the text in
 * debugText with what each press should show. The tests cover connection and timeout, the four
 * finger captures with their NFIQ scores, cancelling, device description and fingerprint power. A
 * Robolectric shadow whose NativeInit throws checks that a failed scanner start disables every
 * button.
 */
package com.lanmelin.identifi45;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmelin.identifi.ScannerDeviceStandIn;
import com.lanmelin.identifi.scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.Duration;

import starts.StartSupport;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity screen;

    @Before
    public void setUp() {
        // setup() runs the activity through create, start and resume, so the scanner exists before
        // any tap.
        screen = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The absent flag is static, so it is reset here to keep a timed-out connection from
        // reaching later tests.
        ScannerDeviceStandIn.setAbsent(false);
    }

    /** Taps the button and lets the device answer; gives the debug text. */
    private String tap(String label, long seconds) {
        // Fails with the label as message when no such button could be clicked.
        assertTrue(label, StartSupport.click(screen, label));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        return ((TextView) screen.findViewById(R.id.debugText)).getText().toString();
    }

    private String tap(String label) {
        return tap(label, 1);
    }

    @Test
    public void connectsAndDisconnects() {
        assertEquals("Connected to IdentiFI-45", tap("Connect"));
        assertEquals("Disconnected from IdentiFI-45", tap("Disconnect"));
    }

    @Test
    public void connectTimesOutWithTheDeviceAbsent() {
        ScannerDeviceStandIn.setAbsent(true);
        assertEquals("Connecting ...", tap("Connect"));
        // The second tap idles 13 seconds, past the connection timeout, and by then the text
        // reports it.
        assertEquals("Connection to IdentiFI-45 timed out", tap("Connect", 13));
    }

    @Test
    public void capturesShowTheLastFrameAndItsNfiqScore() {
        tap("Connect");
        // The NFIQ score rises by one with each capture in this order, from 1 to 4.
        assertEquals("Single Finger Capture: capture completed. \nNFIQ score:1", tap("One finger"));
        assertEquals("Two Finger Capture: capture completed. \nNFIQ score:2", tap("Two fingers"));
        assertEquals("Four Finger Capture: capture completed. \nNFIQ score:3", tap("Four fingers"));
        assertEquals("Roll Finger Capture: capture completed. \nNFIQ score:4", tap("Roll finger"));
        BitmapDrawable image = (BitmapDrawable) ((ImageView) screen.findViewById(R.id.imageView)).getDrawable();
        assertNotNull(image);
        // The image view holds the last roll frame, whose width is 800.
        assertEquals(800, image.getBitmap().getWidth());
        // Idling zero seconds leaves this capture unfinished, so Cancel can stop it.
        tap("One finger", 0);
        assertEquals("Capture canceled", tap("Cancel"));
    }

    @Test
    public void showsTheDeviceDescription() {
        assertEquals("Get SDK Library Version :" + ScannerDeviceStandIn.LIBRARY_VERSION, tap("Library"));
        tap("Connect");
        assertEquals("Firmware Version: " + ScannerDeviceStandIn.FIRMWARE_VERSION, tap("Firmware"));
        assertEquals(ScannerDeviceStandIn.READER_DESCRIPTION, tap("Reader"));
        assertEquals("Model: " + ScannerDeviceStandIn.MODEL_NUMBER, tap("Model"));
        assertEquals("Battery: 87 %", tap("Battery"));
        assertEquals("S/N: " + ScannerDeviceStandIn.SERIAL_NUMBER, tap("Serial"));
    }

    @Test
    public void showsFingerprintPowerOnOffAndFailure() {
        // Before connecting, turning fingerprint power on is shown as a failure.
        assertEquals("Failed to set Fp Power to On", tap("Fp on"));
        tap("Connect");
        assertEquals("Fp Power is Off", tap("Fp off"));
        assertEquals("Fp Power is Off", tap("Fp status"));
        assertEquals("Fp Power is On", tap("Fp on"));
        assertEquals("Fp Power is On", tap("Fp status"));
    }

    /** The device whose native library fails to start. */
    @Implements(value = scanner.class, isInAndroidSdk = false)
    public static class FailingInit extends ScannerDeviceStandIn {
        /**
         * Replaces NativeInit so the activity meets an exception while starting the scanner.
         */
        @Implementation
        protected void NativeInit() {
            throw new IllegalStateException("USB host not supported");
        }
    }

    @Test
    @Config(shadows = FailingInit.class)
    public void failedScannerInitIsShownAndDisablesTheButtons() {
        assertEquals("Scanner init error", ((TextView) screen.findViewById(R.id.debugText)).getText().toString());
        ViewGroup buttons = screen.findViewById(R.id.buttons);
        // All 16 children of the button group must be disabled.
        assertEquals(16, buttons.getChildCount());
        for (int i = 0; i < buttons.getChildCount(); i++)
            assertFalse(buttons.getChildAt(i).isEnabled());
    }
}
