/*
 * A TextView whose compound drawable (an icon beside the text) can be swapped at one position.
 */
package com.prinotix.buyit.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RichText extends AppCompatTextView {

    public RichText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Puts drawable at one side of the text, at its intrinsic size, and keeps the other sides.
     * position: 0 top, 1 right, 2 bottom, 3 left.
     */
    public void placeDrawable(Drawable drawable, int position) {
        // getCompoundDrawables() is ordered left, top, right, bottom
        Drawable[] drawables = getCompoundDrawables();
        switch (position) {
            case 0:
                drawables[1] = drawable;
                break;
            case 1:
                drawables[2] = drawable;
                break;
            case 2:
                drawables[3] = drawable;
                break;
            case 3:
                drawables[0] = drawable;
                break;
            default:
                return;
        }
        setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
