/*
 * Same flow as ParseEntityFuncNoModule, but the envelope type is ResultEntity. On success the
 * entire response JSON, not a data field, is mapped onto T, so T describes the whole response.
 * Failure state raises CmsException, and parse errors surface as JSONException.
 */
package com.drabetro.ctmediacloud.parsefunc;

import com.alibaba.fastjson.JSONException;
import com.drabetro.ctmediacloud.base.CmsException;
import com.drabetro.ctmediacloud.base.ResultEntity;
import com.drabetro.ctmediacloud.util.FastJsonTools;

import java.io.IOException;

import okhttp3.ResponseBody;

import rx.functions.Func1;

public class ParseEntityFuncNoModule2<T>
        implements Func1<ResponseBody, T>
{
    private Class<T> classEntity;

    public ParseEntityFuncNoModule2(Class<T> classEntity)
    {
        this.classEntity = classEntity;
    }
    @Override
    public T call(ResponseBody responseBody)
    {
        String jsonString;
        try
        {
            jsonString = responseBody.string();
        }
        catch (IOException e)
        {
            throw new RuntimeException(e.getMessage());
        }
        finally
        {
            responseBody.close();
        }
        return call(jsonString);

    }

    public T call(String jsonString)
    {
        ResultEntity entity;
        try
        {
            // Parsing the envelope only checks state and error, and any failure becomes a
            // JSONException.
            entity = FastJsonTools.createJsonBean(jsonString, ResultEntity.class);
        }
        catch (Exception e)
        {
            throw new JSONException(e.getMessage());
        }
        if (!entity.isState()) {
            throw new CmsException(jsonString, new Throwable(entity.getError()));
        }
        // A null or String target returns the raw JSON without a second parse.
        if ((this.classEntity == null) || (this.classEntity == String.class)) {
            return (T) jsonString;
        }
        try
        {
            // Parses the whole string again into the target class, so fields beside the state and
            // error are read from the top level.
            return (T) FastJsonTools.createJsonBean(jsonString, this.classEntity != null ? this.classEntity : String.class);
        }
        catch (Exception e)
        {
            throw new JSONException(e.getMessage());
        }

    }

}
