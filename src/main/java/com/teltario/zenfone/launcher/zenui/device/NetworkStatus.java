/*
 * Four network states, each holding a fixed code from 0 to 3 in declaration order.
 */
package com.teltario.zenfone.launcher.zenui.device;

public enum NetworkStatus {

    noNetStatus(0), wifiNetStatus(1), threeGNetStatus(2), twoGNetStatus(3);

    private int statusCode;

    private NetworkStatus(int statusCode) {
        this.statusCode = statusCode;
    }

}
