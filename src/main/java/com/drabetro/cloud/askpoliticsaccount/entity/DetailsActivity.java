/*
 * A tree of public-field data holders for one question's detail: App holds two DetailsEntity
 * entries, each entry lists its ReplyDetail replies, and both the entries and the replies list
 * File attachments by url.
 */
package com.drabetro.cloud.askpoliticsaccount.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A question's detail: the question (sug) and its follow-up (zwen), each with its replies.
 */
public class DetailsActivity implements Serializable {

    /**
     * The whole detail sits under this one field, so a null app means nothing was filled in.
     */
    public App app;

    public static class App implements Serializable {
        public DetailsEntity sug;
        public DetailsEntity zwen;
    }

    /**
     * Used for both sug and zwen, so a field added here appears on both.
     */
    public static class DetailsEntity implements Serializable {
        public String title;
        public String content;
        public String created_at;
        public String status_str;
        public int cstatus;
        public String scope_desc;
        public int auto_evaluatetime;
        public int scope_type;
        public int scope;
        public int znum;
        public int cnum;
        public boolean had_chase;
        public long mtid;
        public String area;
        public String dept_name;
        public String dept_id;
        public List<File> attachments;
        public List<ReplyDetail> reply;
    }

    /**
     * Every nested type implements Serializable because the whole object graph must be
     * serializable; a new nested type without it would make serializing the whole DetailsActivity
     * throw NotSerializableException.
     */
    public static class ReplyDetail implements Serializable {
        public String reply;
        public String dept_pic;
        public String dept_title;
        public String created_at;
        public List<File> attachments;
    }

    public static class File implements Serializable {
        public String url;
    }
}
