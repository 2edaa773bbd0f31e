package com.drabetro.cloud.entities;

import java.util.List;

/**
 * A message of a live studio (图文直播): who wrote it (name, avatar, type), when, its text and links, its media
 * (images, or a video or an audio in mdaddr) and the message it replies to.
 */
public class LiveMetaDataEntity {

    /** The day heading shown above the message: set on the first message of each day, empty on the others. */
    public String date;
    private int id;
    private String name;
    private String avatar;
    private String type_name;
    private String text;
    private String published_ts;
    private String mediatype;
    private List<LiveCommonEntity> images;
    private LiveCommonEntity mdaddr;
    private List<NewItem> link;
    private LiveMetaDataEntity replied;
    private boolean liked;

    /** The message's id, as the like map and a reply (either use) know it. */
    public int getId(boolean forLike) {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getType_name() {
        return type_name;
    }

    public String getText() {
        return text;
    }

    /** Seconds since 1970. */
    public String getPublished_ts() {
        return published_ts;
    }

    /** "image", "video" or "audio". */
    public String getMediatype() {
        return mediatype;
    }

    public List<LiveCommonEntity> getImages() {
        return images;
    }

    public LiveCommonEntity getMdaddr() {
        return mdaddr;
    }

    public List<NewItem> getLink() {
        return link;
    }

    public LiveMetaDataEntity getReplied() {
        return replied;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }
}
