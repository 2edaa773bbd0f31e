package com.drabetro.cloud.askpoliticsaccount.entity;

import java.io.Serializable;

/**
 * The answer to a vote or a rating of a question.
 */
public class DepTypeEntity implements Serializable {
}
