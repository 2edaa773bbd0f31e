// PLACEHOLDER for merge (issue 6): real one comes from issue 5
package com.drabetro.cloud.entities;

public class StartBottomPic {
}
