/*
 * Image view that skips drawing when its BitmapDrawable holds a null or recycled bitmap, and
 * catches any exception or error thrown while drawing, printing its stack trace. setFromName
 * stores a name that onDraw does not read.
 */
package com.telrania.kiddos.cutdemo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class NoRecycleImageView extends AppCompatImageView {
    private String mName;

    public NoRecycleImageView(Context context) {
        super(context);
    }

    public NoRecycleImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public NoRecycleImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public void setFromName(String name) {
        this.mName = name;
    }

    /**
     * A recycled BitmapDrawable returns before drawing.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Catching Throwable also covers errors such as OutOfMemoryError, so a failed draw leaves
        // the view blank.
        try {
            Drawable drawable = getDrawable();
            if (drawable != null && (drawable instanceof BitmapDrawable)) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                if (bitmap == null || bitmap.isRecycled()) {
                    return;
                }
            }
            super.onDraw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
