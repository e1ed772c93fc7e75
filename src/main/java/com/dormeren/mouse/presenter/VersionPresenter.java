/*
 * Loads version information through the model and hands the result to the view. The constructor
 * creates its own VersionModel, and getVersionInfoFromDb passes it a listener whose onComplete
 * forwards the bean to showHaveNewVersion.
 */
package com.dormeren.mouse.presenter;

import android.content.Context;

import com.dormeren.mouse.bean.VersionNewBaseBean;
import com.dormeren.mouse.listeners.DataListener;
import com.dormeren.mouse.model.IVersionModel;
import com.dormeren.mouse.model.VersionModel;
import com.dormeren.mouse.presenter.interfaces.VersionViewInterface;

public class VersionPresenter {
    /**
     * Created inside the constructor rather than passed in, so each presenter has its own model.
     */
    private IVersionModel mIVersionModel;
    private VersionViewInterface mVersionView;
    public VersionPresenter(VersionViewInterface v){
        mIVersionModel = new VersionModel();
        this.mVersionView = v;
    }

    public void getVersionInfoFromDb(Context context){
        mIVersionModel.getVersionInfoFromDB(context, new DataListener<VersionNewBaseBean>() {
            @Override
            public void onComplete(VersionNewBaseBean data) {
                // Receives whatever bean the model delivers; no null check is made here.
                mVersionView.showHaveNewVersion(data);
            }
        });
    }
}
