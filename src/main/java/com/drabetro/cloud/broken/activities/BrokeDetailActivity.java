/*
 * An ExtrasActivity under its own name, adding no behaviour of its own.
 */
package com.drabetro.cloud.broken.activities;

import com.drabetro.cloud.activities.ExtrasActivity;

public class BrokeDetailActivity extends ExtrasActivity {
}
