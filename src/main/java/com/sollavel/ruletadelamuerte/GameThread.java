package com.sollavel.ruletadelamuerte;

import android.graphics.Canvas;

/**
 * Draw thread of a GameView: while running, locks the holder's canvas, lets the view draw a frame
 * on it and posts it.
 */
public class GameThread extends Thread
{
    private final GameView view;
    // Written by the UI thread, read by this one.
    private volatile boolean running = false;

    public GameThread(GameView view)
    {
        this.view = view;
    }

    public void setRunning(boolean run)
    {
        running = run;
    }

    @Override
    public void run()
    {
        while (running) {
            Canvas canvas = view.getHolder().lockCanvas();
            // A null canvas means there is no surface to draw on; keep looping until one appears
            // or running is cleared.
            if (canvas == null)
                continue;
            try {
                view.onDraw(canvas);
            } finally {
                view.getHolder().unlockCanvasAndPost(canvas);
            }
        }
    }
}
