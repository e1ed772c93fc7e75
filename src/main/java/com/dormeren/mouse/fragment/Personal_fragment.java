/*
 * Runs the personal menu screen. It inflates the layout, wires taps to the profile, password,
 * history and device pairing screens, and fills the user name and avatar from the local database.
 * When the user is logged in, it asks the server for the newest app version and caches the reply
 * in that database as the versions list, which the update path reads. An AsyncTask downloads the
 * update APK to external storage, drives the shared progressDialog through its callbacks and then
 * opens the package installer. A broadcast receiver refreshes the name and avatar when user info
 * changes.
 */
package com.dormeren.mouse.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dormeren.mouse.ChangePasswordActivity;
import com.dormeren.mouse.HistoryActivity;
import com.dormeren.mouse.MenuActivity;
import com.dormeren.mouse.PairBlueToothActivity;
import com.dormeren.mouse.PersonalActivity;
import com.dormeren.mouse.R;
import com.dormeren.mouse.base.BaseBlueToothFragment;
import com.dormeren.mouse.base.MyApplication;
import com.dormeren.mouse.bean.UserInfoBaseBean;
import com.dormeren.mouse.bean.VersionNewBaseBean;
import com.dormeren.mouse.net.HttpCallback;
import com.dormeren.mouse.net.HttpInvoke;
import com.dormeren.mouse.net.ParseJson;
import com.dormeren.mouse.presenter.VersionPresenter;
import com.dormeren.mouse.presenter.VersionViewInterface;
import com.dormeren.mouse.util.Dbutil;
import com.dormeren.mouse.util.ImageLoaderUtil;
import com.dormeren.mouse.util.MessageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class Personal_fragment extends BaseBlueToothFragment implements
		View.OnClickListener, VersionViewInterface {

	/**
	 * Passed with the pairing screen's intent so the host activity can tell this result apart from
	 * others.
	 */
	public static final int REQUEST_CODE_SCAN_DEVICE = 1001;
	/**
	 * Set in onCreateView. Pairing is started through the activity, not the fragment, so the
	 * result reaches the activity.
	 */
	MenuActivity activity;
	TextView name;
	ImageView title_img;

	private UpdateUserInfoBroadcastReceiver receiver;

	/**
	 * Reloaded from the database after each successful check. The table is cleared first, so this
	 * holds at most one record, and it is empty when the server version matches the app.
	 */
	private List<VersionNewBaseBean> versions;

	/**
	 * Created in onPreExecute, advanced in onProgressUpdate and dismissed in onPostExecute, all on
	 * the UI thread.
	 */
	private ProgressDialog progressDialog;

	private FinalDb finalDb;

	/**
	 * Every message falls to the default branch, so dispatching only runs the base handling.
	 */
	Handler handler = new Handler() {

		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);

			switch (msg.what) {

			default:
				break;
			}
		};

	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.personal_fragment,
				null);
		// The loader is initialised before menuonlick, which already displays the avatar through
		// it.
		ImageLoader.getInstance().init(
				ImageLoaderConfiguration.createDefault(getActivity()));
		menuonlick(view);

		activity = (MenuActivity) getActivity();

		// Assigned before checkNewVersion because the response callback writes through finalDb.
		finalDb = Dbutil.getFinalDb(getActivity());

		// 检测版本更新
		checkNewVersion();

		return view;
	}

	private void checkNewVersion() {

		// When logged out no request is sent and versions stays unset.
		if (MyApplication.getInstance().isLogin()) {
			RequestParams params = new RequestParams();
			params.put("openId", MyApplication.getInstance().openId);

			HttpInvoke.Version.getNewVersion(params, new HttpCallback() {

				@Override
				public void onResponse(int code, String json) {
					if (code == 200) {
						VersionNewBaseBean baseBean = ParseJson.fromJson(json,
								VersionNewBaseBean.class);
						if (baseBean != null) {
							// A ret_num of 306 skips all database changes and goes to msgError
							// instead.
							if (baseBean.getRet_num() != 306) {
								// 删除所有的版本信息数据
								finalDb.deleteByWhere(VersionNewBaseBean.class,
										"1=1");
								// Saved only when the server version differs from the running
								// app's. For example, server 1.2 against app 1.1 stores one
								// record, while 1.1 against 1.1 leaves the table empty.
								if (!baseBean.getVersion().equals(
										MyApplication.getInstance()
												.getAppVersionName())) {
									finalDb.save(baseBean);
								}
								versions = finalDb
										.findAll(VersionNewBaseBean.class);

								// The presenter is given this fragment as its view interface.
								VersionPresenter presenter = new VersionPresenter(
										Personal_fragment.this);

								presenter.getVersionInfoFromDb(getActivity());
							} else {
								msgError(baseBean);
							}

						}
					} else {
						// Any status other than 200 is handed to httpError with that code.
						httpError(code);
					}
				}
			});
		}

	}

	/**
	 * 设置点击事件并显示用户信息
	 * 
	 * @param v
	 */
	private void menuonlick(View v) {
		LinearLayout bangding = (LinearLayout) v
				.findViewById(R.id.menu_bangding);
		LinearLayout lishi = (LinearLayout) v.findViewById(R.id.menu_lishi);
		LinearLayout mima = (LinearLayout) v
				.findViewById(R.id.menu_update_mima);
		name = (TextView) v.findViewById(R.id.username);
		title_img = (ImageView) v.findViewById(R.id.left_img);
		title_img.setOnClickListener(this);
		bangding.setOnClickListener(this);
		lishi.setOnClickListener(this);
		mima.setOnClickListener(this);
		
		// The name and avatar are filled only when logged in and a cached record exists for the
		// current openId; otherwise the layout defaults remain.
		if (MyApplication.getInstance().isLogin()) {
			UserInfoBaseBean.UserInfoBean userInfoBean = Dbutil.getFinalDb(getActivity())
					.findById(MyApplication.getInstance().openId,
							UserInfoBaseBean.UserInfoBean.class);

			if (userInfoBean != null) {
				name.setText(userInfoBean.getUsername());
				ImageLoader.getInstance().displayImage(
						userInfoBean.getHeader(), title_img,
						ImageLoaderUtil.initImageLoaderOptions());
			}
		}

	}

	@Override
	public void onDestroy() {

		super.onDestroy();

		// The receiver field may be null, and unregistering is skipped in that case.
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
		}

	}

	@Override
	public void onBlueToothStateChanged(boolean isUsable) {

	}

	@Override
	public void onClick(View v) {

		// Each row opens its own screen; taps on other views do nothing.
		switch (v.getId()) {

		case R.id.left_img:
			startActivity(new Intent(getActivity(), PersonalActivity.class));
			break;

		case R.id.menu_update_mima:
			startActivity(new Intent(getActivity(),
					ChangePasswordActivity.class));
			break;
		case R.id.menu_lishi:
			startActivity(new Intent(getActivity(), HistoryActivity.class));
			break;
		case R.id.menu_bangding:
			// The pairing result arrives in MenuActivity's onActivityResult, as request 1001.
			activity.startActivityForResult(new Intent(activity, PairBlueToothActivity.class), REQUEST_CODE_SCAN_DEVICE);
			break;
		}

	}

	@Override
	@SuppressLint("NewApi")
	public void showHaveNewVersion(VersionNewBaseBean baseBean) {

	}

	/**
	 * 存放apk的路径
	 */
	private final String filePath = Environment.getExternalStorageDirectory()
			+ File.separator + "dormeren";
	/**
	 * 存放apk的文件名
	 */
	private final String fileName = filePath + File.separator
			+ "dormeren_update.apk";

	/**
	 * 更新版本
	 */
	private void updateVersion() {
		// The download runs only when the first cached record has a non-empty download path;
		// otherwise the user is told the app is already up to date.
		if (haveNewVersion()) {

			// 执行下载
			// 判断文件夹是否存在，不存在则创建
			File path = new File(filePath);
			if (!path.exists()) {
				path.mkdirs();
			}

			File path1 = new File(fileName);
			// The old APK is removed so the existence check in onPostExecute can only find a file
			// written by this download.
			if (path1.exists()) {
				path1.delete();
			}

			DownloadUpdateApkAsync downloadUpdateApkAsync = new DownloadUpdateApkAsync();
			// Only the first record's path is used, which matches the single record the cache can
			// hold.
			downloadUpdateApkAsync.execute(versions.get(0).getDownload_path());

		} else {
			MessageUtil.showMessage(getActivity(), "已是最新版本");
		}

	}

	private boolean haveNewVersion() {
		// The isEmpty check comes first, so get(0) is never called on an empty list.
		return !versions.isEmpty() && versions.get(0) != null
				&& !TextUtils.isEmpty(versions.get(0).getDownload_path());
	}

	class DownloadUpdateApkAsync extends AsyncTask<String, Integer, Void> {

		// 主要是进行相关的准备工作
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setTitle("升级中");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setMax(100);
			// The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it.
			progressDialog.setCancelable(false);
			progressDialog.setProgress(0);
			progressDialog.show();

		}

		// 作用是执行 线程任务
		@Override
		protected Void doInBackground(String... params) {
			try {
				URL url = new URL(params[0]);
				URLConnection httpConnection = url.openConnection();
				// 建立连接
				httpConnection.connect();
				// 文件总字节
				int fileLength = httpConnection.getContentLength();
				// 记录每次下载的字节数
				int everyTimeDownloadLength;
				// 已下载的字节数
				int downloadFileLength = 0;
				byte[] bytes = new byte[1024];
				FileOutputStream fileOutputStream = new FileOutputStream(
						fileName);
				InputStream inputStream = httpConnection.getInputStream();
				// Each read returns up to 1024 bytes, and only that many are written; -1 marks the
				// end of the stream.
				while ((everyTimeDownloadLength = inputStream.read(bytes)) != -1) {
					// 将buff中的内容写到file中
					fileOutputStream.write(bytes, 0, everyTimeDownloadLength);
					// 增加进度
					downloadFileLength += everyTimeDownloadLength;
					// 计算下载进度的百分比（总长度未知时不更新）
					if (fileLength > 0) {
						// The 100L makes the multiply use long arithmetic, so files over about 21
						// MB do not overflow int. For example, 1,250,000 of 2,500,000 bytes gives
						// 125,000,000 / 2,500,000 = 50.
						int progressCount = (int) (downloadFileLength * 100L / fileLength);
						publishProgress(progressCount);
					}
				}

				fileOutputStream.close();
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
				// A partial file is deleted on error so the installer is not offered a broken APK.
				new File(fileName).delete();
			}

			return null;
		}

		// 主要是更新进度条的
		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			// Runs on the UI thread with the latest percentage from publishProgress.
			progressDialog.setProgress(values[0]);
		}

		// 当后台执行完毕以后，会通知该方法，这个过程是运行在UI线程的
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			progressDialog.dismiss();

			File file = new File(fileName);
			// The installer opens only if the file survived, meaning the download finished without
			// an IOException.
			if (file.exists()) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(new File(fileName)),
						"application/vnd.android.package-archive");
				startActivity(intent);
			}

		}

	}

	public class UpdateUserInfoBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Broadcasts with any other action are ignored. The new values come from the
			// application's userInfoBean, not the database.
			if (ACTION.equals(action)) {
				name.setText(MyApplication.getInstance().userInfoBean
						.getUsername());
				ImageLoader.getInstance().displayImage(
						MyApplication.getInstance().userInfoBean.getHeader(),
						title_img, ImageLoaderUtil.initImageLoaderOptions());
			}
		}

		/**
		 * Action string a sender must use for this receiver to refresh the header.
		 */
		public static final String ACTION = "CHANGE_USER_INFO";
	}

}
