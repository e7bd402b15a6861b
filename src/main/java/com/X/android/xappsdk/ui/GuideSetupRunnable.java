/*
 * Sets up the guide screen in run. GuideSetupRunnable acts as the pager's adapter and its page
 * listener, and it keeps its state (the page views, the pager and the two indicators) in fields of
 * the GuideActivityBase. The activity itself handles taps on the pages. The indicators must be
 * found in run before onPageSelected can run.
 */
package com.X.android.xappsdk.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.X.android.xappsdk.Drawables;
import com.X.android.xappsdk.Ids;
import com.X.android.xappsdk.XApplication;

import java.util.ArrayList;

/**
 * After the splash: on a first start it shows the two guide pages, the left and right indicators
 * marking the page in view, and a tap on a page goes on; on a later start it goes straight on.
 */
final class GuideSetupRunnable extends PagerAdapter
    implements Runnable, ViewPager.OnPageChangeListener {
  final GuideActivityBase activity;

  GuideSetupRunnable(GuideActivityBase activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    // The default is true, so a missing "First_Start" key counts as a first start.
    if (!XApplication.getSharedPrefs().getBoolean("First_Start", true)) {
      activity.markFirstStartDone();
      return;
    }
    // The list is rebuilt on each run, and getCount reads its size, so it must be filled before
    // setAdapter.
    activity.pageList = new ArrayList();
    int[] pages = { Drawables.guidePage1, Drawables.guidePage2 };
    for (int i = 0; i < pages.length; i++) {
      ImageView page = new ImageView(activity);
      page.setImageResource(pages[i]);
      page.setScaleType(ImageView.ScaleType.FIT_XY);
      // A tap on either page goes to the activity's own onClick.
      page.setOnClickListener(activity);
      activity.pageList.add(page);
    }
    activity.leftIndicator = (ImageView) activity.findViewById(Ids.leftIndicator);
    activity.rightIndicator = (ImageView) activity.findViewById(Ids.rightIndicator);
    activity.leftIndicator.setVisibility(View.VISIBLE);
    activity.rightIndicator.setVisibility(View.VISIBLE);
    activity.viewPager = (ViewPager) activity.findViewById(Ids.guidePager);
    activity.viewPager.setAdapter(this);
    activity.viewPager.setOnPageChangeListener(this);
    activity.viewPager.setVisibility(View.VISIBLE);
    // ViewPager does not report the page it starts on, so the indicators are set for page 0 by
    // hand.
    onPageSelected(0);
  }

  @Override
  public final int getCount() {
    return activity.pageList.size();
  }

  @Override
  public final boolean isViewFromObject(View view, Object object) {
    // Each page's key object is its ImageView.
    return view == object;
  }

  @Override
  public final Object instantiateItem(ViewGroup container, int position) {
    // The same stored view is added on every call. destroyItem detaches it, and the list keeps it
    // for the next call.
    View page = (View) activity.pageList.get(position);
    container.addView(page);
    return page;
  }

  @Override
  public final void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  @Override
  public final void onPageSelected(int position) {
    // Made for exactly two pages: position 0 lights the left indicator, and any other position,
    // such as 1, lights the right one.
    activity.leftIndicator.setImageResource(position == 0 ? Drawables.indicatorOn : Drawables.indicatorOff);
    activity.rightIndicator.setImageResource(position == 0 ? Drawables.indicatorOff : Drawables.indicatorOn);
  }

  @Override
  public final void onPageScrolled(int position, float offset, int offsetPixels) {
  }

  @Override
  public final void onPageScrollStateChanged(int state) {
  }
}
