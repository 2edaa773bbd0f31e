/*
 * Holds the services one strip shows; the list is typed by the base service class, so instances of
 * its subclasses fit in it too.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * The services shown in a strip.
 */
public class PersonalServiceListEntity implements Serializable {

    private List<BaseServiceEntity> showServices;

    public List<BaseServiceEntity> getShowServices() {
        return showServices;
    }
}
