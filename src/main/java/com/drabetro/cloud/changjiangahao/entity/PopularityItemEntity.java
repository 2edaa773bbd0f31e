package com.drabetro.cloud.changjiangahao.entity;

/**
 * An account in the ranking (hotid) of the cycle (cycid): its place, name, avatar and votes, whether the member
 * follows it (issub "1") and has voted for it this cycle (isvote "1").
 */
public class PopularityItemEntity {

    public String index;
    public String hotid;
    public String cycid;
    public String accountid;
    public String name;
    public String avatar;
    public int votes;
    public String issub;
    public String isvote;
}
