/*
 * An ImageView drawn with rounded corners.
 */
package com.prinotix.buyit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundImageView extends AppCompatImageView {
    public Path clipPath = new Path();
    public RectF bounds = new RectF();
    /**
     * Fixed at 5dp in pixels: at xhdpi, density 2 gives a 10px corner radius.
     */
    public float radius;

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 5 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt on every draw from the current size, so the rounded shape follows any resize.
        clipPath.reset();
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // Saving and restoring limits the clip to the image itself, so drawing after this call
        // isn't cut to the rounded shape.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
