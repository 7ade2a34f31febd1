/*
 * Reads and writes an exit flag, the privacy consent and two URLs in one private SharedPreferences
 * file. The file is opened again on each call through the application context that App stores in
 * its onCreate.
 */
package org.cocos2dx.javascript.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.cocos2dx.javascript.App;

/**
 * The app's persisted flags and cached URLs, in one SharedPreferences file.
 */
public class SpUtils {
    private static final String NAME = "sp_utils";
    private static final String IS_EXIT = "isExit";
    private static final String PRIVACY = "privacy";
    private static final String AGREEMENT_URL = "agreementUrl";
    private static final String PRIVACY_URL = "privacyUrl";

    /**
     * App.getContext() is null until App.onCreate has run, so any call made before then throws a
     * NullPointerException here.
     */
    private static SharedPreferences getSp() {
        return App.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void setIsExit(int isExit) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // get right after this sees the new value.
        getSp().edit().putInt(IS_EXIT, isExit).apply();
    }

    public static int getIsExit() {
        // Gives 0 while the key has never been written.
        return getSp().getInt(IS_EXIT, 0);
    }

    //是否已同意隐私政策
    public static boolean getPrivacy() {
        // Gives false until setPrivacy(true) has been stored.
        return getSp().getBoolean(PRIVACY, false);
    }

    public static void setPrivacy(boolean privacy) {
        getSp().edit().putBoolean(PRIVACY, privacy).apply();
    }

    public static void setAgreementUrl(String url) {
        getSp().edit().putString(AGREEMENT_URL, url).apply();
    }

    public static void setPrivacyUrl(String url) {
        getSp().edit().putString(PRIVACY_URL, url).apply();
    }
}
