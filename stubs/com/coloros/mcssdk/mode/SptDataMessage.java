// Stand-in for OPPO push's (mcssdk) SptDataMessage (a vendor SDK no registry serves): a pass-through data message.
package com.coloros.mcssdk.mode;

public class SptDataMessage {
}
