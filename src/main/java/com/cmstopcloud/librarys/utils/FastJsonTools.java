// PLACEHOLDER for merge (issue 6): real one comes from issue 14
package com.cmstopcloud.librarys.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;

public class FastJsonTools {

    public static <T> T createJsonBean(String jsonString, Class<T> cls) {
        return JSON.parseObject(jsonString, cls, Feature.SupportNonPublicField);
    }

    public static String createJsonString(Object value) {
        return JSON.toJSONString(value);
    }
}
