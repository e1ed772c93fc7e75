/*
 * Lets the user pick a screen resolution and a mouse pad from two grids, asks the server for
 * recommended DPI values for that pair, shows them on a wheel in a dialog, and writes the chosen
 * value to the mouse over Bluetooth. A grid tap stores a 1-based position in position_f or
 * position_s. The button checks both and calls init, whose HTTP callback fills details and opens
 * the wheel dialog. Confirming the dialog runs sendSetSwitchDpi, which sends a mode command and
 * sends the value only after a good reply. The mode field remembers the confirmed mode, and the
 * "star_close" receiver clears it so the mode is sent again next time.
 */
package com.dormeren.mouse.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.dormeren.mouse.DpiActivity;
import com.dormeren.mouse.R;
import com.dormeren.mouse.base.BaseBlueToothFragment;
import com.dormeren.mouse.base.MyApplication;
import com.dormeren.mouse.bean.Commendeddpi;
import com.dormeren.mouse.ble.BlueToothConnectService;
import com.dormeren.mouse.ble.bleResult.BaseBleResult;
import com.dormeren.mouse.ble.bleSend.DPISetBleSend;
import com.dormeren.mouse.net.HttpCallback;
import com.dormeren.mouse.net.HttpInvoke;
import com.dormeren.mouse.net.ParseJson;
import com.dormeren.mouse.util.TestString;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * DPI 推荐页
 *
 */
 public class Dpi_tuijian_fragment extends BaseBlueToothFragment implements View.OnClickListener, AdapterView.OnItemClickListener, OnWheelChangedListener {
    /** 分辨率 **/
    GridView fenbian;
    /** 鼠标 **/
    GridView shubiao;
    View view;
    /** 推荐设置 **/
    Button comment;
    /** 分辨率集合 **/
    List<String> s_fenbian;
    /** 鼠标垫 **/
    List<String> s_shubiao;
    /** 分辨率适配器 **/
    ArrayAdapter adapter_f;
    /** 鼠标垫适配器 **/
    ArrayAdapter adapter_s;
    /**
     * Selected resolution and, below, selected mouse pad, each 1-based with 0 meaning nothing
     * picked; onResume sets both back to 0.
     */
    int position_f;
    int position_s;

    DpiActivity activity;
    private SoundPool sp; // 声音池:可以用来播放按键声音..
    private int music; // 声音:设置按键声音为我们自己提供的文件..
    WheelView wheel_one;
    String details_p;

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 重置当前模式，下次设置时重新发送模式切换命令
            mode = -1;

        }
    };

    /**
     * Items of the last recommendation; onChanged indexes into it with the wheel's new position.
     */
    String[] details = null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.dpi_tuijian_fragment, null);
        initview();
        // Registered on the hosting activity here and unregistered in onDestroy, so the two calls
        // must stay paired.
        activity.registerReceiver(receiver, new IntentFilter("star_close"));
        return view;
    }

    private void initview() {
        // The cast means this fragment must be hosted by DpiActivity; activity is used later for
        // broadcasts and Bluetooth sends.
        activity = (DpiActivity) getActivity();
        fenbian = (GridView) view.findViewById(R.id.tuijian_fenbianlv);
        shubiao = (GridView) view.findViewById(R.id.tuijian_shubiaodian);
        comment = (Button) view.findViewById(R.id.comment);
        comment.setOnClickListener(this);
        s_fenbian = new ArrayList<String>();
        s_shubiao = new ArrayList<String>();

        // The order of these four entries fixes the screenType the server receives: 1920*1080 is 1
        // and 1024*768 is 4.
        String[] s1_fenbian = new String[]{"1920*1080", "1280*1024", "1366*768", "1024*768"};
        for (int i = 0; i < s1_fenbian.length; i++) {
            s_fenbian.add(s1_fenbian[i]);
        }
        // Likewise the pad order fixes mousePadType, from 1 for the first entry to 4 for the last.
        String[] s1_shubiao = new String[]{"金属垫", "树脂垫", "细面布垫", "粗面布垫"};
        for (int i = 0; i < s1_shubiao.length; i++) {
            s_shubiao.add(s1_shubiao[i]);
        }
        adapter_f = new ArrayAdapter(getActivity(), R.layout.dpi_tuijian_item, R.id.game_text, s_fenbian);
        fenbian.setAdapter(adapter_f);
        adapter_s = new ArrayAdapter(getActivity(), R.layout.dpi_tuijian_item, R.id.game_text, s_shubiao);
        shubiao.setAdapter(adapter_s);
        fenbian.setOnItemClickListener(this);
        shubiao.setOnItemClickListener(this);
        // Up to 10 streams on the system stream; the click sound is loaded once here and played on
        // each button press.
        sp = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        music = sp.load(getActivity(), R.raw.buttonclick, 1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.tuijian_fenbianlv:
                // Stores position + 1, so tapping 1366*768 (position 2) gives 3, and 0 stays free
                // to mean no choice.
                position_f = position + 1;
                break;
            case R.id.tuijian_shubiaodian:
                position_s = position + 1;
                break;
            default:
                break;
        }
    }

    @Override
    public void onBlueToothStateChanged(boolean isUsable) {

    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment:
                sp.play(music, 1.0f, 1.0f, 0, 0, 1);
                // Both indexes must be 1 to 4; after onResume they are 0, so the user has to pick
                // in both grids again before a request is sent.
                if (position_f >= 1 && position_f <= 4 && position_s >= 1 && position_s <= 4) {
                    init();
                } else {
                    Toast.makeText(getActivity(), "请选择鼠标和分辨率", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    private void init() {
        RequestParams params = new RequestParams();
        // Indexes go as strings, e.g. resolution 3 and pad 1 send screenType "3" and mousePadType
        // "1".
        params.put("openId", MyApplication.getInstance().openId);
        params.put("screenType", position_f + "");
        params.put("mousePadType", position_s + "");
        HttpInvoke.Count.getrecommendeddpi(params, new HttpCallback() {
            @Override
            public void onResponse(int code, String json) {
                // A non-200 code, a failed parse or an unsuccessful result leaves the screen
                // unchanged with no dialog.
                if (code == 200) {
                    Commendeddpi  fromJson = ParseJson.fromJson(json, Commendeddpi.class);
                    if (fromJson != null && fromJson.isSuccess()) {
                        String getrecommended_dpi = fromJson.getRecommended_dpi();
                        // Each entry of the list from TestString.StringtoChar becomes one wheel
                        // item, kept in details for onChanged.
                        List<String> s = TestString.StringtoChar(getrecommended_dpi);
                        details = new String[s.size()];
                        for (int i = 0; i < s.size(); i++) {
                            details[i] = s.get(i).toString();
                        }
                        showOnewheelview("选择值", details);
                    }
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activity.unregisterReceiver(receiver);
        // Drops any success message still queued, so its toast is not shown after the fragment is
        // gone.
        handler.removeMessages(101);
    }

    private void showOnewheelview(String string, String[] strings) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dpi_jichu_dialog);
        dialog.setTitle(string);
        wheel_one = (WheelView) dialog.findViewById(R.id.wheelview);
        TextView yes = (TextView) dialog.findViewById(R.id.yes);
        TextView no = (TextView) dialog.findViewById(R.id.no);
        wheel_one.setViewAdapter(new ArrayWheelAdapter<String>(getActivity(), strings));
        wheel_one.addChangingListener(this);
        wheel_one.setVisibleItems(3);
        wheel_one.setWheelBackground(R.drawable.bas);
        // The wheel opens on its second item when there is one. details_p starts as the shown
        // item and is then updated from onChanged, which runs when the wheel is scrolled.
        wheel_one.setCurrentItem(1);
        details_p = strings.length > 0 ? strings[wheel_one.getCurrentItem()] : null;
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both broadcasts go out before the Bluetooth send; this fragment's own receiver
                // also hears "star_close" and sets mode back to -1.
                activity.sendBroadcast(new Intent("custom_close"));
                activity.sendBroadcast(new Intent("star_close"));
                // The toast below appears at once, before the mouse replies; the reply itself is
                // reported later through handler message 101.
                sendSetSwitchDpi(1, 0, Integer.parseInt(details_p));
                Toast.makeText(activity, "设置推荐模式成功", Toast.LENGTH_LONG).show();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        position_f = 0; //分辨率
        position_s = 0;//鼠标
    }
    /**
     * Bound to the thread that creates the fragment; the Bluetooth callback sends 101 here so the
     * toast is made on that thread rather than the callback's.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {

                case 101://推荐DPI设置成功

                    Toast.makeText(getActivity(), "推荐DPI设置成功", Toast.LENGTH_LONG).show();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Last mode the mouse confirmed; -1 means none, which forces the mode command on the next
     * send.
     */
    int mode = -1;

    /**
     * Works in two steps. When the wanted mode differs from this.mode, only the mode command is
     * sent; on a reply that parses and reports success, the mode is stored and the method calls
     * itself, now taking the else branch. Example: with this.mode -1 and mode 1, setDPIMode(1) is
     * sent, a good reply sets this.mode to 1, and the repeat call sends setStarDPIValue(value). A
     * failed reply ends the chain with no message.
     */
    private void sendSetSwitchDpi(final int mode, final int key, final int value) {
        if (this.mode != mode) {
            new DPISetBleSend().setDPIMode(mode)
                    .sendData(activity, MyApplication.getInstance().blueToothConnectService, new BlueToothConnectService.BlueToothDataCallback() {

                        @Override
                        public void onDataReceive(byte[] data) {
                            BaseBleResult.DefaultBleResult result = new BaseBleResult.DefaultBleResult(data, 150);
                            if (result.isParseSuccess() && result.isSetSuccess()) {
                                Dpi_tuijian_fragment.this.mode = mode;
                                sendSetSwitchDpi(mode, key, value);
                            }
                        }
                    });
        } else {
            // Only key 0 sends anything; any other key does nothing once the mode matches.
            if (key == 0) {
                new DPISetBleSend().setStarDPIValue(value)
                        .sendData(activity, MyApplication.getInstance().blueToothConnectService, new BlueToothConnectService.BlueToothDataCallback() {

                            @Override
                            public void onDataReceive(byte[] data) {
                                BaseBleResult.DefaultBleResult result = new BaseBleResult.DefaultBleResult(data, 152);
                                if (result.isParseSuccess() && result.isSetSuccess()) {
                                    handler.sendEmptyMessage(101);
                                }
                            }
                        });
            }
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == wheel_one) {
            details_p = details[newValue];
        }

    }
}
