package com.lanmelin.identifi45;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import starts.StartSupport;

/**
 * README start of the IdentiFI-45 demo screen under Robolectric with the scanner's device
 * stand-in: taps the buttons named in -Dtaps (their labels) in order and prints the debug text
 * after each.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Identifi45ScreenStart {

    @Test
    public void start() throws Exception {
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView text = screen.findViewById(R.id.debugText);
        for (String label : StartSupport.taps()) {
            boolean tapped = StartSupport.click(screen, label);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            System.out.println("[" + label + "] " + (tapped ? text.getText() : "no such button"));
        }
        System.out.println("Screen: " + StartSupport.writePng(screen, "identifi45"));
    }
}
