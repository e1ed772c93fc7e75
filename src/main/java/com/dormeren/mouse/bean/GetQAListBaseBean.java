/*
 * Holds the FAQ from a GetQAList reply as a list of question and answer string pairs.
 */
package com.dormeren.mouse.bean;

import java.util.List;

/**
 * Reply of user/GetQAList: the FAQ.
 */
public class GetQAListBaseBean extends BaseBean {
    /**
     * Stays null until set, so an absent FAQ reads as null rather than empty.
     */
    private List<Getq> qas;

    public List<Getq> getQas() {
        return qas;
    }

    public void setQas(List<Getq> qas) {
        this.qas = qas;
    }

    /**
     * One question and its answer.
     */
    public static class Getq {
        private String question;
        /**
         * Either text may be null if the reply left it out.
         */
        private String answer;

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }
    }
}
