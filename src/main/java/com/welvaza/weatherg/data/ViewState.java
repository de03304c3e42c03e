/*
 * Mutable record of a view's removed, moved and selected flags plus public position fields. The
 * constructor sets only the three flags, so the positions start at 0 until they are assigned.
 */
package com.welvaza.weatherg.data;

public class ViewState
{
  public boolean removed;
  public boolean moved;
  public boolean selected;
  public int selectedPosition;
  public int fromPosition;
  public int toPosition;

  public ViewState(boolean removed, boolean moved, boolean selected)
  {
    this.removed = removed;
    this.moved = moved;
    this.selected = selected;
  }

  public void setSelectedPosition(int selectedPosition)
  {
    this.selectedPosition = selectedPosition;
  }
}
