package com.drabetro.cloud.entities;

import java.util.List;

/**
 * A special (or an audio album) with one page of each of its tags' items.
 */
public class SpecialItemListEntity {

    private String contentid;
    private String title;
    private String desc;
    private String thumb;
    private String link;
    private List<String> author;
    private TopArea toparea;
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

    public TopArea getToparea() {
        return toparea;
    }

    public List<TagListEntity> getList() {
        return list;
    }

    public static class TopArea {
        private String thumb;

        public String getThumb() {
            return thumb;
        }
    }

    /** A tag of the special: its items in the page asked for, how many there are and whether a next page follows. */
    public static class TagListEntity {
        private String tagid;
        private int total;
        private boolean nextpage;
        private List<NewItem> lists;

        public String getTagid() {
            return tagid;
        }

        public int getTotal() {
            return total;
        }

        public boolean isNextpage() {
            return nextpage;
        }

        public List<NewItem> getLists() {
            return lists;
        }
    }
}
