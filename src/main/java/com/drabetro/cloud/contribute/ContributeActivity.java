/*
 * Behaves exactly as ExtrasActivity, adding nothing of its own.
 */
package com.drabetro.cloud.contribute;

import com.drabetro.cloud.activities.ExtrasActivity;

public class ContributeActivity extends ExtrasActivity {
}
