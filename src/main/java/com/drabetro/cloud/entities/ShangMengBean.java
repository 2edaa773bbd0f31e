package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * A merchant alliance (商盟) shop as the search screen once kept them.
 */
public class ShangMengBean implements Serializable {
}
