package starts;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shared by the README's start commands: the controls named on the command line (-Dtaps=A,B,...)
 * and a PNG of a screen, drawn under Robolectric's native graphics mode.
 */
public final class StartSupport {

    private StartSupport() {
    }

    public static List<String> taps() {
        String value = System.getProperty("taps", "").trim();
        List<String> taps = new ArrayList<>();
        if (!value.isEmpty()) {
            taps.addAll(Arrays.asList(value.split("\\s*,\\s*")));
        }
        return taps;
    }

    /** Taps the button whose label is the given text; false when the screen has none. */
    public static boolean click(Activity activity, String label) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof Button && ((Button) view).getText().toString().equals(label)) {
                return view.performClick();
            }
        }
        return false;
    }

    public static String writePng(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png").getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
