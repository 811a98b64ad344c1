/*
 * Holds two question-and-answer lists, a full list and a top list, both of the inner class
 * AnswerType. Each AnswerType has an icon, answer, is_top flag and question. Neither list is
 * initialised, so either getter returns null until its setter runs.
 */
package com.syvotia.evcharge.http.result;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 问题详情
 */
public class ResultQuestionListBean extends ResultBaseBean {

    // 问题列表
    public List<AnswerType> question_answer_list;

    // 热门问题列表
    public List<AnswerType> question_answer_top_list;

    public List<AnswerType> getQuestion_answer_list() {
        return question_answer_list;
    }

    public List<AnswerType> getQuestion_answer_top_list() {
        return question_answer_top_list;
    }

    /**
     * Keeps the passed list itself, so later changes to that list are seen here.
     */
    public void setQuestion_answer_list(List<AnswerType> question_answer_list) {
        this.question_answer_list = question_answer_list;
    }

    public void setQuestion_answer_top_list(List<AnswerType> question_answer_top_list) {
        this.question_answer_top_list = question_answer_top_list;
    }

    /**
     * Non-static inner class, so each AnswerType keeps a reference to its enclosing
     * ResultQuestionListBean and is created as outer.new AnswerType(). is_top is an int that marks
     * hot questions and is 0 when unset.
     */
    public class AnswerType implements Serializable{
        // icon
        public String icon;

        // 解答
        public String answer;

        // 是否是热门问题
        public int is_top;

        // 问题
        public String question;


        public String getAnswer() {
            return answer;
        }

        public String getIcon() {
            return icon;
        }

        public int getIs_top() {
            return is_top;
        }

        public String getQuestion() {
            return question;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setIs_top(int is_top) {
            this.is_top = is_top;
        }

        public void setQuestion(String question) {
            this.question = question;
        }
    }
}
