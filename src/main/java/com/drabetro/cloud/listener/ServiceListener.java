package com.drabetro.cloud.listener;

import com.drabetro.cloud.entities.PersonalServiceItemEntity;

/**
 * Hears the editing of the member's services: edit mode asked for, a service removed.
 */
public interface ServiceListener {

    void onEditModeChanged(boolean editMode);

    void onServiceRemoved(PersonalServiceItemEntity service);
}
