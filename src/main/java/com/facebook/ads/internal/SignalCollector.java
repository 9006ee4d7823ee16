/*
 * Base for signal collectors. addSignal writes into two static JSON objects, so every collector
 * instance shares one pool of successes and one of failures. A later signal with the same name
 * overwrites the earlier value in its pool, and a name recorded with both outcomes appears in both
 * pools.
 */
package com.facebook.ads.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SignalCollector {

    public static final int sdkVersion = Build.VERSION.SDK_INT;

    public static final String logTag = "tm";

    public static JSONObject successSignals = new JSONObject();

    public static JSONObject failureSignals = new JSONObject();

    public SignalCollector() {
    }

    public void addSignal(String signalName, Object value, boolean isSuccess) {
        try {
            if (isSuccess) {
                // A null success value is stored as the string "null". Failures are always stored
                // as text, with null becoming "error".
                successSignals.put(signalName, value == null ? "null" : value);
            } else {
                failureSignals.put(signalName, value == null ? "error" : value.toString());
            }

        } catch (JSONException e) {
            Log.e(logTag, "Error adding signal value to JSON", e);
        }
    }

    public boolean hasBluetooth(Context context){
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH);
    }

    public boolean hasPermission(Context context, String permission){
        // A null context counts as lacking the permission.
        if(context==null){
            return false;
        }
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasWifi(Context context){
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WIFI);
    }
}
