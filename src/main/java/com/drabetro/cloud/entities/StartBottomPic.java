package com.drabetro.cloud.entities;

/**
 * The picture the start configuration puts at the bottom of the Mine tab: its address, and the page it opens.
 */
public class StartBottomPic {

    private String pic;
    private String url;
    private String title;

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
