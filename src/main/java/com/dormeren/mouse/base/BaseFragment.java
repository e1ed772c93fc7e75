package com.dormeren.mouse.base;

import android.support.v4.app.Fragment;

import com.dormeren.mouse.bean.BaseBean;

/**
 * Fragment base that passes error handling to its host activity.
 */
public abstract class BaseFragment extends Fragment {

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
