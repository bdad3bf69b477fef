/*
 * Callback that receives the index of the tapped built-in background.
 */
package com.telrania.kiddos;

public interface LocalBgClickedListener {
    void OnLocalBgClickedListener(int position);
}
