/*
 * Holds a department's display data and its content lists, all read only through getters with no
 * setters. The nested bean is Serializable as well, so the whole item with its lists can be
 * serialized.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * A department: its name, icon, banner background, description and content lists (each a list of its news or a link).
 */
public class DepartmentItem implements Serializable {

    private String name;
    private String icon;
    private String background;
    private String desc;
    private List<ContentlistsBean> contentlists;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getBackground() {
        return background;
    }

    public String getDesc() {
        return desc;
    }

    public List<ContentlistsBean> getContentlists() {
        return contentlists;
    }

    /**
     * One content list entry of the department. Every entry holds both contentlistid and link, and
     * this class keeps no rule on which of them applies.
     */
    public static class ContentlistsBean implements Serializable {

        private String name;
        private String bind_type;
        private String contentlistid;
        private String link;

        public String getName() {
            return name;
        }

        public String getBind_type() {
            return bind_type;
        }

        public String getContentlistid() {
            return contentlistid;
        }

        public String getLink() {
            return link;
        }
    }
}
