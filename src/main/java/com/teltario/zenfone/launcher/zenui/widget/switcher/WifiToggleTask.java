/*
 * Drives Wi-Fi toward the view's targetEnabled value through WifiManager. The branch follows the
 * current state: when Wi-Fi is on it asks to disable only if the target is off, and when it is off
 * it asks to enable only if the target is on.
 */
package com.teltario.zenfone.launcher.zenui.widget.switcher;

final class WifiToggleTask
  implements Runnable
{
    final WifySwitcherView wifiSwitcherView;

    WifiToggleTask(WifySwitcherView view)
    {
        this.wifiSwitcherView = view;
    }

    @Override
    public final void run()
    {
        if (wifiSwitcherView.wifiManager.isWifiEnabled())
        {
            // The condition itself makes the setWifiEnabled(false) request; WifiManager states 0
            // and 1 are DISABLING and DISABLED, so the body is entered when the request is refused
            // or the state is still on its way down.
            while (!wifiSwitcherView.targetEnabled
                    && (!wifiSwitcherView.wifiManager.setWifiEnabled(false)
                        || (wifiSwitcherView.wifiManager.getWifiState() != 1) && (wifiSwitcherView.wifiManager.getWifiState() != 0)))
            {
                try
                {
                    // After one 300 ms sleep the task returns, so the condition is tried again
                    // only if the sleep is interrupted.
                    Thread.sleep(300L);
                    return;
                }
                catch (Exception e)
                {
                }
            }
            return;
        }
        // Same pattern for enabling: states 3 and 2 are ENABLED and ENABLING, and the break after
        // one 500 ms sleep ends the attempt.
        while (wifiSwitcherView.targetEnabled
                && (!wifiSwitcherView.wifiManager.setWifiEnabled(true)
                    || (wifiSwitcherView.wifiManager.getWifiState() != 3) && (wifiSwitcherView.wifiManager.getWifiState() != 2)))
        {
            try
            {
                Thread.sleep(500L);
                break;
            }
            catch (Exception e)
            {
            }
        }
    }
}
