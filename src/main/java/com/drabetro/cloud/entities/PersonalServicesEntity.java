package com.drabetro.cloud.entities;

import java.util.List;

/**
 * The CMS's answers about services: the member's services (list), and all the services by group (groups) with the
 * service hall by category (hall).
 */
public class PersonalServicesEntity {

    private List<PersonalServiceItemEntity> list;
    private List<PersonalMoreItemEntity> groups;
    private List<ServiceNameEntity> hall;

    public List<PersonalServiceItemEntity> getList() {
        return list;
    }

    public List<PersonalMoreItemEntity> getGroups() {
        return groups;
    }

    public List<ServiceNameEntity> getHall() {
        return hall;
    }
}
