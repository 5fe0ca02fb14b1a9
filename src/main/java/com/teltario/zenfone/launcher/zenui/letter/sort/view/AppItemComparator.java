/*
 * Orders ItemBean section titles: equal titles compare 0, "#" sorts before every other title, "@"
 * after all others, and any other pair uses String.compareTo, so the order runs "#" < "A" < "Z" <
 * "@".
 */
package com.teltario.zenfone.launcher.zenui.letter.sort.view;

import com.teltario.zenfone.launcher.zenui.bean.ItemBean;

import java.util.Comparator;

public final class AppItemComparator implements Comparator {

	@Override
	public int compare(Object arg0, Object arg1) {
		ItemBean item1 = (ItemBean) arg0;
		ItemBean item2 = (ItemBean) arg1;
		int flag = 0;
		if (item1.title.equals(item2.title)) {
			flag = 0;
		} else if (!item1.title.equals("@") && !item2.title.equals("#")) {
			if (!item1.title.equals("#") && !item2.title.equals("@")) {
				flag = item1.title.compareTo(item2.title);
			} else {
				flag = -1;
			}
		} else {
			flag = 1;
		}
		return flag;
	}
}
