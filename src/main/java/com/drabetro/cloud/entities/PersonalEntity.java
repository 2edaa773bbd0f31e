package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/** The personal feed as kept on the device: its menu's rows. */
public class PersonalEntity implements Serializable {

    private Menu menu;

    public Menu getMenu() {
        return menu;
    }

    public static class Menu implements Serializable {

        private List<PersonalNewItem> personalNewItems;

        public List<PersonalNewItem> getPersonalNewItems() {
            return personalNewItems;
        }
    }
}
