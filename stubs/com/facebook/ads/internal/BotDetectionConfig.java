// Stand-in for the Audience Network SDK's BotDetectionConfig: a plain holder of the bot-detection settings, built by ConfigBuilder.
package com.facebook.ads.internal;

import android.os.Handler;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

public class BotDetectionConfig {
    private String configUrl;
    private int backgroundInterval;
    private int foregroundInterval;
    private String appId;
    private String platform;
    private String deviceId;
    private String userAgent;
    private Handler handler;
    private Executor executor;
    private ConfigListener listener;
    private boolean noStart;
    private boolean enabled;
    private boolean batterySignalsEnabled;
    private boolean emulatorSignalsEnabled;
    private boolean networkSignalsEnabled;
    private boolean sensorSignalsEnabled;
    private boolean displaySignalsEnabled;
    private boolean localeSignalsEnabled;
    private boolean storageSignalsEnabled;
    private boolean memorySignalsEnabled;
    private boolean cpuSignalsEnabled;
    private boolean audioSignalsEnabled;
    private boolean telephonySignalsEnabled;
    private boolean bluetoothSignalsEnabled;
    private boolean wifiSignalsEnabled;
    // Sampling, dynamic and excluded signals start empty and can be added to.
    private Map<String, Integer> sampling = new HashMap<String, Integer>();
    private JSONArray dynamicSignals = new JSONArray();
    private Set<String> excludedSignals = new HashSet<String>();

    public String getConfigUrl() { return configUrl; }
    public int getBackgroundInterval() { return backgroundInterval; }
    public int getForegroundInterval() { return foregroundInterval; }
    public String getAppId() { return appId; }
    public String getPlatform() { return platform; }
    public String getDeviceId() { return deviceId; }
    public String getUserAgent() { return userAgent; }
    public Handler getHandler() { return handler; }
    public Executor getExecutor() { return executor; }
    public ConfigListener getListener() { return listener; }
    public boolean isNoStart() { return noStart; }
    public boolean isEnabled() { return enabled; }
    public boolean isBatterySignalsEnabled() { return batterySignalsEnabled; }
    public boolean isEmulatorSignalsEnabled() { return emulatorSignalsEnabled; }
    public boolean isNetworkSignalsEnabled() { return networkSignalsEnabled; }
    public boolean isSensorSignalsEnabled() { return sensorSignalsEnabled; }
    public boolean isDisplaySignalsEnabled() { return displaySignalsEnabled; }
    public boolean isLocaleSignalsEnabled() { return localeSignalsEnabled; }
    public boolean isStorageSignalsEnabled() { return storageSignalsEnabled; }
    public boolean isMemorySignalsEnabled() { return memorySignalsEnabled; }
    public boolean isCpuSignalsEnabled() { return cpuSignalsEnabled; }
    public boolean isAudioSignalsEnabled() { return audioSignalsEnabled; }
    public boolean isTelephonySignalsEnabled() { return telephonySignalsEnabled; }
    public boolean isBluetoothSignalsEnabled() { return bluetoothSignalsEnabled; }
    public boolean isWifiSignalsEnabled() { return wifiSignalsEnabled; }
    public Map<String, Integer> getSampling() { return sampling; }
    public JSONArray getDynamicSignals() { return dynamicSignals; }
    public Set<String> getExcludedSignals() { return excludedSignals; }

    public static class ConfigBuilder {
        private final BotDetectionConfig c = new BotDetectionConfig();

        public ConfigBuilder setConfigUrl(String v) { c.configUrl = v; return this; }
        public ConfigBuilder setBackgroundInterval(int v) { c.backgroundInterval = v; return this; }
        public ConfigBuilder setForegroundInterval(int v) { c.foregroundInterval = v; return this; }
        public ConfigBuilder setAppId(String v) { c.appId = v; return this; }
        public ConfigBuilder setPlatform(String v) { c.platform = v; return this; }
        public ConfigBuilder setDeviceId(String v) { c.deviceId = v; return this; }
        public ConfigBuilder setUserAgent(String v) { c.userAgent = v; return this; }
        public ConfigBuilder setHandler(Handler v) { c.handler = v; return this; }
        public ConfigBuilder setExecutor(Executor v) { c.executor = v; return this; }
        public ConfigBuilder setListener(ConfigListener v) { c.listener = v; return this; }
        public ConfigBuilder setNoStart(boolean v) { c.noStart = v; return this; }
        public ConfigBuilder setEnabled(boolean v) { c.enabled = v; return this; }
        public ConfigBuilder setBatterySignalsEnabled(boolean v) { c.batterySignalsEnabled = v; return this; }
        public ConfigBuilder setEmulatorSignalsEnabled(boolean v) { c.emulatorSignalsEnabled = v; return this; }
        public ConfigBuilder setNetworkSignalsEnabled(boolean v) { c.networkSignalsEnabled = v; return this; }
        public ConfigBuilder setSensorSignalsEnabled(boolean v) { c.sensorSignalsEnabled = v; return this; }
        public ConfigBuilder setDisplaySignalsEnabled(boolean v) { c.displaySignalsEnabled = v; return this; }
        public ConfigBuilder setLocaleSignalsEnabled(boolean v) { c.localeSignalsEnabled = v; return this; }
        public ConfigBuilder setStorageSignalsEnabled(boolean v) { c.storageSignalsEnabled = v; return this; }
        public ConfigBuilder setMemorySignalsEnabled(boolean v) { c.memorySignalsEnabled = v; return this; }
        public ConfigBuilder setCpuSignalsEnabled(boolean v) { c.cpuSignalsEnabled = v; return this; }
        public ConfigBuilder setAudioSignalsEnabled(boolean v) { c.audioSignalsEnabled = v; return this; }
        public ConfigBuilder setTelephonySignalsEnabled(boolean v) { c.telephonySignalsEnabled = v; return this; }
        public ConfigBuilder setBluetoothSignalsEnabled(boolean v) { c.bluetoothSignalsEnabled = v; return this; }
        public ConfigBuilder setWifiSignalsEnabled(boolean v) { c.wifiSignalsEnabled = v; return this; }
        public ConfigBuilder setSampling(Map<String, Integer> v) { c.sampling = v; return this; }
        public ConfigBuilder setDynamicSignals(JSONArray v) { c.dynamicSignals = v; return this; }
        public ConfigBuilder setExcludedSignals(Set<String> v) { c.excludedSignals = v; return this; }
        public BotDetectionConfig build() { return c; }
    }
}
