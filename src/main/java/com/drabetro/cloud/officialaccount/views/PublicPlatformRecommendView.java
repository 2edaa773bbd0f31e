package com.drabetro.cloud.officialaccount.views;

/** The recommended accounts' row of the platform home (PlatformRecommendView); who hosts it hears its listener. */
public class PublicPlatformRecommendView {

    public interface PlatformRecommendListener {
    }
}
