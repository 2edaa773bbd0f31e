package com.cmstopcloud.librarys.utils;

import com.alibaba.fastjson.JSON;

/**
 * JSON both ways: createJsonBean is the network SDK's (com.drabetro.ctmediacloud.util.FastJsonTools).
 */
public class FastJsonTools extends com.drabetro.ctmediacloud.util.FastJsonTools {

    public static String createJsonString(Object object) {
        return JSON.toJSONString(object);
    }
}
