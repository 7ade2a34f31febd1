/* Stand-in for the Xiaomi ad SDK's ad types (ad service, not rebuilt). */
package com.xiaomi.ad.common.pojo;

public enum AdType {
    AD_SPLASH
}
