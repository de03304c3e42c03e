/*
 * Callback that receives a MyScrollView with its new and previous scroll offsets.
 */
package com.welvaza.weatherg.common.ScrollView;

public abstract interface OnScrollListener
{
  public abstract void onScroll(MyScrollView scrollView, int x, int y, int oldX, int oldY);
}
