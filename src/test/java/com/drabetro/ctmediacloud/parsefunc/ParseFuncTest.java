/*
 * Checks the two parsers for CMS answers. ParseEntityFuncNoModule maps the data field into the
 * given class, while ParseEntityFuncNoModule2 maps the whole answer. Both return the raw text
 * unchanged when the class is String. An answer with state false throws a CmsException whose cause
 * carries the error text, and text that is not JSON throws JSONException.
 */
package com.drabetro.ctmediacloud.parsefunc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSONException;
import com.drabetro.cloud.entities.JsSdkDeviceAuthEntity;
import com.drabetro.cloud.entities.SysMsgListEntity;
import com.drabetro.ctmediacloud.base.CmsException;

import org.junit.Test;

public class ParseFuncTest {

    /**
     * A paged answer in the CMS shape: state, then data holding current_page, total_page and the
     * items in a nested data array.
     */
    private static final String PAGE = "{\"state\":true,\"data\":{\"current_page\":2,\"total_page\":3,"
            + "\"data\":[{\"title\":\"积分到账\"}]}}";

    @Test
    public void dataIsParsedIntoTheClassOrKeptRaw() {
        SysMsgListEntity page = new ParseEntityFuncNoModule<>(SysMsgListEntity.class).call(PAGE);
        assertEquals(2, page.getCurrent_page());
        assertEquals("积分到账", page.getData().get(0).getTitle());
        assertEquals(PAGE, new ParseEntityFuncNoModule<>(String.class).call(PAGE));
        // An accepted answer without a data field gives null rather than an exception.
        assertNull(new ParseEntityFuncNoModule<>(SysMsgListEntity.class).call("{\"state\":true}"));
    }

    @Test
    public void variantTwoParsesTheWholeAnswer() {
        JsSdkDeviceAuthEntity auth = new ParseEntityFuncNoModule2<>(JsSdkDeviceAuthEntity.class)
                .call("{\"state\":true,\"data\":{\"camera\":true,\"photo\":false}}");
        assertTrue(auth.isState());
        assertTrue(auth.getData().isCamera());
        assertEquals(PAGE, new ParseEntityFuncNoModule2<>(String.class).call(PAGE));
    }

    @Test
    public void refusedAnswersAndBadJsonFail() {
        try {
            new ParseEntityFuncNoModule2<>(String.class).call("{\"state\":false,\"error\":\"会员不存在\"}");
            fail();
        } catch (CmsException e) {
            // The error text is found in the message of the exception's cause, not in the
            // CmsException's own message.
            assertEquals("会员不存在", e.getCause().getMessage());
        }
        try {
            new ParseEntityFuncNoModule<>(SysMsgListEntity.class).call("{\"state\":false,\"error\":\"未登录\"}");
            fail();
        } catch (CmsException e) {
            assertEquals("未登录", e.getCause().getMessage());
        }
        try {
            new ParseEntityFuncNoModule<>(SysMsgListEntity.class).call("<html>");
            fail();
        } catch (JSONException expected) {
        }
    }
}
