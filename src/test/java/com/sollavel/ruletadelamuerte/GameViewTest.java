/*
 * Drives the GameView with synthetic touches and direct calls, then checks how long a spin lasts,
 * which segment the final angle picks, and that segment's sound, GIF and text. The tables, indexed
 * by segment, hold what the view is expected to choose, and segment() maps an angle to that index.
 * Timing is checked by advancing the main looper's clock with idleFor, while frames are awaited in
 * real time.
 */
package com.sollavel.ruletadelamuerte;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import java.time.Duration;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

public class GameViewTest extends GameTest
{
    // By segment "0" to "35": its first angle, its sound, its GIF and its description.
    static final int[] STARTS = {0, 6, 15, 26, 36, 44, 54, 66, 76, 86, 93, 104, 114, 123, 135, 143, 153, 166,
            176, 186, 195, 203, 216, 226, 236, 246, 256, 266, 276, 286, 294, 306, 313, 324, 336, 344};
    static final int[] SOUNDS = {R.raw.argh, R.raw.batman, R.raw.boing1, R.raw.boing2, R.raw.burp, R.raw.burp2,
            R.raw.burp3, R.raw.cheer, R.raw.fart, R.raw.fart2, R.raw.fart3, R.raw.fart4, R.raw.fart5, R.raw.fart6,
            R.raw.hahaha, R.raw.illuminatitrap, R.raw.knifeitup, R.raw.m, R.raw.mlg2, R.raw.music1, R.raw.ow2,
            R.raw.pig, R.raw.pwnd, R.raw.scream, R.raw.sheep, R.raw.slap, R.raw.slap2, R.raw.slime_attack2,
            R.raw.sonido1, R.raw.sonido2, R.raw.suspense, R.raw.tamtamtam, R.raw.thug, R.raw.thug2,
            R.raw.weirdlaugh2, R.raw.wtfboom};
    static final int[] GIFS = {R.raw.calzoncabeza, R.raw.filaindia, R.raw.chilepolvo, R.raw.licuado,
            R.raw.cinturon, R.raw.orines, R.raw.condon, R.raw.pinzas, R.raw.popo, R.raw.habanero, R.raw.raparse,
            R.raw.beso, R.raw.cachetada, R.raw.huevocrudo, R.raw.toques, R.raw.billete, R.raw.bodyshot,
            R.raw.hielo, R.raw.cucaracha, R.raw.pregunta, R.raw.mezcal, R.raw.estornudo, R.raw.ceral,
            R.raw.huevocabeza, R.raw.calzonchino, R.raw.calzoncalle, R.raw.cubeta, R.raw.mujer, R.raw.globos,
            R.raw.maquillaje, R.raw.lodo, R.raw.botana, R.raw.six, R.raw.libre, R.raw.chicle, R.raw.mocos};
    static final int[] TEXTS = {R.string.calzoncabeza_txt, R.string.filaindia_txt, R.string.chilepolvo_txt,
            R.string.licuado_txt, R.string.cinturon_txt, R.string.orines_txt, R.string.condo_txt,
            R.string.pinzas_txt, R.string.popo_txt, R.string.habanero_txt, R.string.raparse_txt, R.string.beso_txt,
            R.string.cachetada_txt, R.string.huevocrudo_txt, R.string.toques_txt, R.string.billete_txt,
            R.string.bodyshot_txt, R.string.hielo_txt, R.string.cucaracha_txt, R.string.pregunta_txt,
            R.string.mescal_txt, R.string.estornudo_txt, R.string.ceral_txt, R.string.huevocabeza_txt,
            R.string.calzonchino_txt, R.string.calzoncalle_txt, R.string.cubeta_txt, R.string.mujer_txt,
            R.string.globos_txt, R.string.maquillaje_txt, R.string.lodo_txt, R.string.botana_txt, R.string.six_txt,
            R.string.libre_txt, R.string.chicle_txt, R.string.mocos_txt};

    /**
     * Walks down from the last segment to the first whose start is at most the angle, and angles
     * 354 to 359 wrap to 0. For example, 142 stops at index 14 (start 135, next 143), and 356
     * reaches 35 but returns 0. A negative angle would run past index 0 and throw.
     */
    static int segment(int angle)
    {
        int s = 35;
        while (STARTS[s] > angle)
            s--;
        return angle >= 354 ? 0 : s;
    }

    void touch(int action, double x, double y)
    {
        // Down time, event time and meta state are all 0, and the event goes straight to the view
        // rather than through the activity.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, (float) x, (float) y, 0));
    }

    /** Drags clockwise around the wheel's centre by the given angle, and releases. */
    void drag(double degrees) throws InterruptedException
    {
        awaitFrame(f -> true);
        // Integer halves, so the centre rounds down for odd sizes. Screen y grows downward, so a
        // positive angle moves the point clockwise: 90 degrees ends at (cx, cy + 200), straight
        // below the centre.
        double cx = view.getWidth() / 2, cy = view.getHeight() / 2, r = Math.toRadians(degrees);
        touch(MotionEvent.ACTION_DOWN, cx + 200, cy);
        touch(MotionEvent.ACTION_MOVE, cx + 200 * Math.cos(r), cy + 200 * Math.sin(r));
        touch(MotionEvent.ACTION_UP, cx + 200 * Math.cos(r), cy + 200 * Math.sin(r));
    }

    /**
     * Looks for an exactly opaque white pixel in the left third of the top 100 rows; a frame under
     * 100 pixels high makes getPixel throw.
     */
    static boolean hasWhite(Bitmap frame)
    {
        for (int x = 0; x < frame.getWidth() / 3; x++)
            for (int y = 0; y < 100; y++)
                if (frame.getPixel(x, y) == Color.WHITE)
                    return true;
        return false;
    }

    @Test
    public void dragAndReleaseSpinsThenShowsTheSegmentUnderThePointer() throws Exception
    {
        drag(60);
        assertTrue(view.mp.isPlaying());
        int start = view.rotation;
        // The rotation must change within 300 ms of real time while the main looper is left
        // untouched.
        Thread.sleep(300);
        assertNotEquals("the wheel turns", start, view.rotation);

        // 10.5 s covers the 10 s cap: a 60-degree drag would give 30 s, capped at 10.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10500));
        assertFalse(view.running);
        assertEquals(ShadowMediaPlayer.State.PAUSED, ((ShadowMediaPlayer) Shadow.extract(view.mp)).getState());
        assertTrue(view.win.isPlaying());
        int segment = segment(view.rotation);
        assertEquals(String.valueOf(segment), view.tipoBeso);
        assertTrue(((ShadowSoundPool) Shadow.extract(view.soundPool)).wasResourcePlayed(SOUNDS[segment]));

        // ImageIO.read gives the GIF's first frame, and getRGB returns ARGB in the same form as
        // Bitmap.getPixel, so the two compare directly.
        int gif = ImageIO.read(view.getResources().openRawResource(GIFS[segment])).getRGB(80, 80);
        awaitFrame(f -> f.getPixel(f.getWidth() - 120, 80) == gif && hasWhite(f));
        assertEquals(view.getResources().getString(TEXTS[segment]), view.mText);
    }

    @Test
    public void eachEdgeAnglePicksItsSegmentAndPlaysOnlyItsSound()
    {
        ShadowSoundPool pool = Shadow.extract(view.soundPool);
        // {angle, segment}; "12" plays slot 37 (fart5) and "17" slot 4 (m).
        int[][] cases = {{0, 0}, {5, 0}, {6, 1}, {354, 0}, {359, 0}, {142, 14}, {143, 15}, {114, 12}, {166, 17}};
        for (int[] c : cases) {
            pool.clearPlayed();
            // Called directly on the test thread, with no spin. The cases sit on both sides of
            // segment starts, such as 142 and 143 around segment 15 and 354 where the wrap to 0
            // begins.
            view.seleccionBeso(c[0]);
            assertEquals("angle " + c[0], String.valueOf(c[1]), view.tipoBeso);
            for (int sound : SOUNDS)
                assertEquals("angle " + c[0], sound == SOUNDS[c[1]] ? 1 : 0, pool.getResourcePlaybacks(sound).size());
        }
    }

    @Test
    public void spinLastsHalfTheDragInSecondsUpToTen() throws Exception
    {
        drag(0);
        assertFalse("a tap ends at once", view.running);
        // Each pair is {degrees, expected seconds}: 10 gives 5 s, while 40 would give 20 and is
        // capped at 10. The checks 0.5 s before and 0.1 s after allow the stop only within that
        // window.
        for (int[] c : new int[][] {{10, 5}, {40, 10}}) {
            drag(c[0]);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(c[1] * 1000 - 500));
            assertTrue(c[0] + " degrees", view.running);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
            assertFalse(c[0] + " degrees", view.running);
        }

        // A release during a spin starts it again for the drags' sum, and the wheel stops once.
        ShadowSoundPool pool = Shadow.extract(view.soundPool);
        pool.clearPlayed();
        drag(10);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3000));
        drag(10);
        // Without a restart, the first spin would have ended 2 s after the second release. Still
        // running at 9.5 s matches 20 degrees giving 10 s.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(9500));
        assertTrue("second release", view.running);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        int played = 0;
        for (int sound : SOUNDS)
            played += pool.getResourcePlaybacks(sound).size();
        // One sound over both releases shows that the first spin's stop never fired.
        assertEquals(1, played);
    }

    @Test
    public void dragAngleIsTakenAroundTheWheelCentre() throws Exception
    {
        drag(75);
        // This holds only if the view measures the angle from its own centre, because drag turns
        // its point about (cx, cy).
        assertEquals(75, view._persistentRotation, 0.01);
    }
}
