/*
 * Pager adapter backed by MenuActivity.fragments: the page count and each page come directly from
 * that list, cast to Fragment, so the list may hold only Fragment instances. Every page title is
 * empty.
 */
package com.selmelor.menu;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

@SuppressWarnings("deprecation")
public class MenuPagerAdapter extends FragmentPagerAdapter {

    final MenuActivity activity;

    public MenuPagerAdapter(MenuActivity activity,FragmentManager fragmentmanager) {
        super(fragmentmanager);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return (Fragment)activity.fragments.get(i);
    }

    @Override
    public CharSequence getPageTitle(int i) {
        return "";
    }
}
