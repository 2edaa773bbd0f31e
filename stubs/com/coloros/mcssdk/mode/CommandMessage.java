// Stand-in for OPPO push's (mcssdk) CommandMessage (a vendor SDK no registry serves): a command's result.
package com.coloros.mcssdk.mode;

public class CommandMessage {
}
