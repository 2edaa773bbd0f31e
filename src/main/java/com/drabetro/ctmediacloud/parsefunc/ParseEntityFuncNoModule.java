/*
 * Turns an HTTP response into T as an RxJava Func1. It reads the body as text, parses it into a
 * BaseEntity envelope, and throws CmsException when the envelope's state is false. It returns the
 * raw JSON when the target class is null or String, and otherwise parses only the envelope's data
 * field into T.
 */
package com.drabetro.ctmediacloud.parsefunc;

import com.alibaba.fastjson.JSONException;
import com.drabetro.ctmediacloud.base.BaseEntity;
import com.drabetro.ctmediacloud.base.CmsException;
import com.drabetro.ctmediacloud.util.FastJsonTools;

import java.io.IOException;

import okhttp3.ResponseBody;

import rx.functions.Func1;

public class ParseEntityFuncNoModule<T> implements Func1<ResponseBody, T> {
    private Class<T> classEntity;

    public ParseEntityFuncNoModule(Class<T> classEntity) {
        this.classEntity = classEntity;
    }

    @Override
    public T call(final ResponseBody responseBody) {
        String jsonString;
        try {
            jsonString =  responseBody.string();
        } catch (IOException e) {
            throw new RuntimeException(e.getMessage());
        } finally {
            responseBody.close();
        }
        return call(jsonString);
    }

    /**
     * Can also be called directly with an already-read JSON string.
     */
    public T call(final String jsonString) {
        BaseEntity initialEntity;
        try {
            initialEntity = FastJsonTools.createJsonBean(jsonString, BaseEntity.class);
        } catch (Exception e) {
            throw new JSONException(e.getMessage());
        }
        if (!initialEntity.isState()) {
            // The full JSON goes into the exception, and the server's error text becomes its
            // cause.
            throw new CmsException(jsonString, new Throwable(initialEntity.getError()));
        }
        if (classEntity == null || classEntity == String.class) {
            return (T) jsonString;
        }
        // Missing data yields null rather than an error; this check follows the String case, so a
        // String target still gets the whole JSON.
        if (initialEntity.getData() == null) {
            return null;
        }
        try {
            return (T) FastJsonTools.createJsonBean(initialEntity.getData(), classEntity != null ? classEntity : String.class);
        } catch (Exception e) {
            throw new JSONException(e.getMessage());
        }
    }
}
