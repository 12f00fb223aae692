/*
 * Stand-in for the display surface, which Robolectric lacks: a shadow of SurfaceView whose holder
 * hands out a canvas on a bitmap the size of the view, keeps the last posted frame, paces frames
 * like a display, and tells its callbacks that the surface is created when the view is attached
 * to its window and destroyed, with its last frame, when it is detached.
 */
package com.sollavel.ruletadelamuerte.stubs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class ShadowDisplaySurfaceView extends ShadowSurfaceView
{
    private final DisplayHolder holder = new DisplayHolder();

    @Implementation
    @Override
    protected SurfaceHolder getHolder()
    {
        return holder;
    }

    @Implementation
    @Override
    protected void onAttachedToWindow()
    {
        // Only surfaceCreated is called here; Android also calls surfaceChanged at least once
        // after surfaceCreated.
        for (SurfaceHolder.Callback callback : holder.getCallbacks())
            callback.surfaceCreated(holder);
    }

    @Implementation
    protected void onDetachedFromWindow()
    {
        for (SurfaceHolder.Callback callback : holder.getCallbacks())
            callback.surfaceDestroyed(holder);
        synchronized (holder) {
            holder.posted = null;
        }
    }

    /** A copy of the last posted frame, or null before the first. */
    public Bitmap getFrame()
    {
        synchronized (holder) {
            return holder.posted == null ? null : holder.posted.copy(Bitmap.Config.ARGB_8888, false);
        }
    }

    private class DisplayHolder extends FakeSurfaceHolder
    {
        private Bitmap drawing, posted;

        @Override
        public Canvas lockCanvas()
        {
            try {
                Thread.sleep(16);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            int width = realView.getWidth(), height = realView.getHeight();
            if (width == 0 || height == 0)
                return null;
            if (drawing == null || drawing.getWidth() != width || drawing.getHeight() != height)
                drawing = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            return new Canvas(drawing);
        }

        @Override
        public synchronized void unlockCanvasAndPost(Canvas canvas)
        {
            Bitmap shown = posted;
            posted = drawing;
            drawing = shown;
        }
    }
}
