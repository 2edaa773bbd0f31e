package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * The TV and radio page's data: the channels (list) and the days of the schedule (dates).
 */
public class TvBroadcastListEntity implements Serializable {
    public List<TvBroadcastItemEntity> list;
    public List<TvBroadcastDateEntity> dates;
}
