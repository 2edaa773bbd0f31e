package com.drabetro.cloud.activities;

/**
 * Editing the member's profile, opened from the Mine tab and the web bridge.
 */
public class EditAccountActivity extends ExtrasActivity {
}
