package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * A group of all the services and its services.
 */
public class PersonalMoreItemEntity implements Serializable {

    private String name;
    private List<PersonalServiceMoreListEntity> services;

    public String getName() {
        return name;
    }

    public List<PersonalServiceMoreListEntity> getServices() {
        return services;
    }
}
