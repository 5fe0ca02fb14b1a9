package com.teltario.zenfone.launcher.zenui;

import com.teltario.zenfone.launcher.zenui.letter.sort.view.OnLetterSelectedListener;

/**
 * Scrolls the letter list to the section of the letter touched on its side bar; a letter without
 * apps leaves the list where it is.
 */
final class SideBarListener implements OnLetterSelectedListener {
    final AllAppsListView listView;

    SideBarListener(AllAppsListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onLetterSelected(String letter, int action) {
        if (letter == null || letter.length() == 0) {
            return;
        }
        int position = listView.adapter.getPositionForSection(letter.charAt(0));
        if (position >= 0) {
            listView.setSelection(position);
        }
    }
}
