package com.drabetro.cloud.broken.entities;

import com.drabetro.cloud.entities.ListPageEntity;

/**
 * A page of the readers' reports, with the report module's settings for its list.
 */
public class BrokeListEntity extends ListPageEntity<BrokeItem> {
    public NewsBrokeSettingItem setting;
}
