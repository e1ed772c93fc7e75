/*
 * Holds one message in full from a GetMessageDetail reply. Unlike the list entry it carries the
 * message text, and it is Serializable so it can travel in an Intent.
 */
package com.dormeren.mouse.bean;

/**
 * Reply of user/GetMessageDetail.
 */
public class MessageDetailBaseBean extends BaseBean {
    /**
     * Null until set, so a reply without a message reads as null.
     */
    private MessageDetailInfo message;

    public MessageDetailInfo getMessage() {
        return message;
    }

    public void setMessage(MessageDetailInfo message) {
        this.message = message;
    }

    /**
     * One message in full; it travels to the detail screen in an Intent.
     */
    public static class MessageDetailInfo implements java.io.Serializable {
        private String title;
        /**
         * The body text is held as one string, with no length limit applied here.
         */
        private String message;
        private String send_username;
        /**
         * A raw long, and no unit or formatting is applied here.
         */
        private long created_time;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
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
    }
}
