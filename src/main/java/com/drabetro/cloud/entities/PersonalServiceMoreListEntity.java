package com.drabetro.cloud.entities;

/**
 * A service in a group of all the services.
 */
public class PersonalServiceMoreListEntity extends BaseServiceEntity {
}
