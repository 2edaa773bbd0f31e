// PLACEHOLDER for merge (issue 6): real one comes from issue 7
package com.drabetro.cloud.cjy.playerserivce;

import com.drabetro.cloud.listener.AudioPlayerType;

public class EBMediaServiceEntity {

    public AudioPlayerType type;
    public String path;

    public EBMediaServiceEntity(AudioPlayerType type, String path) {
        this.type = type;
        this.path = path;
    }
}
