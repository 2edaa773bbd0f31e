package com.drabetro.cloud.invite;

import com.drabetro.cloud.activities.ExtrasActivity;

/**
 * Adds nothing to ExtrasActivity; all of its behaviour is inherited.
 */
public class InviteActivity extends ExtrasActivity {
}
