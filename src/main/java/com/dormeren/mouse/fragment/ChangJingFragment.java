/*
 * Shows two rows of radio buttons, each with a sliding indicator image, and can push a downloaded
 * LED file to the connected Bluetooth device. On view creation it initializes xUtils and asks the
 * server for the LED file list of the current openId, splitting the reply into gamelist and
 * xinqingList. Picking a button moves that row's indicator under it, hides the other row's
 * indicator and shows a toast. down() downloads a file, getlist() cuts it into three 131-value
 * packets, and a chain of Bluetooth calls sets scene mode 1, then box mode, then sends the
 * packets; each step starts only after the previous reply parses and reports success.
 */
package com.dormeren.mouse.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.dormeren.mouse.LightActivity;
import com.dormeren.mouse.R;
import com.dormeren.mouse.base.BaseBlueToothFragment;
import com.dormeren.mouse.base.MyApplication;
import com.dormeren.mouse.bean.GetLedFileListBaseBean;
import com.dormeren.mouse.ble.BlueToothConnectService;
import com.dormeren.mouse.ble.bleResult.BaseBleResult;
import com.dormeren.mouse.ble.bleResult.ChangjingsendSwitchResult;
import com.dormeren.mouse.ble.bleSend.ChangjingSetBleSend;
import com.dormeren.mouse.down.DownloadManager;
import com.dormeren.mouse.down.DownloadViewHolder;
import com.dormeren.mouse.net.HttpCallback;
import com.dormeren.mouse.net.HttpInvoke;
import com.dormeren.mouse.net.ParseJson;
import com.dormeren.mouse.util.ResultGetOther;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.x;

public class ChangJingFragment extends BaseBlueToothFragment implements
		RadioGroup.OnCheckedChangeListener {

	RadioGroup group_xinqing;
	RadioGroup group_game;
	RadioGroup yingzi_xinqing;
	RadioGroup yingzi_game;
	View view;
	ImageView baibu_game;
	ImageView baibu_xinqing;
	List<GetLedFileListBaseBean.Files> gamelist;
	List<GetLedFileListBaseBean.Files> xinqingList;
	HorizontalScrollView hori_xinqing;
	LightActivity activity;
	RadioButton b1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = View.inflate(getActivity(), R.layout.changjing_fragment, null);
		// Initializes xUtils with the application context before any xUtils-based work in this
		// fragment, including the download that down() starts.
		x.Ext.init(getActivity().getApplication());
		// The host must be a LightActivity, or this cast throws ClassCastException; the reference
		// is later used as the Context for toasts and Bluetooth sends.
		activity = (LightActivity) getActivity();
		x.Ext.setDebug(true);// 是否输出debug日志
		// initled only starts an asynchronous request, so the lists stay null until its response
		// arrives; initview needs the view inflated on the line above.
		initled();
		initview();
		return view;
	}

	private void initled() {
		RequestParams params = new RequestParams();
		params.put("openId", MyApplication.getInstance().openId);
		HttpInvoke.led.getLed(params, new HttpCallback() {

			@Override
			public void onResponse(int code, String response) {
				// Only HTTP 200 is handled; any other code, or a reply with no leds, leaves both
				// lists null.
				if (code == 200) {
					GetLedFileListBaseBean basebean = ParseJson.fromJson(
							response, GetLedFileListBaseBean.class);
					if (basebean != null && basebean.getLeds() != null) {
						List<GetLedFileListBaseBean.Files> leds = basebean
								.getLeds();
						// subList returns views backed by the reply list: entries 0-4 become
						// gamelist and 5-8 become xinqingList. The reply must hold at least nine
						// entries, or subList throws IndexOutOfBoundsException.
						gamelist = leds.subList(0, 5);
						xinqingList = leds.subList(5, 9);
						StringBuffer s = new StringBuffer();
						for (int i = 0; i < gamelist.size(); i++) {
							s.append(gamelist.get(i).getTitle());
						}
						StringBuffer b = new StringBuffer();
						for (int j = 0; j < xinqingList.size(); j++) {
							b.append(xinqingList.get(j).getTitle());
						}
					}
				}
			}
		});
	}

	/**
	 * Only reads the group id; each radio group gets its own anonymous listener in initview.
	 */
	@Override
	@SuppressLint("NewApi")
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		group.getId();
	}

	private void initview() {
		group_xinqing = (RadioGroup) view.findViewById(R.id.group_xinqing);
		b1 = (RadioButton) view.findViewById(R.id.rss_group_b1);
		hori_xinqing = (HorizontalScrollView) view.findViewById(R.id.hori_xinqing);
		group_game = (RadioGroup) view.findViewById(R.id.group_game);
		yingzi_xinqing = (RadioGroup) view.findViewById(R.id.yingzi_xinqing);
		yingzi_game = (RadioGroup) view.findViewById(R.id.yingzi_game);
		baibu_game = (ImageView) view.findViewById(R.id.baibu_game);
		baibu_xinqing = (ImageView) view.findViewById(R.id.baibu_xinqing);
		group_xinqing
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@SuppressLint("NewApi")
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Measuring b1 with UNSPECIFIED specs gives its natural width even before
						// layout has run. The indicator offset is that width times the child
						// index, so it lines up only while every child is as wide as b1. Example:
						// width 120 px and the third child (i = 2) is checked, so the indicator
						// moves to x = 240.
						int w = View.MeasureSpec.makeMeasureSpec(0,
								View.MeasureSpec.UNSPECIFIED);
						int h = View.MeasureSpec.makeMeasureSpec(0,
								View.MeasureSpec.UNSPECIFIED);
						b1.measure(w, h);
						int width = b1.getMeasuredWidth();

						for (int i = 0; i < group.getChildCount(); i++) {
							
							View v = group.getChildAt(i);
							if (v.getId() == checkedId) {
								baibu_xinqing.setX(width * i);
								baibu_xinqing.setVisibility(View.VISIBLE);
								// Only one indicator is visible at a time: showing this row's
								// indicator hides the other row's.
								baibu_game.setVisibility(View.GONE);
								Toast.makeText(activity, "敬请期待", Toast.LENGTH_LONG).show();
								break;
							}
						}
					}

				});
		// Mirrors the listener above for the game row, moving baibu_game and hiding baibu_xinqing.
		group_game.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@SuppressLint("NewApi")
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int w = View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED);
				int h = View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED);
				b1.measure(w, h);
				int width = b1.getMeasuredWidth();

				for (int i = 0; i < group.getChildCount(); i++) {
					View v = group.getChildAt(i);
					
					if (v.getId() == checkedId) {
						baibu_game.setX(width * i);
						baibu_game.setVisibility(View.VISIBLE);
						baibu_xinqing.setVisibility(View.GONE);
						Toast.makeText(activity, "敬请期待", Toast.LENGTH_LONG).show();
						break;
					}
				}
			}

		});

	}

	/**
	 * m == 0 picks from xinqingList and any other value picks from gamelist. The loop only matches
	 * index == position, so an out-of-range position downloads nothing instead of throwing.
	 * Example: position 2, m 1 downloads gamelist entry 2's file url. The lists must already be
	 * filled by initled's response.
	 */
	private void downled(int position, int m, RadioGroup group) {
		if (m == 0) {
			for (int i = 0; i < xinqingList.size(); i++) {
				if (position == i) {
					String url = xinqingList.get(i).getLed_file_url();
					Toast.makeText(activity, url, Toast.LENGTH_LONG).show();
					down(url, group);
				}
			}
		} else {
			for (int i = 0; i < gamelist.size(); i++) {
				if (position == i) {
					String url = gamelist.get(i).getLed_file_url();
					Toast.makeText(activity, url, Toast.LENGTH_LONG).show();
					down(url, group);
				}
			}
		}
	}

	/**
	 * Sends the three-value packet {3, 0x01, 0x00} through responseSceneMode and prints the reply
	 * as hex together with its byte length.
	 */
	private void du() {
		int[] i = { 3, 0x01, 0x00 };
		MyApplication.getInstance().blueToothConnectService.responseSceneMode(
				activity, i, new BlueToothConnectService.BlueToothDataCallback() {

					@Override
					public void onDataReceive(byte[] data) {
						String string = ResultGetOther.bytesToHexString(data);
						System.out.println(string + "," + data.length);
					}
				});
	}
	
	@Override
	public void onBlueToothStateChanged(boolean isUsable) {
	}

	public void down(String url, RadioGroup group) {
		// Every download goes to the same fixed name under /sdcard/xUtilss with a .led suffix. Any
		// old file there is deleted first, so the download never appends to or reuses a previous
		// file.
		final String file = "xxxxx";
		final String path = "/sdcard/xUtilss/" + file + ".led";
		File f = new File(path);
		if (f != null && f.exists()) {
			f.delete();
		}
		try {
			DownloadViewHolder downloadviewholder = new DownloadViewHolder(
					group, null) {

				@Override
				public void onWaiting() {
				}

				@Override
				public void onSuccess(final File result) {
					Toast.makeText(getActivity(), "下载Ok", Toast.LENGTH_LONG)
							.show();
					try {
						FileInputStream fileInputStream = new FileInputStream(
								result);
						// For a local file, available() reports its whole length, so the first
						// read fills b with the entire file and the next read returns -1, ending
						// the loop after one pass.
						byte[] b = new byte[fileInputStream.available()];
						int m = fileInputStream.available();
						while (fileInputStream.read(b) != -1) {
							int[] s = new int[b.length];
							for (int i = 0; i < b.length; i++) {
								// Masks each signed byte into 0-255, for example byte -1 becomes
								// 255, because the packets are built from unsigned values.
								s[i] = b[i] & 0xff;
							}
							// getlist reads the first 256 values, so the file must hold at least
							// 256 bytes or the copy throws ArrayIndexOutOfBoundsException.
							final List<int[]> list = getlist(s);
							StringBuffer buffer = new StringBuffer();
							int[] js = list.get(0);
							for (int j = 0; j < js.length; j++) {
								buffer.append(js[j] + ",");
							}
							final int[] is = list.get(1);
							final int[] is1 = list.get(2);
							// switch to scene mode, then to box mode, then send each data block
							new ChangjingSetBleSend()
									.setChangjingMode(1)
									.sendData(
											activity,
											MyApplication
													.getInstance().blueToothConnectService,
											new BlueToothConnectService.BlueToothDataCallback() {
												@Override
												public void onDataReceive(
														byte[] data) {
													// The reply is checked against 230. Box mode is
													// requested only if it both parses and reports
													// success; otherwise the chain stops without any
													// message.
													BaseBleResult.DefaultBleResult result = new BaseBleResult.DefaultBleResult(
															data,
															230);
													if (result
															.isParseSuccess()) {
														if (result
																.isSetSuccess()) {
															new ChangjingSetBleSend()
																	.setChangjingbox()
																	.sendData(activity,MyApplication.getInstance().blueToothConnectService,
																			new BlueToothConnectService.BlueToothDataCallback() {

																		@Override
																		public void onDataReceive(
																				byte[] data) {
																			// The box-mode reply is checked against 234 the same
																			// way before any data packet is sent.
																			BaseBleResult.DefaultBleResult result = new BaseBleResult.DefaultBleResult(data, 234);
																			if(result.isParseSuccess()&&result.isSetSuccess())
																			{
																				// Sends packets 0, 1 and 2 in list order without
																				// waiting for the reply to the previous one.
																				for(int i=0;i<list.size();i++)
																				{
																					int[] ks = list.get(i);
																					MyApplication.getInstance().blueToothConnectService.requestSceneMode(activity, ks, new BlueToothConnectService.BlueToothDataCallback()
																					{

																						@Override
																						public void onDataReceive(
																								byte[] data) {
																							
																							ChangjingsendSwitchResult result = new ChangjingsendSwitchResult(data);
																							if(result.isParseSuccess())
																							{
																								result.isSetSuccess();
																							}
																							
																						}
																						
																					});
																				}
																			}
																		}
																
																	});
															
														}
													}
											}
											});
						}
					} catch (FileNotFoundException e) {
						// Failures to open or read the downloaded file are only printed; nothing
						// is sent to the device.
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onStarted() {

				}

				@Override
				public void onLoading(long total, long current) {

				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					// A failed download only shows a toast; no retry is started.
					Toast.makeText(getActivity(), "下载失败", Toast.LENGTH_LONG)
							.show();
				}

				@Override
				public void onCancelled(Callback.CancelledException cex) {

				}
			};
			// A DbException raised while building the holder or starting the download is caught
			// below and only printed.
			DownloadManager.getInstance().startDownload(url, file, path, true,
					false, downloadviewholder);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Little-endian: byte i is masked to unsigned and shifted left by 8*i. Example: {0x01, 0x02}
	 * gives 0x0201 = 513. Java masks int shift distances to five bits, so a fifth byte would shift
	 * by 0 and add into the lowest byte.
	 */
	public static int toInt(byte[] bRefArr) {
		int iOutcome = 0;
		byte bLoop;
		for (int i = 0; i < bRefArr.length; i++) {
			bLoop = bRefArr[i];
			iOutcome += (bLoop & 0xFF) << (8 * i);
		}
		return iOutcome;

	}

	/**
	 * Builds three 131-int packets, each a header {3, index, 0} followed by 128 payload values.
	 * Packet 0 copies input[0..127] and packet 1 copies input[128..255]; input past index 255 is
	 * ignored.
	 */
	public List<int[]> getlist(int[] i) {
		List<int[]> list = new ArrayList<>();
		int[] is = new int[131];
		is[0] = 3;
		is[1] = 0x00;
		is[2] = 0x00;
		for (int j = 0; j < 128; j++) {
			is[j + 3] = i[j];
		}
		int[] ist = new int[131];
		ist[0] = 3;
		ist[1] = 0x01;
		ist[2] = 0x00;
		for (int j = 0; j < 128; j++) {
			ist[j + 3] = i[j + 128];
		}
		list.add(is);
		list.add(ist);
		int[] is_w = new int[131];
		is_w[0] = 3;
		is_w[1] = 0x02;
		is_w[2] = 0x00;
		for (int j = 0; j < 128; j++) {
			// The third packet carries no file data: its payload is 0xff followed by 127 zeros.
			if (j == 0) {
				is_w[j + 3] = 0xff;
			} else {
				is_w[j + 3] = 0x00;
			}
		}
		list.add(is_w);
		return list;

	}
}
