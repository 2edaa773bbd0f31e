package com.cmstopcloud.librarys.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.drabetro.cloud.entities.NewItem;
import com.zt.player.XmlUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class AppUtil {

    private static final String READ_NEWS = "read_news";

    public static boolean isWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected() && network.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** The device's IPv4 address on its first interface that is up and not the loopback, or "" when it has none. */
    public static String getLocalIP() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            for (NetworkInterface nif : interfaces == null ? new ArrayList<NetworkInterface>() : Collections.list(interfaces)) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // no interfaces to ask
        }
        return "";
    }

    /** Marks the items opened on this device as read (isReaded 1), the others as not; gives the same list. */
    public static List<NewItem> setReadedProperty(Context context, List<NewItem> items) {
        if (items != null) {
            List<String> read = Arrays.asList(XmlUtils.getInstance(context).getKeyStringValue(READ_NEWS, "").split(","));
            for (NewItem item : items) {
                if (item != null) {
                    item.setIsReaded(read.contains(item.getContentid()) ? 1 : 0);
                }
            }
        }
        return items;
    }

    /** Remembers the item as opened on this device, and marks it read. */
    public static void markReaded(Context context, NewItem item) {
        item.setIsReaded(1);
        XmlUtils preferences = XmlUtils.getInstance(context);
        String read = preferences.getKeyStringValue(READ_NEWS, "");
        if (item.getContentid() != null && !Arrays.asList(read.split(",")).contains(item.getContentid())) {
            preferences.saveKey(READ_NEWS, read + "," + item.getContentid());
        }
    }
}
