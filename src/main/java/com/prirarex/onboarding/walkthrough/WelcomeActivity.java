/*
 * Shows four onboarding slides in a pager and then hands off to the language selection screen.
 * onCreate checks the first-launch flag held by WalkthroughPrefrenceManager, builds the slide
 * layout ids, draws the dot indicator, and attaches MyViewPagerAdapter and a page listener. Paging
 * moves the active dot and swaps the skip, next and scroll-hint controls for the final button on
 * the last slide. Every button exit and the early exit in onCreate go through
 * launchSelectLanguageScreen, which stores the flag as false before leaving.
 */
package com.prirarex.onboarding.walkthrough;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirarex.R;
import com.prirarex.common.base.BaseActivity;
import com.prirarex.common.base.BaseImageView;
import com.prirarex.common.base.BaseTextView;
import com.prirarex.onboarding.selectLanguage.SelectLanguageActivity;

public class WelcomeActivity extends BaseActivity {

    @BindView(R.id.welcome_view_pager)
    ViewPager mWelcomeViewPager;
    @BindView(R.id.activity_skip_tv)
    BaseTextView mActivitySkipTv;
    @BindView(R.id.activity_next_iv)
    BaseImageView mActivityNextIv;
    @BindView(R.id.activity_lets_go_tv)
    BaseTextView mActivityLetsGoTv;

    @BindView(R.id.layoutDots)
    LinearLayout mLayoutDots;

    @BindView(R.id.txt_scroll_welcome)
    BaseTextView txtScroll;

    /**
     * Created first in onCreate; launchSelectLanguageScreen relies on its editor.
     */
    private WalkthroughPrefrenceManager prefManager;

    public static void launchActivity(Context context) {
        Intent welcomeIntent = new Intent(context, WelcomeActivity.class);
        context.startActivity(welcomeIntent);
    }

    /**
     * Offset from the pager's current page, so getItem(1) is the next index and can equal
     * layouts.length when already on the last slide.
     */
    private int getItem(int i) {
        return mWelcomeViewPager.getCurrentItem() + i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefManager = new WalkthroughPrefrenceManager(this);
        // A missing flag defaults to true, so a fresh install sees the slides; once the flag is
        // false the user is forwarded straight away.
        if (!prefManager.preferences.getBoolean(WalkthroughPrefrenceManager.IS_FIRST_TIME_LAUNCH, true)) {
            launchSelectLanguageScreen();
            finish();
        }
        setContentView(R.layout.activity_welcome);
        setFullScreen();
        ButterKnife.bind(this);
        // Must be assigned before addBottomDots and the adapter run, because both size themselves
        // from layouts.length.
        layouts = new int[]{
                R.layout.welcome_slide1,
                R.layout.welcome_slide2,
                R.layout.welcome_slide3,
                R.layout.welcome_slide4
        };
        // adding bottom dots
        addBottomDots(0);

        MyViewPagerAdapter adapter = new MyViewPagerAdapter();
        mWelcomeViewPager.setAdapter(adapter);
        mWelcomeViewPager.addOnPageChangeListener(pageChangeListener);
    }

    //  viewpager change listener
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        // Moves the active dot to the page that became selected.
        @Override
        public void onPageSelected(int position) {
            addBottomDots(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Position is the leftmost page on screen during a scroll; with four slides
            // lastPostion is 3, so the final button shows only at position 3 and skip, next and
            // the scroll hint show for positions 0 to 2.
            int lastPostion = layouts.length - 1;
            mActivityLetsGoTv.setVisibility(position == lastPostion ? View.VISIBLE : View.GONE);
            txtScroll.setVisibility(position != lastPostion ? View.VISIBLE : View.GONE);
            mActivityNextIv.setVisibility(position == lastPostion ? View.GONE : View.VISIBLE);
            mActivitySkipTv.setVisibility(position != lastPostion ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private int[] layouts;

    /**
     * Rebuilds the whole indicator on each call: every dot gets the inactive drawable, followed by
     * a two-space text view as a spacer, and then only the currentPage dot is switched to the
     * active drawable, so currentPage must be below layouts.length.
     */
    private void addBottomDots(int currentPage) {
        BaseImageView[] dots = new BaseImageView[layouts.length];
        BaseTextView[] textViewSpace = new BaseTextView[layouts.length];
        Drawable activeDots = ContextCompat.getDrawable(this, R.drawable.active_bullet);
        Drawable dotsDrawable = ContextCompat.getDrawable(this, R.drawable.inactive_bullet);
        mLayoutDots.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new BaseImageView(this);
            textViewSpace[i] = new BaseTextView(this);
            dots[i].setBackgroundDrawable(dotsDrawable);
            textViewSpace[i].setText("  ");
            mLayoutDots.addView(dots[i]);
            mLayoutDots.addView(textViewSpace[i]);
        }
        if (dots.length > 0)
            dots[currentPage].setBackgroundDrawable(activeDots);
    }

    /**
     * The final button and skip end onboarding at once; next advances one page, or ends onboarding
     * if already on the last one.
     */
    @OnClick({R.id.activity_lets_go_tv, R.id.activity_next_iv, R.id.activity_skip_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_lets_go_tv:
                launchSelectLanguageScreen();
                break;
            case R.id.activity_next_iv:
                // checking for last page
                // if last page home screen will be launched
                int current = getItem(1);
                // On slide index 2, current is 3 and the pager moves there; on index 3, current is
                // 4, which is not below 4, so the language screen opens instead.
                if (current < layouts.length) {
                    // move to next screen
                    mWelcomeViewPager.setCurrentItem(current);
                } else {
                    launchSelectLanguageScreen();
                }
                break;
            case R.id.activity_skip_tv:
                launchSelectLanguageScreen();
                break;
        }
    }

    private void launchSelectLanguageScreen() {
        // commit writes synchronously, so the flag is stored before this activity finishes and the
        // next launch takes the early exit in onCreate.
        prefManager.editor.putBoolean(WalkthroughPrefrenceManager.IS_FIRST_TIME_LAUNCH, false);
        prefManager.editor.commit();
        SelectLanguageActivity.launchActivity(this);
        finish();
    }

    class MyViewPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without attaching so that addView can insert it explicitly; the view itself
            // is returned as the page key.
            View view = layoutInflater.inflate(layouts[position], container, false);
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return layouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // Pages are keyed by their own view, which is what instantiateItem returns.
            return view == obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added for this position.
            View view = (View) object;
            container.removeView(view);
        }
    }
}
