package com.welvaza.weatherg.data;

public class ViewState
{
  public boolean visible;
  public boolean enabled;
  public boolean checked;
  public int progress;
  public int width;
  public int height;

  public ViewState(boolean visible, boolean enabled, boolean checked)
  {
    this.visible = visible;
    this.enabled = enabled;
    this.checked = checked;
  }

  public void setProgress(int progress)
  {
    this.progress = progress;
  }
}
