/*
 * Callback fired when a native ad has finished loading.
 */
package com.telrania.kiddos.dialogs;

public interface NativeListener {
    void onNativeAdLoaded();
}
