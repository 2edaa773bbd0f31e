/*
 * Shows its title and intent extras exactly as ExtrasActivity does.
 */
package com.drabetro.cloud.activities;

public class FiveScannerActivity extends ExtrasActivity {
}
