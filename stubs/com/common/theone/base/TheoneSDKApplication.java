/* Stand-in for the ad-config SDK's set-up (ad service, not rebuilt): the stand-in needs no set-up. */
package com.common.theone.base;

import android.app.Application;

public class TheoneSDKApplication {
    public static void initSdk(Application application) {
    }
}
