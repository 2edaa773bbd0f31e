package com.drabetro.cloud.askpoliticsaccount.entity;

/**
 * One star of a rating.
 */
public class EvaluateEntity {
    public boolean isSelect;
}
