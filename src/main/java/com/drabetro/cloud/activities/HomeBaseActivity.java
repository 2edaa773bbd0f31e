package com.drabetro.cloud.activities;

import com.drabetro.cloud.base.BaseFragmentActivity;

/**
 * The base of the home screens, the app's tab host: a page opened from the web bridge that is a home screen stays open.
 */
public abstract class HomeBaseActivity extends BaseFragmentActivity {
}
