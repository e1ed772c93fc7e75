/*
 * Base activity that fixes the setup order for subclasses: setView, then lookup of the common
 * title bar views, then initWidget, then startInvoke. It also provides one shared progress dialog,
 * short toasts and back navigation from the title bar. A right-hand title button is available but
 * off by default.
 */
package com.lanvarel.library.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvarel.library.R;
import com.lanvarel.library.util.MessageUtil;

public abstract class MyBaseActivity extends FragmentActivity implements View.OnClickListener, CommonTitleLayoutRight{
	
	protected TextView titleTextView;
	private TextView rightTextView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs first so the title bar views exist before findViewById; a subclass must set its
		// content view here.
		setView();
		titleTextView = (TextView)findViewById(R.id.common_title_layout_title);
		rightTextView = (TextView)findViewById(R.id.common_title_layout_right);
		// Layouts without the right view skip this step; setRightView is called only when
		// isRightEnable returns true.
		if (rightTextView != null) {
			if (isRightEnable()) {
				rightTextView.setVisibility(View.VISIBLE);
				setRightView(rightTextView);
			} else {
				rightTextView.setVisibility(View.GONE);
			}
		}
		initWidget();
		startInvoke();
	}
	
	protected void setTitleText(int resId){
		setTitleText(getString(resId));
	}
	
	protected void setTitleText(String text){
		if (titleTextView != null ) {
			// Null hides the title, and a later non-null text does not make it visible again.
			if (text == null) {
				titleTextView.setVisibility(View.GONE);
			} else {
				titleTextView.setText(text);
			}
		}
	}
	
	private ProgressDialog progressDialog;
	
	public ProgressDialog showProgressDialog(String msg){
		// One dialog is created lazily and then reused, so each call changes the message of that
		// same dialog.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setTitle(null);
		// A null or empty message falls back to a default waiting text.
		progressDialog.setMessage(TextUtils.isEmpty(msg) ? "请稍候" : msg);
		progressDialog.setCancelable(true);
		progressDialog.show();
		return progressDialog;
	}
	
	public ProgressDialog showProgressDialog(int resMsg){
		return showProgressDialog(getString(resMsg));
	}
	
	public ProgressDialog showProgressDialog(){
		return showProgressDialog("");
	}
	
	public void dismissProgressDialog(){
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
	
	public void toastPrintShort(String text){
		MessageUtil.toastPrint(this, text, Toast.LENGTH_SHORT);
	}
	
	public void toastPrintShort(int textResId){
		MessageUtil.toastPrint(this, getString(textResId), Toast.LENGTH_SHORT);
	}
	
	public abstract void initWidget();
	
	public abstract void setView();
	
	public abstract void startInvoke();

	@Override
	public void onClick(View v) {
		// Only the title bar back button is handled here, and only if that view has this activity
		// as its click listener.
		if (v.getId() == R.id.common_title_layout_back) {
			onBackPressed();
		}
	}
	@Override
	public boolean isRightEnable() {
		return false;
	}
	@Override
	public void setRightView(TextView rightTextView) {}
}
