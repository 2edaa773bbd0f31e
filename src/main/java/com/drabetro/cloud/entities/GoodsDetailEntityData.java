package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * A goods of the points mall: its detail, the page (html) that shows it, and how it is shared. As the member's integral:
 * the member's credits, learning unit and time learned (ms).
 */
public class GoodsDetailEntityData implements Serializable {

    private GoodsDetail goods_detail;
    private String html;
    private ShareEntity share;
    private String credits;
    private String unit_name;
    private Long learning_time;

    public GoodsDetail getGoods_detail() {
        return goods_detail;
    }

    public String getHtml() {
        return html;
    }

    public ShareEntity getShare() {
        return share;
    }

    public String getCredits() {
        return credits;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public Long getLearning_time() {
        return learning_time;
    }

    public static class GoodsDetail implements Serializable {

        private String goods_id;
        private int islimit;
        private String type;

        public String getGoods_id() {
            return goods_id;
        }

        public int getIslimit() {
            return islimit;
        }

        public String getType() {
            return type;
        }
    }
}
