package com.talvemex.fqgamesdk.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * @ClassName: FragmentUtils
 * @Description: Fragment工具类
 */

public class FragmentUtils {

    /**
     * 方法描述：根据布局ID更新Fragment
     *
     * @param fm        FragmentManager
     * @param fragment  新的Fragment
     * @param viewId    布局ID
     */
    public static void replaceFragment(FragmentManager fm, Fragment fragment, int viewId) {
        ResourceUtils.checkNotNull(fm);
        ResourceUtils.checkNotNull(fragment);
        // The transaction is added to the back stack, so Back restores the previous fragment.
        // commit() is asynchronous and throws IllegalStateException after the activity has saved
        // its state.
        fm.beginTransaction().replace(viewId, fragment).addToBackStack(null).commit();
    }
}
