/*
 * Tests the battery and emulator signal collectors, which write into SignalCollector's static
 * successSignals and failureSignals JSON objects. clearSignals replaces both objects before each
 * test, so values from an earlier collection cannot satisfy a later assertion.
 */
package com.facebook.ads.internal;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignalsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void clearSignals() {
        SignalCollector.successSignals = new JSONObject();
        SignalCollector.failureSignals = new JSONObject();
    }

    @Test
    public void batterySignalsUnknownWithoutIntentAndReadFromIt() throws Exception {
        // With no battery broadcast yet, battery_present is false and current_now is still
        // recorded, while the other five fields land in failures as "unknown".
        new BatterySignals(ctx).collectAll();
        assertFalse(SignalCollector.successSignals.getBoolean("battery_present"));
        assertTrue(SignalCollector.successSignals.has("battery_current_now"));
        for (String name : new String[] {"plugged", "percentage", "health", "status", "temperature"}) {
            assertEquals("unknown", SignalCollector.failureSignals.getString("battery_" + name));
        }

        // The sticky broadcast is what collectAll reads: level 1 of scale 3 gives 1*100/3 = 33 by
        // integer division, and 312 tenths of a degree give 31.2.
        ctx.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 1)
                .putExtra(BatteryManager.EXTRA_SCALE, 3).putExtra(BatteryManager.EXTRA_TEMPERATURE, 312));
        new BatterySignals(ctx).collectAll();
        assertTrue(SignalCollector.successSignals.getBoolean("battery_present"));
        assertEquals(33, SignalCollector.successSignals.getInt("battery_percentage"));
        assertEquals(31.2, SignalCollector.successSignals.getDouble("battery_temperature"), 1e-4);
    }

    @Test
    public void emulatorSignalsRecorded() throws Exception {
        // Each listed name must be recorded as a success even when the underlying value is empty.
        new EmulatorSignals(ctx).collectEmulatorSignals();
        for (String name : new String[] {"emulator_bst_shared_folder", "client_id_base", "board_platform",
                "build_characteristics"}) {
            assertTrue(name, SignalCollector.successSignals.has(name));
        }
        // Robolectric's device sets neither property: an empty LTE value reads -1, qemu is on only for "1".
        assertEquals(-1, SignalCollector.successSignals.getInt("lte_on_cdma"));
        assertFalse(SignalCollector.successSignals.getBoolean("qemu_properties"));
        // The USB state is recorded as a failure with the text "error".
        assertEquals("error", SignalCollector.failureSignals.getString("usb_connected"));
    }
}
