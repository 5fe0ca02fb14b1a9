/*
 * Parses a theme configuration XML through SAX callbacks. A fresh LauncherConfig is created at
 * document start, and the version attribute of the moxiulauncher element is parsed into it. For
 * each item element, the package and activity attributes are captured on open. On close, they are
 * appended with the element's text to the three shared lists in ThemeIcons, so entries at the same
 * index belong together.
 */
package com.teltario.zenfone.launcher.zenui.theme;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class ConfigXmlHandler extends DefaultHandler {
	private LauncherConfig config = null;
	ItemEntry currentItem;
	String currentText;

	@Override
	public final void characters(char[] ch, int start, int length) {
		// Each call replaces the previous text, so endElement sees only the chunk delivered last.
		currentText = new String(ch, start, length);
	}

	@Override
	public final void endDocument() {
	}

	@Override
	public final void endElement(String uri, String localName, String qName) {
		if (localName.equals("item")) {
			ThemeIcons.packageNames.add(currentItem.packageName);
			ThemeIcons.classNames.add(currentItem.activityName);
			ThemeIcons.keys.add(currentText);
		} else {
			if (localName.equals("moxiulauncher") == true) {
				return;
			}
			if (localName.equals("app_icon") == true) {
				return;
			}
		}
	}

	@Override
	public final void startDocument() {
		config = new LauncherConfig();
	}

	@Override
	public final void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if (localName.equals("item")) {
			currentItem = new ItemEntry();
			currentItem.packageName = attributes.getValue("package");
			currentItem.activityName = attributes.getValue("activity");
		} else {
			if (localName.equals("moxiulauncher") == true) {
				// Integer.parseInt throws NumberFormatException when the attribute is absent or
				// not numeric.
				config.version = Integer.valueOf(Integer.parseInt(attributes
						.getValue("version")));
				return;
			}
			if (localName.equals("app_icon") == true) {
				return;
			}
		}
	}
}
