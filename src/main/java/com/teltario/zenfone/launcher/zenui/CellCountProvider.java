package com.teltario.zenfone.launcher.zenui;

/** A grid whose size key navigation needs. */
public interface CellCountProvider {
    int getCellCountX();

    int getCellCountY();
}
