/*
 * Builds a new GameView when the activity is created and sets it as the entire content view, with
 * no layout resource.
 */
package com.sollavel.ruletadelamuerte;

import android.app.Activity;
import android.os.Bundle;

/**
 * Launcher activity: shows the roulette GameView.
 */
public class MainActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(new GameView(this));
    }
}
