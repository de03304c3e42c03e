package com.welvaza.weatherg.common.ScrollView;

public abstract interface OnScrollListener
{
  public abstract void onScroll(MyScrollView paramMyScrollView, int paramInt1, int paramInt2, int paramInt3, int paramInt4);
}
