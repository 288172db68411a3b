package com.jaldelio.sdfs.activity;

import androidx.viewpager2.widget.ViewPager2;

/**
 * MainActivity registers this listener. c is overridden with an empty body, so page events change
 * nothing.
 */
public final class PageChangeListener extends ViewPager2.e_2 {
  @Override
  public final void c(int i) {}
}
