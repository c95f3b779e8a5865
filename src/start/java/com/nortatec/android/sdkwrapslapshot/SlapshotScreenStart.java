/*
 * Opens the Slapshot capture screen under Robolectric, prints whether its window is showing and
 * writes a PNG of it.
 */
package com.nortatec.android.sdkwrapslapshot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import starts.StartSupport;

/** README start of the Slapshot capture screen under Robolectric. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlapshotScreenStart {

    @Test
    public void start() throws Exception {
        // setup() takes the activity through create, start and resume, so its views are attached
        // before they are checked.
        SlapshotCaptureActivity screen = Robolectric.buildActivity(SlapshotCaptureActivity.class).setup().get();
        // isShown is true only when the decor view and all its ancestors are visible and attached
        // to a window.
        System.out.println("SlapshotCaptureActivity is showing: " + screen.getWindow().getDecorView().isShown());
        System.out.println("Screen: " + StartSupport.writePng(screen, "slapshot"));
    }
}
