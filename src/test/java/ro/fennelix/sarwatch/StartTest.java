/*
 * Launches NavigationActivity with the launcher intent under Robolectric, with native graphics and
 * a 360x640 dp xhdpi screen, and checks the first-run state. The ambient page must be selected,
 * the tutorial started exactly once, and the on-boarding flag saved. capture then draws the decor
 * view into an ARGB bitmap and writes it as a PNG under target/screenshots.
 */
package ro.fennelix.sarwatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import ro.fennelix.sarwatch.pl.ui.frames.navigation.view.NavigationActivity;
import ro.fennelix.sarwatch.pl.ui.frames.tutorial.TutorialViewActivity;

/**
 * Starts the app as a launcher does and writes what the screen shows to target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest extends AppTestBase {

    @Test
    public void firstLaunchShowsAmbientPageAndTutorialOnce() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class, launch).setup().get();
        // Idling the main looper runs work posted during setup before anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = activity.findViewById(R.id.vp_fragment);
        // Index 1 is the ambient page in the pager adapter's page order.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(TutorialViewActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A second start of the tutorial would appear here, so null means it was requested only
        // once.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("on_boarded", false));

        // The size check is only a rough sign that the capture holds drawn content.
        assertTrue(capture(activity.getWindow().getDecorView(), "start").length() > 1000);
    }

    static File capture(View root, String name) throws Exception {
        // These are the laid-out sizes; createBitmap throws if either is zero.
        int w = root.getWidth(), h = root.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        // The return value is ignored: an existing directory is fine, and a failed create surfaces
        // when the stream opens.
        dir.mkdirs();
        File out = new File(dir, name + ".png");
        // try-with-resources closes the file even when compress throws.
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }
}
