/*
 * An ImageView with a small red count badge at its top right corner (e.g. the items in the
 * cart), shown while it has a message.
 */
package com.prinotix.buyit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PointImageView extends AppCompatImageView {
    public int number;
    public boolean haveMessage;
    public Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PointImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        badgePaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMessageNum(int number) {
        this.number = number;
        invalidate();
    }

    public void setHaveMesage(boolean haveMessage) {
        this.haveMessage = haveMessage;
        invalidate();
    }

    public int getNumber() {
        return number;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!haveMessage) {
            return;
        }
        // The badge fits the view: a third of its shorter side across, at most 18dp
        float radius = Math.min(Math.min(getWidth(), getHeight()) / 6f,
                9 * getResources().getDisplayMetrics().density);
        float cx = getWidth() - radius;
        float cy = radius;
        canvas.drawCircle(cx, cy, radius, badgePaint);
        if (number > 0) {
            String text = number > 99 ? "99+" : String.valueOf(number);
            textPaint.setTextSize(Math.min(radius * (text.length() > 2 ? 0.9f : 1.2f),
                    10 * getResources().getDisplayMetrics().scaledDensity));
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }
}
