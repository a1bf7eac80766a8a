/*
 * Plain bean wrapping a list of LogMessage values; the list is null until setMessages stores the
 * reference it is given.
 */
package com.fensabex.juststore.logging.rest.model;

import com.fensabex.juststoredomain.model.logging.LogMessage;

import java.util.List;

public class Logs {

    private List<LogMessage> messages;

    public List<LogMessage> getMessages() {
        return messages;
    }

    public void setMessages(final List<LogMessage> messages) {
        this.messages = messages;
    }

}
