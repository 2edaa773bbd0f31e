package com.drabetro.cloud.changjiangahao.activity;

/** The accounts of an area, opened under its newer name: the pick list. */
public class NewPickListActivity extends JCWPickListActivity {
}
