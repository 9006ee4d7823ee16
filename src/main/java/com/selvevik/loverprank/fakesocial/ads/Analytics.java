/*
 * Holds the event ids and placement names, plus a logEvent helper that sends one Umeng event
 * carrying a single key/value attribute while the static enabled switch is on.
 */
package com.selvevik.loverprank.fakesocial.ads;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class Analytics {

    public static boolean enabled = true;
    public static String interId = "inter_id";
    public static String bannerFbsId = "banner_fbs";
    public static String nativeFbId = "native_fb";

    public static String clicks = "clicks";
    public static String video = "video";
    public static String setting = "setting";
    public static String home = "home";
    public static String moreVideo="more_video";
    public static String first="first";
    public static String photo="photo";
    public static String call="call";
    public static String chatContent="chat_content";
    public static String callOut="call_out";
    public static String videoOut="video_out";
    public static String callBg="call_bg";
    public static String chatContentDetails="chat_content_details";

    /**
     * Each call builds a one-entry map. For example, AdManager sends key "home" with value "show"
     * under id "inter_id" when it shows an interstitial. Setting enabled to false turns every call
     * into a no-op.
     */
    public static void logEvent(Context context, String id,String key, String value) {
        if (!enabled) return;
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        MobclickAgent.onEvent(context, id, map);
    }


}
