package com.norvomex.main.net;

/**
 * Receives the answer of a network task: its message type and the text received.
 */
public interface NetHandler {
    void handle(int state, String data);
}
