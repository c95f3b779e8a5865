/*
 * Drives a scanner through a fixed list of requests and prints every listener callback it gets. A
 * dynamic proxy implements scannerListener by printing each method name with its described
 * arguments. Each request runs through call, which then advances the main looper so the callbacks
 * it posted are delivered before the next request.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.lanmelin.identifi.scanner;
import com.lanmelin.identifi.scannerListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * README example of the IdentiFI scanner SDK, under Robolectric with the scanner's device
 * stand-in: a listener prints each callback it gets.
 */
@RunWith(RobolectricTestRunner.class)
public class ScannerExample {

    /**
     * Prints images by size and byte arrays by length, for example "640x480 bitmap" or "4 bytes",
     * rather than dumping their contents.
     */
    private static String describe(Object value) {
        if (value instanceof Bitmap) {
            return ((Bitmap) value).getWidth() + "x" + ((Bitmap) value).getHeight() + " bitmap";
        }
        if (value instanceof byte[]) {
            return ((byte[]) value).length + " bytes";
        }
        return String.valueOf(value);
    }

    private static void call(String request, Runnable call) {
        System.out.println("> " + request);
        call.run();
        // Answers arrive on the looper of the thread that built the scanner, which here is the
        // main looper. Without idling it, no callback would print before the next request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void run() throws Exception {
        scannerListener listener = (scannerListener) Proxy.newProxyInstance(scannerListener.class.getClassLoader(),
                new Class<?>[]{scannerListener.class}, (proxy, method, args) -> {
                    List<String> values = new ArrayList<>();
                    // A proxy receives null args for methods without parameters, such as
                    // onConnection, so null is replaced by an empty array.
                    for (Object arg : args == null ? new Object[0] : args) {
                        values.add(describe(arg));
                    }
                    System.out.println("  " + method.getName() + "(" + String.join(", ", values) + ")");
                    // Returning null is fine because every scannerListener method returns void.
                    return null;
                });
        scanner device = new scanner(listener);
        System.out.println("GetLibraryVersion: " + device.GetLibraryVersion());
        call("Connect", device::Connect);
        call("GetFirmwareVersion", device::GetFirmwareVersion);
        call("GetBatteryPercentage", device::GetBatteryPercentage);
        call("StartCaptureOneFinger", device::StartCaptureOneFinger);
        call("GetNfiqScoreFromImageSavedAt(0)", () -> device.GetNfiqScoreFromImageSavedAt(0));
        call("StartCaptureIris", device::StartCaptureIris);
        call("SetFpPowerOn", device::SetFpPowerOn);
        call("GetFpPowerStatus", device::GetFpPowerStatus);
        call("SetPowerOffMode(120)", () -> device.SetPowerOffMode(120));
        call("GetPowerOffMode", device::GetPowerOffMode);
        call("Disconnect", device::Disconnect);
    }
}
