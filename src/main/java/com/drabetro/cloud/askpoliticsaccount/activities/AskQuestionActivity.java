package com.drabetro.cloud.askpoliticsaccount.activities;

import com.drabetro.cloud.activities.ExtrasActivity;

/**
 * The ask-politics question form, opened for a follow-up with the department, area and question id as extras.
 */
public class AskQuestionActivity extends ExtrasActivity {
}
