/*
 * Starts SlapshotCaptureActivity through create, start and resume and checks that its window is
 * shown with exactly one FrameLayout as the root of its content view.
 */
package com.nortatec.android.sdkwrapslapshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SlapshotCaptureActivityTest {

    @Test
    public void startsResumesAndShowsItsLayout() {
        ActivityController<SlapshotCaptureActivity> controller =
                Robolectric.buildActivity(SlapshotCaptureActivity.class).setup();
        SlapshotCaptureActivity screen = controller.get();
        // A decor view that is shown means the window was attached and made visible by setup.
        assertTrue(screen.getWindow().getDecorView().isShown());
        ViewGroup content = screen.findViewById(android.R.id.content);
        // The content view holds only what the activity set, so exactly one child is expected.
        assertEquals(1, content.getChildCount());
        assertTrue(content.getChildAt(0) instanceof FrameLayout);
    }
}
