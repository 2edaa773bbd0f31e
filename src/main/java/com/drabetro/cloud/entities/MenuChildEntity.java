package com.drabetro.cloud.entities;

/**
 * A child channel of a menu, as the menu's JSON gives it: besides what every menu has (name, icon, content list,
 * its own child channels in submenu), its id, type (link, lbs, individualization or a content list), site, share
 * site and list style (an individualization channel's: "list" or "card" for its ListView forms); in the channel
 * editor, whether the member moved or added it (isuse 0) and its place (position).
 */
public class MenuChildEntity extends BaseMenuEntity {

    private int menuid;
    private String type;
    private int siteid;
    private String sharesiteid;
    private String liststyle;
    private int isuse;
    private int position;

    public int getMenuid() {
        return menuid;
    }

    public void setMenuid(int menuid) {
        this.menuid = menuid;
    }

    public void setIsuse(int isuse) {
        this.isuse = isuse;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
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
