// PLACEHOLDER for merge (issue 6): real one comes from issue 7
package com.drabetro.cloud.listener;

public enum AudioPlayerType {
    SERVICE_PREPARED
}
