package com.jaldelio.sdfs.activity;

import androidx.viewpager2.widget.ViewPager2;

/**
 * MainActivity registers this listener. onPageSelected is overridden with an empty body, so page events change
 * nothing.
 */
public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {
  @Override
  public final void onPageSelected(int position) {}
}
