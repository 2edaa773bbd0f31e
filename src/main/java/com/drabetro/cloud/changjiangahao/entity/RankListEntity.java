package com.drabetro.cloud.changjiangahao.entity;

/** The answer to a vote or a canvass share (the screen reloads the ranking instead of reading it). */
public class RankListEntity {
}
