/*
 * BaseBean subclass holding a message count as a package-private string with plain accessors.
 */
package com.dormeren.mouse.bean;

public class NewsCount extends BaseBean {
    String message_count;

    public String getMessage_count() {
        return message_count;
    }

    public void setMessage_count(String message_count) {
        this.message_count = message_count;
    }
}
