/*
 * Manages four custom DPI slots for a Bluetooth mouse. Each slot's index, description and value
 * live in a local FinalDb table, appear in a ListView, and are pushed to the mouse with
 * DPISetBleSend commands. On start the fragment reads the mouse's DPI mode and, in mode 0, reads
 * its active slot and the four slot values, writing any nonzero value back to the database. Edits
 * from the seek bar, the value wheel dialog or the description dialog update the row, reload the
 * list through initCustomDpi and, for values, send the new value to the matching slot. Save
 * uploads the slots to the server under the user's openId, load pulls them back, and reset reseeds
 * the defaults.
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
import android.view.Gravity;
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
import com.dormeren.mouse.bean.SelectedDpiBaseBean;
import com.dormeren.mouse.bean.SelectedDpiBaseBean.CustomDPIBean;
import com.dormeren.mouse.ble.BlueToothConnectService.BlueToothDataCallback;
import com.dormeren.mouse.ble.bleResult.BaseBleResult;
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

public class Dpi_jichu_fragment extends BaseBlueToothFragment implements
		OnItemClickListener, OnWheelChangedListener, OnSeekBarChangeListener,
		OnClickListener {
	private final static int NOTIFY_ADAPTER = 1;
	View view;
	SeekBar bar;
	TextView pro;
	Button huifu, save, zairu;
	/**
	 * 1-based slot number last reported as active by the mouse; row customDPIKey - 1 is then
	 * checked.
	 */
	int customDPIKey;
	ListView listview;
	LinearLayout bar_bj;
	/**
	 * Labels for the value wheel, rebuilt by each showCustomDpiDialog call: 164 entries running
	 * from 50 up to 8200.
	 */
	String[] items;
	/**
	 * Label currently under the wheel; seeded from the slot's stored value, replaced by onChanged,
	 * and parsed as an int on confirm.
	 */
	String dpizhi;
	/**
	 * Row index of the checked slot, set by getView when it draws the checked row; the seek bar
	 * edits this slot.
	 */
	int po;
	private FinalDb finalDb;

	private List<CustomDPIBean> customBeans;
	DpiActivity activity;
	private SoundPool sp;
	private int music;
	StarListAdapter customAdapter;
	/**
	 * On the custom_close broadcast the check mark is cleared and the cached mode is reset to -1,
	 * so the next row tap resends the mode command before the slot command.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			customAdapter.setItemCheck(-1);
			mode = -1;
			customAdapter.notifyDataSetChanged();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = View.inflate(getActivity(), R.layout.dpi_jichu_fragment, null);
		activity = (DpiActivity) getActivity();
		initview();
		// The mode query is only sent up front when already connected; otherwise
		// onBlueToothStateChanged schedules it once Bluetooth becomes usable.
		if (MyApplication.getInstance().isConnect) {
			mHandler.sendEmptyMessage(101);
		}
		// Starts the 500 ms polling loop that keeps the seek bar cover in step with the cached
		// mode; it runs until onDestroy removes message 102.
		mHandler.sendEmptyMessage(102);
		activity.registerReceiver(receiver, new IntentFilter("custom_close"));
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removing pending messages stops 102 from rescheduling itself and keeps delayed 101 or
		// refresh messages from touching views after the fragment is destroyed.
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

		// The database must be ready before initCustomDpi, which reads and may seed the
		// CustomDPIBean rows the adapter is built on.
		finalDb = Dbutil.getFinalDb(getActivity());
		initCustomDpi();
		customAdapter = new StarListAdapter(customBeans);
		listview.setAdapter(customAdapter);
		listview.setOnItemClickListener(this);
		bar.setOnSeekBarChangeListener(this);
		huifu.setOnClickListener(this);
		save.setOnClickListener(this);
		zairu.setOnClickListener(this);
		bar_bj.setOnClickListener(this);
		// Click sound played by the reset, save and load buttons; up to 10 simultaneous streams on
		// the system stream.
		sp = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		music = sp.load(getActivity(), R.raw.buttonclick, 1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The cover over the seek bar is only visible while the cached mode is not 0 (see message
		// 102), so tapping it shows a failure toast asking the user to pick a base-mode level
		// first, instead of moving the bar.
		case R.id.dpi_custom_seekbar_bj:
			Toast t;
			t = new Toast(getActivity());
			View view = View.inflate(getActivity(), R.layout.collect_yes, null);
			ImageView img = (ImageView) view
					.findViewById(R.id.pop_yes_img);

			TextView textView = (TextView) view.findViewById(R.id.pop_yes);
			textView.setText("请先选择基础模式档位");
			img.setBackgroundResource(R.drawable.ic_toast_fail);
			t.setView(view);
			t.setGravity(Gravity.CENTER, -2, -2);
			t.show();
			break;
		case R.id.zairu:
			sp.play(music, 1, 1, 0, 0, 1);
			// Load asks for confirmation first; only the positive button shows the progress dialog
			// and starts zairu.
			CustomDialog.Builder builder1 = new CustomDialog.Builder(
					getActivity());
			builder1.setMessage("是否要载入您的保存方案？");
			builder1.setTitle("提示");
			builder1.setPositiveButton("确定",
					new android.content.DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
							Dialogutil.showdialog(getActivity(), "极力载入中");
							zairu();
						}
					});
			builder1.setNegativeButton("取消",
					new android.content.DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
						}
					});
			builder1.create().show();
			break;
		case R.id.save:
			sp.play(music, 1, 1, 0, 0, 1);
			Dialogutil.showdialog(getActivity(), "极力保存中");
			// save only queues one upload per slot and returns at once. The progress dialog is
			// closed and "saved" is shown before any server reply arrives. Failures surface later
			// through msgError or httpError.
			save();
			Dialogutil.stopProgressDlg();
			Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_LONG).show();
			break;
		case R.id.huifu:
			sp.play(music, 1, 1, 0, 0, 1);
			// Reset likewise runs huifu only after confirmation; huifu closes the progress dialog
			// itself once the defaults are sent.
			CustomDialog.Builder builder = new CustomDialog.Builder(
					getActivity());
			builder.setMessage("是否要恢复出厂设置？");
			builder.setTitle("提示");
			builder.setPositiveButton("确定",
					new android.content.DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
							Dialogutil.showdialog(getActivity(), "正在恢复出厂设置中");
							huifu();
						}
					});
			builder.setNegativeButton("取消",
					new android.content.DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();
			break;

		default:
			break;
		}

	}

	/**
	 * Fetches the user's saved slots from the server and copies them onto the local rows, writing
	 * each to the database and to the mouse. The reply list is sorted by cdpiindex before copying,
	 * and copying is positional: local row i takes the i-th sorted entry.
	 */
	private void zairu() {
		try {
			HttpInvoke.Count.getCustomDpi(MyApplication.getInstance().openId,
					new HttpCallback() {

						@Override
						public void onResponse(int code, String json) {
							if (code == 200) {
								AllCustomDpiBaseBean baseBean = ParseJson
										.fromJson(json,
												AllCustomDpiBaseBean.class);
								if (baseBean.isSuccess()) {
									if (baseBean.getDpis() != null) {
										List<SelectedDpiBaseBean.CustomDPIBean> list = new ArrayList<SelectedDpiBaseBean.CustomDPIBean>();
										for (int i = 0; i < baseBean.getDpis()
												.size(); i++) {
											list.add(baseBean.getDpis().get(i));
										}
										// cdpiindex is a String, so this sort is lexicographic;
										// for indexes 1 to 4 it matches numeric order.
										Collections
												.sort(list,
														new Comparator<SelectedDpiBaseBean.CustomDPIBean>() {

															@Override
															public int compare(
																	CustomDPIBean arg0,
																	CustomDPIBean arg1) {
																return arg0
																		.getCdpiindex()
																		.compareTo(
																				arg1.getCdpiindex());
															}
														});
										for (int i = 0; i < customBeans.size(); i++) {
											CustomDPIBean bean = (CustomDPIBean) customAdapter
													.getItem(i);
											bean.setCdpiindex(list.get(i)
													.getCdpiindex());
											bean.setCdpiname(list.get(i)
													.getCdpiname());
											bean.setCdpivalue(list.get(i)
													.getCdpivalue());
											finalDb.update(bean);
											// Mouse slots are 1-based, so row 0 goes to slot 1.
											sendSetCustomNewValue(i + 1,
													bean.getCdpivalue());
										}
										// Rows are re-read from the database and the adapter is
										// rebuilt, then row po is marked checked again so the
										// check mark carries over to the new adapter.
										initCustomDpi();
										customAdapter = new StarListAdapter(
												customBeans);
										listview.setAdapter(customAdapter);
										customAdapter.setItemCheck(po);
										Dialogutil.stopProgressDlg();
										Toast.makeText(activity, "载入成功",
												Toast.LENGTH_LONG).show();
									} else {
										Dialogutil.stopProgressDlg();
										Toast.makeText(activity, "无保存方案",
												Toast.LENGTH_LONG).show();
									}
								} else {
									// A reply parsed with a false success flag is handed to
									// msgError.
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
			// Exceptions thrown while issuing the request are logged to the server under section
			// zairu with the exception's cause; the log reply is ignored.
			e.printStackTrace();
			RequestParams params = new RequestParams();
			params.put("section", "zairu");
			params.put("message", e.getCause());
			HttpInvoke.Record.sendlog(params, new HttpCallback() {

				@Override
				public void onResponse(int code, String json) {

				}
			}, getActivity());
		}
	}

	/**
	 * Seeds the database from a server reply only when no local rows exist, numbering rows 1, 2,
	 * ... in the reply's order; existing rows are left unchanged and the adapter is only told to
	 * redraw.
	 */
	public void updatezairu(AllCustomDpiBaseBean baseBean) {
		customBeans = finalDb.findAll(CustomDPIBean.class);

		if (customBeans == null) {
			customBeans = new ArrayList<SelectedDpiBaseBean.CustomDPIBean>();
		}
		if (customBeans.isEmpty()) {
			for (int i = 0; i < baseBean.getDpis().size(); i++) {
				CustomDPIBean bean = new CustomDPIBean();
				bean.setCdpiindex("" + (i + 1));
				bean.setCdpiname(baseBean.getDpis().get(i).getCdpiname());
				bean.setCdpivalue(baseBean.getDpis().get(i).getCdpivalue());
				finalDb.save(bean);
			}
			customBeans = finalDb.findAll(CustomDPIBean.class);
		}
		if (customAdapter != null) {
			customAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Queues one upload per row, sending its index parsed as an int with its description and
	 * value. Each reply is checked on its own: HTTP 200 with a false success flag goes to
	 * msgError, any other status to httpError. A non-numeric cdpiindex throws
	 * NumberFormatException, which ends the loop and is logged under section save.
	 */
	private void save() {
		try {
			for (int i = 0; i < customBeans.size(); i++) {
				CustomDPIBean bean = (CustomDPIBean) customAdapter.getItem(i);
				HttpInvoke.Count.uploadCustomDpi(MyApplication.getInstance().openId, Integer.parseInt(bean.getCdpiindex())
						, bean.getCdpiname(), bean.getCdpivalue(), new HttpCallback() {

					@Override
					public void onResponse(int code, String json) {
						if (code == 200) {
							BaseBean baseBean = ParseJson.fromJson(json, BaseBean.class);
							if (baseBean != null && !baseBean.isSuccess()) {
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
				public void onResponse(int code, String json) {

				}
			}, getActivity());
		}
	}

	/**
	 * Deletes every stored row by id so that initCustomDpi finds the table empty and reseeds the
	 * four defaults (500, 800, 1200, 2000). Those values are then sent to slots 1 to 4, and row 1
	 * is marked checked.
	 */
	private void huifu() {
		try {
			for (int i = 0; i < customBeans.size(); i++) {
				finalDb.deleteById(CustomDPIBean.class, customBeans.get(i)
						.get_id());
			}
			initCustomDpi();
			customAdapter = new StarListAdapter(customBeans);
			listview.setAdapter(customAdapter);

			for (int i = 0; i < customBeans.size(); i++) {
				CustomDPIBean bean = (CustomDPIBean) customAdapter.getItem(i);
				sendSetCustomNewValue(i + 1, bean.getCdpivalue());
			}
			customAdapter.setItemCheck(1);
			Dialogutil.stopProgressDlg();
			Toast.makeText(getActivity(), "恢复出厂设置成功", Toast.LENGTH_LONG)
					.show();
		} catch (Exception e) {
			e.printStackTrace();
			RequestParams params = new RequestParams();
			params.put("section", "huifu");
			params.put("message", e.getCause());
			HttpInvoke.Record.sendlog(params, new HttpCallback() {

				@Override
				public void onResponse(int code, String json) {

				}
			}, getActivity());
		}
	}

	/**
	 * Ignores changes not made by the user, which keeps updateseekbar's setProgress from writing
	 * back to the database and the mouse. Progress p maps to (p + 1) * 50, so p = 9 gives 500.
	 * Each user step updates row po, reloads the list and sends the value to slot po + 1.
	 */
	@SuppressLint("NewApi")
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (!fromUser) {
			return;
		}
		CustomDPIBean bean = (CustomDPIBean) customAdapter.getItem(po);
		pro.setText("" + (progress + 1) * 50);
		bean.setCdpivalue((progress + 1) * 50);
		finalDb.update(bean);
		initCustomDpi();
		sendSetCustomNewValue(po + 1, bean.getCdpivalue());
	}

	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * A row tap switches the mouse to mode 0 and then activates slot position + 1; the check mark
	 * moves only when the mouse acknowledges the slot command, while the toast is shown at once.
	 */
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		activity.sendBroadcast(new Intent("star_close"));
		sendSetSwitchDpi(0, position + 1, -1);
		Toast.makeText(activity, "设置当前档位成功", Toast.LENGTH_LONG).show();
	}

	/**
	 * Last DPI mode known from the mouse: -1 means unknown, and 0 is the custom mode this list
	 * edits. Read by sendSetSwitchDpi and by the handler's polling.
	 */
	int mode = -1;

	/**
	 * Two-step send. When the cached mode differs from the requested one, the mode command goes
	 * first, and only a parsed, successful reply caches the mode and calls this method again,
	 * which then takes the slot branch. Example: with mode -1, tapping row 2 sends mode 0, then on
	 * success key 3, then checks row 2. A key of 0 sends no slot command, and position is only
	 * passed through.
	 */
	private void sendSetSwitchDpi(final int mode, final int key,
			final int position) {
		if (this.mode != mode) {// 设置模式
			new DPISetBleSend().setDPIMode(mode).sendData(activity,
					MyApplication.getInstance().blueToothConnectService,
					new BlueToothDataCallback() {

						@Override
						public void onDataReceive(byte[] data) {
							BaseBleResult.DefaultBleResult result = new BaseBleResult.DefaultBleResult(
									data, 0x96);
							if (result.isParseSuccess()
									&& result.isSetSuccess()) {
								Dpi_jichu_fragment.this.mode = mode;
								sendSetSwitchDpi(mode, key, position);
							}
						}
					});
		} else {// 设置挡位
			if (key != 0) {
				new DPISetBleSend()
						.setCustomDPIKey(key)
						.sendData(
								activity,
								MyApplication.getInstance().blueToothConnectService,
								new BlueToothDataCallback() {

									@Override
									public void onDataReceive(byte[] data) {
										BaseBleResult.DefaultBleResult result = new BaseBleResult.DefaultBleResult(
												data, 0x92);
										if (result.isParseSuccess()) {
											if (result.isSetSuccess()) {
												customAdapter
														.setItemCheck(key - 1);
												// The refresh goes through mHandler so
												// notifyDataSetChanged runs on the handler's thread
												// rather than inside the Bluetooth callback.
												mHandler.sendEmptyMessage(NOTIFY_ADAPTER);
											} else {
												Toast.makeText(
														activity,
														"DPI设置失败",
														Toast.LENGTH_SHORT)
														.show();
											}
										}
									}
								});
			}
		}
	}

	/**
	 * Reloads all rows from the database. When the table is empty it first saves four defaults and
	 * reads them back, so each row carries its database id. Defaults: slot 1 is 500, slots 2 and 3
	 * are (i + 1) * 400, i.e. 800 and 1200, and slot 4's 1600 is overwritten by (i + 2) * 400 =
	 * 2000.
	 */
	private void initCustomDpi() {
		customBeans = finalDb.findAll(CustomDPIBean.class);

		if (customBeans == null) {
			customBeans = new ArrayList<SelectedDpiBaseBean.CustomDPIBean>();
		}
		if (customBeans.isEmpty()) {
			for (int i = 0; i < 4; i++) {
				CustomDPIBean bean = new CustomDPIBean();
				bean.setCdpiindex("" + (i + 1));
				bean.setCdpiname("请添加描述");
				if (i == 0) {
					bean.setCdpivalue(500);

				} else {
					bean.setCdpivalue((i + 1) * 400);
				}
				if (i == 3) {
					bean.setCdpivalue((i + 2) * 400);
				}

				finalDb.save(bean);
			}
			customBeans = finalDb.findAll(CustomDPIBean.class);
		}
		if (customAdapter != null) {
			// The reload yields new bean objects, so the existing adapter is pointed at the fresh
			// list before redrawing.
			customAdapter.list = customBeans;
			customAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Three messages: 101 queries the mouse's mode, 102 shows the seek bar cover unless mode is 0
	 * and reposts itself every 500 ms, and NOTIFY_ADAPTER redraws the list.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 101:
				sendGetCurrentDpiMode();
				break;
			case 102:
				if (mode == 0) {
					bar_bj.setVisibility(View.GONE);
				} else {
					bar_bj.setVisibility(View.VISIBLE);
				}
				mHandler.sendEmptyMessageDelayed(102, 500);
				break;
			case NOTIFY_ADAPTER:
				customAdapter.notifyDataSetChanged();
				break;
			}
		}
	};

	/**
	 * Queries the mode only if a connection service exists and caches whatever the mouse reports;
	 * when it is 0, it goes on to read the active slot and the slot values.
	 */
	private void sendGetCurrentDpiMode() {
		if (MyApplication.getInstance().blueToothConnectService != null) {
			new DPISetBleSend().getDPIMode().sendData(activity,
					MyApplication.getInstance().blueToothConnectService,
					new BlueToothDataCallback() {

						@Override
						public void onDataReceive(byte[] data) {
							mode = new DPISetBleResult(data).resultGetDPIMode();
							System.out.println("dpi模式1" + mode);
							if (mode == 0) {// 如果是自定义模式，获取模式key
								sendGetCustomDPIKey();
							}
						}
					});
		}
	}

	/**
	 * Reads the active slot number and checks its row, then reads slot values 1 to 4 one after
	 * another, each request issued from the previous reply's callback. A returned value of 0
	 * leaves that row unchanged; any other value is written to customBeans.get(n - 1) and saved.
	 * This indexes rows 0 to 3, which initCustomDpi's seeding provides.
	 */
	private void sendGetCustomDPIKey() {
		new DPISetBleSend().getCustomDPIKey().sendData(activity,
				MyApplication.getInstance().blueToothConnectService,
				new BlueToothDataCallback() {

					@Override
					public void onDataReceive(byte[] data) {
						customDPIKey = new DPISetBleResult(data)
								.resultGetCustomDPIKey();
						// Slot numbers from the mouse are 1-based; a reported key of 3 checks row
						// 2.
						customAdapter.setItemCheck(customDPIKey - 1);
						mHandler.sendEmptyMessage(NOTIFY_ADAPTER);
						new DPISetBleSend().getCustomDPIValue(1).sendData(
								activity,
								MyApplication.getInstance().blueToothConnectService,
								new BlueToothDataCallback() {

									@Override
									public void onDataReceive(byte[] data) {
										DPISetBleResult result = new DPISetBleResult(
												data);
										if (result.resultGetCustomDPIValue() != 0) {
											customBeans.get(0).setCdpivalue(
													result.resultGetCustomDPIValue());
											finalDb.update(customBeans.get(0));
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
																	customBeans
																			.get(1)
																			.setCdpivalue(
																					result.resultGetCustomDPIValue());
																	finalDb.update(customBeans
																			.get(1));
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
																							customBeans
																									.get(2)
																									.setCdpivalue(
																											result.resultGetCustomDPIValue());
																							finalDb.update(customBeans
																									.get(2));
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
																													customBeans
																															.get(3)
																															.setCdpivalue(
																																	result.resultGetCustomDPIValue());
																													finalDb.update(customBeans
																															.get(3));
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

	@Override
	public void onBlueToothStateChanged(boolean isUsable) {
		// Waits 500 ms after Bluetooth becomes usable before querying the mode again; losing
		// Bluetooth schedules nothing.
		if (isUsable) {
			mHandler.sendEmptyMessageDelayed(101, 500);
		}
	}

	/**
	 * List adapter over the slot beans that also tracks which row is checked; drawing the checked
	 * row is what updates po and the seek bar.
	 */
	private class StarListAdapter extends BaseAdapter {

		/**
		 * Row index shown as checked, with -1 meaning none; a change shows only after
		 * notifyDataSetChanged.
		 */
		private int checkPosition = -1;

		public void setItemCheck(int position) {
			this.checkPosition = position;
		}

		/**
		 * Replaced directly by initCustomDpi after each reload.
		 */
		private List list;

		public StarListAdapter(List list) {
			this.list = list;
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
			// Every row reports id 0; the item click handler does not use the id.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			CustomViewHolder c;
			// Child views are looked up once per inflated row and reused through the view's tag.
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
			final CustomDPIBean current = (CustomDPIBean) list.get(position);
			c.title.setText(current.getCdpiname());
			c.value.setText(current.getCdpivalue() + "");
			c.postion.setText(current.getCdpiindex());
			// Drawing the checked row has side effects: it records the row in po and moves the
			// seek bar to that row's value.
			if (checkPosition == position) {
				c.xuanze
						.setBackgroundResource(R.drawable.dpi_xuanze_checked);
				po = position;
				updateseekbar(position);
			} else {
				c.xuanze
						.setBackgroundResource(R.drawable.dpi_xuanze_normal);
			}
			// Listeners are reattached on every bind so a recycled row acts on its current
			// position and bean.
			c.value.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					showCustomDpiDialog(position);
				}
			});
			c.title.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Description editor: input is capped at 6 characters, and confirming saves
					// the text on this row's bean and reloads the list.
					final Dialog dialog = new Dialog(activity);
					dialog.setContentView(R.layout.dpi_zidingyi_dialog);
					dialog.setTitle("鼠标档位描述");
					final EditText text = (EditText) dialog
							.findViewById(R.id.test_s_text);
					InputFilter[] filters = { new InputFilter.LengthFilter(6) };
					text.setFilters(filters);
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
							current.setCdpiname(string);
							finalDb.update(current);
							initCustomDpi();
							dialog.dismiss();
						}
					});
					dialog.show();
				}
			});
			return convertView;
		}
	}

	private static class CustomViewHolder {
		TextView postion;
		TextView title;
		ImageView xuanze;
		TextView value;
	}

	/**
	 * Inverse of the seek bar mapping: value 500 gives progress 500 / 50 - 1 = 9. Because it is
	 * set from code, onProgressChanged ignores it.
	 */
	private void updateseekbar(int position) {
		CustomDPIBean bean = (CustomDPIBean) customAdapter.getItem(position);
		pro.setText(bean.getCdpivalue() + "");
		bar.setProgress(bean.getCdpivalue() / 50 - 1);

	}

	/**
	 * 鼠标灵敏度设置 自定义DPI 档位
	 * 
	 * @param position
	 */
	private void showCustomDpiDialog(final int position) {
		final Dialog dialog = new Dialog(getActivity());
		dialog.setContentView(R.layout.dpi_jichu_dialog);
		dialog.setTitle("鼠标灵敏度修改");
		WheelView wheel = (WheelView) dialog.findViewById(R.id.wheelview);
		TextView yes = (TextView) dialog.findViewById(R.id.yes);
		TextView no = (TextView) dialog.findViewById(R.id.no);
		List<String> list = new ArrayList<String>();
		// Builds the labels 50, 100, ... 8200, one for every multiple of 50.
		for (int i = 1; i <= 164; i++) {
			String m = (i * 50) + "";
			list.add(m);
		}
		items = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			items[i] = list.get(i);
		}
		final CustomDPIBean bean = (CustomDPIBean) customAdapter
				.getItem(position);
		// 设置wheel的适配器
		wheel.setViewAdapter(new ArrayWheelAdapter<String>(getActivity(), items));
		wheel.addChangingListener(this);
		// 设置wheel向前和向后多展示几个
		wheel.setVisibleItems(3);
		// 给wheel设置背景
		wheel.setWheelBackground(R.drawable.bas);
		// items[k] 对应 (k + 1) * 50
		wheel.setCurrentItem(bean.getCdpivalue() / 50 - 1);
		// dpizhi starts as the current value's label, so confirming without scrolling keeps the
		// value; a stored value of 800 opens at item 15.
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
				// Confirm parses the latest wheel label, saves it, reloads the rows and sends the
				// value to 1-based slot position + 1.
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
	 * position here is the 1-based slot number on the mouse, not a list row.
	 */
	private void sendSetCustomNewValue(int position, int value) {
		new DPISetBleSend().setCustomDPIValue(position, value).sendData(
				activity, MyApplication.getInstance().blueToothConnectService,
				new BlueToothDataCallback() {

					@Override
					public void onDataReceive(byte[] data) {
						BaseBleResult.DefaultBleResult result = new BaseBleResult.DefaultBleResult(
								data, 0x90);
						if (result.isParseSuccess()) {
							result.isSetSuccess();
						}
					}
				});
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Called by the wheel in showCustomDpiDialog; keeps dpizhi equal to the label under the
		// wheel, e.g. index 9 gives 500.
		dpizhi = items[newValue];
	}
}
