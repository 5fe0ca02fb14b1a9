package com.teltario.zenfone.launcher.zenui.main.util;

/** Screen, toast and launcher helpers under this package's name: see main.common.DensityUtils. */
public class DensityUtils extends com.teltario.zenfone.launcher.zenui.main.common.DensityUtils {
}
