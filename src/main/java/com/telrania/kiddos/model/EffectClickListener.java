/*
 * Callback that receives the GPUImage filter chosen in the effects list.
 */
package com.telrania.kiddos.model;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public interface EffectClickListener {
    void onEffectClicked(GPUImageFilter filter);
}
