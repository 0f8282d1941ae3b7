/*
 * Common FragmentActivity base from the support library that SDK screens extend; it adds no
 * behaviour.
 */
package com.talvemex.fqgamesdk.base;

import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {
}
