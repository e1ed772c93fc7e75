/*
 * Callback a presenter uses to tell the view that a newer version, described by the bean, is
 * available.
 */
package com.dormeren.mouse.presenter.interfaces;

import com.dormeren.mouse.bean.VersionNewBaseBean;

public interface VersionViewInterface{
    void showHaveNewVersion(VersionNewBaseBean bean);
}
