/*
 * An Android screen that lets the user paint a color onto each backlit key of a keyboard over
 * Bluetooth. A palette grid sets the current color, held in getRGB. Tapping a key in the left (7),
 * middle (22) or right (7) grid stores that color in the key's list slot and sends it to the
 * device through sendcolor. Each device write is two chained commands: the first reply must parse
 * with tag 0xBC, the second with 0x9C, and only then does the screen refresh and show a toast.
 * Refreshes go through the handler's NOTIFY_ADAPTER message, and reset returns the device and
 * every key grid to black.
 */
package com.dormeren.mouse;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.dormeren.mouse.adapter.Keyboard_light_zidingyiAdapter;
import com.dormeren.mouse.base.BaseBlueToothActivity;
import com.dormeren.mouse.base.MyApplication;
import com.dormeren.mouse.ble.BlueToothConnectService;
import com.dormeren.mouse.ble.BluetoothFormula;
import com.dormeren.mouse.ble.bleResult.BaseBleResult.DefaultBleResult;
import com.dormeren.mouse.view.PickImageView;
import com.dormeren.mouse.util.SpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own listener for button clicks, grid taps and color-wheel changes; its
 * SeekBar callbacks below have empty bodies.
 */
public class Keyboard_Light_zidingyiActivity extends BaseBlueToothActivity implements AdapterView.OnItemClickListener, SeekBar.OnSeekBarChangeListener, View.OnClickListener, PickImageView.OnColorChangeListener {
    Button back, reset;
    RelativeLayout main;
    GridView gridview_every, gridview_zuo, gridview_zhong, gridview_you;
    /**
     * Each entry is an {r, g, b} array; keys start out sharing one black array object, so a key's
     * color is changed by swapping its array, never by editing it in place.
     */
    List<int[]> list_every, list_zuo, list_zhong, list_you;
    Keyboard_light_zidingyiAdapter adapter_every, adapter_zuo, adapter_zhong, adapter_you;
    private static final int NOTIFY_ADAPTER = 1;
    private static final int SET_SUCCESS_TOAST = 101;

    private PickImageView pickImageView;

    /**
     * Palette colors as {r, g, b} values from 0 to 255; black and white1 start as zeros from new
     * int[3]. getRGB is the color applied on key taps, and while it is null key taps do nothing.
     * customRgb holds the latest color from the picker.
     */
    int[] white = {255, 255, 255}, black = new int[3], red = {255, 0, 0}, yellow = {255, 255, 0}, green = {0, 255, 0}, blue = {0, 255, 255}, white1 = new int[3],getRGB=null,customRgb;

    @Override
    public void setView() {
        setContentView(R.layout.activity_keyboard__light_zidingyi);
    }

    @Override
    public void startInvoke() {
        main = (RelativeLayout) findViewById(R.id.main);
        gridview_every = (GridView) findViewById(R.id.gridview_every);
        gridview_zuo = (GridView) findViewById(R.id.gridview_zuo);
        gridview_zhong = (GridView) findViewById(R.id.gridview_zhong);
        gridview_you = (GridView) findViewById(R.id.gridview_you);
        back = (Button) findViewById(R.id.back);
        reset = (Button) findViewById(R.id.reset);

        // Must run before the adapter and list calls below, since it creates them.
        initlist();

        back.setOnClickListener(this);
        reset.setOnClickListener(this);

        gridview_every.setOnItemClickListener(this);
        gridview_zuo.setOnItemClickListener(this);
        gridview_zhong.setOnItemClickListener(this);
        gridview_you.setOnItemClickListener(this);

        // Preselects the first swatch (white) so key taps work before the user picks a color.
        adapter_every.setItemCheck(0);
        getRGB=list_every.get(0);
        handler.sendEmptyMessage(NOTIFY_ADAPTER);
        // Called on entry so the device and the grids start from the same all-black state.
        reset();
    }

    @Override
    public void onBlueToothStateChanged(boolean open) {
        //蓝牙状态发生变化后回调
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.reset:
                reset();
                break;
        }
    }

    /**
     * Sends command 0x3C with key index 255 and color 0, 0, 0, then command 0x1C with 1; these are
     * the decimal codes 60 and 28 that sendcolor uses. The grids are rebuilt only if both replies
     * report success.
     */
    public void reset() {
        MyApplication.getInstance().blueToothConnectService.sendData_keyboard(this, BluetoothFormula.params2Bytes(0x3C, 255, 0, 0, 0), new BlueToothConnectService.BlueToothDataCallback() {
            @Override
            public void onDataReceive(byte[] receiveData) {
                DefaultBleResult dataResult = new DefaultBleResult(receiveData, 0xBC);
                if (dataResult.isParseSuccess() && dataResult.isSetSuccess()) {
                    MyApplication.getInstance().blueToothConnectService.sendData_keyboard(Keyboard_Light_zidingyiActivity.this, BluetoothFormula.params2Bytes(0x1C, 1), new BlueToothConnectService.BlueToothDataCallback() {
                        @Override
                        public void onDataReceive(byte[] receiveData) {
                            DefaultBleResult dataResult = new DefaultBleResult(receiveData, 0x9C);
                            if (dataResult.isParseSuccess() && dataResult.isSetSuccess()) {
                                // The thread only hands work back to the UI thread, where initlist
                                // must run because it sets adapters on views.
                                new Thread() {

                                    @Override
                                    public void run() {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Rebuilding creates new adapters, so the palette
                                                // check mark set in startInvoke is not re-applied
                                                // here.
                                                initlist();
                                                handler.sendEmptyMessage(NOTIFY_ADAPTER);
                                                handler.sendEmptyMessage(SET_SUCCESS_TOAST);
                                            }
                                        });
                                    }
                                }.start();
                            }

                        }
                    });
                }
            }
        });
    }

    /**
     * Empties any earlier lists first, so adapters still holding them see them empty, then builds
     * new lists and adapters and binds them to the four grids.
     */
    private void initlist() {
        if (list_every != null) {
            list_every.removeAll(list_every);
        }
        if (list_zuo != null) {
            list_zuo.removeAll(list_zuo);
        }
        if (list_zhong != null) {
            list_zhong.removeAll(list_zhong);
        }
        if (list_you != null) {
            list_you.removeAll(list_you);
        }
        // Palette order is white, black, red, yellow, green, blue, white1; index 6 is the custom
        // slot that onColorChanged replaces and onItemClick treats as the picker button.
        list_every = new ArrayList<int[]>();
        list_every.add(white);
        list_every.add(black);
        list_every.add(red);
        list_every.add(yellow);
        list_every.add(green);
        list_every.add(blue);
        list_every.add(white1);

        list_zuo = new ArrayList<int[]>();
        // Each key grid gets its own count of entries, all pointing at the shared black array.
        for (int i = 0; i < 7; i++) {
            list_zuo.add(black);
        }

        list_zhong = new ArrayList<int[]>();
        for (int i = 0; i < 22; i++) {
            list_zhong.add(black);
        }

        list_you = new ArrayList<int[]>();
        for (int i = 0; i < 7; i++) {
            list_you.add(black);
        }

        adapter_every = new Keyboard_light_zidingyiAdapter(list_every, this);
        adapter_zuo = new Keyboard_light_zidingyiAdapter(list_zuo, this);
        adapter_zhong = new Keyboard_light_zidingyiAdapter(list_zhong, this);
        adapter_you = new Keyboard_light_zidingyiAdapter(list_you, this);

        gridview_every.setAdapter(adapter_every);
        gridview_zuo.setAdapter(adapter_zuo);
        gridview_zhong.setAdapter(adapter_zhong);
        gridview_you.setAdapter(adapter_you);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.gridview_every:
                // The custom swatch opens the picker instead of setting getRGB; getRGB changes
                // only when the popup's background is tapped.
                if (position == 6) {
                    adapter_every.setItemCheck(position);
                    showpop();
                } else {
                    adapter_every.setItemCheck(position);
                    getRGB=list_every.get(position);
                    handler.sendEmptyMessage(NOTIFY_ADAPTER);
                }
                break;
            // key indices sent to the device: left 1-7, middle 8-29, right 30-36
            case R.id.gridview_zuo:
                if (getRGB != null) {
                    // Remove then add at the same position swaps the array while keeping the list
                    // size. For example, the third middle key (position 2) is sent as key index
                    // 10.
                    list_zuo.remove(position);
                    list_zuo.add(position, getRGB);
                    int getchange[] = list_zuo.get(position);
                    // Maps grid positions 0 to 6 onto key indices 1 to 7.
                    sendcolor(position + 1, getchange[0], getchange[1], getchange[2]);
                    handler.sendEmptyMessage(NOTIFY_ADAPTER);
                }
                break;
            case R.id.gridview_zhong:
                if (getRGB != null) {
                    list_zhong.remove(position);
                    list_zhong.add(position, getRGB);
                    int getchange[] = list_zhong.get(position);
                    sendcolor(position + 8, getchange[0], getchange[1], getchange[2]);
                    handler.sendEmptyMessage(NOTIFY_ADAPTER);
                }
                break;
            case R.id.gridview_you:
                if (getRGB != null) {
                    list_you.remove(position);
                    list_you.add(position, getRGB);
                    int getchange[] = list_you.get(position);
                    sendcolor(position + 30, getchange[0], getchange[1], getchange[2]);
                    handler.sendEmptyMessage(NOTIFY_ADAPTER);
                }
                break;
        }
    }

    /**
     * The position argument is the device key index, not a grid position. The first command is 60
     * with the key and its color; when its 0xBC reply succeeds, command 28 with 1 is sent, and a
     * successful 0x9C reply triggers the refresh and toast through the handler.
     */
    public void sendcolor(int position, int red, int green, int blue) {

        MyApplication.getInstance().blueToothConnectService.sendData_keyboard(this, BluetoothFormula.params2Bytes(60, position, red, green, blue), new BlueToothConnectService.BlueToothDataCallback() {
            @Override
            public void onDataReceive(byte[] receiveData) {
                DefaultBleResult dataResult = new DefaultBleResult(receiveData, 0xBC);
                if (dataResult.isParseSuccess() && dataResult.isSetSuccess()) {
                    MyApplication.getInstance().blueToothConnectService.sendData_keyboard(Keyboard_Light_zidingyiActivity.this, BluetoothFormula.params2Bytes(28, 1), new BlueToothConnectService.BlueToothDataCallback() {
                        @Override
                        public void onDataReceive(byte[] receiveData) {
                            DefaultBleResult dataResult = new DefaultBleResult(receiveData, 0x9C);
                            if (dataResult.isParseSuccess() && dataResult.isSetSuccess()) {
                                handler.sendEmptyMessage(NOTIFY_ADAPTER);
                                handler.sendEmptyMessage(SET_SUCCESS_TOAST);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Shows the color-wheel popup full screen over the main layout; the picker reports each change
     * to onColorChanged.
     */
    public void showpop() {
        View view = View.inflate(getApplicationContext(), R.layout.keyboard_light_pop_zidingyi, null);
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        // A background drawable lets outside touches and the back key dismiss a PopupWindow on
        // older Android versions.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.showAtLocation((View) findViewById(R.id.main),
                Gravity.CENTER, 0, 0);
        view.findViewById(R.id.bj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                // If the wheel was never moved, customRgb is still null, so getRGB becomes null
                // and key taps are ignored until another swatch is chosen.
                getRGB=customRgb;

            }
        });
        pickImageView = (PickImageView) view.findViewById(R.id.light_pick_color);
        pickImageView.setOnColorChangeListener(this);
        // Restores the wheel rotation saved by onColorChanged, so the popup reopens at the last
        // chosen color.
        pickImageView.setRotateDegree(SpUtil.readFloat(getApplicationContext(), "light_keyboard_light_degree"));
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Created as a field while the activity is built, so its messages run on that thread's looper;
     * background callbacks use it to touch adapters and show toasts.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // Calling super first keeps normal callback and handleMessage delivery before the
            // message codes are checked.
            super.dispatchMessage(msg);
            switch (msg.what) {
                case NOTIFY_ADAPTER:
                    adapter_every.notifyDataSetChanged();
                    adapter_zuo.notifyDataSetChanged();
                    adapter_zhong.notifyDataSetChanged();
                    adapter_you.notifyDataSetChanged();
                    break;
                case SET_SUCCESS_TOAST:
                    Toast.makeText(getApplicationContext(), "设置成功", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    public void onColorChanged(boolean isChangedByTouch, int red, int green, int blue) {
        list_every.remove(6);
        customRgb=new int[3];
        customRgb[0]=red;
        customRgb[1]=green;
        customRgb[2]=blue;
        list_every.add(6, customRgb);
        handler.sendEmptyMessage(NOTIFY_ADAPTER);
        SpUtil.writeFloat(getApplicationContext(), "light_keyboard_light_degree", pickImageView.getRotateDegree());

    }
}
