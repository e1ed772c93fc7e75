/*
 * Extends the same-named interface from the interfaces package and redeclares showHaveNewVersion,
 * so an implementer satisfies both types.
 */
package com.dormeren.mouse.presenter;

import com.dormeren.mouse.bean.VersionNewBaseBean;

public interface VersionViewInterface extends com.dormeren.mouse.presenter.interfaces.VersionViewInterface {
    void showHaveNewVersion(VersionNewBaseBean bean);
}
