package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * A category of the service hall and its services.
 */
public class ServiceNameEntity implements Serializable {

    private String name;
    private List<BaseServiceEntity> services;

    public String getName() {
        return name;
    }

    public List<BaseServiceEntity> getServices() {
        return services;
    }
}
