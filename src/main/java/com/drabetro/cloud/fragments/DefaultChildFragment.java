package com.drabetro.cloud.fragments;

/**
 * A child channel shown as its content list.
 */
public class DefaultChildFragment extends ContentFragment {
}
