package com.drabetro.cloud.changjiangahao.activity;

/** The city choice, opened under its newer name: JCWCitySelectActivity. */
public class NewJcwCitySelectActivity extends JCWCitySelectActivity {
}
