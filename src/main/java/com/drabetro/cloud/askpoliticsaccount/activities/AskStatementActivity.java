/*
 * Adds nothing to ExtrasActivity and takes its behaviour unchanged.
 */
package com.drabetro.cloud.askpoliticsaccount.activities;

import com.drabetro.cloud.activities.ExtrasActivity;

public class AskStatementActivity extends ExtrasActivity {
}
