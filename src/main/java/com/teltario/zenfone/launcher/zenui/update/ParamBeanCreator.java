/*
 * Lets Android rebuild UpdateApkParamBean objects from a Parcel through the bean's Parcel
 * constructor, and allocate typed arrays of them.
 */
package com.teltario.zenfone.launcher.zenui.update;

import android.os.Parcel;
import android.os.Parcelable;

final class ParamBeanCreator
    implements Parcelable.Creator
{

    ParamBeanCreator()
    {
    }

    public final Object createFromParcel(Parcel parcel)
    {
        return new UpdateApkParamBean(parcel);
    }

    public final Object[] newArray(int i)
    {
        return new UpdateApkParamBean[i];
    }
}
