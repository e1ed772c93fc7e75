/*
 * Response bean carrying BaseBean's result code and message plus a list of custom DPI entries
 * whose type is defined in SelectedDpiBaseBean.
 */
package com.dormeren.mouse.bean;

import java.util.List;

public class AllCustomDpiBaseBean extends BaseBean{
    private List<SelectedDpiBaseBean.CustomDPIBean> dpis;

    public List<SelectedDpiBaseBean.CustomDPIBean> getDpis() {
        return dpis;
    }

    public void setDpis(List<SelectedDpiBaseBean.CustomDPIBean> dpis) {
        this.dpis = dpis;
    }
}
