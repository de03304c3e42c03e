/*
 * ScrollView subclass that reports every scroll position change to one optional OnScrollListener.
 * The base class handles the change first, then the listener set through setOnScrollListener
 * receives the view with its new and old offsets.
 */
package com.welvaza.weatherg.common.ScrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView
{
  private OnScrollListener scrollListener;

  public void setOnScrollListener(OnScrollListener scrollListener)
  {
    this.scrollListener = scrollListener;
  }

  public MyScrollView(Context context)
  {
    super(context);
  }

  public MyScrollView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public MyScrollView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  protected void onScrollChanged(int x, int y, int oldX, int oldY)
  {
    super.onScrollChanged(x, y, oldX, oldY);

    // With no listener set, scrolling works normally and no callback is made.
    if (this.scrollListener != null)
      this.scrollListener.onScroll(this, x, y, oldX, oldY);
  }
}
