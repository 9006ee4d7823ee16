/*
 * Gathers device-environment signals and records each through addSignal. These are whether a
 * shared-folder path exists, several system properties read by reflection, the screen brightness
 * mode, USB connection state from a sticky broadcast, and a two-byte field read from the system
 * libc file. Each probe has its own error handling, so a failing probe records an "error" failure
 * while the rest still run. The libc step runs last because it can return early.
 */
package com.facebook.ads.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;

public class EmulatorSignals extends SignalCollector {

    private final Context context;

    public EmulatorSignals(final Context context) {
        super();

        this.context = context;
    }

    @SuppressLint("CatchGeneralException")
    private static String getSystemProperty(String key) throws ClassNotFoundException {

        String ret = "";
        Class systemPropertyClazz = Class.forName("android.os.SystemProperties");
        if (systemPropertyClazz != null) {
            try {
                Method getMethod = systemPropertyClazz.getMethod("get", String.class);
                Object objProperty = null;
                if (getMethod != null) {
                    objProperty = getMethod.invoke(systemPropertyClazz, key);
                }

                if (objProperty != null) {
                    ret = (String) objProperty;
                }
            } catch (Exception e) {
                Log.e(logTag, "Error getting System Property", e);
            }
        }
        return ret;
    }

    @SuppressLint("CatchGeneralException")
    private void addSystemProperty(String name, String key) {
        try {
            Object val = null;
            if (name.equals("lte_on_cdma")) {
                String propertyVal = getSystemProperty(key);
                // An empty property becomes -1. A non-numeric one throws NumberFormatException and
                // is recorded as "error" below.
                val = propertyVal.length() == 0 ? -1 : Integer.valueOf(propertyVal);
            }
            else if (name.equals("qemu_properties")) {
                // True only for the exact value "1"; an empty or any other value gives false.
                val = Boolean.valueOf(getSystemProperty(key).equals("1"));
            } else {
                val = getSystemProperty(key);
            }

            addSignal(name, val, true);
        } catch (Exception e) {
            addSignal(name, "error", false);
        }
    }

    public void collectEmulatorSignals(){

        // Emulator shared folder
        try {
            String dir1 = "/storage" + File.separatorChar + "sdcard" + File.separatorChar + "windows" + File.separatorChar + "BstSharedFolder";
            String dir2 = Environment.getExternalStorageDirectory().toString() + File.separatorChar + "windows" + File.separatorChar + "BstSharedFolder";
            if (new File(dir1).exists()) {
                addSignal("emulator_bst_shared_folder", Boolean.TRUE, true);
            } else if (!dir1.equalsIgnoreCase(dir2)) {
                Boolean isEmulator = new File(dir2).exists();
                addSignal("emulator_bst_shared_folder", isEmulator, true);
            }
        } catch (Exception e) {
            addSignal("emulator_bst_shared_folder", "error", false);
        }

        addSystemProperty("client_id_base", "ro.com.google.clientidbase");
        addSystemProperty("board_platform", "ro.board.platform");
        addSystemProperty("build_characteristics", "ro.build.characteristics");
        addSystemProperty("lte_on_cdma", "telephony.lteOnCdmaDevice");
        addSystemProperty("qemu_properties", "ro.kernel.qemu");

        try {
            // Throws when the setting is absent, which is recorded as "error".
            int autoBrightness = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
            addSignal("current_auto_brightness", Integer.valueOf(autoBrightness), true);
        } catch (Exception e) {
            addSignal("current_auto_brightness", "error", false);
        }

        Intent intent = context.registerReceiver(null, new IntentFilter("android.hardware.usb.action.USB_STATE"));
        Bundle bundle = intent != null ? intent.getExtras() : null;
        // A null sticky intent or missing extras record "error"; a missing "connected" extra reads
        // as false.
        if (bundle != null)
            addSignal("usb_connected", Boolean.valueOf(bundle.getBoolean("connected")), true);
        else {
            addSignal("usb_connected", "error", false);
        }
        // Computer Architecture
        File libc = new File(Environment.getRootDirectory(), "lib/libc.so");
        // The second name is tried only when lib/libc.so is absent. If neither file exists, the
        // method returns without any computer_architecture signal.
        if (!(libc.exists())) {
            libc = new File(Environment.getRootDirectory(), "lib/libc64.so");
            if (!libc.exists())
                return;
        }

        try {
            RandomAccessFile libcFile = new RandomAccessFile(libc, "r");
            libcFile.seek(18);
            byte[] machineBytes = new byte[2];
            libcFile.readFully(machineBytes);
            // Bytes 18 and 19 are combined little-endian, so 0x3E followed by 0x00 gives 62.
            int machine = (machineBytes[0] & 0xFF) | ((machineBytes[1] & 0xFF) << 8);
            libcFile.close();

            // Only the values 3 and 62 map to 1; every other value maps to 0.
            addSignal("computer_architecture", Integer.valueOf((machine != 3) && (machine != 62) ? 0 : 1), true);
        } catch (Exception e) {
            addSignal("computer_architecture", "error", false);
        }
    }
}
