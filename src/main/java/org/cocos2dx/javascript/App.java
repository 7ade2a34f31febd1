package org.cocos2dx.javascript;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application: it only keeps the application context for SpUtils, which SplashActivity
 * calls before any other set-up.
 */
public class App extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    public static Context getContext() {
        return context;
    }
}
