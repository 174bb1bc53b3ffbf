package com.brivitro.zxxk.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;

/**
 * PagerAdapter with a ListAdapter-style getView: pages that leave the pager are kept and handed
 * back as convertView for the next page.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    private final LinkedList<View> scrap = new LinkedList<View>();

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(position, scrap.poll(), container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        scrap.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public abstract View getView(int position, View convertView, ViewGroup container);
}
