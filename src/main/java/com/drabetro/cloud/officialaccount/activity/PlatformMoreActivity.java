/*
 * A screen taking all its behaviour from ExtrasActivity, unchanged.
 */
package com.drabetro.cloud.officialaccount.activity;

import com.drabetro.cloud.activities.ExtrasActivity;

public class PlatformMoreActivity extends ExtrasActivity {
}
