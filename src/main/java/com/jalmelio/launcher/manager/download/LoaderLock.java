/*
 * Empty class with no members; DrawableLoader keeps one instance of it.
 */
package com.jalmelio.launcher.manager.download;

public final class LoaderLock {}
