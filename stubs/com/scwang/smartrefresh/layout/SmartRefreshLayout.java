// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout), which is not
// served (2.x is another package on android.support): a layout around its content (the first child).
// Dragging down while the content is at its top, or up while it is at its bottom, moves the content with
// the finger; released far enough, it calls onRefresh / onLoadMore. A refresh lasts until finishRefresh, a
// load-more until finishLoadMore; no new pull starts while either lasts.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.core.view.ScrollingView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Moves its first child with the finger and calls onRefresh or onLoadMore once a pull is released
 * at least 50 dp out. Unlike the library, it draws no header or footer and plays no pull, release
 * or finish animation.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    // the content follows the finger at this rate
    private static final float DRAG_RATE = 0.5f;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final int triggerDistance;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    // 1 pulling down, -1 pulling up, 0 not dragging
    private int dragDirection;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = Math.round(50 * getResources().getDisplayMetrics().density);
    }

    @Override
    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.refreshListener = listener;
        this.loadMoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        handler.postDelayed(() -> refreshing = false, delayed);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore(int delayed) {
        handler.postDelayed(() -> loading = false, delayed);
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                return startDrag(ev.getY() - downY);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                return refreshListener != null || loadMoreListener != null;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (startDrag(dy) && getChildCount() > 0) {
                    float offset = dragDirection > 0 ? Math.max(0f, dy) : Math.min(0f, dy);
                    getChildAt(0).setTranslationY(offset * DRAG_RATE);
                }
                return true;
            case MotionEvent.ACTION_UP:
                release();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (getChildCount() > 0) {
                    getChildAt(0).setTranslationY(0f);
                }
                dragDirection = 0;
                return true;
            default:
                return true;
        }
    }

    /** Decides on the first move past the touch slop whether this is a pull; true while it is one. */
    private boolean startDrag(float dy) {
        if (dragDirection == 0 && !refreshing && !loading) {
            if (dy > touchSlop && refreshListener != null && !contentCanScroll(-1)) {
                dragDirection = 1;
            } else if (dy < -touchSlop && loadMoreListener != null && !contentCanScroll(1)) {
                dragDirection = -1;
            }
            // the pull is measured from where it was recognised
            downY += dragDirection * touchSlop;
        }
        return dragDirection != 0;
    }

    private void release() {
        if (getChildCount() == 0 || dragDirection == 0) {
            dragDirection = 0;
            return;
        }
        View content = getChildAt(0);
        boolean triggered = Math.abs(content.getTranslationY()) >= triggerDistance;
        // The content goes straight back to rest at release, where the library keeps its header or
        // footer open until finishRefresh or finishLoadMore.
        content.setTranslationY(0f);
        int direction = dragDirection;
        dragDirection = 0;
        if (!triggered) {
            return;
        }
        if (direction > 0) {
            refreshing = true;
            refreshListener.onRefresh(this);
        } else {
            loading = true;
            loadMoreListener.onLoadMore(this);
        }
    }

    private boolean contentCanScroll(int direction) {
        if (getChildCount() == 0) {
            return false;
        }
        View content = getChildAt(0);
        View scrollable = findScrollable(content);
        return (scrollable != null ? scrollable : content).canScrollVertically(direction);
    }

    private static View findScrollable(View view) {
        if (view instanceof ScrollingView || view instanceof AbsListView || view instanceof ScrollView
                || view instanceof WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
