package com.drabetro.cloud.utils;

public class ApiConfig {

    public static String getPicApiUrl() {
        String url = "https://m-api.newsapp.example/v2/".replace("m.api.", "app.")
                .replace("m-api.", "app.");
        url = url.replace("/v2/", "");
        return url + "/pic/tupian/get?";
    }

    public static boolean isRetryableErrorCode(int code) {
        switch (code) {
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
