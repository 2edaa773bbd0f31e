package com.drabetro.cloud.activities;

public class IntegarlMallActivity extends ExtrasActivity {
}
