/*
 * Checks the first posted frame's colours at fixed spots, and that detaching and reattaching the
 * view replaces its draw thread.
 */
package com.sollavel.ruletadelamuerte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class MainActivityTest extends GameTest
{
    @Test
    public void launchDrawsBackgroundWheelPointerAndArrow() throws Exception
    {
        Bitmap frame = awaitFrame(f -> true);
        int w = frame.getWidth(), h = frame.getHeight();
        assertEquals(Color.rgb(69, 90, 100), frame.getPixel(5, h - 5));
        assertEquals("wheel at the centre", Color.rgb(220, 60, 40), frame.getPixel(w / 2, h / 2));
        assertEquals("pointer at the top", Color.rgb(250, 220, 40), frame.getPixel(w / 2 + 10, 5));
        assertEquals("arrow at the right", Color.rgb(240, 240, 240), frame.getPixel(w - 30, h / 2 - 152));
    }

    @Test
    public void leavingStopsTheDrawThreadAndReturningStartsANewOne() throws Exception
    {
        awaitFrame(f -> true);
        Thread first = ReflectionHelpers.getField(view, "gameThread");
        content.removeView(view);
        // This is checked as soon as removeView returns, so the thread must already have finished,
        // not merely been told to stop.
        assertFalse(first.isAlive());

        content.addView(view);
        awaitFrame(f -> true);
        // A Java Thread cannot be started twice, so returning needs a new one; reattaching makes
        // the display shadow report the surface created again.
        Thread second = ReflectionHelpers.getField(view, "gameThread");
        assertNotSame(first, second);
        assertTrue(second.isAlive());
    }
}
