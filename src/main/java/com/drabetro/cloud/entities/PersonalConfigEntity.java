/*
 * Holds a configuration record: an int named is, a version string and ten url_* strings, each read
 * and written through a plain getter and setter, with no parsing, validation or joining of values.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

public class PersonalConfigEntity implements Serializable {

    /**
     * is stays 0 and every String field stays null until its setter runs, so callers must handle
     * missing values themselves.
     */
    private int is;
    private String version;
    /**
     * The two url_host_* strings are stored beside the other url_* strings, but this class never
     * combines a host with any of them.
     */
    private String url_host_vue;
    private String url_host_react;
    private String url_comment_post;
    private String url_audit;
    private String url_collect_post;
    private String url_fans;
    private String url_follow;
    private String url_digg;
    private String url_dynamic;
    private String url_relpy;

    public int getIs() {
        return is;
    }

    public String getUrl_audit() {
        return url_audit;
    }

    public String getUrl_collect_post() {
        return url_collect_post;
    }

    public String getUrl_comment_post() {
        return url_comment_post;
    }

    public String getUrl_digg() {
        return url_digg;
    }

    public String getUrl_dynamic() {
        return url_dynamic;
    }

    public String getUrl_fans() {
        return url_fans;
    }

    public String getUrl_follow() {
        return url_follow;
    }

    public String getUrl_host_react() {
        return url_host_react;
    }

    public String getUrl_host_vue() {
        return url_host_vue;
    }

    /**
     * The accessor pair keeps the field's spelling, url_relpy, so callers must use getUrl_relpy
     * and setUrl_relpy.
     */
    public String getUrl_relpy() {
        return url_relpy;
    }

    /**
     * version is kept as a plain String; no comparison or format check is done on it here.
     */
    public String getVersion() {
        return version;
    }

    public void setIs(int is) {
        this.is = is;
    }

    public void setUrl_audit(String url_audit) {
        this.url_audit = url_audit;
    }

    public void setUrl_collect_post(String url_collect_post) {
        this.url_collect_post = url_collect_post;
    }

    public void setUrl_comment_post(String url_comment_post) {
        this.url_comment_post = url_comment_post;
    }

    public void setUrl_digg(String url_digg) {
        this.url_digg = url_digg;
    }

    public void setUrl_dynamic(String url_dynamic) {
        this.url_dynamic = url_dynamic;
    }

    public void setUrl_fans(String url_fans) {
        this.url_fans = url_fans;
    }

    public void setUrl_follow(String url_follow) {
        this.url_follow = url_follow;
    }

    public void setUrl_host_react(String url_host_react) {
        this.url_host_react = url_host_react;
    }

    public void setUrl_host_vue(String url_host_vue) {
        this.url_host_vue = url_host_vue;
    }

    public void setUrl_relpy(String url_relpy) {
        this.url_relpy = url_relpy;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
