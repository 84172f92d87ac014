package com.tordalia.myyAggregation.net;

import com.tordalia.oxygen.net.OFBaseNetHandler;

/**
 * Main-thread callbacks of a NetWorkThread request (same handler as oxygen's OFNetHandler).
 */
public abstract class NetHandler extends OFBaseNetHandler<NetMessageInfo> {
}
