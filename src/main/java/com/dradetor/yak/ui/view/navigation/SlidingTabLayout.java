package com.dradetor.yak.ui.view.navigation;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradetor.yak.R;

import unnamed.SlidingTabIndicator;
import unnamed.TabProvider;

/**
 * The tab row over a ViewPager: one tab per page, built from the tab layouts given, with the
 * page's icon and title; the selected tab is underlined and a tap on a tab shows its page.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private final SlidingTabIndicator mTabStrip;
    private int[] mTabResources = new int[0];
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mPageChangeListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mTabStrip = new SlidingTabIndicator(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * The layout of each tab, by position; tabs past the end use the last one.
     */
    public void setTabResources(int[] tabResources) {
        mTabResources = tabResources;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mPageChangeListener = listener;
    }

    /**
     * Builds the tabs for the pager's pages, and builds them again whenever its adapter changes the
     * number of pages.
     */
    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new PageListener());
        viewPager.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                populateTabStrip();
            }
        });
        populateTabStrip();
    }

    private void populateTabStrip() {
        mTabStrip.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < adapter.getCount(); i++) {
            int layout = mTabResources[Math.min(i, mTabResources.length - 1)];
            View tab = inflater.inflate(layout, mTabStrip, false);
            ImageView icon = (ImageView) tab.findViewById(R.id.tab_icon);
            TextView title = (TextView) tab.findViewById(R.id.tab_title);
            if (adapter instanceof TabProvider) {
                TabProvider provider = (TabProvider) adapter;
                if (icon != null) {
                    icon.setImageResource(provider.getPageIconResId(i));
                }
                if (title != null) {
                    title.setText(provider.getPageTitleResId(i));
                }
            } else if (title != null) {
                title.setText(adapter.getPageTitle(i));
            }
            tab.setOnClickListener(new TabClickListener(i));
            tab.setSelected(i == mViewPager.getCurrentItem());
            mTabStrip.addView(tab);
        }
    }

    /**
     * Marks the tab at position as the selected one (the page change listener calls it).
     */
    public void setImageViewSelection(int position) {
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            mTabStrip.getChildAt(i).setSelected(i == position);
        }
    }

    /**
     * The badge (count) of the tab at position, or null when its layout has none.
     */
    public TextView getBadgeView(int position) {
        View tab = mTabStrip.getChildAt(position);
        return tab == null ? null : (TextView) tab.findViewById(R.id.tab_badge);
    }

    private class TabClickListener implements OnClickListener {
        private final int position;

        TabClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            mViewPager.setCurrentItem(position);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mTabStrip.onPageScrolled(position, positionOffset);
            if (mPageChangeListener != null) {
                mPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            mTabStrip.onPageScrolled(position, 0f);
            if (mPageChangeListener != null) {
                mPageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (mPageChangeListener != null) {
                mPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }

    public interface TabColorizer {
        int getIndicatorColor(int position);
    }
}
