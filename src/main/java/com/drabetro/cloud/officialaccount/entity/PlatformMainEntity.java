/*
 * Groups the parts of an account's home as plain fields read through getters; there are no
 * setters, so the values come from whatever fills the fields directly, and a part left unfilled
 * stays null.
 */
package com.drabetro.cloud.officialaccount.entity;

import com.drabetro.cloud.politicalofficialaccount.entity.POAServiceEntity;

import java.util.List;

/** An account's home: the account, its services, how it is shared, its categories and a page of its articles. */
public class PlatformMainEntity {

    private PlatformDetailEntity account;
    private ServiceList service;
    private ShareEntity share;
    private List<PlatformCategoryEntity> category;
    private PlatformItemListEntity content;

    public PlatformDetailEntity getAccount() {
        return account;
    }

    public ServiceList getService() {
        return service;
    }

    public ShareEntity getShare() {
        return share;
    }

    public List<PlatformCategoryEntity> getCategory() {
        return category;
    }

    public PlatformItemListEntity getContent() {
        return content;
    }

    /**
     * Wraps the account's service entries in an object with a single list field, so the services
     * sit one level below service.
     */
    public static class ServiceList {

        private List<POAServiceEntity> list;

        public List<POAServiceEntity> getList() {
            return list;
        }
    }

    /** The account's share: title, description, page and picture. */
    public static class ShareEntity {

        private String title;
        private String desc;
        private String url;
        /**
         * The share picture's address; the field and its getter both use this spelling.
         */
        private String avater;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getUrl() {
            return url;
        }

        public String getAvater() {
            return avater;
        }
    }
}
