/*
 * Forwards every global layout pass of the observed view tree to the KeyboardAdjuster it was built
 * with, which decides whether to resize.
 */
package com.talvemex.fqgamesdk.utils;

import android.view.ViewTreeObserver;

/**
 * @ClassName: LayoutChangeListener
 * @Description: 处理键盘显示后界面过大的问题
 */
class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final KeyboardAdjuster adjuster;

    LayoutChangeListener(KeyboardAdjuster adjuster) {
        this.adjuster = adjuster;
    }

    @Override
    public void onGlobalLayout() {
        adjuster.adjustContentHeight();
    }
}
