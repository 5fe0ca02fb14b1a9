/*
 * Click listener for the full-screen preview; its switch has no cases, so a click on any view does
 * nothing.
 */
package com.jalmelio.launcher.manager.activity;

import android.view.View;

final class LocalFullScreenClickListener implements View.OnClickListener
{
    final LocalFullScreen screen;
    
    LocalFullScreenClickListener(final LocalFullScreen localFullScreen) {
        this.screen = localFullScreen;
    }
    
    @Override
    public final void onClick(final View view) {
        switch (view.getId()) {}
    }
}
