/*
 * Marker interface with no methods.
 */
package com.teltario.zenfone.launcher.zenui;

public abstract interface Tagged {}
