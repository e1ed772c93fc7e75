/*
 * Response bean carrying BaseBean's result code and message plus a training_list of
 * HistoryBaseBean entries.
 */
package com.dormeren.mouse.bean;

import java.util.List;

public class AllHistoryBaseBean extends BaseBean{

    private List<HistoryBaseBean> training_list;

    public List<HistoryBaseBean> getTraining_list() {
        return training_list;
    }

    public void setTraining_list(List<HistoryBaseBean> training_list) {
        this.training_list = training_list;
    }
}
