/*
 * Base fragment that inflates the layout a subclass names, binds its views with ButterKnife and
 * undoes that binding when the view is destroyed. The hooks run in a fixed order: initView during
 * view creation, then initData once the activity exists.
 */
package com.prinotix.buyit.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends  Fragment {

    public BaseActivity activity ;

    public Unbinder unbinder = null;

    public BaseActivity getBaseActivity() {
        return activity;
    }

    @Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initData runs after onCreateView, so the views that initView set up are ready.
		initData();
	}
    
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The hosting activity must be a BaseActivity, or this cast throws ClassCastException when
        // the fragment is attached.
        activity = (BaseActivity)context;
    }

    @Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // The returned Unbinder is kept so onDestroyView can release the bound views.
        unbinder =  ButterKnife.bind(this, view);
		initView(view, savedInstanceState);
		return view;
	}
    
    @Override
	public void onDestroyView() {
		super.onDestroyView();
        // The null check covers a view that failed to inflate before binding.
        if (null != unbinder) {
            unbinder.unbind();
        }
	}
	
	public abstract int getLayoutId();
    public abstract void initData();
    public abstract void initView(View view, Bundle savedInstanceState);
}
