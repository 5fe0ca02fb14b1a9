/*
 * Lists the four modes the launcher can be in.
 */
package com.teltario.zenfone.launcher.zenui;

enum LauncherState
{
  WORKSPACE,  APPS_CUSTOMIZE,  APPS_CUSTOMIZE_SPRING_LOADED,  EDIT_DESK;
  
  private LauncherState() {}
}
