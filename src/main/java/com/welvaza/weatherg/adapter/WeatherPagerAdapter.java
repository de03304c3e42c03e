/*
 * Pages one fragment per city through a ViewPager, taking the fragments from a list that
 * setFragments can swap. getItemPosition reports pages missing from the new list as gone.
 * instantiateItem removes any fragment held under the pager's switcher tags before adding the one
 * for the requested position.
 */
package com.welvaza.weatherg.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import java.util.List;

/**
 * 逻辑
 * 1、判断适配器中是否存在tag
 * 2、如果存在就移除，再添加当前位置的Fragment
 */

public class WeatherPagerAdapter extends FragmentPagerAdapter {

    //fragmentManager
    FragmentManager fragmentManager;
    //Fragment集合：一个城市的天气界面
    List<Fragment> fragments;

    public WeatherPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
    }

    /**
     * 返回指定位置的Fragment
     */
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return (fragments == null) ? 0 : fragments.size();
    }

    /**
     * A page whose fragment is no longer in the list is rebuilt, so a refreshed list shows.
     */
    @Override
    public int getItemPosition(Object object) {
        return fragments.contains(object) ? POSITION_UNCHANGED : POSITION_NONE;
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
        // notifyDataSetChanged makes the pager call getItemPosition for each current page, which
        // is how fragments dropped from the new list get removed.
        this.notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (int i = 0; i < getCount(); i++) {
            // FragmentPagerAdapter.getItemId returns the position unless it is overridden, so with
            // four pages the tags checked run from android:switcher:<container id>:0 through :3.
            long itemId = getItemId(i);
            String tag = makeFragmentTag(container.getId(), itemId);
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment != null) {
                //fragment存在就移除
                ft.remove(fragment);
            }
        }
        // The fragment is added without a tag, and the commit runs later on the main thread rather
        // than at once.
        ft.add(container.getId(), getItem(position)).attach(getItem(position)).commit();
        return getItem(position);
    }


    /**
     * 拼接Fragment的tag
     */
    private String makeFragmentTag(int containerViewId, long itemId){
        return ("android:switcher:" + containerViewId + ":" + itemId);
    }

}
