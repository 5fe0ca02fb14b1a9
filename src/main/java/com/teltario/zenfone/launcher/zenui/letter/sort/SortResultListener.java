/*
 * Callback that receives the flat sorted app list together with its letter groups.
 */
package com.teltario.zenfone.launcher.zenui.letter.sort;

import java.util.List;

public interface SortResultListener {

  void onItemsSorted(List apps, List items);

}
