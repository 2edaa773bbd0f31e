package com.drabetro.cloud.listener;

import com.drabetro.cloud.entities.MenuChildEntity;

/**
 * Hears the channel editor: edit mode asked for (a long press on a channel), a channel deleted from the grid.
 */
public interface OnChannelEditListener {

    void onEditModeChanged(boolean editing);

    void onItemDeleted(MenuChildEntity item);
}
