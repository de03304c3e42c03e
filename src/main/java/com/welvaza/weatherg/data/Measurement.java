/*
 * Holds a float reading paired with an integer level. Neither value can change after construction.
 */
package com.welvaza.weatherg.data;

public class Measurement
{
  private float value;
  private int level;

  public Measurement(float value, int level)
  {
    this.value = value;
    this.level = level;
  }

  public float getValue() {
    return this.value;
  }
  public int getLevel() {
    return this.level;
  }
}
