/*
 * Runs MainActivity through setup before each test and detaches its GameView after it. In between,
 * the tests poll the frames the view posts through its display shadow.
 */
package com.sollavel.ruletadelamuerte;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import com.sollavel.ruletadelamuerte.stubs.ShadowDisplaySurfaceView;
import java.util.function.Predicate;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;

/** Starts MainActivity as Android does, reads the frames that its GameView posts, and leaves. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest
{
    ViewGroup content;
    GameView view;

    @Before
    public void launch()
    {
        // setup() takes the activity through create, start and resume to visible, so the view
        // given to setContentView is child 0 of the content frame.
        content = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(android.R.id.content);
        view = (GameView) content.getChildAt(0);
    }

    @After
    public void leave()
    {
        // Detaching makes the display shadow report the surface destroyed and drop its last frame.
        content.removeView(view);
    }

    /** Waits at most 5 s for a posted frame that passes the check. */
    Bitmap awaitFrame(Predicate<Bitmap> check) throws InterruptedException
    {
        ShadowDisplaySurfaceView display = Shadow.extract(view);
        // Polls in real time every 20 ms, not on the looper clock, because frames are posted by
        // the draw thread.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            Bitmap frame = display.getFrame();
            if (frame != null && check.test(frame))
                return frame;
        }
        throw new AssertionError("no such frame was posted");
    }
}
