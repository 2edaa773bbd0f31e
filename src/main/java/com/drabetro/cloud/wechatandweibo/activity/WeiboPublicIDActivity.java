/*
 * A Weibo account screen whose behaviour comes entirely from ExtrasActivity.
 */
package com.drabetro.cloud.wechatandweibo.activity;

import com.drabetro.cloud.activities.ExtrasActivity;

public class WeiboPublicIDActivity extends ExtrasActivity {
}
