package com.telrania.kiddos.utils;

import android.content.Context;
import android.graphics.PointF;

import com.telrania.kiddos.R;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/**
 * The GPUImage filters the filter and effect screens offer: four adjustments, and the ACV_* effects, each a
 * tone curve read from its own .acv file in res/raw.
 */
public class GPUImageFilterTools {

    public enum FilterType {
        /**
         * 0 means "no curve file". These four types return from the switch before curveFile would
         * be read.
         */
        BRIGHTNESS(0), CONTRAST(0), SATURATION(0), VIGNETTE(0),
        ACV_AIMEI(R.raw.aimei), ACV_DANHUANG(R.raw.danhuang), ACV_DANLAN(R.raw.danlan), ACV_FUGU(R.raw.fugu),
        ACV_GAOLENG(R.raw.gaoleng), ACV_HUAIJIU(R.raw.huaijiu), ACV_JIAOPIAN(R.raw.jiaopian), ACV_KEAI(R.raw.keai),
        ACV_LOMO(R.raw.lomo), ACV_MORENJIAQIANG(R.raw.morenjiaqiang), ACV_NUANXIN(R.raw.nuanxin),
        ACV_QINGXIN(R.raw.qingxin), ACV_RIXI(R.raw.rixi), ACV_WENNUAN(R.raw.wennuan), ACV_CURVES01(R.raw.curves01),
        ACV_CURVES02(R.raw.curves02), ACV_CURVES03(R.raw.curves03), ACV_AQUA(R.raw.aqua), ACV_ARROW(R.raw.arrow),
        ACV_BERRY(R.raw.berry), ACV_GREEN(R.raw.green), ACV_MIXED(R.raw.mixed), ACV_YELLOW(R.raw.yellow),
        ACV_ZEEBRA(R.raw.zeebra);

        /**
         * The raw resource id of the .acv curve. A new ACV_ type needs a matching res/raw file.
         */
        private final int curveFile;

        FilterType(int curveFile) {
            this.curveFile = curveFile;
        }
    }

    /** A new filter of the given type; the adjustments start with no change to the image. */
    public static GPUImageFilter createFilterForType(Context context, FilterType type) {
        switch (type) {
            case BRIGHTNESS:
                // Neutral values: brightness 0, and contrast and saturation 1.
                return new GPUImageBrightnessFilter(0.0f);
            case CONTRAST:
                return new GPUImageContrastFilter(1.0f);
            case SATURATION:
                return new GPUImageSaturationFilter(1.0f);
            case VIGNETTE:
                // Centred, black, fading in from 0.3 of the radius to 0.75.
                return new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f);
            default:
                GPUImageToneCurveFilter toneCurve = new GPUImageToneCurveFilter();
                // Reads the curve file again on every call.
                toneCurve.setFromCurveFileInputStream(context.getResources().openRawResource(type.curveFile));
                return toneCurve;
        }
    }

    /**
     * Sets an adjustment filter from a percentage: brightness -1..1, contrast and saturation 0..2 (50 leaves
     * the image as it is), vignette start 0..1 of the radius (its end is 0.75). Other filters are left as
     * they are.
     */
    public static class FilterAdjuster {
        private final GPUImageFilter filter;

        public FilterAdjuster(GPUImageFilter filter) {
            this.filter = filter;
        }

        public void adjust(int percentage) {
            // A percentage outside 0..100 is not clamped. For example, 150 gives brightness 2.
            if (filter instanceof GPUImageBrightnessFilter) {
                ((GPUImageBrightnessFilter) filter).setBrightness(range(percentage, -1.0f, 1.0f));
            } else if (filter instanceof GPUImageContrastFilter) {
                ((GPUImageContrastFilter) filter).setContrast(range(percentage, 0.0f, 2.0f));
            } else if (filter instanceof GPUImageSaturationFilter) {
                ((GPUImageSaturationFilter) filter).setSaturation(range(percentage, 0.0f, 2.0f));
            } else if (filter instanceof GPUImageVignetteFilter) {
                ((GPUImageVignetteFilter) filter).setVignetteStart(range(percentage, 0.0f, 1.0f));
            }
        }

        private static float range(int percentage, float start, float end) {
            // For example, contrast at 75% gives 0 + 2*75/100 = 1.5, and brightness at 50% gives
            // 0.
            return start + (end - start) * percentage / 100.0f;
        }
    }
}
