package com.nortatec.android.sdkwrapiddk2000;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;

import starts.StartSupport;

/**
 * README start of the iris capture screen, with the iris camera SDK's stand-in: starts it by
 * intent with two PNG paths under target/, lets it capture, taps -Dtaps=OK or Back, and prints the
 * status after each step, the result code and extras, the PNG files' sizes and a PNG of the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h400dp-land")
public class IrisScreenStart {

    @Test
    public void start() throws Exception {
        // The host's part: media info for the screen's sounds.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        File right = new File("target/iris/right.png").getAbsoluteFile();
        File left = new File("target/iris/left.png").getAbsoluteFile();
        right.getParentFile().mkdirs();
        right.delete();
        left.delete();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Iddk2000CaptureActivity.class)
                .putExtra("IrisRightFileNamePNG", right.getPath())
                .putExtra("IrisLeftFileNamePNG", left.getPath());
        Iddk2000CaptureActivity activity =
                Robolectric.buildActivity(Iddk2000CaptureActivity.class, intent).setup().get();
        TextView status = activity.findViewById(R.id.txtStatusMessage);
        Button ok = activity.findViewById(R.id.btnOK);
        System.out.println("started: " + status.getText().toString().replace("\n", " | "));

        // The capture runs on the task's own thread: run the main looper until OK is enabled.
        long end = System.currentTimeMillis() + 5000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        } while (!ok.isEnabled() && System.currentTimeMillis() < end);
        System.out.println("capture: " + status.getText().toString().replace("\n", " | ")
                + " (OK " + (ok.isEnabled() ? "enabled" : "disabled") + ")");
        String screen = StartSupport.writePng(activity, "iris-capture");

        for (String tap : StartSupport.taps()) {
            if (tap.equalsIgnoreCase("OK"))
                ok.performClick();
            else if (tap.equalsIgnoreCase("Back"))
                activity.onBackPressed();
            else
                System.out.println("unknown control: " + tap + " (OK or Back)");
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("tap " + tap + ": " + status.getText().toString().replace("\n", " | "));
        }

        int code = shadowOf(activity).getResultCode();
        Intent data = shadowOf(activity).getResultIntent();
        StringBuilder extras = new StringBuilder();
        Bundle bundle = data == null ? null : data.getExtras();
        if (bundle != null)
            for (String key : bundle.keySet())
                extras.append(' ').append(key).append('=').append(bundle.get(key));
        System.out.println("result: " + (code == Activity.RESULT_OK ? "RESULT_OK"
                : code == Activity.RESULT_CANCELED ? "RESULT_CANCELED" : String.valueOf(code))
                + (activity.isFinishing() ? " (finished)" : " (still open)") + extras);
        System.out.println("right PNG: " + right + " " + right.length() + " bytes");
        System.out.println("left PNG: " + left + " " + left.length() + " bytes");
        System.out.println("screen PNG: " + screen);
    }
}
