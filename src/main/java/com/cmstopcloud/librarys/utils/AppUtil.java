package com.cmstopcloud.librarys.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.officialaccount.entity.PlatformItem;
import com.zt.player.XmlUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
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

    /** Marks the official accounts' articles opened on this device (kept as "PLATFORM" and the id) as read. */
    public static void setPlatformReadedProperty(Context context, List<PlatformItem> items) {
        List<String> read = Arrays.asList(XmlUtils.getInstance(context).getKeyStringValue(READ_NEWS, "").split(","));
        for (PlatformItem item : items) {
            item.setIsReaded(read.contains("PLATFORM" + item.getContentId()) ? 1 : 0);
        }
    }

    /** Remembers the item as opened on this device, and marks it read. */
    public static void markReaded(Context context, NewItem item) {
        item.setIsReaded(1);
        if (item.getContentid() != null) {
            markReaded(context, item.getContentid());
        }
    }

    /** Remembers the content under this key as opened on this device. */
    public static void markReaded(Context context, String key) {
        XmlUtils preferences = XmlUtils.getInstance(context);
        String read = preferences.getKeyStringValue(READ_NEWS, "");
        if (!Arrays.asList(read.split(",")).contains(key)) {
            preferences.saveKey(READ_NEWS, read + "," + key);
        }
    }

    /** The data saveDataToLocate kept on the device under that name, or null when there is none. */
    public static Object loadDataFromLocate(Context context, String name) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(context.getFilesDir(), name)))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    /** Keeps the data (serializable) on the device under that name, in place of what was there (whole, never half written). */
    public static void saveDataToLocate(Context context, String name, Object data) {
        try {
            File written = File.createTempFile(name, null, context.getFilesDir());
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(written))) {
                out.writeObject(data);
            }
            written.renameTo(new File(context.getFilesDir(), name));
        } catch (IOException e) {
            Log.w("AppUtil", "not saved: " + name, e);
        }
    }
}
