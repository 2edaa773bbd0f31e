/*
 * Holds a special topic as the CMS answer gives it, read through getters only. No setters or
 * constructors are declared, so every field stays null, zero or false until filled from outside
 * this class. SpecialNewsListFragment walks list and picks the TagListEntity whose tagid equals
 * its own argument. It takes that tag's lists as one page, and nextpage as whether to ask for
 * more.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * A special topic (or an audio album): its description, its top area (picture and slides) and its categories (tags),
 * each with a page of its items, how many there are and whether another page follows.
 */
public class SpecialItemListEntity implements Serializable {

    private String contentid;
    private String title;
    private String desc;
    private String thumb;
    private String link;
    private List<String> author;
    private TopareaEntity toparea;
    /**
     * SpecialNewsListFragment.setPageData loops over this directly, so an answer handed to it
     * needs a non-null list.
     */
    private List<TagListEntity> list;

    public String getContentid() {
        return contentid;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getThumb() {
        return thumb;
    }

    public String getLink() {
        return link;
    }

    public List<String> getAuthor() {
        return author;
    }

    public TopareaEntity getToparea() {
        return toparea;
    }

    public List<TagListEntity> getList() {
        return list;
    }

    public static class TopareaEntity implements Serializable {

        private String thumb;
        private SlideNewsEntity slide;

        public String getThumb() {
            return thumb;
        }

        public SlideNewsEntity getSlide() {
            return slide;
        }
    }

    public static class TagListEntity implements Serializable {

        private String tagid;
        private String name;
        private int total;
        /**
         * May be null; setPageData then adds nothing but still advances its page number.
         */
        private List<NewItem> lists;
        private boolean nextpage;

        public String getTagid() {
            return tagid;
        }

        public String getName() {
            return name;
        }

        public int getTotal() {
            return total;
        }

        public List<NewItem> getLists() {
            return lists;
        }

        public boolean isNextpage() {
            return nextpage;
        }
    }
}
