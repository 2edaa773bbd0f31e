// Stand-in for Vivo push's UPSNotificationMessage (a vendor SDK no registry serves): a notification and its content.
package com.vivo.push.model;

public class UPSNotificationMessage {

    private final String content;

    public UPSNotificationMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
