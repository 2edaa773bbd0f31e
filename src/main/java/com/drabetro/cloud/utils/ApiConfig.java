package com.drabetro.cloud.utils;

public class ApiConfig {

    /** The CMS base URL: the setting cms.base.url, which the start command and the tests point at the CMS stand-in. */
    public static String getApiUrl() {
        return System.getProperty("cms.base.url", "https://m-api.newsapp.example/v2/");
    }

    /**
     * Derives the picture endpoint from the API URL. For example, m-api.<host>/v2/ becomes
     * app.<host>/pic/tupian/get?
     */
    public static String getPicApiUrl() {
        String url = getApiUrl().replace("m.api.", "app.")
                .replace("m-api.", "app.");
        url = url.replace("/v2/", "");
        return url + "/pic/tupian/get?";
    }

    /**
     * Share types 0, 3, -15 and 1060 give false; every other type allows a poster.
     */
    public static boolean canSharePoster(int shareType) {
        switch (shareType) {
            case 0:
            case 3:
            case -15:
            case 1060:
                return false;
            default:
                return true;
        }
    }
}
