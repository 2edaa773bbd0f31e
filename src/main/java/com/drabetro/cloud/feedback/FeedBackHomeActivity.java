// PLACEHOLDER for merge (issue 6): real one comes from issue 5
package com.drabetro.cloud.feedback;

import com.drabetro.cloud.activities.ExtrasActivity;

public class FeedBackHomeActivity extends ExtrasActivity {
}
