/*
 * Reports the device's IP address and the kind of its active connection. Both read the active
 * network through ConnectivityManager. The address prefers the one Wi-Fi reports and otherwise
 * falls back to AppUtil.getLocalIP, which scans the network interfaces.
 */
package com.cmstopcloud.librarys.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

public class NetWorkUtil {

    /** The Wi-Fi address when on Wi-Fi, otherwise the address of the device's first active interface. */
    public static String getIPAddress(Context context) {
        if (AppUtil.isWifi(context)) {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // 0 means no address, so a missing WifiManager also falls through to the interface
            // scan.
            int ip = wifi == null ? 0 : wifi.getConnectionInfo().getIpAddress();
            if (ip != 0) {
                return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
            }
        }
        return AppUtil.getLocalIP();
    }

    /** "wifi", "2g", "3g", "4g", "5g", "mobile" (another mobile network) or "none" when not connected. */
    public static String getCurrentNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        // No active network, or one not yet connected, counts as "none".
        if (network == null || !network.isConnected()) {
            return "none";
        }
        if (network.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Every other connected network is classified by subtype, grouped by generation; unlisted
        // subtypes, unknown (0) among them, give "mobile".
        switch (network.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
            // IWLAN, data over Wi-Fi into the mobile core, is counted with LTE as "4g".
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5g";
            default:
                return "mobile";
        }
    }
}
