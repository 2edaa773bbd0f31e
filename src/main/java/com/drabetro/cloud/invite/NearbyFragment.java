package com.drabetro.cloud.invite;

/**
 * The merchant alliance's shops of the chosen category nearest the place (longitude, latitude) first, each with its
 * distance.
 */
public class NearbyFragment extends RecommendFragment {

    @Override
    protected String getListType() {
        return "nearby";
    }

    public void loadCategory(int categoryId, String longitude, String latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
        loadCategory(categoryId);
    }
}
