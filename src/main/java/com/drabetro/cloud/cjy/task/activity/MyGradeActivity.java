/*
 * Behaves exactly as ExtrasActivity, adding nothing of its own.
 */
package com.drabetro.cloud.cjy.task.activity;

import com.drabetro.cloud.activities.ExtrasActivity;

public class MyGradeActivity extends ExtrasActivity {
}
