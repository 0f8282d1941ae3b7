/*
 * Resizes the Activity's first content child to the visible window height while the soft keyboard
 * is shown, and back to the root height when it hides. attach builds an instance that registers a
 * LayoutChangeListener on the content view's tree. attach keeps no reference itself; the listener
 * holds the instance. Each global layout pass calls adjustContentHeight, which acts only when the
 * visible height changed since its last adjustment.
 */
package com.talvemex.fqgamesdk.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * @ClassName: KeyboardAdjuster
 * @Description: 键盘弹出时调整布局高度
 */
public class KeyboardAdjuster {

    private View contentView;
    /**
     * Starts at 0, so the first layout pass with a non-zero visible height always adjusts.
     */
    private int visibleHeight;
    private FrameLayout.LayoutParams contentParams;

    /**
     * 将键盘调整器附加到Activity上
     *
     * @param activity
     */
    public static void attach(Activity activity) {
        new KeyboardAdjuster(activity);
    }


    private KeyboardAdjuster(Activity activity) {

        FrameLayout content = activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);// 获得contentView
        // 注册布局改变监听器
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutChangeListener(this));
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    /**
     * 跟随键盘 改变布局
     */
    final void adjustContentHeight() {
        // 获得可视区域高度
        int visibleHeight = computeVisibleHeight();
        // 键盘弹出和关闭时会多次响应该方法，所以只有当可视区域高度发生变化时才调整布局
        if (visibleHeight != this.visibleHeight) {
            // 获得根布局高度
            int screenHeight = contentView.getRootView().getHeight();
            // Example: root 1920 px and visible 1000 px give a difference of 920, above 1920/4 =
            // 480, so the content gets 1000 px, the visible height. Visible 1850 gives 70, so the
            // full 1920 is restored.
            int heightDifference = screenHeight - visibleHeight;
            // 高度差超过屏幕高度的1/4，则判为键盘弹出
            if (heightDifference > (screenHeight / 4)) {
                //利用一部分屏幕高度
                contentParams.height = screenHeight - heightDifference;
            } else {
                //利用整个屏幕高度
                contentParams.height = screenHeight;
            }
            contentView.requestLayout();// 调整contentView的大小
            this.visibleHeight = visibleHeight;// 更新可视区域高度
        }
    }

    /**
     * @return 窗口可视区域的高度
     */
    private int computeVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        // The visible frame excludes the area covered by the keyboard, so its top-to-bottom span
        // shrinks while the keyboard is up.
        return r.bottom - r.top;
    }
}
