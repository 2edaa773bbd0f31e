// Stand-in for OPPO push's (mcssdk) AppMessage (a vendor SDK no registry serves): an app message and its content.
package com.coloros.mcssdk.mode;

public class AppMessage {

    private final String content;

    public AppMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
