/*
 * Declares no members; all of its behaviour comes from ExtrasActivity.
 */
package com.drabetro.cloud.feedback;

import com.drabetro.cloud.activities.ExtrasActivity;

public class FeedBackHomeActivity extends ExtrasActivity {
}
