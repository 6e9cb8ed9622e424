/*
 * Adds spacing around cards in a staggered grid: a top gap for adapter positions 0 and 1, a bottom
 * gap for every item, and half the gap on the inner side of each card depending on its span.
 */
package com.prinotix.buyit.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.helper.DensityUtils;

public class StaggeredItemDecoration extends RecyclerView.ItemDecoration {
    public int spanCount;
    public int spacing;
    public StaggeredItemDecoration(Context context, int spanCount,int spacing) {
        this.spanCount=spanCount;
        this.spacing = DensityUtils.dp2px(context, spacing);
    }

    @Override
    public void getItemOffsets( Rect outRect, View view,RecyclerView parent,RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = ((StaggeredGridLayoutManager.LayoutParams)
                view.getLayoutParams()).getSpanIndex();
        if(position==0||position==1){
            outRect.top=spacing;
        }
        outRect.bottom=spacing;
        // Span 0 gets the half gap on its right and any other span gets it on its left. A 20 px
        // spacing gives 10 px on each side, and integer division turns an odd 15 px into 7 + 7.
        if (column == 0) {
            outRect.right =  spacing/2;
        } else{
            outRect.left =  spacing/2;
        }
    }
}
