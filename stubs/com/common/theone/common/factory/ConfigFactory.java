/*
 * Stand-in for the ad-config SDK and its server (ad service, not rebuilt). requestData reads the
 * config from the JSON file that the system property theone.config names, of the form
 * {"adConfigs": {"mi_splash": {"display": true, "type": 0}}, "adInfos": {"mi_splash_id": "..."},
 *  "recommends": {"index_agreement_txt": {"memo": "..."}}},
 * and answers on the main thread: onSuccess, or onError when there is no such property or the file
 * can't be read or parsed, after which lookups answer their callers' defaults.
 */
package com.common.theone.common.factory;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.nio.file.Files;
import java.nio.file.Paths;

public class ConfigFactory {
    private static final String CONFIG_PROPERTY = "theone.config";
    private static final ConfigFactory INSTANCE = new ConfigFactory();
    private JSONObject config = new JSONObject();

    public static ConfigFactory getInstance() {
        return INSTANCE;
    }

    public void requestData(final FactoryCallBack callBack) {
        boolean loaded;
        config = new JSONObject();
        try {
            String path = System.getProperty(CONFIG_PROPERTY);
            config = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), "UTF-8"));
            loaded = true;
        } catch (Exception e) {
            loaded = false;
        }
        final boolean success = loaded;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callBack.onSuccess();
                } else {
                    callBack.onError();
                }
            }
        });
    }

    /** One part of the last config read, empty when there is none. */
    public JSONObject section(String name) {
        JSONObject section = config.optJSONObject(name);
        return section == null ? new JSONObject() : section;
    }
}
