/*
 * Parcelable creator for PagedView.SavedState: it rebuilds a state from a parcel and allocates
 * SavedState arrays of the requested size.
 */
package com.teltario.zenfone.launcher.zenui;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator
  implements Parcelable.Creator
{
  public final Object createFromParcel(Parcel paramParcel)
  {
    return new PagedView.SavedState(paramParcel, (byte)0);
  }
  
  public final Object[] newArray(int paramInt)
  {
    return new PagedView.SavedState[paramInt];
  }
}
