/*
 * Shows and dismisses one shared, non-cancelable spinner progress dialog kept in a static field,
 * so showdialog and stopProgressDlg are paired around a long operation.
 */
package com.dormeren.mouse.util;

import android.app.ProgressDialog;
import android.content.Context;

public class Dialogutil {
	/**
	 * Holds only the most recently shown dialog, which is the only one stopProgressDlg can reach.
	 */
	public static ProgressDialog progressDialog = null;

	/**
	 * 显示一个不可取消的progressDialog
	 * @param context
	 * @param titleName 主题名
	 */
	public static void showdialog(Context context, String titleName) {
		progressDialog = new ProgressDialog(context);
		progressDialog.setTitle(titleName);
		progressDialog.setMessage("请稍后");
		progressDialog.setIndeterminate(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);//样式为圆圈
		progressDialog.setMax(100);
		progressDialog.incrementProgressBy(30);
		progressDialog.incrementSecondaryProgressBy(70);
		// With cancel disabled the back key cannot close it, which leaves stopProgressDlg as the
		// way to dismiss it.
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	//关闭的方法
	public static void stopProgressDlg(){
		if(progressDialog != null){
			progressDialog.dismiss();
			// Clearing the field makes a second stop call a no-op.
			progressDialog = null;
		}
	}
}
