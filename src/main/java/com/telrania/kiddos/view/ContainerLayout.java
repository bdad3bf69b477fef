/*
 * Lets a parent layout decide whether it or its children get touch gestures, using a static flag
 * that enableTouch sets and onInterceptTouchEvent reads. Because the flag is static, it is shared
 * by every ContainerLayout instance.
 */
package com.telrania.kiddos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.telrania.kiddos.utils.ImageTouch;
import com.telrania.kiddos.utils.MultiTouchListener;
import com.telrania.kiddos.utils.ScaleGestureDetector;

public class ContainerLayout extends RelativeLayout implements ImageTouch{

    private MultiTouchListener mtl;
    /**
     * Static, so one enableTouch call switches interception for every instance at once.
     */
    public static boolean inProgress = false;

    ScaleGestureDetector scaleDetector;

    Context context;

    public ContainerLayout(Context context) {
        super(context);
        this.context = context;
    }

    public ContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


    private void init() {

        mtl = new MultiTouchListener(this::onImageTouch);
        setOnTouchListener(mtl);

    }


    @Override
    public void onImageTouch() {

    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // True claims every gesture for this layout before children see it; false lets children
        // handle touches normally.
        return inProgress;
    }

    public void enableTouch(boolean enable)
    {
        inProgress=enable;
    }
}
