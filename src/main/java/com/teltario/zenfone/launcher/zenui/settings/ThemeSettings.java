/*
 * Concrete SettingsBase that adds nothing, so it uses the base storage as it is.
 */
package com.teltario.zenfone.launcher.zenui.settings;

public final class ThemeSettings extends SettingsBase {

}
