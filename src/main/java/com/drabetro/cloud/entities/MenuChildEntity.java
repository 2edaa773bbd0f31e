package com.drabetro.cloud.entities;

/**
 * A child channel of a menu, as the menu's JSON gives it: besides what every menu has (name, icon, content list,
 * its own child channels in submenu), its id, type (link, lbs, individualization or a content list), site, share
 * site and list style (an individualization channel's: "list" or "card" for its ListView forms).
 */
public class MenuChildEntity extends BaseMenuEntity {

    private int menuid;
    private String type;
    private int siteid;
    private String sharesiteid;
    private String liststyle;

    public int getMenuid() {
        return menuid;
    }

    public String getType() {
        return type;
    }

    public int getSiteid() {
        return siteid;
    }

    public String getSharesiteid() {
        return sharesiteid;
    }

    public String getListstyle() {
        return liststyle;
    }
}
