/*
 * Fragment base for pages whose visibility is reported through setUserVisibleHint, as in a view
 * pager. lazyLoad runs only once, at the first moment the fragment is both visible and has a view,
 * whichever of the two comes last. onVisible and onInvisible fire on later hint changes once a
 * view exists. The root view is inflated once and reused when the view is created again.
 */
package com.prinotix.buyit.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class LazyLoadBaseFragment extends Fragment {
    public static final String TAG = "Fragment";
    /**
     * The view is cached across onCreateView calls, so state held in it survives being recreated.
     */
    public View rootView = null;
    public boolean visibleToUser, viewCreated;
    /**
     * Cleared after the single lazyLoad call and never set back.
     */
    public boolean firstLoad = true;
    public Unbinder unbinder = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        unbinder = ButterKnife.bind(this, rootView);
        viewCreated = true;
        initView(rootView);

        // Covers a hint that arrives before the view exists: the hint is true with viewCreated
        // false and nothing loads, then this branch loads when the view is made.
        if (visibleToUser && firstLoad) {
            lazyLoad();
            firstLoad = false;
        }

        return rootView;
    }

    public abstract void initView(View view);

    public abstract int getLayoutId();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreateView always assigns unbinder before this runs.
        unbinder.unbind();
        viewCreated = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser = isVisibleToUser;

        // Example: the view is created while hidden, then the hint turns true. The first branch
        // here calls lazyLoad and the second calls onVisible in the same call.
        if (isVisibleToUser && viewCreated && firstLoad) {
            lazyLoad();
            firstLoad = false;
        }

        if (isVisibleToUser && viewCreated) {
            onVisible();
        }

        // A hint that arrives before any view exists fires neither callback.
        if (!isVisibleToUser && viewCreated) {
            onInvisible();
        }
    }

    public void lazyLoad() {
    }

    public void onInvisible() {
    }

    public void onVisible() {
    }

    public LazyLoadBaseFragment() {

    }
}
