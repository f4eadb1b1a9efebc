/*
 * Gives a ViewPager a fixed list of fragments as its pages, with optional tab titles from a
 * matching array. getItem falls back to the first fragment when the position is past the end.
 * getPageTitle returns null when titles is null or empty.
 */
package com.sellelia.teacherapp.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class SelectCourseAdapter extends FragmentPagerAdapter {

    private List<Fragment> list;
    private Context context;
    private String titles[];

    public SelectCourseAdapter(FragmentManager fm, List list, String titles[]) {
        super(fm);
        this.list = list;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return (position < list.size()) ? list.get(position) : list.get(0);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (titles != null && titles.length > 0) {

            // Every page position must index titles, so the array needs at least as many entries
            // as the fragment list.
            return titles[position];
        }

        return null;
    }
}
