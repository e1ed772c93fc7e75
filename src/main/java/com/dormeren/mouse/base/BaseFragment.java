package com.dormeren.mouse.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dormeren.mouse.bean.BaseBean;
import com.lanvarel.library.base.MyBaseFragment;

/**
 * Fragment base that passes error handling to its host activity.
 */
public abstract class BaseFragment extends MyBaseFragment {

    /**
     * The newer fragments build their view through these three; the older ones override
     * onCreateView and leave them as they are.
     */
    @Override
    public View onCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void initWidget(View parentView) {
    }

    @Override
    public void startInvoke(View parentView) {
    }

    /**
     * Precondition: the fragment is attached to a BaseActivity, otherwise the cast fails.
     */
    protected void httpError(int code) {
        ((BaseActivity) getActivity()).httpError(code);
    }

    protected void msgError(BaseBean baseBean) {
        ((BaseActivity) getActivity()).msgError(baseBean);
    }

}
