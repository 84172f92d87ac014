/*
 * Checked exception carrying only a message, for an XMPP address that failed to parse.
 */
package com.tordalia.client.exceptions;

public class ChatXMPPAdressMalformedException extends Exception {

    private static final long serialVersionUID = 1L;

    public ChatXMPPAdressMalformedException(String detailMessage) {
        super(detailMessage);
    }

}
