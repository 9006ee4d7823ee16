/*
 * Fetches a remote configuration and merges it into the locally supplied BotDetectionConfig.
 * fetchConfig requests the config URL followed by the app's version name. applyResponse then
 * merges the parsed fields with the current values and replaces config with a rebuilt copy. The
 * listener of the previous config receives the raw response along with a JSON summary of the
 * merged values built by buildRequestBody. configLoaded is set only after a request and merge
 * finish without throwing: a failed attempt is retried on the next call, and after a completed one
 * later calls return immediately.
 */
package com.facebook.ads.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Singleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class ConfigFetcher {

    private final static String logTag = "td";
    private final Context context;
    /**
     * Replaced by a new instance on every completed applyResponse, so callers holding an earlier
     * getConfig result keep the old values.
     */
    private BotDetectionConfig config;
    /**
     * Becomes true only after a fetch completes without an exception; fetchConfig checks it before
     * doing any work.
     */
    private final AtomicBoolean configLoaded;

    public ConfigFetcher(Context context, BotDetectionConfig config) {
        this.config = config;
        this.context = context;
        configLoaded = new AtomicBoolean();
    }

    /**
     * Serializes the merged values into a JSON string for the listener. Dynamic and excluded
     * signals are stored as their toString text, so a set holding "a" and "b" becomes a string
     * such as "[a, b]". A null list or set becomes an empty one. On a JSONException, the fields
     * put so far are still returned.
     */
    private String buildRequestBody(int backgroundInterval, int foregroundInterval, boolean noStart, Map<String, Integer> sampling, JSONArray dynamicSignals, Set<String> excludedSignals) {
        JSONObject body = new JSONObject();
        try {
            body.put("nostart", noStart ? 1 : 0);
            body.put("fg_interval", foregroundInterval);
            body.put("bg_interval", backgroundInterval);
            body.put("sampling", sampling);
            body.put("dynamic_signals", dynamicSignals != null ? dynamicSignals.toString() : new JSONArray());
            body.put("excluded_signals", excludedSignals != null ? excludedSignals.toString() : new HashSet<String>());
        } catch (JSONException e) {
            Log.e(logTag, "JSONException", e);
        }

        return body.toString();
    }

    private void applyResponse(HttpResponse response) {
        ConfigListener listener = config.getListener();

        int backgroundInterval = config.getBackgroundInterval();

        int foregroundInterval = config.getForegroundInterval();

        boolean noStart = config.isNoStart();

        Map<String, Integer> sampling = config.getSampling();
        JSONArray dynamicSignals = config.getDynamicSignals();
        Set<String> excludedSignals = config.getExcludedSignals();

        String responseBody = response.getBody();
        if (responseBody != null) {
            try {
                // A non-200 status or a null body leaves every value as read from the current
                // config, but the config is still rebuilt and the listener still called.
                if (response.getStatusCode() == 200) {
                    JSONObject jsonObject = new JSONObject(responseBody);

                    // Server intervals can only raise the local ones, and a missing key gives -1
                    // so the local value wins. With a local 60, a server 30 keeps 60 and a server
                    // 120 gives 120.
                    backgroundInterval = Math.max(jsonObject.has("bg_interval")?jsonObject.getInt("bg_interval"):-1, config.getBackgroundInterval());
                    foregroundInterval = Math.max(jsonObject.has("fg_interval")?jsonObject.getInt("fg_interval"):-1, config.getForegroundInterval());
                    // Start is suppressed if either side asks for it; the server field counts
                    // whenever it is nonzero.
                    noStart = config.isNoStart() || (jsonObject.has("nostart") && jsonObject.getInt("nostart") != 0);

                    if (jsonObject.has("sampling")) {
                        JSONObject samplingJSON = new JSONObject(jsonObject.getString("sampling"));
                        Iterator<String> iterator = samplingJSON.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            // Server entries are put into the map from getSampling, overwriting
                            // matching keys and keeping the rest. A non-numeric value throws
                            // NumberFormatException, which escapes to fetchConfig's catch, so
                            // config is left unchanged and configLoaded stays false.
                            sampling.put(key, Integer.parseInt(samplingJSON.optString(key)));
                        }
                    }

                    // On a 200 response, the server list replaces the local dynamic signals
                    // entirely, and an absent key clears them. Excluded signals below, by
                    // contrast, are only added to the existing set.
                    dynamicSignals = jsonObject.has("dynamic_signals")?jsonObject.getJSONArray("dynamic_signals"):new JSONArray();
                    JSONArray excludedSignalsJSON = jsonObject.has("excluded_signals")?jsonObject.getJSONArray("excluded_signals"):new JSONArray();
                    for(int i = 0; i < excludedSignalsJSON.length(); i++) {
                        excludedSignals.add(excludedSignalsJSON.getString(i));
                    }
                }
            } catch (JSONException e) {
                // Fields assigned before the parse error keep their new values and are still used
                // in the rebuild below.
                Log.e(logTag, "Json Parsing Error ", e);
            }
        }

        // Every field not merged above is copied unchanged from the current config.
        config = new BotDetectionConfig.ConfigBuilder()
                .setConfigUrl(config.getConfigUrl())
                .setBackgroundInterval(backgroundInterval)
                .setForegroundInterval(foregroundInterval)
                .setAppId(config.getAppId())
                .setPlatform(config.getPlatform())
                .setDeviceId(config.getDeviceId())
                .setUserAgent(config.getUserAgent())
                .setNoStart(noStart)
                .setHandler(config.getHandler())
                .setEnabled(config.isEnabled())
                .setExecutor(config.getExecutor())
                .setListener(config.getListener())
                .setSampling(sampling)
                .setDynamicSignals(dynamicSignals)
                .setExcludedSignals(excludedSignals)
                .setBatterySignalsEnabled(config.isBatterySignalsEnabled())
                .setEmulatorSignalsEnabled(config.isEmulatorSignalsEnabled())
                .setNetworkSignalsEnabled(config.isNetworkSignalsEnabled())
                .setSensorSignalsEnabled(config.isSensorSignalsEnabled())
                .setDisplaySignalsEnabled(config.isDisplaySignalsEnabled())
                .setLocaleSignalsEnabled(config.isLocaleSignalsEnabled())
                .setStorageSignalsEnabled(config.isStorageSignalsEnabled())
                .setMemorySignalsEnabled(config.isMemorySignalsEnabled())
                .setCpuSignalsEnabled(config.isCpuSignalsEnabled())
                .setAudioSignalsEnabled(config.isAudioSignalsEnabled())
                .setTelephonySignalsEnabled(config.isTelephonySignalsEnabled())
                .setBluetoothSignalsEnabled(config.isBluetoothSignalsEnabled())
                .setWifiSignalsEnabled(config.isWifiSignalsEnabled())
                .build();
        if (listener!=null) {
            listener.onConfigResponse(AppConstants.getSdkVersion(), responseBody, buildRequestBody(backgroundInterval, foregroundInterval, noStart, sampling, dynamicSignals, excludedSignals), response.getError());
        }
    }

    @SuppressLint("CatchGeneralException")
    public void fetchConfig() {
        // A disabled config never issues a request, and configLoaded stays false.
        if(!config.isEnabled()) {
            return;
        }

        if(configLoaded.get()) {
            return;
        }

        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // send request
            HttpRequest request = new HttpRequest(this.config.getConfigUrl()+versionName, "GET");
            applyResponse(request.execute());
            // Reached whenever nothing above threw, so a non-200 response also marks the config as
            // loaded.
            configLoaded.compareAndSet(false, true);
        } catch (Exception e) {
            // Any failure, from the package lookup through response parsing, lands here and leaves
            // configLoaded false.
            Log.e(logTag, "BaseBotDetection::WhiteOpsConfigReader PackageManager.NameNotFoundException", e);
        }
    }

    public BotDetectionConfig getConfig() {
        return config;
    }

    public boolean isConfigLoaded() {
        return configLoaded.get();
    }
}
