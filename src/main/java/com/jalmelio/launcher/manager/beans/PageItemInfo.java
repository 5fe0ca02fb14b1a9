package com.jalmelio.launcher.manager.beans;

/**
 * Per-page state kept by PageStateCache under a page key; it holds nothing yet.
 */
public final class PageItemInfo {
}
