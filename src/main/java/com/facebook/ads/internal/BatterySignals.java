/*
 * Records battery readings as signals through addSignal. Most readings come from the sticky
 * battery-changed broadcast captured once in the constructor, so they all reflect that one
 * snapshot. Only the current reading queries BatteryManager directly. collectBatteryPresent must
 * run before the other intent-based collectors, because they report "unknown" unless it has set
 * batteryPresent; collectAll calls it first.
 */
package com.facebook.ads.internal;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;

public class BatterySignals extends SignalCollector {

    private Context context;
    /**
     * Sticky intent returned by registerReceiver with a null receiver. It is null when no such
     * broadcast exists, and every collector checks for that.
     */
    private Intent batteryStatus;
    /**
     * Stays false until collectBatteryPresent reads true, so collectors called before it record
     * "unknown" failures.
     */
    private boolean batteryPresent;

    public BatterySignals(final Context context) {
        super();

        this.context = context;
        batteryStatus = this.context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        batteryPresent = false;
    }

    public void collectBatteryPresent() {
        if (batteryStatus != null) {
            // A missing extra counts as present. When the intent is null, the flag stays false and
            // is still recorded as a successful false.
            batteryPresent = batteryStatus.getBooleanExtra(BatteryManager.EXTRA_PRESENT, true);
        }
        addSignal("battery_present", batteryPresent, true);
    }

    public void collectBatteryPercentage() {
        if(batteryPresent && batteryStatus != null) {

            int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

            // Missing extras default to -1, and a zero scale would divide by zero, so both cases
            // are recorded as errors.
            if (level == -1 || scale <= 0) {
                addSignal("battery_percentage", "error", false);
            } else {
                // The ratio is scaled and then truncated: level 50 of scale 200 gives 25, and
                // level 1 of scale 3 gives 33.
                addSignal("battery_percentage", Integer.valueOf((int) ((level / (float) scale) * 100)), true);
            }
        }else {
            addSignal("battery_percentage", "unknown", false);
        }
    }

    public void collectBatteryPlugged() {
        if(batteryPresent && batteryStatus != null) {
            int chargePlug = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
            addSignal("battery_plugged", Integer.valueOf(chargePlug), true);
        }else{
            addSignal("battery_plugged", "unknown", false);
        }
    }

    public void collectBatteryStatus() {
        if(batteryPresent && batteryStatus != null) {
            int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
            addSignal("battery_status", Integer.valueOf(status), true);
        }else {
            addSignal("battery_status", "unknown", false);
        }
    }

    public void collectBatteryHealth(){
        if(batteryPresent && batteryStatus != null) {
            int health = batteryStatus.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
            addSignal("battery_health", Integer.valueOf(health), true);
        }else {
            addSignal("battery_health", "unknown", false);
        }
    }

    public void collectBatteryTemperature() {
        if(batteryPresent && batteryStatus != null){
            // The extra is in tenths of a degree, so 315 becomes 31.5; a missing extra gives 0.0.
            float battTemp = batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)/10.0f;
            addSignal("battery_temperature", Float.valueOf(battTemp), true);
        }else {
            addSignal("battery_temperature", "unknown", false);
        }
    }

    public void collectBatteryCurrent() {
        // The property query needs API 21 or later. Older devices record "unknown", and a missing
        // service records "error".
        if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
            BatteryManager batteryManager = (BatteryManager) (context.getSystemService(Context.BATTERY_SERVICE));
            if (batteryManager != null) {
                addSignal("battery_current_now", Integer.valueOf(batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW)), true);
                return;
            }

            addSignal("battery_current_now", "error", false);
        } else {
            addSignal("battery_current_now", "unknown", false);
        }
    }

    public void collectAll() {
        collectBatteryPresent();
        collectBatteryPlugged();
        collectBatteryPercentage();
        collectBatteryCurrent();
        collectBatteryHealth();
        collectBatteryStatus();
        collectBatteryTemperature();
    }


}
