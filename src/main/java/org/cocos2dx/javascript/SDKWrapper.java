package org.cocos2dx.javascript;

/**
 * Hook that SplashActivity tells of the back press that exits. The app has no SDK classes for it
 * to hand the press on to.
 */
public class SDKWrapper {
    private static SDKWrapper mInstance;

    public static SDKWrapper getInstance() {
        if (mInstance == null) {
            mInstance = new SDKWrapper();
        }
        return mInstance;
    }

    public void onBackPressed() {
    }
}
