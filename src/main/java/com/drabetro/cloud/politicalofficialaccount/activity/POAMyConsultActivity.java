/*
 * A screen taking all its behaviour from ExtrasActivity, with nothing added.
 */
package com.drabetro.cloud.politicalofficialaccount.activity;

import com.drabetro.cloud.activities.ExtrasActivity;

public class POAMyConsultActivity extends ExtrasActivity {
}
