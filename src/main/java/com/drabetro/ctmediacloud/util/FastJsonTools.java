package com.drabetro.ctmediacloud.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;

/**
 * JSON to entities: fields are filled by name, through setters or directly (entities have setters only where the app calls them).
 */
public class FastJsonTools {

    public static <T> T createJsonBean(String jsonString, Class<? extends T> cls) {
        return JSON.parseObject(jsonString, cls, Feature.SupportNonPublicField);
    }
}
