/*
 * Response bean carrying BaseBean's result code and message plus a list of star DPI entries from
 * SelectedDpiBaseBean.
 */
package com.dormeren.mouse.bean;

import java.util.List;

public class AllStarDpiBaseBean extends BaseBean {
    private List<SelectedDpiBaseBean.StarDPIBean> dpis;

    public List<SelectedDpiBaseBean.StarDPIBean> getDpis() {
        return dpis;
    }

    public void setDpis(List<SelectedDpiBaseBean.StarDPIBean> dpis) {
        this.dpis = dpis;
    }
}
