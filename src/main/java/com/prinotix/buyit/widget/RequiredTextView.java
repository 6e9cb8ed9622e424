/*
 * A TextView that marks its text with a leading coloured "*".
 */
package com.prinotix.buyit.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RequiredTextView extends AppCompatTextView {

    public RequiredTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Also runs from the TextView constructor for the layout's text, so it uses no fields
        if (TextUtils.isEmpty(text)) {
            super.setText(text, type);
            return;
        }
        SpannableString marked = new SpannableString("*" + text);
        marked.setSpan(new ForegroundColorSpan(Color.parseColor("#FD671C")), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        super.setText(marked, BufferType.SPANNABLE);
    }
}
