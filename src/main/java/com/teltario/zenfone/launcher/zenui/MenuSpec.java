/*
 * Labeled index range whose start and end both stay -1 until set.
 */
package com.teltario.zenfone.launcher.zenui;

final class MenuSpec
{
  public String label;
  public int startIndex;
  public int endIndex;
  
  private MenuSpec()
  {
    this.startIndex = -1;
    this.endIndex = -1;
  }
  
  MenuSpec(byte paramByte)
  {
    this();
  }
}
