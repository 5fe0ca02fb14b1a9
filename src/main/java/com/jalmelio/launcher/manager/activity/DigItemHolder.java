/*
 * Holds the label view of one dig dialog row so DigListAdapter can refill a recycled row without
 * searching it again.
 */
package com.jalmelio.launcher.manager.activity;

import android.widget.TextView;

final class DigItemHolder {
    final DigListAdapter parent;
    TextView label;

    private DigItemHolder(DigListAdapter diglistadapter) {
        parent = diglistadapter;
    }

    /**
     * The byte argument is ignored; it only selects this package-visible constructor.
     */
    DigItemHolder(DigListAdapter diglistadapter, byte b) {
        this(diglistadapter);
    }

}
