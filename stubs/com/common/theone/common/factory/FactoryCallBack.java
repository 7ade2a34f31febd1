/* Stand-in for the ad-config SDK's request callback (ad service, not rebuilt). */
package com.common.theone.common.factory;

public interface FactoryCallBack {
    void onSuccess();

    void onError();
}
