package com.drabetro.cloud.base;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.drabetro.cloud.entities.AccountEntity;
import com.zt.player.XmlUtils;

/**
 * The signed-in member, kept in the preferences as JSON.
 */
public class AccountUtils {

    private static final String KEY_ACCOUNT = "account";

    public static AccountEntity getAccountEntity(Context context) {
        String json = XmlUtils.getInstance(context).getKeyStringValue(KEY_ACCOUNT, "");
        return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, AccountEntity.class);
    }

    public static void setAccountEntity(Context context, AccountEntity entity) {
        XmlUtils.getInstance(context).saveKey(KEY_ACCOUNT, JSON.toJSONString(entity));
    }

    public static boolean isLogin(Context context) {
        return getAccountEntity(context) != null;
    }

    public static String getMemberId(Context context) {
        AccountEntity entity = getAccountEntity(context);
        return entity == null ? "" : entity.getMemberid();
    }

    public static String getAccountThumb(Context context) {
        AccountEntity entity = getAccountEntity(context);
        return entity == null ? null : entity.getThumb();
    }
}
