/*
 * Holds the message list of a GetMessageList reply. Each entry carries only summary fields, while
 * the full text is held by MessageDetailBaseBean.
 */
package com.dormeren.mouse.bean;

import java.util.List;

/**
 * Reply of user/GetMessageList: the user's messages.
 */
public class AllMessageBaseBean extends BaseBean {
    /**
     * Stays null until set, so an absent list reads as null rather than empty.
     */
    private List<MessageBasebean> messages;

    public List<MessageBasebean> getMessages() {
        return messages;
    }

    public void setMessages(List<MessageBasebean> messages) {
        this.messages = messages;
    }

    /**
     * One message in the list.
     */
    public static class MessageBasebean {
        private String message_id;
        private String title;
        private String send_username;
        /**
         * A raw long with no unit or time zone handling here, so formatting is up to the caller.
         */
        private long created_time;
        /**
         * The read state is kept as a string rather than a boolean, so callers compare text.
         */
        private String is_read;

        public String getMessage_id() {
            return message_id;
        }

        public void setMessage_id(String message_id) {
            this.message_id = message_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSend_username() {
            return send_username;
        }

        public void setSend_username(String send_username) {
            this.send_username = send_username;
        }

        public long getCreated_time() {
            return created_time;
        }

        public void setCreated_time(long created_time) {
            this.created_time = created_time;
        }

        public String getIs_read() {
            return is_read;
        }

        public void setIs_read(String is_read) {
            this.is_read = is_read;
        }
    }
}
