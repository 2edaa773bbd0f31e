// PLACEHOLDER for merge (issue 9): real one comes from issue 6
package com.drabetro.cloud.activities;

public class LinkActivity extends ExtrasActivity {
}
