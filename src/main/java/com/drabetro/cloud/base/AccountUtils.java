/*
 * Keeps the signed-in member as a JSON string in the preferences. setAccountEntity writes it, and
 * getAccountEntity parses it back on every call with no cache. isLogin and the other getters all
 * go through getAccountEntity, so an empty stored value means signed out.
 */
package com.drabetro.cloud.base;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.ctmediacloud.util.FastJsonTools;
import com.zt.player.XmlUtils;

/**
 * The signed-in member, kept in the preferences as JSON.
 */
public class AccountUtils {

    private static final String KEY_ACCOUNT = "account";
    /**
     * The unit name is stored beside the account and is cleared together with it.
     */
    private static final String KEY_UNIT = "account_unit";

    public static AccountEntity getAccountEntity(Context context) {
        String json = XmlUtils.getInstance(context).getKeyStringValue(KEY_ACCOUNT, "");
        // An empty value, whether never saved or cleared, gives null rather than an empty entity.
        return TextUtils.isEmpty(json) ? null : FastJsonTools.createJsonBean(json, AccountEntity.class);
    }

    public static void setAccountEntity(Context context, AccountEntity entity) {
        XmlUtils.getInstance(context).saveKey(KEY_ACCOUNT, JSON.toJSONString(entity));
    }

    public static boolean isLogin(Context context) {
        return getAccountEntity(context) != null;
    }

    public static String getMemberId(Context context) {
        AccountEntity entity = getAccountEntity(context);
        // When signed out this gives an empty string, while getAccountThumb gives null; callers
        // must check each one differently.
        return entity == null ? "" : entity.getMemberid();
    }

    public static String getAccountThumb(Context context) {
        AccountEntity entity = getAccountEntity(context);
        return entity == null ? null : entity.getThumb();
    }

    /** The member signed out: the account is forgotten. */
    public static void clearAccount(Context context) {
        // Both keys are overwritten with "" rather than removed, and getAccountEntity treats that
        // as signed out.
        XmlUtils.getInstance(context).saveKey(KEY_ACCOUNT, "");
        XmlUtils.getInstance(context).saveKey(KEY_UNIT, "");
    }

    /** Keeps the name of the learning unit the member belongs to. */
    public static void setAccountUnit(Context context, String unitName) {
        XmlUtils.getInstance(context).saveKey(KEY_UNIT, unitName);
    }
}
