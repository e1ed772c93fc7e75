/*
 * Base fragment whose onCreateView builds the view through the abstract onCreate, then passes that
 * same view to initWidget and startInvoke before returning it.
 */
package com.lanvarel.library.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class MyBaseFragment extends Fragment{
	public abstract View onCreate(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState);
	
	public abstract void initWidget(View parentView);
	
	public abstract void startInvoke(View parentView);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = onCreate(inflater, container, savedInstanceState);
		initWidget(view);
		startInvoke(view);
		return view;
	}
	
	/**
	 * The host activity must be a MyBaseActivity, or this cast throws.
	 */
	protected void toastPrintShort(String text){
		((MyBaseActivity)getActivity()).toastPrintShort(text);
	}
	
	protected void toastPrintShort(int textResId){
		toastPrintShort(getString(textResId));
	}
}
