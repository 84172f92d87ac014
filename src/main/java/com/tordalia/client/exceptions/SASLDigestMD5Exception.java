/*
 * Checked exception whose only constructor takes both a message and the causing throwable.
 */
package com.tordalia.client.exceptions;

public class SASLDigestMD5Exception extends Exception {

    private static final long serialVersionUID = 1L;

    public SASLDigestMD5Exception(String string, Throwable throwable) {
        super(string, throwable);
    }

}
