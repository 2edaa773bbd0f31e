/*
 * Adds no members; everything this screen does comes from ExtrasActivity unchanged.
 */
package com.drabetro.cloud.cjy.task.learn;

import com.drabetro.cloud.activities.ExtrasActivity;

public class SelectUnitActivity extends ExtrasActivity {
}
