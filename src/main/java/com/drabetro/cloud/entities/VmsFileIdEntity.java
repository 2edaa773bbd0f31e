package com.drabetro.cloud.entities;

/**
 * The id the CMS gives a chunked upload when it opens it.
 */
public class VmsFileIdEntity {
    public String unique;
}
