/*
 * Supplies the pages of the parameter view pager, a search page at position 0 and eight parameter
 * pages after it, each with its tab title. Each page fragment is built on its first request and
 * kept in its own field, so a later request for the same position returns the same instance.
 * FragmentPagerAdapter itself calls getItem only when its FragmentManager holds no fragment for
 * that position.
 */
package com.selmelor.parameter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selmelor.BaseFragment;
import com.selmelor.R;

public class ParameterPagerAdapter extends FragmentPagerAdapter {
    private final String tabTitles[];
    final HomeFragment owner;
    private TabOneFragment tab1Fragment;
    private ParameterFragmentC tab2Fragment;
    private ParameterFragmentD tab3Fragment;
    private ParameterEFragment tab4Fragment;
    private ParameterFFragment tab5Fragment;
    private ParameterHFragment tab6Fragment;
    private ParameterListFragment tab7Fragment;
    private ParamSearchFragment tab0Fragment;
    private ParameterFragment tab8Fragment;

    public ParameterPagerAdapter(HomeFragment fragment, FragmentManager fm) {
        super(fm);
        // Every tab starts empty, and getItem fills each field the first time its position is
        // asked for.
        tab1Fragment = null;
        tab2Fragment = null;
        tab3Fragment = null;
        tab4Fragment = null;
        tab5Fragment = null;
        tab6Fragment = null;
        tab7Fragment = null;
        tab0Fragment = null;
        tab8Fragment = null;
        this.owner = fragment;
        // The order of these titles must match the cases in getItem(); the page count comes from this
        // array's length.
        this.tabTitles = new String[]{
                fragment.getResources().getString(R.string.search),
                "  Bx.xx  ",
                "Cx.xx",
                "Dx.xx",
                "Ex.xx",
                "Fx.xx",
                "Hx.xx",
                "Ux.xx",
                "PF.xx"
        };
    }

    @Override
    public Fragment getItem(int position) {
        // Starts as null, so a position that matches no case, such as 9, returns null.
        BaseFragment fragment = null;
        switch (position) {
            case 0:
                // Same pattern in each case: create the fragment once, then hand back the stored
                // instance.
                if (this.tab0Fragment == null) {
                    this.tab0Fragment = new ParamSearchFragment();
                }
                fragment = this.tab0Fragment;
                break;
            case 1:
                if (this.tab1Fragment == null) {
                    this.tab1Fragment = new TabOneFragment();
                }
                fragment = this.tab1Fragment;
                break;
            case 2:
                if (this.tab2Fragment == null) {
                    this.tab2Fragment = new ParameterFragmentC();
                }
                fragment = this.tab2Fragment;
                break;
            case 3:
                if (this.tab3Fragment == null) {
                    this.tab3Fragment = new ParameterFragmentD();
                }
                fragment = this.tab3Fragment;
                break;
            case 4:
                if (this.tab4Fragment == null) {
                    this.tab4Fragment = new ParameterEFragment();
                }
                fragment = this.tab4Fragment;
                break;
            case 5:
                if (this.tab5Fragment == null) {
                    this.tab5Fragment = new ParameterFFragment();
                }
                fragment = this.tab5Fragment;
                break;
            case 6:
                if (this.tab6Fragment == null) {
                    this.tab6Fragment = new ParameterHFragment();
                }
                fragment = this.tab6Fragment;
                break;
            case 7:
                if (this.tab7Fragment == null) {
                    this.tab7Fragment = new ParameterListFragment();
                }
                fragment = this.tab7Fragment;
                break;
            case 8:
                if (this.tab8Fragment == null) {
                    this.tab8Fragment = new ParameterFragment();
                }
                fragment = this.tab8Fragment;
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // With nine titles this returns 9, so the pager asks for positions 0 to 8.
        return this.tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // position stays below getCount(); a larger value would throw
        // ArrayIndexOutOfBoundsException.
        return this.tabTitles[position];
    }
}
