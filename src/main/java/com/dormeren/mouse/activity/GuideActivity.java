/*
 * Runs a three-page image guide in a ViewPager with a row of dots, one dot a page, and marks the
 * current page's dot as selected. initWidget must find the pager and the dot row before
 * startInvoke builds the dots and the adapter. The adapter creates each page's view on demand.
 * Only the last page gets a tap, which routes to the main screen or the login screen by login
 * state and then closes the guide.
 */
package com.dormeren.mouse.activity;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dormeren.mouse.R;
import com.dormeren.mouse.base.Application;
import com.dormeren.mouse.base.BaseActivity;

/**
 * The first start's guide: three pages; a tap on the last one leaves it the way a later start
 * leaves the welcome screen.
 */
public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Page images in display order. The page count, the dot count and which page is last all come
     * from this array's length.
     */
    private static final int[] PAGES = {R.drawable.guide1, R.drawable.guide2, R.drawable.guide3};

    private ViewPager viewPager;
    private LinearLayout dotsLayout;

    @Override
    public void setView() {
        setContentView(R.layout.activity_guide);
    }

    @Override
    public void initWidget() {
        viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
        dotsLayout = (LinearLayout) findViewById(R.id.guide_layout_dots);
    }

    @Override
    public void startInvoke() {
        for (int i = 0; i < PAGES.length; i++) {
            ImageView dot = new ImageView(this);
            dot.setPadding(8, 0, 8, 0);
            dotsLayout.addView(dot);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // The page is inflated without a parent and added to the container by hand. The
                // same view is returned as the key that destroyItem later removes.
                View page = View.inflate(GuideActivity.this, R.layout.guide_item_layout, null);
                ((ImageView) page.findViewById(R.id.guide_item_iv)).setImageResource(PAGES[position]);
                if (position == PAGES.length - 1) {
                    page.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            leaveGuide();
                        }
                    });
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(this);
        // The pager does not report its first page through the listener, so page 0's dot is marked
        // here by hand.
        onPageSelected(0);
    }

    private void leaveGuide() {
        Class<?> next = Application.getInstance().isLogin() ? MainActivity.class : LoginAndRegisterActivity.class;
        // Finishing after starting the next screen keeps the guide off the back stack, so Back
        // does not return to it.
        startActivity(new Intent(this, next));
        finish();
    }

    @Override
    public void onPageSelected(int position) {
        // Repaints all dots on each selection, so exactly one dot is selected. For position 2, the
        // third dot gets guide_circle_selected.
        for (int i = 0; i < dotsLayout.getChildCount(); i++) {
            ((ImageView) dotsLayout.getChildAt(i)).setImageResource(i == position
                    ? R.drawable.guide_circle_selected : R.drawable.guide_circle_unselected);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
