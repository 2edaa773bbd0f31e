package com.drabetro.ctmediacloud.util;

import com.alibaba.fastjson.JSON;

public class FastJsonTools {

    public static <T> T createJsonBean(String jsonString, Class<? extends T> cls) {
        return JSON.parseObject(jsonString, cls);
    }
}
