/*
 * Holds one news item of the CMS's lists along with values the app sets on it through setters,
 * such as its menu, read state and page source. An item can hold further items in its contents,
 * lists, items and videos, and in each tag's lists, so one object may stand for a whole module of
 * a list. Identity rests only on contentid and appid: equals and hashCode compare those two and
 * ignore every other field. The class and its nested types implement Serializable, so a whole tree
 * of items can be serialized together.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * A news item of the CMS's lists.
 */
public class NewItem implements Serializable {

    /**
     * These four are public and are read or written directly; account_id also has a getter and
     * setter, which work on the same field.
     */
    public String id;
    public String name;
    public String account_id;
    public boolean isPaddingTop;

    /**
     * Protected rather than private, so code in this package and any subclass can reach it
     * directly.
     */
    protected String contentid;
    private int appid;
    private String siteid;
    private String title;
    private String short_title;
    private String summary;
    private String content;
    private String desc;
    private String source;
    private String thumb;
    private String icon;
    private String iconcolor;
    private String icon_type;
    private String url;
    private String share_url;
    private String share_img;
    private String video;
    private String audio;
    private String audio_url;
    private String palytime;
    private String created_at;
    private String publishedNew;
    private String account_name;
    private String account_avatar;
    private String direct_type;
    private String direct_style;
    private DirectStyleData direct_style_data;
    private String pageSource;
    private String appstyle;
    private String savedFileName;
    private int menuid;
    private int rootMenuId;
    private int pv;
    private int poster_id;
    private int slidertype;
    private int shownum;
    private int qtime;
    private int live_is_start;
    private int task_id;
    private int is_subscribed;
    private int drawableId;
    private int isReaded;
    private double real_thumb_ratio;
    private double lat;
    private double lng;
    private boolean is_head_show;
    private boolean is_hot_content;
    private boolean has_ident;
    private boolean is24Hour;
    private boolean topVisible;
    private boolean bottomVisible;
    private boolean paddingBottom;
    /**
     * Starts true, so an item for which nothing sets it counts as open for comments; every other
     * boolean here starts false.
     */
    private boolean comment_on = true;
    /**
     * Child items of the same type, which makes the item recursive; serializing an item serializes
     * these too, so the List objects put here must themselves be serializable.
     */
    private List<NewItem> contents;
    private List<NewItem> lists;
    private List<NewItem> items;
    private List<NewItem> videos;
    private List<TagInfo> taginfo;
    private List<AttachmentEntity> attachment;
    private List<MenuChildEntity> menus;

    /**
     * equals and hashCode read the id through this getter, so a subclass that overrides it changes
     * how items compare.
     */
    public String getContentid() {
        return contentid;
    }

    /**
     * contentid is part of hashCode, so change it only while the item is not held in a hash-based
     * set or map, or it can no longer be found there.
     */
    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public int getAppid() {
        return appid;
    }

    /**
     * appid is the second half of the item's identity; the same rule about hash-based sets and
     * maps holds as for setContentid.
     */
    public void setAppid(int appid) {
        this.appid = appid;
    }

    public String getSiteid() {
        return siteid;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShort_title() {
        return short_title;
    }

    public String getSummary() {
        return summary;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDesc() {
        return desc;
    }

    public String getSource() {
        return source;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconcolor() {
        return iconcolor;
    }

    public String getIcon_type() {
        return icon_type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getShare_img() {
        return share_img;
    }

    public String getVideo() {
        return video;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public String getPalytime() {
        return palytime;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getPublishedNew() {
        return publishedNew;
    }

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public String getAccount_avatar() {
        return account_avatar;
    }

    public void setAccount_avatar(String account_avatar) {
        this.account_avatar = account_avatar;
    }

    public String getDirect_type() {
        return direct_type;
    }

    public String getDirect_style() {
        return direct_style;
    }

    public DirectStyleData getDirect_style_data() {
        return direct_style_data;
    }

    public String getPageSource() {
        return pageSource;
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    /** The module the item is shown as in a list (24hot, hotranks, ...; none: a news row). */
    public String getAppstyle() {
        return appstyle;
    }

    public void setAppstyle(String appstyle) {
        this.appstyle = appstyle;
    }

    public String getSavedFileName() {
        return savedFileName;
    }

    public int getMenuid() {
        return menuid;
    }

    public void setMenuid(int menuid) {
        this.menuid = menuid;
    }

    public int getRootMenuId() {
        return rootMenuId;
    }

    public void setRootMenuId(int rootMenuId) {
        this.rootMenuId = rootMenuId;
    }

    public int getPv() {
        return pv;
    }

    public int getPoster_id() {
        return poster_id;
    }

    public int getSlidertype() {
        return slidertype;
    }

    public int getShownum() {
        return shownum;
    }

    public int getQtime() {
        return qtime;
    }

    public int getLive_is_start() {
        return live_is_start;
    }

    public int getTask_id() {
        return task_id;
    }

    public int getIs_subscribed() {
        return is_subscribed;
    }

    public void setIs_subscribed(int is_subscribed) {
        this.is_subscribed = is_subscribed;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    /** 1 when the item has been opened on this device. */
    public int getIsReaded() {
        return isReaded;
    }

    public void setIsReaded(int isReaded) {
        this.isReaded = isReaded;
    }

    /**
     * Reads 0.0 when nothing has set it.
     */
    public double getReal_thumb_ratio() {
        return real_thumb_ratio;
    }

    public boolean isIs_head_show() {
        return is_head_show;
    }

    public boolean isIs_hot_content() {
        return is_hot_content;
    }

    public boolean isHas_ident() {
        return has_ident;
    }

    public boolean isIs24Hour() {
        return is24Hour;
    }

    public boolean isTopVisible() {
        return topVisible;
    }

    public boolean isBottomVisible() {
        return bottomVisible;
    }

    public boolean isPaddingBottom() {
        return paddingBottom;
    }

    /** Whether the item may be commented on (unless the CMS says it may not). */
    public boolean isComment_on() {
        return comment_on;
    }

    public List<NewItem> getContents() {
        return contents;
    }

    public List<NewItem> getLists() {
        return lists;
    }

    public List<NewItem> getItems() {
        return items;
    }

    public List<NewItem> getVideos() {
        return videos;
    }

    public List<TagInfo> getTaginfo() {
        return taginfo;
    }

    public List<AttachmentEntity> getAttachment() {
        return attachment;
    }

    /** The icon channels' menus, of the icon channel module. */
    public List<MenuChildEntity> getMenus() {
        return menus;
    }

    /** Where the item's place is (the politician's), its latitude and longitude. */
    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    /**
     * Items are equal only when their runtime classes match, so a subclass instance never equals a
     * plain NewItem, even with the same ids.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NewItem that = (NewItem) o;
        // Objects.equals treats two null contentids as equal, so two items with no id but the same
        // appid compare equal. Example: ("12", 1) equals ("12", 1) even when their titles differ,
        // but not ("12", 2).
        return Objects.equals(getContentid(), that.getContentid()) && appid == that.appid;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the two fields equals compares, so equal items always give the same hash;
        // Objects.hash accepts a null contentid.
        return Objects.hash(getContentid(), appid);
    }

    /**
     * An attachment of an item, of which only the thumbnail is kept.
     */
    public static class AttachmentEntity implements Serializable {
        private String thumb;

        public String getThumb() {
            return thumb;
        }
    }

    /**
     * A tag of the item with its own list of items, another place where items nest inside an item.
     */
    public static class TagInfo implements Serializable {
        private int tagid;
        private List<NewItem> lists;

        public int getTagid() {
            return tagid;
        }

        public List<NewItem> getLists() {
            return lists;
        }
    }

    /**
     * Extra data for the item's direct style; only url_data is kept.
     */
    public static class DirectStyleData implements Serializable {
        private String url_data;

        public String getUrl_data() {
            return url_data;
        }
    }
}
