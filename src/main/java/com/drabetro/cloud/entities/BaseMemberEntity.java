package com.drabetro.cloud.entities;

/**
 * The CMS's answer to a member's request whose data the app does not read (e.g. signing out).
 */
public class BaseMemberEntity {
}
