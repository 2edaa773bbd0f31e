package com.drabetro.cloud.activities;

public class ServerActivity extends ExtrasActivity {
}
