package com.selvarel.notes.data.model.chat;

/**
 * Plain holder of three strings with no behaviour. Each field starts as null.
 */
public class ChatTriple {
    public String name;
    public String value;
    public String extra;
}
