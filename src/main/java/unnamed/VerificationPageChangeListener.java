/*
 * Drives the verification activity's two-page pager: each selection shows the matching page and
 * then refreshes the page indicator, and the scroll callbacks do nothing.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.dradetor.yak.ui.activity.VerificationActivity;

public class VerificationPageChangeListener implements ViewPager.OnPageChangeListener{
    final VerificationActivity activity;
    public VerificationPageChangeListener(VerificationActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                VerificationActivity.showFirstPage(activity);
                break;
            case 1:
                // The second page is prepared before it is shown, on every selection of position
                // 1.
                activity.prepareSecondPage();
                VerificationActivity.showSecondPage(activity);
                break;
        }

        // Runs for every position, including any past 1 that matches no case, so the indicator is
        // refreshed on every selection.
        VerificationActivity.updatePageIndicator(activity);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
