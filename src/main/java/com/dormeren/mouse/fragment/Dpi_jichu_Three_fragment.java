/*
 * Shows the user's custom DPI slots in a list and keeps them in step across three places: a local
 * FinalDb table of CustomDPIBean rows, the mouse over Bluetooth, and a server account keyed by
 * openId. onCreateView loads or seeds the rows through initCustomDpi and, when connected, reads
 * the mouse's mode, then its selected slot and slot values, into those rows. Edits from the seek
 * bar, the value wheel dialog or the name dialog update the bean, persist it, and send the new
 * value to the mouse. The fields mode and po, plus a 500 ms handler loop, decide whether the seek
 * bar is covered. Load, save and reset buttons copy rows from, to, or back to defaults.
 */
package com.dormeren.mouse.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.dormeren.mouse.DpiActivity;
import com.dormeren.mouse.R;
import com.dormeren.mouse.base.BaseBlueToothFragment;
import com.dormeren.mouse.base.MyApplication;
import com.dormeren.mouse.bean.AllCustomDpiBaseBean;
import com.dormeren.mouse.bean.BaseBean;
import com.dormeren.mouse.bean.SelectedDpiBaseBean.CustomDPIBean;
import com.dormeren.mouse.ble.BlueToothConnectService.BlueToothDataCallback;
import com.dormeren.mouse.ble.bleResult.BaseBleResult;
import com.dormeren.mouse.ble.bleResult.BaseBleResult.DefaultBleResult;
import com.dormeren.mouse.ble.bleResult.DPISetBleResult;
import com.dormeren.mouse.ble.bleSend.DPISetBleSend;
import com.dormeren.mouse.myview.CustomDialog;
import com.dormeren.mouse.net.HttpCallback;
import com.dormeren.mouse.net.HttpInvoke;
import com.dormeren.mouse.net.ParseJson;
import com.dormeren.mouse.util.Dbutil;
import com.dormeren.mouse.util.Dialogutil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import net.tsz.afinal.FinalDb;

/**
 * DPI界面自定义
 */
public class Dpi_jichu_Three_fragment extends BaseBlueToothFragment implements
		OnItemClickListener, OnWheelChangedListener, OnSeekBarChangeListener,
		OnClickListener {
	DpiActivity activity;
	View view;
	ListView listview;
	/**
	 * Rows as last read from the table; initCustomDpi reassigns this reference, while
	 * StarListAdapter keeps the list it was built with until a new adapter is created.
	 */
	private List<CustomDPIBean> customBeans;
	SeekBar bar;
	TextView pro;
	LinearLayout bar_bj;
	private static final int NOTIFY_ADAPTER = 1;
	private FinalDb finalDb;
	/**
	 * On a "custom_close" broadcast, clears the checked row and marks the mouse mode unknown, so
	 * the 102 loop covers the seek bar again.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			customAdapter.setItemCheck(-1);
			mode = -1;
			customAdapter.notifyDataSetChanged();
		}
	};
	Button huifu;
	Button save;
	Button zairu;
	private SoundPool sp;
	private int music;
	/**
	 * Index of the checked row, set by StarListAdapter.getView when it draws that row; the seek
	 * bar edits this row and sends it to the mouse as slot po + 1.
	 */
	int po;
	/**
	 * Wheel labels built by showCustomDpiDialog and read by onChanged, so the wheel index maps to
	 * a value string.
	 */
	String[] items;
	/**
	 * Value text picked on the wheel, applied only when the dialog's confirm button is pressed.
	 */
	String dpizhi;
	StarListAdapter customAdapter;
	/**
	 * One-based slot number reported by the mouse; row customDPIKey - 1 is then marked checked.
	 */
	int customDPIKey;
	/**
	 * Mouse DPI mode as last read or set: -1 until known, 0 for the custom mode this screen edits,
	 * which enables the seek bar and slot reads.
	 */
	int mode = -1;

	/**
	 * Runs adapter refreshes and Bluetooth reads on the main thread, since Bluetooth callbacks
	 * post NOTIFY_ADAPTER here instead of redrawing directly.
	 */
	Handler mHandler = new Handler() {
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case NOTIFY_ADAPTER:
				customAdapter.notifyDataSetChanged();
				break;
			case 101:// 获取当前DPI模式
				sendGetCurrentDpiMode();
				break;
			case 102:// 定时刷新拖动条遮罩
				// Polls the mode every 500 ms, as the mode changes asynchronously from several
				// callbacks and the receiver; the overlay blocks the seek bar unless mode is 0.
				if (mode == 0) {
					bar_bj.setVisibility(View.GONE);
				} else {
					bar_bj.setVisibility(View.VISIBLE);
				}
				// Reposts itself indefinitely; onDestroy removes message 102 to end the loop.
				mHandler.sendEmptyMessageDelayed(102, 500);
				break;

			default:
				break;
			}
		};
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = View.inflate(getActivity(), R.layout.dpi_jichu_fragment, null);
		activity = (DpiActivity) getActivity();
		initview();
		// The Bluetooth read is only started when already connected; otherwise
		// onBlueToothStateChanged triggers it later.
		if (MyApplication.getInstance().isConnect) {
			mHandler.sendEmptyMessage(101);
		}
		mHandler.sendEmptyMessage(102);
		// Paired with unregisterReceiver in onDestroy, so each onCreateView must be followed by
		// onDestroy before another registration.
		activity.registerReceiver(receiver, new IntentFilter("custom_close"));
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pending 101, 102 and refresh messages would otherwise run after destruction and touch
		// released views.
		activity.unregisterReceiver(receiver);
		mHandler.removeMessages(101);
		mHandler.removeMessages(102);
		mHandler.removeMessages(NOTIFY_ADAPTER);
	}

	private void initview() {
		listview = (ListView) view.findViewById(R.id.dpi_custom_listview);
		huifu = (Button) view.findViewById(R.id.huifu);
		save = (Button) view.findViewById(R.id.save);
		zairu = (Button) view.findViewById(R.id.zairu);
		bar = (SeekBar) view.findViewById(R.id.dpi_custom_seekbar);
		pro = (TextView) view.findViewById(R.id.dpi_custom_seekbar_progress);
		bar_bj = (LinearLayout) view.findViewById(R.id.dpi_custom_seekbar_bj);
		TextView min = (TextView) view.findViewById(R.id.min);
		TextView max = (TextView) view.findViewById(R.id.max);

		finalDb = Dbutil.getFinalDb(getActivity());
		// Must run before the adapter is built, because it guarantees customBeans is non-null and
		// seeded with defaults when the table is empty.
		initCustomDpi();
		customAdapter = new StarListAdapter(customBeans);
		listview.setAdapter(customAdapter);
		listview.setOnItemClickListener(this);
		bar.setOnSeekBarChangeListener(this);
		huifu.setOnClickListener(this);
		save.setOnClickListener(this);
		zairu.setOnClickListener(this);
		bar_bj.setOnClickListener(this);
		// Sound pool for button click feedback, allowing up to 10 simultaneous streams; the sound
		// id is played on each load, save and reset click.
		sp = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		music = sp.load(getActivity(), R.raw.buttonclick, 1);
		// Progress 0 to 48 maps to (p + 2) * 100, so 0 is 200 and 48 is 5000, matching the min and
		// max labels.
		bar.setMax(48);
		max.setText("5000");
		min.setText("200");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dpi_custom_seekbar_bj:// 背景
			// The overlay catches taps on the covered seek bar and explains with a centered custom
			// toast that a base mode slot must be chosen first.
			Toast t = new Toast(getActivity());
			View view = View.inflate(getActivity(), R.layout.collect_yes, null);
			ImageView img = (ImageView) view.findViewById(R.id.pop_yes_img);
			TextView none = (TextView) view.findViewById(R.id.pop_yes);
			none.setText("请先选择基础模式档位");
			img.setBackgroundResource(R.drawable.ic_toast_fail);
			t.setView(view);
			t.setGravity(17, -2, -2);
			t.show();
			break;
		case R.id.zairu:// 自定义模式载入
			sp.play(music, 1, 1, 0, 0, 1);
			CustomDialog.Builder builder1 = new CustomDialog.Builder(
					getActivity());
			builder1.setMessage("是否要载入您的保存方案？");
			builder1.setTitle("提示");
			builder1.setPositiveButton("确定",
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// The progress dialog is closed inside zairu's response callback on
							// each branch handled there, or left to msgError when the server
							// reports failure.
							Dialogutil.showdialog(getActivity(), "极力载入中");
							zairu();
						}
					});
			builder1.setNegativeButton("取消",
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder1.create().show();
			break;
		case R.id.save:// 自定义模式保存
			sp.play(music, 1, 1, 0, 0, 1);
			Dialogutil.showdialog(getActivity(), "极力保存中");
			// The uploads run asynchronously, so the progress dialog closes and the success toast
			// shows before any server reply. Failures surface later through msgError or httpError.
			save();
			Dialogutil.stopProgressDlg();
			Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_LONG)
					.show();
			break;
		case R.id.huifu:// 自定义模式恢复
			sp.play(music, 1, 1, 0, 0, 1);
			CustomDialog.Builder builder = new CustomDialog.Builder(
					getActivity());
			builder.setMessage("是否要恢复出厂设置？");
			builder.setTitle("提示");
			builder.setPositiveButton("确定",
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							Dialogutil.showdialog(getActivity(), "正在恢复出厂设置中");
							huifu();

						}
					});
			builder.setNegativeButton("取消",
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();
			break;
		}
	}

	/**
	 * Fetches the saved slots from the server, sorts them by cdpiindex, and copies them into the
	 * local rows in order. Index order uses String.compareTo, so "1" to "4" sort as expected while
	 * a two-digit index like "10" would sort before "2". Exceptions thrown while sending the
	 * request are reported through the log endpoint with section "zairu".
	 */
	private void zairu() {
		try {
			HttpInvoke.Count.getCustomDpi(
					MyApplication.getInstance().openId, new HttpCallback() {
						@Override
						public void onResponse(int code, String json) {
							// Non-200 codes end with a generic network failure toast and close the
							// progress dialog.
							if (code == 200) {
								AllCustomDpiBaseBean baseBean = ParseJson
										.fromJson(json,
												AllCustomDpiBaseBean.class);
								if (baseBean.isSuccess()) {
									// A successful reply with no dpis list means nothing was
									// saved, reported as no saved plan.
									if(baseBean.getDpis()!=null){
										List<CustomDPIBean> list=new ArrayList<CustomDPIBean>();
										for (int i = 0; i < baseBean.getDpis().size(); i++) {
											list.add((CustomDPIBean) baseBean.getDpis().get(i));
										}
										Collections.sort(list, new Comparator<CustomDPIBean>() {
											@Override
											public int compare(CustomDPIBean arg0,
													CustomDPIBean arg1) {
												return arg0.getCdpiindex().compareTo(arg1.getCdpiindex());
											}
										});
										// Local row i takes server entry i; rows without a server
										// entry keep their values.
										// Each slot is also written to the mouse as key i + 1.
										for (int i = 0; i < customBeans.size() && i < list.size(); i++) {
											CustomDPIBean bean = (CustomDPIBean) customAdapter
													.getItem(i);
											bean.setCdpiindex(list.get(i).getCdpiindex());
											bean.setCdpiname(list.get(i).getCdpiname());
											bean.setCdpivalue(list.get(i).getCdpivalue());
											finalDb.update(bean);
											sendSetCustomNewValue(i + 1,bean.getCdpivalue());
										}
										// Reloads rows and builds a fresh adapter so the list view
										// shows the updated objects, then restores the checked row
										// from po.
										initCustomDpi();
										customAdapter = new StarListAdapter(customBeans);
										listview.setAdapter(customAdapter);
										customAdapter.setItemCheck(po);
										Dialogutil.stopProgressDlg();
										Toast.makeText(activity, "载入成功", Toast.LENGTH_LONG).show();}else{
											Dialogutil.stopProgressDlg();
											Toast.makeText(activity, "无保存方案", Toast.LENGTH_LONG).show();
										}
								} else {
									msgError(baseBean);
								}
							} else {
								Dialogutil.stopProgressDlg();
								Toast.makeText(activity, "网络连接失败",
										Toast.LENGTH_LONG).show();
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
			// e.getCause() may be null for exceptions thrown directly, so the logged message can
			// be empty.
			RequestParams params = new RequestParams();
			params.put("section", "zairu");
			params.put("message", e.getCause());
			HttpInvoke.Record.sendlog(params, new HttpCallback() {

				@Override
				public void onResponse(int code, String json) {}}, getActivity());
		}
	}

	/**
	 * Works like initCustomDpi, but seeds an empty table from the server's entries, numbering them
	 * 1, 2 and so on, instead of the four fixed defaults. A non-empty table is left unchanged and
	 * the server list is ignored. baseBean.getDpis() must be non-null when the table is empty.
	 */
	public void updatezairu(AllCustomDpiBaseBean baseBean) {
		customBeans = finalDb.findAll(CustomDPIBean.class);
		if (customBeans == null) {
			customBeans = new ArrayList<CustomDPIBean>();
		}
		if (customBeans.isEmpty()) {
			for (int i = 0; i < baseBean.getDpis().size(); i++) {
				CustomDPIBean bean = new CustomDPIBean();
				bean.setCdpiindex(i+1+"");
				bean.setCdpiname(((CustomDPIBean) baseBean.getDpis().get(i)).getCdpiname());
				bean.setCdpivalue(((CustomDPIBean) baseBean.getDpis().get(i)).getCdpivalue());
				finalDb.save(bean);
			}
			customBeans = finalDb.findAll(CustomDPIBean.class);
		}
		if (customAdapter != null) {
			customAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Uploads each adapter row as its own request with its index, name and value. A non-numeric
	 * cdpiindex throws NumberFormatException, which stops the remaining uploads and is logged with
	 * section "save".
	 */
	private void save() {
		try {
			for (int i = 0; i < customBeans.size(); i++) {
				CustomDPIBean bean = (CustomDPIBean) customAdapter.getItem(i);
				HttpInvoke.Count.uploadCustomDpi(MyApplication.getInstance().openId, Integer.parseInt(bean.getCdpiindex()), bean.getCdpiname(), bean.getCdpivalue(), new HttpCallback() {
					@Override
					public void onResponse(int code, String json) {
						if (code == 200) {
							BaseBean baseBean = ParseJson.fromJson(json, BaseBean.class);
							if (null != baseBean && !baseBean.isSuccess()) {
								msgError(baseBean);
							}
						} else {
							httpError(code);
						}
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
			RequestParams params = new RequestParams();
			params.put("section", "save");
			params.put("message", e.getCause());
			HttpInvoke.Record.sendlog(params, new HttpCallback() {

				@Override
				public void onResponse(int code, String json) {}}, getActivity());
		}
	}

	/**
	 * Resets to factory defaults by deleting every stored row by id, letting initCustomDpi reseed
	 * the four defaults in the now empty table, and writing each default to the mouse as slots 1
	 * to 4. The second row (index 1) is then marked checked.
	 */
	private void huifu() {
		try {

			for (int i = 0; i < customBeans.size(); i++) {
				finalDb.deleteById(CustomDPIBean.class,
						customBeans.get(i).get_id());
			}
			// Runs only after all deletes, so the table is empty and the defaults are created.
			initCustomDpi();
			customAdapter = new StarListAdapter(customBeans);
			listview.setAdapter(customAdapter);
			for (int i = 0; i < customBeans.size(); i++) {
				CustomDPIBean bean = (CustomDPIBean) customAdapter.getItem(i);
				sendSetCustomNewValue(i + 1, bean.getCdpivalue());
			}
			customAdapter.setItemCheck(1);
			Dialogutil.stopProgressDlg();
			Toast.makeText(getActivity(), "恢复出厂设置成功", Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			e.printStackTrace();
			RequestParams params = new RequestParams();
			params.put("section", "huifu");
			params.put("message", e.getCause());
			HttpInvoke.Record.sendlog(params, new HttpCallback() {

				@Override
				public void onResponse(int code, String json) {}}, getActivity());
		}
	}

	/**
	 * Called for programmatic changes too, since fromUser is not checked, so updateseekbar's
	 * setProgress also saves the row and sends it to the mouse. Example: progress 10 gives (10 +
	 * 2) * 100 = 1200, which is stored in row po and sent as slot po + 1.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Row po must exist; po starts at 0, so the first row is edited until a row is drawn as
		// checked.
		CustomDPIBean bean = (CustomDPIBean) customAdapter.getItem(po);
		pro.setText((progress + 2) * 100 + "");
		bean.setCdpivalue((progress + 2) * 100);
		finalDb.update(bean);
		// Reloads customBeans; the adapter still shows its own list, whose bean was changed in
		// place above.
		initCustomDpi();
		sendSetCustomNewValue(po + 1,bean.getCdpivalue());
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {}

	/**
	 * Choosing a row switches the mouse to mode 0 and selects slot position + 1. The success toast
	 * appears right away, before any Bluetooth reply; a failed key set shows its own toast later.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Announces a "star_close" broadcast before switching modes.
		activity.sendBroadcast(new Intent("star_close"));
		sendSetSwitchDpi(0, position + 1, -1);
		Toast.makeText(activity, "设置当前档位成功", Toast.LENGTH_LONG)
		.show();
	}

	/**
	 * Two-step setter: when the cached mode differs, the mode is sent first and, only on a
	 * successful reply, the cache is updated and the method calls itself, which now takes the else
	 * branch and sends the slot key. A failed mode reply stops the chain silently. Key 0 means
	 * only the mode is set.
	 */
	private void sendSetSwitchDpi(final int mode, final int key,
			final int position) {
		if (Dpi_jichu_Three_fragment.this.mode != mode) {
			new DPISetBleSend().setDPIMode(mode).sendData(activity,
					MyApplication.getInstance().blueToothConnectService,
					new BlueToothDataCallback() {
						@Override
						public void onDataReceive(byte[] data) {
							DefaultBleResult result = new BaseBleResult.DefaultBleResult(
									data, 150);
							if (result.isParseSuccess() && result.isSetSuccess()) {
								Dpi_jichu_Three_fragment.this.mode = mode;
								sendSetSwitchDpi(mode, key, position);
							}
						}
					});
		} else {
			if(key!=0){
				new DPISetBleSend().setCustomDPIKey(key).sendData(activity,
						MyApplication.getInstance().blueToothConnectService,
						new BlueToothDataCallback() {
							@Override
							public void onDataReceive(byte[] data) {
								DefaultBleResult result = new BaseBleResult.DefaultBleResult(
										data, 146);
								if (result.isParseSuccess()) {
									if (result.isSetSuccess()) {
										// Key is one-based and adapter rows are zero-based, so key
										// 3 checks row 2.
										customAdapter.setItemCheck(key-1);
										mHandler.sendEmptyMessage(NOTIFY_ADAPTER);
									}else {
										Toast.makeText(activity, "DPI设置失败", Toast.LENGTH_SHORT).show();
									}
								}
							}
						});
			}
		}
	}

	/**
	 * Loads all rows into customBeans, creating four defaults when the table is empty or findAll
	 * returns null. Defaults get indexes "1" to "4" and values 500, 800, 1200 and 2000: row 0 is
	 * fixed at 500, rows 1 and 2 get (i + 1) * 400, and row 3's first value of 1600 is replaced by
	 * (3 + 2) * 400.
	 */
	private void initCustomDpi() {
		customBeans = finalDb.findAll(CustomDPIBean.class);
		if (customBeans == null) {
			customBeans = new ArrayList<CustomDPIBean>();
		}
		if (customBeans.isEmpty()) {
			for (int i = 0; i < 4; i++) {
				CustomDPIBean bean = new CustomDPIBean();
				bean.setCdpiindex(i + 1 + "");
				bean.setCdpiname("添加描述了！");
				if(i==0){
					bean.setCdpivalue(500);
				}else{
				bean.setCdpivalue((i + 1) * 400);
				}
				if(i==3){
					bean.setCdpivalue((i + 2) * 400);
				}
				finalDb.save(bean);
			}
			// Rereads so the saved beans carry their assigned ids, which huifu's deleteById uses.
			customBeans = finalDb.findAll(CustomDPIBean.class);
		}
		// Skipped on the first call from initview, before the adapter exists.
		if (customAdapter != null) {
			customAdapter.notifyDataSetChanged();
		}
	}

	// 蓝牙获取当前DPI模式，自定义模式才获取当前DPI档位
	private void sendGetCurrentDpiMode() {
		// The service can be absent before Bluetooth is set up; then nothing is read and mode
		// stays as it was.
		if (MyApplication.getInstance().blueToothConnectService != null) {
			new DPISetBleSend().getDPIMode()
					.sendData(
							activity,
							MyApplication.getInstance().blueToothConnectService,
							new BlueToothDataCallback() {
								@Override
								public void onDataReceive(byte[] data) {
									mode = new DPISetBleResult(data)
											.resultGetDPIMode();
									System.out.println("dpi模式1" + mode);
									// The slot key and slot values are read only in custom mode 0;
									// other modes leave the rows and checked state unchanged.
									if (mode == 0) {
										sendGetCustomDPIKey();
									}
								}
							});
		}
	}

	/**
	 * Reads the mouse's selected slot and marks it checked, then starts the chain of slot value
	 * reads. Each request is sent from the previous callback, so the reads never overlap.
	 */
	private void sendGetCustomDPIKey() {
		new DPISetBleSend().getCustomDPIKey().sendData(activity,
				MyApplication.getInstance().blueToothConnectService,
				new BlueToothDataCallback() {
					@Override
					public void onDataReceive(byte[] data) {
						customDPIKey = new DPISetBleResult(data)
								.resultGetCustomDPIKey();
						// A key of 0 gives -1, which leaves no row checked.
						customAdapter.setItemCheck(customDPIKey-1);
						mHandler.sendEmptyMessage(NOTIFY_ADAPTER);
						// Values for slots 1 to 4 are read one after another, each request sent
						// from the previous reply, and are stored into adapter rows 0 to 3.
						// This needs at least four beans, which initCustomDpi provides.
						new DPISetBleSend().getCustomDPIValue(1).sendData(
								activity,
								MyApplication.getInstance().blueToothConnectService,
								new BlueToothDataCallback() {
									@Override
									public void onDataReceive(byte[] data) {
										DPISetBleResult result = new DPISetBleResult(
												data);
										// A zero value is treated as no reading, leaving the
										// stored row as it was; the chain still goes on to the
										// next slot.
										if (result.resultGetCustomDPIValue() != 0) {
											((CustomDPIBean) customAdapter.getItem(0)).setCdpivalue(
													result.resultGetCustomDPIValue());
											finalDb.update(customAdapter.getItem(0));
											mHandler.sendEmptyMessage(NOTIFY_ADAPTER);
										}
										new DPISetBleSend()
												.getCustomDPIValue(2)
												.sendData(
														activity,
														MyApplication
																.getInstance().blueToothConnectService,
														new BlueToothDataCallback() {
															@Override
															public void onDataReceive(
																	byte[] data) {
																DPISetBleResult result = new DPISetBleResult(
																		data);
																if (result
																		.resultGetCustomDPIValue() != 0) {
																	((CustomDPIBean) customAdapter
																	.getItem(1))
																	.setCdpivalue(
																			result.resultGetCustomDPIValue());
																	finalDb.update(customAdapter.getItem(1));
																	mHandler.sendEmptyMessage(NOTIFY_ADAPTER);
																}
																new DPISetBleSend()
																.getCustomDPIValue(
																		3)
																		.sendData(
																				activity,
																				MyApplication
																				.getInstance().blueToothConnectService,
																				new BlueToothDataCallback() {
																					@Override
																					public void onDataReceive(
																							byte[] data) {
																						DPISetBleResult result = new DPISetBleResult(
																								data);
																						if (result
																								.resultGetCustomDPIValue() != 0) {
																							((CustomDPIBean) customAdapter
																							.getItem(2))
																							.setCdpivalue(
																									result.resultGetCustomDPIValue());
																						finalDb.update(customAdapter.getItem(2));
																						mHandler.sendEmptyMessage(NOTIFY_ADAPTER);
																						}
																						new DPISetBleSend()
																						.getCustomDPIValue(
																								4)
																								.sendData(
																										activity,
																										MyApplication
																										.getInstance().blueToothConnectService,
																										new BlueToothDataCallback() {
																											@Override
																											public void onDataReceive(
																													byte[] data) {
																												DPISetBleResult result = new DPISetBleResult(
																														data);
																												if (result
																														.resultGetCustomDPIValue() != 0) {
																													((CustomDPIBean) customAdapter
																													.getItem(3))
																													.setCdpivalue(
																															result.resultGetCustomDPIValue());
																												finalDb.update(customAdapter.getItem(3));
																												mHandler.sendEmptyMessage(NOTIFY_ADAPTER);
																												}
																											}
																										});
																					}
																				});
															}
														});
									}
								});
					}
				});
	}

	// 蓝牙系统状态更改
	@Override
	public void onBlueToothStateChanged(boolean isUsable) {
		// Waits one second after Bluetooth becomes usable before posting message 101 to reread the
		// mode and slots.
		if (isUsable) {
			mHandler.sendEmptyMessageDelayed(101, 1000);
		}
	};

	/**
	 * Shows row position's value on the label and moves the seek bar to value / 100 - 2, the
	 * inverse of onProgressChanged; for example 1200 goes to progress 10. Integer division drops
	 * any remainder, so 1250 also lands on 10.
	 */
	private void updateseekbar(int position) {
		CustomDPIBean bean = (CustomDPIBean) customAdapter.getItem(position);
		pro.setText(bean.getCdpivalue() + "");
		bar.setProgress((bean.getCdpivalue() / 100) - 2);
	}

	private static class CustomViewHolder {
		TextView postion, title, value;
		ImageView xuanze;
	}

	/**
	 * Opens a wheel picker for one row's value with 49 choices from 200 to 5000 in steps of 100.
	 * Confirming stores the picked value on the adapter's bean, saves it, and sends it to the
	 * mouse as slot position + 1. Cancelling discards the pick.
	 */
	private void showCustomDpiDialog(final int position) {
		final Dialog dialog = new Dialog(getActivity());
		dialog.setContentView(R.layout.dpi_jichu_dialog);
		dialog.setTitle("鼠标灵敏度修改");
		WheelView wheel = (WheelView) dialog.findViewById(R.id.wheelview);
		TextView yes = (TextView) dialog.findViewById(R.id.yes);
		TextView no = (TextView) dialog.findViewById(R.id.no);
		List<String> list = new ArrayList<String>();
		for (int i = 2; i <= 50; i++) {
			String m = i * 100 + "";
			list.add(m);
		}
		items = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			items[i] = list.get(i);
		}
		final CustomDPIBean bean = (CustomDPIBean) customAdapter
				.getItem(position);
		wheel.setViewAdapter(new ArrayWheelAdapter<String>(getActivity(),
				items));
		wheel.addChangingListener(this);
		wheel.setVisibleItems(3);
		wheel.setWheelBackground(R.drawable.bas);
		// Value / 100 - 2 turns the stored value into a wheel index, for example 500 gives index
		// 3.
		wheel.setCurrentItem(bean.getCdpivalue() / 100 - 2);
		// 未滚动时以当前选中项为准
		dpizhi = items[wheel.getCurrentItem()];
		no.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		yes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// dpizhi holds the current item or the last onChanged pick, so it always names one
				// of the listed values.
				bean.setCdpivalue(Integer.parseInt(dpizhi));
				finalDb.update(bean);
				dialog.dismiss();
				initCustomDpi();
				sendSetCustomNewValue(position + 1, bean.getCdpivalue());
				customAdapter.notifyDataSetChanged();
			}
		});
		dialog.show();
	}

	/**
	 * Adapter over a fixed list given at construction; changing customBeans later does not swap
	 * this list. Drawing the checked row also sets po and moves the seek bar, so selection state
	 * flows from checkPosition through getView.
	 */
	private class StarListAdapter extends BaseAdapter {
		private List list;
		/**
		 * Row index drawn as checked; -1 checks none, and any value outside the list range
		 * likewise marks nothing.
		 */
		private int checkPosition = -1;

		public StarListAdapter(List list) {
			this.list = list;
		}

		public void setItemCheck(int checkPosition) {
			this.checkPosition = checkPosition;
		}		
		
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so list clicks rely on position, not id.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			CustomViewHolder c;
			if (convertView == null) {
				c = new CustomViewHolder();
				convertView = View.inflate(getActivity(),
						R.layout.item_list_dpi_custom, null);
				c.postion = (TextView) convertView
						.findViewById(R.id.dpi_custom_position);
				c.title = (TextView) convertView
						.findViewById(R.id.dpi_custom_title);
				c.xuanze = (ImageView) convertView
						.findViewById(R.id.dpi_custom_xuanze);
				c.value = (TextView) convertView
						.findViewById(R.id.dpi_custom_value);
				convertView.setTag(c);
			} else {
				c = (CustomViewHolder) convertView.getTag();
			}
			// Listeners are reattached on every bind, so a recycled view always acts on the row it
			// now shows.
			final CustomDPIBean current = (CustomDPIBean) (list.get(position));
			c.title.setText(current.getCdpiname());
			c.value.setText(current.getCdpivalue() + "");
			c.postion.setText(current.getCdpiindex());
			c.value.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showCustomDpiDialog(position);
				}
			});
			c.title.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					final Dialog dialog = new Dialog(activity);
					dialog.setContentView(R.layout.dpi_zidingyi_dialog);
					dialog.setTitle("鼠标档位描述");
					final EditText text = (EditText) dialog
							.findViewById(R.id.test_s_text);
					// Names are capped at six characters by the input filter; an empty name is
					// accepted as typed.
					text.setFilters(new InputFilter[] { new LengthFilter(6) });
					TextView no = (TextView) dialog
							.findViewById(R.id.test_s_cancel);
					TextView yes = (TextView) dialog
							.findViewById(R.id.test_s_go);
					no.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					yes.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							String string = text.getText().toString();
							// The name is only stored locally and is not sent to the mouse; save
							// later uploads it.
							current.setCdpiname(string);
							finalDb.update(current);
							initCustomDpi();
							dialog.dismiss();
						}
					});
					dialog.show();
				}
			});
			// po is updated here, so it follows whichever row is drawn as checked.
			if (checkPosition == position) {
				c.xuanze.setBackgroundResource(R.drawable.dpi_xuanze_checked);
				po = position;
				updateseekbar(position);
			} else {
				c.xuanze.setBackgroundResource(R.drawable.dpi_xuanze_normal);
			}
			return convertView;
		}
	}

	//自定义档位1~4的Dpi值
	private void sendSetCustomNewValue(int position,int DPIValue){
		// Writes one slot value to the mouse; position is the one-based slot. Success and failure
		// replies each show a short toast, and an unparsed reply shows nothing.
		new DPISetBleSend().setCustomDPIValue(position,DPIValue).sendData(activity,
				MyApplication.getInstance().blueToothConnectService, new BlueToothDataCallback() {
					@Override
					public void onDataReceive(byte[] data) {
						DefaultBleResult result = new BaseBleResult.DefaultBleResult(data, 144);
						if (result.isParseSuccess()) {
							if (result.isSetSuccess()) {
								Toast.makeText(getActivity(), "自定义档位设置新DPI值成功", Toast.LENGTH_SHORT).show();
							}else {
								Toast.makeText(getActivity(), "自定义档位设置新DPI值失败", Toast.LENGTH_SHORT).show();
							}
						}
					}
				});
	}
	
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// newValue is the wheel index, aligned with items from showCustomDpiDialog.
		dpizhi = items[newValue];
	}

}
