/*
 * Lets the user light single keys on a connected keyboard by tapping them in four collapsible
 * grids of key labels. startInvoke first runs initlist, which fills each grid's label list from
 * GaijianDetailsUtil, pairs it with a list of "0"/"1" flags and binds an adapter, then wires the
 * header rows and grids to this activity's listeners. A key tap flips its flag and looks up the
 * key code, and settinganmie sends a Bluetooth write carrying 0xff for lit or 0x0 for unlit,
 * followed by a second command once the device reports success. Header taps toggle grid1_bool to
 * grid4_bool, and the handler's message 101 shows or hides the grids, while message 102 redraws
 * all four adapters. Reset sends key code 255 and, on success, rebuilds every list with all flags
 * back to "0".
 */
package com.dormeren.mouse;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dormeren.mouse.adapter.Keyboard_cap_zidingyiAdapter;
import com.dormeren.mouse.base.BaseBlueToothActivity;
import com.dormeren.mouse.base.MyApplication;
import com.dormeren.mouse.ble.BlueToothConnectService;
import com.dormeren.mouse.ble.BluetoothFormula;
import com.dormeren.mouse.ble.bleResult.BaseBleResult;
import com.dormeren.mouse.util.GaijianDetailsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as both the grid item listener and the click listener for the header rows and
 * buttons, so both dispatch methods switch on the source view id.
 */
public class Keyboard_Cap_zidingyiActivity extends BaseBlueToothActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Left empty: Bluetooth availability changes do not alter this screen.
     */
    @Override
    public void onBlueToothStateChanged(boolean isUsable) {

    }

    @Override
    public void setView() {
        setContentView(R.layout.activity_keyboard__cap_zidingyi);
    }

    /**
     * One adapter per grid, each pairing a label list with its flag list; initlist replaces all
     * four, and refesh reads these fields, so it always notifies the adapters currently bound.
     */
    Keyboard_cap_zidingyiAdapter adapter_zhu, adapter_bian, adapter_shu, adapter_gong;

    Button back, reset;
    GridView gridview1, gridview2, gridview3, gridview4;
    /**
     * Key labels per grid: zhu feeds gridview1, bian gridview2, shu gridview3 and gong gridview4.
     */
    List<String> list_zhu;
    List<String> list_bian;
    List<String> list_shu;
    List<String> list_gong;
    /**
     * Per-key lit flags as strings, "1" lit and "0" unlit; index i matches index i of the label
     * list of the same grid.
     */
    List<String> list_zhu_check;
    List<String> list_bian_check;
    List<String> list_shu_check;
    List<String> list_gong_check;
    /**
     * Arrow icons beside each header, swapped between right and down as the grid collapses or
     * expands.
     */
    ImageView gridview1_check, gridview2_check, gridview3_check, gridview4_check;
    /**
     * Header rows whose taps toggle the matching grid.
     */
    RelativeLayout gridview1_r_check, gridview2_r_check, gridview3_r_check, gridview4_r_check;
    /**
     * Expanded state of each grid; starting false means all four grids are hidden when the screen
     * opens.
     */
    Boolean grid1_bool = false;
    Boolean grid2_bool = false;
    Boolean grid3_bool = false;
    Boolean grid4_bool = false;

    @Override
    public void startInvoke() {
        // initlist must run first: it assigns gridview1 to gridview4, which the listener calls
        // below would otherwise find null.
        initlist();
        back = (Button) findViewById(R.id.back);
        reset = (Button) findViewById(R.id.reset);
        gridview1_check = (ImageView) findViewById(R.id.gridview_1_yseorno);
        gridview2_check = (ImageView) findViewById(R.id.gridview_2_yseorno);
        gridview3_check = (ImageView) findViewById(R.id.gridview_3_yseorno);
        gridview4_check = (ImageView) findViewById(R.id.gridview_4_yseorno);
        gridview1_r_check = (RelativeLayout) findViewById(R.id.gridview__r_1_yseorno);
        gridview2_r_check = (RelativeLayout) findViewById(R.id.gridview__r_2_yseorno);
        gridview3_r_check = (RelativeLayout) findViewById(R.id.gridview__r_3_yseorno);
        gridview4_r_check = (RelativeLayout) findViewById(R.id.gridview__r_4_yseorno);
        gridview1_r_check.setOnClickListener(this);
        gridview2_r_check.setOnClickListener(this);
        gridview3_r_check.setOnClickListener(this);
        gridview4_r_check.setOnClickListener(this);
        gridview1.setOnItemClickListener(this);
        gridview2.setOnItemClickListener(this);
        gridview3.setOnItemClickListener(this);
        gridview4.setOnItemClickListener(this);
        // Applies the initial all-false state, so every grid starts hidden (GONE).
        handler.sendEmptyMessage(101);
        back.setOnClickListener(this);
        reset.setOnClickListener(this);
    }

    /**
     * Builds fresh label and flag lists with every flag "0" and binds a new adapter per grid.
     * Reset calls it again; findViewById returns the same grid views, so the item listeners set in
     * startInvoke stay attached and only the adapters are swapped.
     */
    private void initlist() {//初始化建盘列表
        list_zhu = new ArrayList<>();
        list_bian = new ArrayList<>();
        list_shu = new ArrayList<>();
        list_gong = new ArrayList<>();
        list_zhu_check = new ArrayList<>();
        list_bian_check = new ArrayList<>();
        list_shu_check = new ArrayList<>();
        list_gong_check = new ArrayList<>();
        // One "0" flag is added per label, e.g. a 10-entry array gives 10 flags, so a click
        // position indexes both lists of a grid alike.
        for (int i = 0; i < GaijianDetailsUtil.zhujianpan.length; i++) {
            list_zhu.add(GaijianDetailsUtil.zhujianpan[i]);
            list_zhu_check.add("0");
        }
        for (int i = 0; i < GaijianDetailsUtil.bianjijian.length; i++) {
            list_bian.add(GaijianDetailsUtil.bianjijian[i]);
            list_bian_check.add("0");
        }
        for (int i = 0; i < GaijianDetailsUtil.gongnengjian.length; i++) {
            list_gong.add(GaijianDetailsUtil.gongnengjian[i]);
            list_gong_check.add("0");
        }
        for (int i = 0; i < GaijianDetailsUtil.shuzijian.length; i++) {
            list_shu.add(GaijianDetailsUtil.shuzijian[i]);
            list_shu_check.add("0");
        }
        gridview1 = (GridView) findViewById(R.id.gridview_1);
        gridview2 = (GridView) findViewById(R.id.gridview_2);
        gridview3 = (GridView) findViewById(R.id.gridview_3);
        gridview4 = (GridView) findViewById(R.id.gridview_4);
        adapter_zhu = new Keyboard_cap_zidingyiAdapter(list_zhu, list_zhu_check, getApplicationContext());
        adapter_bian = new Keyboard_cap_zidingyiAdapter(list_bian, list_bian_check, getApplicationContext());
        adapter_shu = new Keyboard_cap_zidingyiAdapter(list_shu, list_shu_check, getApplicationContext());
        adapter_gong = new Keyboard_cap_zidingyiAdapter(list_gong, list_gong_check, getApplicationContext());
        gridview1.setAdapter(adapter_zhu);
        gridview2.setAdapter(adapter_bian);
        gridview3.setAdapter(adapter_shu);
        gridview4.setAdapter(adapter_gong);
    }

    /**
     * Redraws all four grids from their current flag lists; reached through message 102 after a
     * key tap and directly after a reset rebuild.
     */
    public void refesh() {//刷新4个列表
        adapter_shu.notifyDataSetChanged();
        adapter_zhu.notifyDataSetChanged();
        adapter_gong.notifyDataSetChanged();
        adapter_bian.notifyDataSetChanged();

    }

    /**
     * GONE rather than INVISIBLE, so a collapsed grid takes no space and the sections below move
     * up.
     */
    public void visiblecheck() {//按照点击情况来显示4个列表
        if (grid1_bool) {
            gridview1.setVisibility(View.VISIBLE);
        } else {
            gridview1.setVisibility(View.GONE);
        }
        if (grid2_bool) {
            gridview2.setVisibility(View.VISIBLE);
        } else {
            gridview2.setVisibility(View.GONE);
        }
        if (grid3_bool) {
            gridview3.setVisibility(View.VISIBLE);
        } else {
            gridview3.setVisibility(View.GONE);
        }
        if (grid4_bool) {
            gridview4.setVisibility(View.VISIBLE);
        } else {
            gridview4.setVisibility(View.GONE);
        }
    }

    /**
     * Created with the activity on its thread; message 101 applies grid visibility and 102
     * refreshes the adapters. super.dispatchMessage runs first, and since handleMessage is not
     * overridden, only this switch reacts.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 101://显示某一个列表
                    visiblecheck();
                    break;
                case 102:
                    refesh();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Sends the lighting write for one key: params2Bytes with the 0x38 header fields, the key
     * code, then 0x0 when s is "0" and 0xff otherwise. The reply is parsed with DefaultBleResult
     * and 184; only when parse and set both succeed is the three-parameter 0x38 command sent,
     * whose own reply is parsed but leads to no action. A failed parse or set ends the chain with
     * no message, and the flag flipped by onItemClick stays as it is.
     */
    public void settinganmie(int getcapitem, String s) {
        // s is the flag after the click flipped it, so "0" means the key was just turned off.
        if (s.equals("0")) {
            MyApplication.getInstance().blueToothConnectService.sendData_keyboard(this, BluetoothFormula.params2Bytes(0x38, 0x0, 0x01, 0x00, getcapitem, 0x0, 0x0, 0x0), new BlueToothConnectService.BlueToothDataCallback() {

                @Override
                public void onDataReceive(byte[] data) {
                    BaseBleResult.DefaultBleResult bleResult = new BaseBleResult.DefaultBleResult(data, 184);
                    if (bleResult.isParseSuccess()) {
                        if (bleResult.isSetSuccess()) {
                            MyApplication.getInstance().blueToothConnectService.sendData_keyboard(Keyboard_Cap_zidingyiActivity.this, BluetoothFormula.params2Bytes(0x38, 0x0, 0x01), new BlueToothConnectService.BlueToothDataCallback() {
                                @Override
                                public void onDataReceive(byte[] data) {
                                    BaseBleResult.DefaultBleResult bleResult = new BaseBleResult.DefaultBleResult(data, 184);
                                    if (bleResult.isParseSuccess()) {
                                        if (bleResult.isSetSuccess()) {
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            });
        } else {
            // Any flag other than "0" puts 0xff in the byte after the key code.
            MyApplication.getInstance().blueToothConnectService.sendData_keyboard(this, BluetoothFormula.params2Bytes(0x38, 0x0, 0x01, 0x00, getcapitem, 0xff, 0x0, 0x0), new BlueToothConnectService.BlueToothDataCallback() {

                @Override
                public void onDataReceive(byte[] data) {
                    BaseBleResult.DefaultBleResult bleResult = new BaseBleResult.DefaultBleResult(data, 184);
                    if (bleResult.isParseSuccess()) {
                        if (bleResult.isSetSuccess()) {
                            MyApplication.getInstance().blueToothConnectService.sendData_keyboard(Keyboard_Cap_zidingyiActivity.this, BluetoothFormula.params2Bytes(0x38, 0x0, 0x01), new BlueToothConnectService.BlueToothDataCallback() {
                                @Override
                                public void onDataReceive(byte[] data) {
                                    BaseBleResult.DefaultBleResult bleResult = new BaseBleResult.DefaultBleResult(data, 184);
                                    if (bleResult.isParseSuccess()) {
                                        if (bleResult.isSetSuccess()) {
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    /**
     * All four cases follow one pattern: flip the flag at position, read the label at the same
     * position, map it to a key code, send it, mark the adapter item and queue a redraw. Example:
     * tapping an unlit key in gridview1 turns its flag from "0" to "1", so settinganmie receives
     * "1" and sends 0xff.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.gridview_1://主剑盘列表的点击事件
                // Removing and then adding at the same index replaces the flag in place, keeping
                // the flag and label lists aligned.
                String color = list_zhu_check.get(position);//修改点击的颜色
                if (color.equals("0")) {
                    list_zhu_check.remove(position);
                    list_zhu_check.add(position, "1");
                } else {
                    list_zhu_check.remove(position);
                    list_zhu_check.add(position, "0");
                }
                String check = list_zhu.get(position);//get到字母   E
                // Maps the label text to the key code sent in the Bluetooth write.
                int getcapitem = GaijianDetailsUtil.getcapitem(check);//键码id
                // Read after the flip, so the command matches the key's new state.
                String c = list_zhu_check.get(position);//点亮值
                settinganmie(getcapitem, c);
                adapter_zhu.setItemCheck(position);
                // The redraw is posted rather than run inline, so it happens after this click
                // callback returns.
                handler.sendEmptyMessage(102);
                break;
            case R.id.gridview_2://编辑键列表的点击事件
                String color1 = list_bian_check.get(position);
                if (color1.equals("0")) {
                    list_bian_check.remove(position);
                    list_bian_check.add(position, "1");
                } else {
                    list_bian_check.remove(position);
                    list_bian_check.add(position, "0");
                }
                String check_bian = list_bian.get(position);//get到字母   E
                int getcapitem_bian = GaijianDetailsUtil.getcapitem(check_bian);//键码id
                String c_bian = list_bian_check.get(position);//点亮值
                settinganmie(getcapitem_bian, c_bian);
                adapter_bian.setItemCheck(position);
                handler.sendEmptyMessage(102);
                break;
            case R.id.gridview_3://数字键列表的点击事件
                String color2 = list_shu_check.get(position);
                if (color2.equals("0")) {
                    list_shu_check.remove(position);
                    list_shu_check.add(position, "1");
                } else {
                    list_shu_check.remove(position);
                    list_shu_check.add(position, "0");
                }
                String check_shu = list_shu.get(position);//get到字母   E
                int getcapitem_shu = GaijianDetailsUtil.getcapitem(check_shu);//键码id
                String c_shu = list_shu_check.get(position);//点亮值
                settinganmie(getcapitem_shu, c_shu);
                adapter_shu.setItemCheck(position);
                handler.sendEmptyMessage(102);
                break;
            case R.id.gridview_4://功能键列表的点击事件
                String color3 = list_gong_check.get(position);
                if (color3.equals("0")) {
                    list_gong_check.remove(position);
                    list_gong_check.add(position, "1");
                } else {
                    list_gong_check.remove(position);
                    list_gong_check.add(position, "0");
                }
                String check_gong = list_gong.get(position);//get到字母   E
                int getcapitem_gong = GaijianDetailsUtil.getcapitem(check_gong);//键码id
                String c_gong = list_gong_check.get(position);//点亮值
                settinganmie(getcapitem_gong, c_gong);
                adapter_gong.setItemCheck(position);
                handler.sendEmptyMessage(102);

                break;
        }
    }

    /**
     * Handles the back and reset buttons and the four header rows by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.reset:
                // Sends the same write layout as settinganmie with key code 255 and 0x0; only
                // after the device reports parse and set success are the local lists rebuilt, so a
                // failed reset leaves the flags on screen unchanged.
                MyApplication.getInstance().blueToothConnectService.sendData_keyboard(Keyboard_Cap_zidingyiActivity.this, BluetoothFormula.params2Bytes(0x38, 0x0, 0x01, 0x00, 255, 0x0, 0x0, 0x0), new BlueToothConnectService.BlueToothDataCallback() {

                    @Override
                    public void onDataReceive(byte[] data) {
                        BaseBleResult.DefaultBleResult bleResult = new BaseBleResult.DefaultBleResult(data, 184);
                        if (bleResult.isParseSuccess()) {
                            if (bleResult.isSetSuccess()) {
                                // The rebuild touches views and adapters, so it is handed to the
                                // UI thread with runOnUiThread rather than run on the reply
                                // callback's thread.
                                new Thread() {
                                    public void run() {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // New all-"0" lists and adapters; grid1_bool to
                                                // grid4_bool are not touched, so expanded grids stay
                                                // expanded.
                                                initlist();
                                                refesh();
                                            }
                                        });
                                    }
                                }.start();

                            }
                        }
                    }
                });
                break;
            // Each header tap flips its grid's flag and swaps the arrow icon, down while expanded
            // and right while collapsed; message 101 then applies all four flags.
            case R.id.gridview__r_1_yseorno:
                if (grid1_bool) {
                    gridview1_check.setBackgroundResource(R.drawable.dpi_mingxing_right);
                    grid1_bool = false;
                } else {
                    gridview1_check.setBackgroundResource(R.drawable.dpi_mingxing_down);
                    grid1_bool = true;
                }
                handler.sendEmptyMessage(101);
                break;
            case R.id.gridview__r_2_yseorno:
                if (grid2_bool) {
                    gridview2_check.setBackgroundResource(R.drawable.dpi_mingxing_right);
                    grid2_bool = false;
                } else {
                    gridview2_check.setBackgroundResource(R.drawable.dpi_mingxing_down);
                    grid2_bool = true;
                }
                handler.sendEmptyMessage(101);
                break;
            case R.id.gridview__r_3_yseorno:
                if (grid3_bool) {
                    gridview3_check.setBackgroundResource(R.drawable.dpi_mingxing_right);
                    grid3_bool = false;
                } else {
                    gridview3_check.setBackgroundResource(R.drawable.dpi_mingxing_down);
                    grid3_bool = true;
                }
                handler.sendEmptyMessage(101);
                break;
            case R.id.gridview__r_4_yseorno:
                if (grid4_bool) {
                    gridview4_check.setBackgroundResource(R.drawable.dpi_mingxing_right);
                    grid4_bool = false;
                } else {
                    gridview4_check.setBackgroundResource(R.drawable.dpi_mingxing_down);
                    grid4_bool = true;
                }
                handler.sendEmptyMessage(101);
                break;
        }
    }


}
