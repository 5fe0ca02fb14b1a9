/*
 * Runs one update check in the background for an UpdateManager. It issues a GET to the URL from
 * LauncherUtils.buildUpdateUrl, parses the JSON reply into the manager's shared
 * UpdateApkParamBean, saves the result to the settings and posts a message to the manager's
 * handler. Message 1 offers or downloads an update, message 2 reports no new version, and message
 * 3 reports a failed check; 2 and 3 are posted only for user-started checks. A 200 reply sets the
 * send preference to 1, and other status codes or a silent-download answer set it back to 0;
 * checkForUpdates re-checks within a weekday only while send is 0.
 */
package com.teltario.zenfone.launcher.zenui.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import com.teltario.zenfone.launcher.zenui.device.LauncherUtils;
import com.teltario.zenfone.launcher.zenui.main.common.Logger;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

final class UpdateCheckThread extends Thread {
    final UpdateManager manager;

    UpdateCheckThread(UpdateManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public final void run() {
        DefaultHttpClient client = null;
        try {
            // For checks started by checkUpdateSilently, isChecking is set and the thread waits
            // half a second before the request.
            if (manager.isChecking) {
                sleep(500L);
            }
            // 拼接远程url
            String urlPath = LauncherUtils.buildUpdateUrl(manager.context, manager.triggerSource);
            // 查询新版本
            client = new DefaultHttpClient();
            // A 10000 ms socket read timeout; a stalled reply ends in a SocketTimeoutException,
            // which is an IOException and takes that branch below.
            client.getParams().setParameter("http.socket.timeout", 10000);
            HttpGet httpGet = new HttpGet(urlPath);
            HttpResponse response = client.execute(httpGet);
            SharedPreferences.Editor editor = SettingsPrefs.getEditor(manager.context);
            // Only a 200 reply stores send=1 and parses the body. Any other status stores send=0
            // and posts no message, even for a user-started check.
            if (response.getStatusLine().getStatusCode() == 200) {
                editor.putInt("send", 1);
                editor.commit();
                // 解析返回值并更新
                String vString = StreamUtils.readAll(response.getEntity().getContent());
                Logger.debug("nimei", "content==========" + vString);
                // A null or empty body ends the check with no message, while send stays 1.
                if (vString != null && !vString.equals("")) {

                    // 解析配置
                    JSONObject jObject;
                    jObject = new JSONObject(vString);
                    // The code field is read as a string and parsed as a number. A non-numeric
                    // value throws NumberFormatException, which reaches the generic catch and
                    // posts message 3 for user checks.
                    int httpStatus = Integer.parseInt(jObject.getString("code"));

                    // Code 304 means nothing new: the type is reset to none and the stored update
                    // settings are left as they were.
                    if (httpStatus != 304) {
                        JSONObject configJO = jObject.getJSONObject("data");

                        // 设置下载参数
                        manager.updateParam.setVersionCode(configJO.getInt("version_code"));
                        manager.updateParam.setNotification(configJO
                                .getString("notification"));
                        manager.updateParam
                                .parseUpdateType(configJO.getString("type"));
                        manager.updateParam.setMd5(configJO.getString("md5"));
                        manager.updateParam.setUrl(configJO.getString("url"));
                        // The third field is optional; when it is absent, getBoolean throws and
                        // the bean keeps its earlier thirdMarketUpdate value.
                        try {
                            manager.updateParam.setThirdMarketUpdate(configJO.getBoolean("third"));
                        } catch (Exception e) {
                        }
                        Context context = manager.context;
                        UpdateApkParamBean updateParam = manager.updateParam;
                        SharedPreferences.Editor editor2 = SettingsPrefs.getEditor(context);
                        // Saves the new version, notification, URL, type and third-market flag in
                        // one commit.
                        editor2.putInt("update_service_ver", updateParam.getVersionCode()).putString("update_service_notification", updateParam.getNotification()).putString("update_service_url", updateParam.getUrl()).putInt("update_service_type", updateParam.getUpdateType()).putBoolean("three_market_update", updateParam.getThirdMarketUpdate()).commit();
                    } else {
                        // 取消更新
                        manager.updateParam.setUpdateTypeNone(0);
                    }

                    // A silent-download answer (type 3) puts send back to 0, so checkForUpdates
                    // may check again on the same weekday.
                    if (manager.updateParam.getUpdateType() == 3){
                        editor.putInt("send", 0);
                        editor.commit();
                    }
                    // These statics feed checkForUpdates, where a lastUpdateType of 3 lets checks
                    // run before 14:00 without wifi.
                    UpdateManager.lastUpdateType = manager.updateParam.getUpdateType();
                    UpdateManager.lastMd5 = manager.updateParam.getMd5();
                    // Message 1 goes out for type 2 or 3, or for type 1 on a user-started check
                    // (triggerSource 0). Otherwise only a user-started check gets message 2.
                    // Example: type 1 with triggerSource 1 posts nothing, and type 0 with
                    // triggerSource 0 posts 2.
                    if (!(manager.updateParam.getUpdateType() > UpdateApkParamBean.UPDATE_TYPE_ONLY_MANUAL ||
                            (manager.updateParam.getUpdateType() == UpdateApkParamBean.UPDATE_TYPE_ONLY_MANUAL && manager.triggerSource == 0))){
                        if (manager.triggerSource == 0) {
                            Message msg = new Message();
                            msg.what = 2;
                            manager.handler.sendMessage(msg);
                        }
                    } else {
                        Message msg = new Message();
                        msg.what = 1;
                        manager.handler.sendMessage(msg);
                    }
                }
            } else {
                editor.putInt("send", 0);
                editor.commit();

            }
        } catch (ClientProtocolException e) {
            // Each failure branch posts message 3 only for user-started checks; an automatic check
            // fails with no message to the handler.
            if (manager.triggerSource == 0) {
                Message msg = new Message();
                msg.what = 3;
                manager.handler.sendMessage(msg);
            }
            Logger.debug("nimei", "net_problem" + e.toString());
            e.printStackTrace();
            Logger.debug("nimei", "net_problem" + e.toString());
        } catch (IOException e) {
            if (manager.triggerSource == 0) {
                Message msg = new Message();
                msg.what = 3;
                manager.handler.sendMessage(msg);
                Logger.debug("nimei", "net_problem" + e.toString());
            }
            e.printStackTrace();
        } catch (JSONException e) {
            if (manager.triggerSource == 0) {
                Message msg = new Message();
                msg.what = 3;
                manager.handler.sendMessage(msg);
            }
            Logger.debug("nimei", "net_problem" + e.toString());
            e.printStackTrace();
        } catch (Exception e) {
            if (manager.triggerSource == 0) {
                Message msg = new Message();
                msg.what = 3;
                manager.handler.sendMessage(msg);
            }
            Logger.debug("nimei", "net_problem" + e.toString());
        } finally {
            // Shutting down the connection manager releases the client's connections on every
            // path, failures included.
            if (client != null) {
                client.getConnectionManager().shutdown();
            }
        }
    }
}
