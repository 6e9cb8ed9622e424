/*
 * Pages a fixed list of lazily loading fragments, taking titles from a parallel array. getCount
 * follows the fragment list, so titles needs at least as many entries for getPageTitle to stay in
 * range.
 */
package com.prinotix.buyit.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.prinotix.buyit.base.LazyLoadBaseFragment;

import java.util.List;

public class VpAdapter extends FragmentPagerAdapter {
    public List<LazyLoadBaseFragment> fragments;
    public String[] titles;
    public VpAdapter(FragmentManager mFragmentManager, List<LazyLoadBaseFragment> fragments, String[] titles) {
        super(mFragmentManager);
        this.fragments = fragments;
        this.titles = titles;
    }
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
    }
    @Override
    public int getCount() {
        return fragments.size();
    }
    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
    @NonNull
    @Override
    public LazyLoadBaseFragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when the manager holds no fragment for that
        // position, so returning the stored instance keeps one fragment per page.
        return fragments.get(position);
    }
}
