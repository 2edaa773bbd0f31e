package com.drabetro.cloud.base;

/**
 * The template of the screens that host fragments; the same contract as BaseActivity.
 */
public abstract class BaseFragmentActivity extends BaseActivity {
}
