/*
 * Keeps one page of system messages as plain fields with getters and setters and no other logic.
 * Nothing ties current_page and total_page to each other or to the size of data, so a reader must
 * compare them itself to know whether another page exists.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the member's system messages.
 */
public class SysMsgListEntity implements Serializable {

    private int current_page;
    private int total_page;
    private List<Data> data;

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * One message. Title, content and creation time are all plain strings with no parsing, so
     * created is kept exactly as it was set.
     */
    public static class Data implements Serializable {
        private String title;
        private String content;
        private String created;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
        }
    }
}
