/*
 * Checked exception for chat XMPP failures, built from a message alone or from a message plus the
 * underlying cause.
 */
package com.tordalia.client.exceptions;

public class ChatXMPPException extends Exception {
    private static final long serialVersionUID = 1L;

    public ChatXMPPException(String detailMessage) {
        super(detailMessage);
    }

    public ChatXMPPException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
