package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * The service strip of the personal feed.
 */
public class PersonalServiceEntity implements Serializable {

    private PersonalServiceListEntity services;

    public PersonalServiceListEntity getServices() {
        return services;
    }
}
