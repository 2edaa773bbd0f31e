package com.drabetro.cloud.activities;

import android.app.Activity;
import android.content.Intent;

public class NewsWithKeyWordActivity extends ExtrasActivity {

    public static void start(Activity activity, String keyword) {
        activity.startActivity(new Intent(activity, NewsWithKeyWordActivity.class).putExtra("keyword", keyword));
    }
}
