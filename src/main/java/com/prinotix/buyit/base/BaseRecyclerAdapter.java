/*
 * Generic RecyclerView adapter that holds a list of items, inflates the layout a subclass picks
 * for each view type and hands each row to convert() for binding. Click and long-click listeners
 * are wired once, when a holder is created. The add and remove helpers change the list and send
 * the matching notify call so the list redraws.
 */
package com.prinotix.buyit.base;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    public Intent intent = new Intent();

	/**
	 * The constructor and setData turn null into an empty list, so data is never null afterwards.
	 */
	public List<T> data ;

    public OnItemClickListener onItemClickListener;

    public OnItemLongClickListener onItemLongClickListener;

    public LayoutInflater inflater;

    public BaseRecyclerAdapter(Context context, List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data ;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        convert(holder, position, data.get(position));
    }

    public final Context context;

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       // The listener fields are read here, so setting a listener after rows exist has no effect
       // on holders already created.
       final RecyclerViewHolder viewHolder = new RecyclerViewHolder(context, inflater.inflate(getLayoutForViewType(viewType), parent, false));

        if (onItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the click happens, not captured earlier, so it
                    // reflects any inserts or removals made since binding.
                    onItemClickListener.onItemClick(viewHolder.itemView, viewHolder.getPosition());
                }
            });
        }

        if (onItemLongClickListener != null) {
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    onItemLongClickListener.onItemLongClick(viewHolder.itemView, viewHolder.getPosition());
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
        }

        return viewHolder;
    }

    public abstract void convert(RecyclerViewHolder holder, int position, T item);
    public abstract int getLayoutForViewType(int viewType);

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        // The whole list is replaced, so every visible row rebinds.
        notifyDataSetChanged();
    }

    public void addItem(int position, T item) {
        // The position must be between 0 and size() inclusive, or List.add throws
        // IndexOutOfBoundsException.
        data.add(position, item);
        notifyItemInserted(position);
    }

    public void removeItem(int position) {
        // The position must be an existing index; the remove animation then plays on that row
        // only.
        data.remove(position);
        notifyItemRemoved(position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

}
