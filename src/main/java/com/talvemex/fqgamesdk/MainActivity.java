/*
 * Launcher screen whose only job, once the base activity's creation has run, is to start
 * FqGameInitTask with itself.
 */
package com.talvemex.fqgamesdk;

import android.os.Bundle;

import com.talvemex.fqgamesdk.base.BaseActivity;

/**
 * The app's launcher: starts SDK initialisation on the main thread.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // run() is invoked directly, not handed to a thread, so it executes inside onCreate.
        new FqGameInitTask(this).run();
    }
}
