package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * A goods of the points mall as its lists show it: its price in points (integral), its stock (inventory) and, in a flash
 * sale, the sale's price (limit_integral), the server's time (now_time) and the sale's end (off_time).
 */
public class GoodsEntity implements Serializable {

    private String goods_id;
    private String name;
    private String thumb_url;
    private int inventory;
    private int integral;
    private int limit_integral;
    private String now_time;
    private String off_time;

    public String getGoods_id() {
        return goods_id;
    }

    public String getName() {
        return name;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public int getInventory() {
        return inventory;
    }

    public int getIntegral() {
        return integral;
    }

    public int getLimit_integral() {
        return limit_integral;
    }

    public String getNow_time() {
        return now_time;
    }

    public String getOff_time() {
        return off_time;
    }
}
