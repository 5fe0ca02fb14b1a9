package com.teltario.zenfone.launcher.zenui;

import android.os.AsyncTask;

/**
 * AsyncTask that hands a page's PageTaskData from the background step to onPostExecute.
 * doInBackground returns its argument when given exactly one PageTaskData, and null when given
 * none or several. The callbacks held in that data are read but never called.
 */
final class ItemLoadTask extends AsyncTask {
    int count;
    int pageIndex;

    final void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        PageTaskData[] pageParams = (PageTaskData[]) params;
        PageTaskData data;
        if (pageParams.length != 1) {
            data = null;
        } else {
            PageTaskCallback callback = pageParams[0].backgroundCallback;
            data = pageParams[0];
        }
        return data;
    }

    @Override
    protected final void onPostExecute(Object result) {
        PageTaskCallback callback = ((PageTaskData) result).postExecuteCallback;
    }
}
