/*
 * Holds the questions of a GetFeedbackList reply, each with its text, a creation time and up to
 * three picture fields. Absent pictures simply stay null.
 */
package com.dormeren.mouse.bean;

import java.util.List;

/**
 * Reply of user/GetFeedbackList: the user's questions.
 */
public class FeedbackListBaseBean extends BaseBean {
    /**
     * Stays null until set, so an absent list reads as null rather than empty.
     */
    private List<FeedbackBaseBean> feedbacks;

    public List<FeedbackBaseBean> getFeedbacks() {
        return feedbacks;
    }

    public void setFeedbacks(List<FeedbackBaseBean> feedbacks) {
        this.feedbacks = feedbacks;
    }

    /**
     * One question with up to three pictures.
     */
    public static class FeedbackBaseBean {
        private String question;
        /**
         * A raw long, and no unit or formatting is applied here.
         */
        private long created_time;
        /**
         * Pictures use three fixed fields rather than a list, so a fourth picture has no place,
         * and unused fields stay null.
         */
        private String image1;
        private String image2;
        private String image3;

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public long getCreated_time() {
            return created_time;
        }

        public void setCreated_time(long created_time) {
            this.created_time = created_time;
        }

        public String getImage1() {
            return image1;
        }

        public void setImage1(String image1) {
            this.image1 = image1;
        }

        public String getImage2() {
            return image2;
        }

        public void setImage2(String image2) {
            this.image2 = image2;
        }

        public String getImage3() {
            return image3;
        }

        public void setImage3(String image3) {
            this.image3 = image3;
        }
    }
}
