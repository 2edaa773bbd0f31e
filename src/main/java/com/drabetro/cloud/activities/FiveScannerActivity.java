// PLACEHOLDER for merge (issue 6): real one comes from issue 9
package com.drabetro.cloud.activities;

public class FiveScannerActivity extends ExtrasActivity {
}
