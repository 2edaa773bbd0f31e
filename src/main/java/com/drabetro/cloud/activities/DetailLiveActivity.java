package com.drabetro.cloud.activities;

public class DetailLiveActivity extends ExtrasActivity {
}
