/*
 * The server's answer as one list of KeyValue entries; getList hands back that list itself.
 */
package com.norvofen.library.sync;

import java.util.List;

/**
 * The key-value server's answer: {"list":[{"key","value","status","lastUpdated"}, ...]}.
 */
public class KeyValueResponse {
    private List<KeyValue> list;

    public List<KeyValue> getList() {
        return list;
    }
}
