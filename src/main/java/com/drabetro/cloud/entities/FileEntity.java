package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * An uploaded file as the CMS keeps it: its URL; the app notes the local path and the file's identifier on it.
 */
public class FileEntity implements Serializable {

    private String url;
    private String path;
    private String file_identifier;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setFile_identifier(String file_identifier) {
        this.file_identifier = file_identifier;
    }
}
