/*
 * A TextView whose text is underlined.
 */
package com.prinotix.buyit.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class UnderlinedTextView extends AppCompatTextView {

    public UnderlinedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // OR-ing keeps the paint's existing flags, such as anti-aliasing, and only adds the
        // underline.
        setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }
}
