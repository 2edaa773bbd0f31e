/*
 * Carries one menu entry as plain fields with matching getters and setters and no other logic,
 * extending ResultEntity. Scalar fields hold ints, strings and one boolean, mp_data holds a
 * BaseServiceEntity, and two lists hold nested WidgetItemEntity and MenuChildEntity items. Each
 * WidgetItemEntity carries its own widget_data, thumb and type beside the outer widget fields.
 */
package com.drabetro.cloud.entities;

import com.drabetro.ctmediacloud.base.ResultEntity;

import java.io.Serializable;
import java.util.List;

public class BaseMenuEntity extends ResultEntity {

    /**
     * Int fields stay 0 and the boolean stays false until their setters run; String, object and
     * list fields stay null, so callers must check them before dereferencing.
     */
    private int appid;
    private String icon;
    private String name;
    private int widget_display_time;
    private boolean widget_is_show;
    private String url;
    private String channelId;
    private String title;
    private int isshortvideo;
    private int cohereType;
    private int contentId;
    private int channelBanner;
    private int menu_open;
    private String iconcolor;
    private BaseServiceEntity mp_data;
    /**
     * Both list fields are stored and returned as the same reference passed to the setter, so
     * edits a caller makes to that list are seen through this entity.
     */
    private List<WidgetItemEntity> widget_items;
    private List<MenuChildEntity> submenu;

    public int getAppid() {
        return appid;
    }

    public int getChannelBanner() {
        return channelBanner;
    }

    public String getChannelId() {
        return channelId;
    }

    public int getCohereType() {
        return cohereType;
    }

    public int getContentId() {
        return contentId;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconcolor() {
        return iconcolor;
    }

    public int getIsshortvideo() {
        return isshortvideo;
    }

    /**
     * Accessor names keep the underscored field spelling, as in getMenu_open and isWidget_is_show,
     * so calling code must use that exact form.
     */
    public int getMenu_open() {
        return menu_open;
    }

    public BaseServiceEntity getMp_data() {
        return mp_data;
    }

    public String getName() {
        return name;
    }

    public List<MenuChildEntity> getSubmenu() {
        return submenu;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getWidget_display_time() {
        return widget_display_time;
    }

    public List<WidgetItemEntity> getWidget_items() {
        return widget_items;
    }

    public boolean isWidget_is_show() {
        return widget_is_show;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public void setChannelBanner(int channelBanner) {
        this.channelBanner = channelBanner;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCohereType(int cohereType) {
        this.cohereType = cohereType;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconcolor(String iconcolor) {
        this.iconcolor = iconcolor;
    }

    public void setIsshortvideo(int isshortvideo) {
        this.isshortvideo = isshortvideo;
    }

    public void setMenu_open(int menu_open) {
        this.menu_open = menu_open;
    }

    public void setMp_data(BaseServiceEntity mp_data) {
        this.mp_data = mp_data;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubmenu(List<MenuChildEntity> submenu) {
        this.submenu = submenu;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidget_display_time(int widget_display_time) {
        this.widget_display_time = widget_display_time;
    }

    public void setWidget_is_show(boolean widget_is_show) {
        this.widget_is_show = widget_is_show;
    }

    public void setWidget_items(List<WidgetItemEntity> widget_items) {
        this.widget_items = widget_items;
    }

    /**
     * As a non-static inner class, each WidgetItemEntity can only be created through an enclosing
     * BaseMenuEntity instance and keeps a reference to that instance.
     */
    public class WidgetItemEntity implements Serializable {
        private BaseServiceEntity widget_data;
        private String widget_thumb;
        private String widget_type;

        /**
         * Getters return fields as stored with no defaults filled in, so a widget whose thumb or
         * type was never set yields null.
         */
        public BaseServiceEntity getWidget_data() {
            return widget_data;
        }

        public String getWidget_thumb() {
            return widget_thumb;
        }

        public String getWidget_type() {
            return widget_type;
        }

        public void setWidget_data(BaseServiceEntity widget_data) {
            this.widget_data = widget_data;
        }

        public void setWidget_thumb(String widget_thumb) {
            this.widget_thumb = widget_thumb;
        }

        public void setWidget_type(String widget_type) {
            this.widget_type = widget_type;
        }
    }
}
