package com.teltario.zenfone.launcher.zenui;

/**
 * Runs when the drawer's reorder alarm fires during a drag: the icons between the hole and the
 * target cell shift, and after an edge scroll the hole is filled from the page scrolled away from.
 */
final class PageCallbackImpl implements PageCallback {
    final AppsCustomizePagedView view;

    PageCallbackImpl(AppsCustomizePagedView view) {
        this.view = view;
    }

    @Override
    public final void onPageChanged() {
        AppsCustomizePagedView.realTimeReorder(view, view.mEmptyCell, view.mTargetCell);
        if (view.scrollDirection == ScrollDirection.Scroll_Left) {
            AppsCustomizePagedView.pullFromPreviousPage(view);
        } else if (view.scrollDirection == ScrollDirection.Scroll_Right) {
            AppsCustomizePagedView.pullFromNextPage(view);
        }
        AppsCustomizePagedView.resetPageScrolling(view, false);
    }
}
