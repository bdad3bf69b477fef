/*
 * Callback receiving the adapter position of the frame row marked selected.
 */
package com.telrania.kiddos;

public interface RvFrameClickedListener {

    void onRvFrameClick(int position);
}
