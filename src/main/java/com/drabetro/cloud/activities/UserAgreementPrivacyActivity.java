/*
 * Adds nothing to ExtrasActivity and takes its behaviour unchanged.
 */
package com.drabetro.cloud.activities;

public class UserAgreementPrivacyActivity extends ExtrasActivity {
}
