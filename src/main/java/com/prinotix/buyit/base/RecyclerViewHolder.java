/*
 * ViewHolder that finds child views by id through itemView and caches each one in a SparseArray,
 * so repeated binds skip the tree search. Typed getters and chainable setters (text, image,
 * background, click) all go through the same cached lookup.
 */
package com.prinotix.buyit.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    public Context context;
    /**
     * Maps a view id to the child view, filled lazily by getView.
     */
    public SparseArray<View> views;

    public RecyclerViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        views = new SparseArray<>();
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so a wrong target type fails with ClassCastException where the
        // caller assigns the result.
        return (T) view;
    }

    public Button getButton(int id) {
        return (Button) findView(id);
    }

    public EditText getEditText(int id) {
        return (EditText) findView(id);
    }

    public ImageButton getImageButton(int id) {
        return (ImageButton) findView(id);
    }

    public ImageView getImageView(int id) {
        return (ImageView) findView(id);
    }

    public TextView getTextView(int id) {
        return (TextView) findView(id);
    }

    /*
     * 对于那些类写并不常见的，我们去掉类型的转换，根据需要自己去转换
     */
    public View findView(int id) {
        return getView(id);
    }

    /**
     * Each setter returns this, so calls can be chained while binding one row.
     */
    public RecyclerViewHolder setText(int id, String value) {
        TextView view = getView(id);
        view.setText(value);
        return this;
    }

    public RecyclerViewHolder setImageRes(int id, int resId) {
        ImageView view = getView(id);
        // The drawable is loaded through the holder's context resources on every call; resId must
        // be a drawable resource.
        view.setImageDrawable(context.getResources().getDrawable(resId));
        return this;
    }

    //设置背景
    public RecyclerViewHolder setBackgroundRes(int id, int resId) {
        View view = getView(id);
        view.setBackgroundResource(resId);
        return this;
    }

    public RecyclerViewHolder setOnClickListener(int id, View.OnClickListener listener) {
        View view = getView(id);
        view.setOnClickListener(listener);
        return this;
    }

}
