/*
 * Turns numeric capture-SDK result codes into readable text and offers a sleep helper that keeps
 * interruption visible. getErrorDesc switches on the code's integer value, and sleep wraps
 * Thread.sleep.
 */
package com.nortatec.android.sdkwrapiddk2000;

import com.evbefen.iddk.android.IddkResult;

public class DemoUtility {

    public static String getErrorDesc(IddkResult result) {
        switch (result.getValue()) {
            case 0: return "Success";
            case 1: return "Device not found";
            case 2: return "Device not opened";
            case 3: return "Camera not initialized";
            case 4: return "Capture in progress";
            case 5: return "Device already opened";
            case 6: return "Access denied";
            case 7: return "No capture started";
            case 8: return "Capture not finished";
            case 12293: return "No stream image";
            case 12294: return "No qualified images";
            case 12295: return "Only the right eye qualified";
            case 12296: return "Only the left eye qualified";
            // Any code not listed still shows its number, for example "Unknown error (9)".
            default: return "Unknown error (" + result.getValue() + ")";
        }
    }

    public static void sleep(int milliseconds) {
        try {
            Thread.sleep(milliseconds);
        } catch (InterruptedException e) {
            // This restores the interrupt flag that Thread.sleep cleared, so the caller can still
            // notice the interruption. The sleep itself ends early in that case.
            Thread.currentThread().interrupt();
        }
    }
}
