/*
 * A callback with no arguments and no result, so a lambda can implement it.
 */
package org.cocos2dx.javascript.csjadutil;

public interface OnAdDismissedListener {
    void onAdDismiss();
}
