package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the Weibo and WeChat cards: each card is an account's latest post (Weibo) or its latest articles (WeChat).
 */
public class TwoWeiEntity extends ListPageEntity<TwoWeiEntity.MetaData> {

    public static class MetaData implements Serializable {
        public String name;
        public String icon;
        public String time;
        public String weiboid;
        public String wechatid;
        /** The Weibo post; its text, pictures and video. */
        public String contentid;
        public String content;
        public List<TwoWeiCommonEntity> images;
        public String videourl;
        public String videothumb;
        /** The WeChat account's articles. */
        public List<TwoWeiCommonEntity> list;
        /** Whether the post's text is shown whole (kept while the card is recycled). */
        public boolean isExpand;
    }
}
