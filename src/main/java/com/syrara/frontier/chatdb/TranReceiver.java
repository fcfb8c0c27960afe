/*
 * Data holder whose package-private fields are set within chatdb.
 */
package com.syrara.frontier.chatdb;

/**
 * Plain holder. retryCount starts at 3 and userId starts empty.
 */
public final class TranReceiver {
    int retryCount = 3;
    String userId = "";

    public TranReceiver() {
    }
}
