package com.tordalia.oxygen.net;

/**
 * Main-thread callbacks of an OFNetWorkThread request.
 */
public abstract class OFNetHandler extends OFBaseNetHandler<OFNetMessage> {
}
