package com.drabetro.cloud.cjy.entity;

/**
 * Posted on the EventBus when a question has been submitted.
 */
public class EBAskEntity {
}
