package com.jalmelio.launcher.manager.parser;

import android.content.Context;

import com.jalmelio.launcher.manager.callback.ResponseData;

/**
 * 页面数据解析器
 *
 */
public interface PageParser {

    /**
     * 解析各页面收到的数据
     * @param urlContent 网络返回的数据
     * @param context
     * @return
     */
    public ResponseData parse(String urlContent, Context context);

}
