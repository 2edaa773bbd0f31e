package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * A special topic: its description, its top area (picture and slides) and its categories (tags), each with a page of
 * its news and whether another page follows.
 */
public class SpecialItemListEntity implements Serializable {

    private String desc;
    private TopareaEntity toparea;
    private List<TagListEntity> list;

    public String getDesc() {
        return desc;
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
        private List<NewItem> lists;
        private boolean nextpage;

        public String getTagid() {
            return tagid;
        }

        public String getName() {
            return name;
        }

        public List<NewItem> getLists() {
            return lists;
        }

        public boolean isNextpage() {
            return nextpage;
        }
    }
}
