/*
 * A screen that adds nothing of its own to ExtrasActivity.
 */
package com.drabetro.cloud.activities;

public class LiveVideoPalyActivity extends ExtrasActivity {
}
