package com.syrara.frontier.chatdb;

/**
 * Plain holder. maxRetries starts at 3 and label starts empty.
 */
public final class Config {
    int maxRetries = 3;
    String label = "";

    public Config() {
    }
}
