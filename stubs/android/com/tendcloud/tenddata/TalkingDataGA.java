/*
 * Stand-in for the TalkingData game analytics library, written for this project; not the real
 * library. It keeps and logs what it is given.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public class TalkingDataGA {

    public static String appId;
    public static String channelId;

    public static void init(Context context, String appId, String channelId) {
        TalkingDataGA.appId = appId;
        TalkingDataGA.channelId = channelId;
        Log.i("TalkingData", "GA init: appId=" + appId + " channelId=" + channelId);
    }
}
