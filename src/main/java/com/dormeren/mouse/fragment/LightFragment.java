/*
 * Drives a lamp-settings screen for a Bluetooth device, turning switches, check boxes, a color
 * wheel with four preset radio buttons and two seek bars into LED commands sent through the
 * application-wide BlueToothConnectService. Every switch or check box change ends in calcParams,
 * which keeps the effects that exclude each other apart, folds the switch states into one mode
 * number and sends it. For a nonzero mode it first sends ChangjingSetBleSend with mode 0, and
 * sends the LED mode only once that reply reports success. In the other direction, getCurrentMode
 * reads mode, breathing period, brightness and save-energy state from the device in a chain of
 * requests 100 ms apart and mirrors them onto the widgets on the UI thread. Preset and wheel
 * choices persist through SpUtil under light_color_checked and light_rotate_degree, so the wheel
 * is restored when the view is rebuilt.
 */
package com.dormeren.mouse.fragment;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dormeren.mouse.R;
import com.dormeren.mouse.base.BaseBlueToothActivity;
import com.dormeren.mouse.base.BaseBlueToothFragment;
import com.dormeren.mouse.base.MyApplication;
import com.dormeren.mouse.ble.BlueToothConnectService;
import com.dormeren.mouse.ble.BluetoothFormula;
import com.dormeren.mouse.ble.bleResult.BaseBleResult;
import com.dormeren.mouse.ble.bleResult.HuXiDengBleResult;
import com.dormeren.mouse.ble.bleResult.LEDModeResult;
import com.dormeren.mouse.ble.bleResult.LightBrightnessBleResult;
import com.dormeren.mouse.ble.bleResult.LightSaveEnergyBleResult;
import com.dormeren.mouse.ble.bleSend.ChangjingSetBleSend;
import com.dormeren.mouse.ble.bleSend.LEDBrightnessSend;
import com.dormeren.mouse.ble.bleSend.LEDZhouQiSend;
import com.dormeren.mouse.view.PickImageView;
import com.dormeren.mouse.myview.SwitchButton;
import com.dormeren.mouse.util.SpUtil;

/**
 * One instance is the listener for the preset radio group, all switches and check boxes, the color
 * wheel and both seek bars, so each callback tells its sources apart by view id or by comparing
 * the view instance.
 */
public class LightFragment extends BaseBlueToothFragment implements RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener, PickImageView.OnColorChangeListener, SeekBar.OnSeekBarChangeListener {

    View view;

    private RadioGroup radioGroup;
    /**
     * dengGuangSwitch acts as the master switch: turning it off clears the other three and leads
     * calcParams to send mode 0.
     */
    private SwitchButton dengGuangSwitch, huXiDengJianBianSwitch, huXiDengSwitch, rainbowSwitch;

    private PickImageView pickImageView;

    /**
     * huXiDengSeek is converted to a period in steps of 1000 (see onStopTrackingTouch), while
     * brightnessSeek progress is sent unchanged as the brightness.
     */
    private SeekBar brightnessSeek, huXiDengSeek;
    private CheckBox saveEnergyCheck, wormHandCheck;

    private boolean isUsable = false;
    /**
     * Cast once in onCreateView; every send and runOnUiThread call goes through it, so the host
     * must be a BaseBlueToothActivity or the cast throws ClassCastException.
     */
    BaseBlueToothActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent, so layout parameters from container are not applied to the
        // root.
        view = View.inflate(getActivity(), R.layout.light_fragment, null);
        activity = (BaseBlueToothActivity) getActivity();
        initWidget(view);
        // startInvoke attaches the listeners before it restores the saved selection, so restoring
        // a preset runs the same color logic as a tap.
        startInvoke(view);

        // When neither connection flag is set, nothing is read now; onBlueToothStateChanged can
        // schedule the read later once Bluetooth is usable.
        if (MyApplication.getInstance().isConnect || activity.isBlueToothUsable) {
            handler.sendEmptyMessageDelayed(101, 1000);
        }
        return view;
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the fragment; it also carries the Runnables posted in getCurrentMode.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // super runs posted Runnables and handleMessage first; posted Runnables arrive with
            // what 0, so the switch below ignores them and only message 101 starts a device read.
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 101:
                    getCurrentMode();
                    break;
            }
        }
    };

    String type = null;

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Must run before startInvoke, which dereferences every field assigned here.
     */
    public void initWidget(View view) {

        radioGroup = (RadioGroup) view.findViewById(R.id.color_pick_select_group);
        dengGuangSwitch = (SwitchButton) view.findViewById(R.id.light_dengguang_switch);
        huXiDengJianBianSwitch = (SwitchButton) view.findViewById(R.id.light_huxideng_jianbian_switch);
        huXiDengSwitch = (SwitchButton) view.findViewById(R.id.light_huxideng_switch);
        huXiDengSeek = (SeekBar) view.findViewById(R.id.light_huxideng_seek);

        pickImageView = (PickImageView) view.findViewById(R.id.light_pick_color);

        rainbowSwitch = (SwitchButton) view.findViewById(R.id.light_rainbow_switch);
        TextView light_rain = (TextView) view.findViewById(R.id.light_rainbow_text);

        brightnessSeek = (SeekBar) view.findViewById(R.id.light_brightness_seek);

        wormHandCheck = (CheckBox) view.findViewById(R.id.light_worm_hand_mode_check);
        saveEnergyCheck = (CheckBox) view.findViewById(R.id.light_save_energy_check);

        // Only the TSG300 hardware version relabels the rainbow row; the switch and its id are
        // unchanged, so calcParams still treats it as the rainbow switch.
        if ("TSG300".equals(MyApplication.getInstance().Hardware_version)) {
            light_rain.setText("休眠模式");
        }

    }

    /**
     * 开始执行业务
     */
    public void startInvoke(View view) {
        // Every listener is this fragment, and all are set before the saved state below is
        // applied, so checking a radio button fires onCheckedChanged(RadioGroup, int).
        huXiDengSeek.setOnSeekBarChangeListener(this);
        dengGuangSwitch.setOnCheckedChangeListener(this);
        huXiDengJianBianSwitch.setOnCheckedChangeListener(this);
        huXiDengSwitch.setOnCheckedChangeListener(this);
        rainbowSwitch.setOnCheckedChangeListener(this);
        pickImageView.setOnColorChangeListener(this);
        radioGroup.setOnCheckedChangeListener(this);
        brightnessSeek.setOnSeekBarChangeListener(this);
        wormHandCheck.setOnCheckedChangeListener(this);
        saveEnergyCheck.setOnCheckedChangeListener(this);

        // A stored -1 means the last color came from touching the wheel (written in
        // onColorChanged); otherwise the value is a preset index from 0 to 3.
        int index = SpUtil.readInt(getActivity(), "light_color_checked");
        if (index != -1) {
            // An index past the child count yields a null child, which fails the instanceof test,
            // so nothing is selected; checking a button notifies the group listener, which sets
            // the preset color and wheel angle.
            if (radioGroup.getChildAt(index) instanceof RadioButton) {
                ((RadioButton) radioGroup.getChildAt(index)).setChecked(true);
            }
        } else {
            // For a touched color only the wheel angle is restored and no preset is checked.
            pickImageView.setRotateDegree(SpUtil.readFloat(getActivity(), "light_rotate_degree"));
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        BitmapDrawable bitmapDrawable = null;
        int index = 0;
        float rotate = 0f;
        // clearCheck from onColorChanged reports id -1, findViewById then returns null, and
        // bitmapDrawable and rotate keep their defaults, so the method changes nothing.
        RadioButton button = (RadioButton) group.findViewById(checkedId);
        if (button != null && button.isChecked()){
            // Each preset sets its index (the value saved under light_color_checked), its checked
            // drawable and a fixed wheel angle; for example the second preset gives index 1 and
            // angle 127.26764.
            switch (group.getCheckedRadioButtonId()) {
                case R.id.color_pick_select_1: {
                    index = 0;
                    bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.light_color_select_1_checked);
                    rotate = 200f;
                    break;
                }

                case R.id.color_pick_select_2: {
                    index = 1;
                    bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.light_color_select_2_checked);
                    rotate = 127.26764f;
                    break;
                }

                case R.id.color_pick_select_3: {
                    index = 2;
                    bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.light_color_select_3_checked);
                    rotate = 356.3861f;
                    break;
                }

                case R.id.color_pick_select_4: {
                    index = 3;
                    bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.light_color_select_4_checked);
                    rotate = 31.128683f;
                    break;
                }
            }
        }

        if (bitmapDrawable != null) {
            int pixel = bitmapDrawable.getBitmap().getPixel(bitmapDrawable.getIntrinsicWidth() / 2, bitmapDrawable.getIntrinsicWidth() / 2);
            int redColor = Color.red(pixel);
            int blueColor = Color.blue(pixel);
            int greenColor = Color.green(pixel);


            // Each preset sends a fixed RGB rather than the sampled pixel: index 0 gives
            // (0,0,255), 1 gives (0,255,0), 2 gives (255,0,0), 3 gives (255,37,0).
            if (index == 0) {
                pickImageView.setColor(0, 0, 255);
            } else if (index == 1) {
                pickImageView.setColor(0, 255, 0);
            } else if (index == 2) {
                pickImageView.setColor(255, 0, 0);
            } else if (index == 3) {
                pickImageView.setColor(255, 37, 0);
            } else {
                pickImageView.setColor(redColor, greenColor, blueColor);
            }

            // The index is stored only after a preset drawable was found, so a cleared group
            // leaves the saved value untouched here.
            SpUtil.writeInt(getActivity(), "light_color_checked", index);

        }

        // All four preset angles are nonzero, so 0 means no preset applied and the wheel stays
        // where it is.
        if (rotate != 0) {
            pickImageView.setRotateDegree(rotate);
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
        // Each case adjusts the dependent widgets first; the shared tail below then updates the
        // color wheel and sends the resulting mode, so every toggle ends in a calcParams send.
        switch (buttonView.getId()) {
            case R.id.light_dengguang_switch: {
                // Turning the master switch off also clears breathing, gradient and rainbow; the
                // picker and both seek bars follow the master state either way.
                if (!isChecked){
                    huXiDengSwitch.setChecked(isChecked);
                    huXiDengJianBianSwitch.setChecked(isChecked);
                    rainbowSwitch.setChecked(isChecked);
                }
                huXiDengSeek.setEnabled(isChecked);
                brightnessSeek.setEnabled(isChecked);
                pickImageView.setEnabled(isChecked);
                break;
            }
            case R.id.light_huxideng_switch: {
                // Turning breathing on forces the master switch on; turning it off leaves the
                // other switches untouched.
                if (isChecked){
                    dengGuangSwitch.setChecked(isChecked);
                }
                break;
            }
            case R.id.light_huxideng_jianbian_switch: {
                // Gradient and rainbow exclude each other, and turning either one on also forces
                // the master switch on.
                if (isChecked){
                    rainbowSwitch.setChecked(!isChecked);
                    dengGuangSwitch.setChecked(isChecked);
                }
                // Preset buttons stay enabled only while the master switch is on and the gradient
                // is off; children of the group that are not RadioButtons are skipped.
                for (int i = 0; i < radioGroup.getChildCount(); i++) {
                    if (radioGroup.getChildAt(i) instanceof RadioButton) {
                        radioGroup.getChildAt(i).setEnabled(dengGuangSwitch.isChecked() && !isChecked);
                    }
                }
                break;
            }
            case R.id.light_rainbow_switch: {
                if (isChecked){
                    huXiDengJianBianSwitch.setChecked(!isChecked);
                    dengGuangSwitch.setChecked(isChecked);
                }
                break;
            }
            case R.id.light_worm_hand_mode_check: {
                // Checking wormHandCheck forces the master on, breathing and gradient off and
                // brightness to 100; unchecking it sends nothing beyond the shared tail.
                if (isChecked) {
                    dengGuangSwitch.setChecked(true);

                    huXiDengSwitch.setChecked(false);
                    huXiDengJianBianSwitch.setChecked(false);
                    // setProgress does not call onStopTrackingTouch, where brightness is normally
                    // sent, so the 100 is sent explicitly 500 ms later.
                    brightnessSeek.setProgress(100);
                    brightnessSeek.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setLedBrightness(100);
                        }
                    }, 500);
                }
                break;
            }

            case R.id.light_save_energy_check:{
                // isChecked is captured as final and sent 500 ms later, while calcParams below
                // runs at once, so the mode command is issued before the save-energy command.
                saveEnergyCheck.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openLedSaveEnergy(isChecked);
                    }
                },500);
                break;
            }

        }
        // Recomputed after every toggle because several cases above change the master and gradient
        // switches: the wheel takes input only with the master on and the gradient off.
        pickImageView.setEnabled(dengGuangSwitch.isChecked() && !huXiDengJianBianSwitch.isChecked() ? true : false);
        // A NullPointerException raised while building or sending the mode is dropped, so that
        // failure does not leave the listener.
        try {
            calcParams();
        } catch (NullPointerException e) {
        }
    }

    private void calcParams() throws NullPointerException {

        //彩虹渐变 == 呼吸灯渐变
        if (rainbowSwitch.isChecked()) {
            // Rainbow wins over gradient: it is tested first, so when both are on the gradient is
            // cleared and the next test sees it off.
            huXiDengJianBianSwitch.setChecked(false);
        }

        // Gradient and breathing each clear wormHandCheck; because it is a CheckBox, a real state
        // change notifies onCheckedChanged, which runs its own calcParams pass.
        if (huXiDengJianBianSwitch.isChecked()) {
            rainbowSwitch.setChecked(false);
            wormHandCheck.setChecked(false);
        }

        if (huXiDengSwitch.isChecked()) {
            wormHandCheck.setChecked(false);
        }

        // Master off gives 0; with breathing on, gradient gives 4, rainbow 8, otherwise 1; with
        // breathing off, rainbow gives 6, gradient 3, otherwise 2. For example master on,
        // breathing off and gradient on yields 3. getCurrentMode maps the same numbers back onto
        // the switches.
        int params = !dengGuangSwitch.isChecked() ? 0 : huXiDengSwitch.isChecked() ? huXiDengJianBianSwitch.isChecked() ? 4 : rainbowSwitch.isChecked() ? 8 : 1 : rainbowSwitch.isChecked() ? huXiDengSwitch.isChecked() ? 8 : 6 : huXiDengJianBianSwitch.isChecked() ? 3 : 2;

        // An unknown Hardware_version (null where nothing asked the mouse) takes the common path
        // below.
        switch (String.valueOf(MyApplication.getInstance().Hardware_version)) {
            // TSG600 follows the same sequence as the common path after the switch and returns
            // before reaching it.
            case "TSG600": {
                if (params != 0) {
                    if (dengGuangSwitch.isChecked()) {
                        final int mode = params;
                        // The LED mode is sent from the reply callback, and only when that reply
                        // parses against 0xe6 and reports success, so a rejected or unparseable
                        // reply drops the mode change.
                        new ChangjingSetBleSend().setChangjingMode(0).sendData(activity, MyApplication.getInstance().blueToothConnectService, new BlueToothConnectService.BlueToothDataCallback() {
                            @Override
                            public void onDataReceive(byte[] respones) {
                                BaseBleResult.DefaultBleResult result = new BaseBleResult.DefaultBleResult(respones, 0xe6);
                                if (result.isParseSuccess() && result.isSetSuccess()) {
                                    MyApplication.getInstance().blueToothConnectService.requestLEDMode(activity, mode, null);
                                }
                            }
                        });
                    }
                } else {
                    // Mode 0 occurs only with the master switch off and is sent directly, without
                    // the ChangjingSetBleSend step.
                    MyApplication.getInstance().blueToothConnectService.requestLEDMode(activity, params, null);
                }
                return;
            }
            // TSG300 sends a nonzero mode through the same two-step sequence; only its zero-mode
            // branch differs.
            case "TSG300": {
                if (params != 0) {
                    if (dengGuangSwitch.isChecked()) {
                        final int mode = params;
                        new ChangjingSetBleSend().setChangjingMode(0).sendData(activity, MyApplication.getInstance().blueToothConnectService, new BlueToothConnectService.BlueToothDataCallback() {
                            @Override
                            public void onDataReceive(byte[] respones) {
                                BaseBleResult.DefaultBleResult result = new BaseBleResult.DefaultBleResult(respones, 0xe6);
                                if (result.isParseSuccess() && result.isSetSuccess()) {
                                    MyApplication.getInstance().blueToothConnectService.requestLEDMode(activity, mode, null);
                                }
                            }
                        });
                    }
                } else {
                    if (params == 8) {
                        if (rainbowSwitch.isChecked()) {
                            MyApplication.getInstance().blueToothConnectService.requestzidongLEDMode(activity, 1, new BlueToothConnectService.BlueToothDataCallback() {
                                @Override
                                public void onDataReceive(byte[] respones) {

                                }
                            });
                        } else {
                            MyApplication.getInstance().blueToothConnectService.requestzidongLEDMode(activity, 0, new BlueToothConnectService.BlueToothDataCallback() {
                                @Override
                                public void onDataReceive(byte[] respones) {

                                }
                            });
                        }

                    } else {
                        MyApplication.getInstance().blueToothConnectService.requestLEDMode(activity, params, null);
                    }
                }
                return;
            }
        }

        // Common path for any other hardware version string.
        if (params != 0) {
            if (dengGuangSwitch.isChecked()) {
                final int mode = params;
                new ChangjingSetBleSend().setChangjingMode(0).sendData(activity, MyApplication.getInstance().blueToothConnectService, new BlueToothConnectService.BlueToothDataCallback() {
                    @Override
                    public void onDataReceive(byte[] respones) {
                        BaseBleResult.DefaultBleResult result = new BaseBleResult.DefaultBleResult(respones, 0xe6);
                        if (result.isParseSuccess() && result.isSetSuccess()) {
                            MyApplication.getInstance().blueToothConnectService.requestLEDMode(activity, mode, null);
                        }
                    }
                });
            }
        } else {
            MyApplication.getInstance().blueToothConnectService.requestLEDMode(activity, params, null);
        }
    }


    /**
     * Works as a chain: the LED mode reply schedules the request parsed as HuXiDengBleResult 100
     * ms later, whose successful parse schedules the brightness request, whose successful parse
     * schedules the save-energy request. A failed parse stops the chain at that step, but the
     * first follow-up is scheduled whether or not the mode reply parsed.
     */
    private void getCurrentMode() {
        MyApplication.getInstance().blueToothConnectService.getCurrentLEDMode(activity,
                new BlueToothConnectService.BlueToothDataCallback() {
                    @Override
                    public void onDataReceive(byte[] respones) {
                        final LEDModeResult result = new LEDModeResult(respones);

                        new Thread() {
                            @Override
                            public void run() {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Only the listed switches are set, so for example mode 2
                                        // leaves rainbow as it was, and unlisted values such as 5
                                        // or 7 change nothing; any setChecked here may also reach
                                        // onCheckedChanged, which sends a mode back.
                                        switch (result.getLEDMode()) {
                                            case 0: {
                                                dengGuangSwitch.setChecked(false);
                                                break;
                                            }
                                            case 1: {
                                                dengGuangSwitch.setChecked(true);
                                                huXiDengJianBianSwitch.setChecked(false);
                                                huXiDengSwitch.setChecked(true);
                                                break;
                                            }
                                            case 2: {
                                                dengGuangSwitch.setChecked(true);
                                                huXiDengJianBianSwitch.setChecked(false);
                                                huXiDengSwitch.setChecked(false);
                                                break;
                                            }
                                            case 3: {
                                                dengGuangSwitch.setChecked(true);
                                                huXiDengJianBianSwitch.setChecked(true);
                                                huXiDengSwitch.setChecked(false);
                                                break;
                                            }
                                            case 4: {
                                                dengGuangSwitch.setChecked(true);
                                                huXiDengJianBianSwitch.setChecked(true);
                                                huXiDengSwitch.setChecked(true);
                                                break;
                                            }
                                            case 6: {
                                                dengGuangSwitch.setChecked(true);
                                                rainbowSwitch.setChecked(true);
                                                break;
                                            }
                                            case 8: {
                                                dengGuangSwitch.setChecked(true);
                                                rainbowSwitch.setChecked(true);
                                                huXiDengSwitch.setChecked(true);
                                                break;
                                            }
                                        }
                                    }
                                });
                            }
                        }.start();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                MyApplication.getInstance().blueToothConnectService.sendData(activity, BluetoothFormula.params2Bytes(13), new BlueToothConnectService.BlueToothDataCallback() {
                                    @Override
                                    public void onDataReceive(byte[] respones) {
                                        final HuXiDengBleResult huXiDengBleResult = new HuXiDengBleResult(respones);
                                        if (huXiDengBleResult.isParseSuccess()) {
                                            new Thread() {
                                                @Override
                                                public void run() {
                                                    activity.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // Inverse of onStopTrackingTouch: a period of 4000
                                                            // gives 9 - 4 = 5; integer division drops the
                                                            // remainder, so 4500 also gives 5.
                                                            huXiDengSeek.setProgress(9 - huXiDengBleResult.getPinLv() / 1000);
                                                        }
                                                    });
                                                }
                                            }.start();
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    MyApplication.getInstance().blueToothConnectService.sendData(activity, BluetoothFormula.params2Bytes(99), new BlueToothConnectService.BlueToothDataCallback() {
                                                        @Override
                                                        public void onDataReceive(byte[] respones) {
                                                            final LightBrightnessBleResult brightnessBleResult = new LightBrightnessBleResult(respones);
                                                            if (brightnessBleResult.isParseSuccess()) {
                                                                new Thread() {
                                                                    @Override
                                                                    public void run() {
                                                                        activity.runOnUiThread(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                // The brightness goes to the bar unchanged;
                                                                                // setProgress does not trigger onStopTrackingTouch,
                                                                                // so nothing is sent back from here.
                                                                                brightnessSeek.setProgress(brightnessBleResult.getBrightness());
                                                                            }
                                                                        });
                                                                    }
                                                                }.start();
                                                                handler.postDelayed(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        MyApplication.getInstance().blueToothConnectService.sendData(activity, BluetoothFormula.params2Bytes(97), new BlueToothConnectService.BlueToothDataCallback() {
                                                                            @Override
                                                                            public void onDataReceive(byte[] respones) {
                                                                                final LightSaveEnergyBleResult lightSaveEnergyBleResult = new LightSaveEnergyBleResult(respones);
                                                                                if (lightSaveEnergyBleResult.isParseSuccess()) {
                                                                                    new Thread() {
                                                                                        @Override
                                                                                        public void run() {
                                                                                            activity.runOnUiThread(new Runnable() {
                                                                                                @Override
                                                                                                public void run() {
                                                                                                    // saveEnergyCheck is a CheckBox, so a change in
                                                                                                    // state here notifies onCheckedChanged, which sends
                                                                                                    // the same flag back after 500 ms and reruns
                                                                                                    // calcParams.
                                                                                                    saveEnergyCheck.setChecked(lightSaveEnergyBleResult.isOpenSaveEneryMode());
                                                                                                }
                                                                                            });
                                                                                        }
                                                                                    }.start();
                                                                                }
                                                                            }
                                                                        });
                                                                    }
                                                                }, 100);
                                                            }
                                                        }
                                                    });
                                                }
                                            }, 100);
                                        }
                                    }
                                });
                            }
                        }, 100);

                    }
                });
    }

    @Override
    public void onColorChanged(boolean isChangedByTouch, int redColor, int greenColor, int blueColor) {
        // 手指在圆形颜色选择区域触摸引起的颜色改变时，清除底部预设颜色单选框的选中状态
        if (isChangedByTouch) {
            // clearCheck reports id -1 to the group listener, which then does nothing; the stored
            // -1 makes startInvoke restore the wheel angle instead of a preset.
            radioGroup.clearCheck();

            SpUtil.writeInt(getActivity(), "light_color_checked", -1);
        }
        // The color is sent only when the service exists, while the angle below is saved either
        // way, for preset and touch changes alike.
        if (MyApplication.getInstance().blueToothConnectService != null) {
            MyApplication.getInstance().blueToothConnectService.requestLEDColor(activity, null, redColor, greenColor, blueColor);
        }
        SpUtil.writeFloat(getActivity(), "light_rotate_degree", pickImageView.getRotateDegree());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Values are sent only when the finger lifts, not on each progress step. The breathing bar
        // is inverted: progress 2 sends (9 - 2) * 1000 = 7000, so a higher progress gives a
        // shorter period.
        if (seekBar == huXiDengSeek) {
            setLedZhouQi((9 - seekBar.getProgress()) * 1000);
        } else if (seekBar == brightnessSeek) {
            setLedBrightness(seekBar.getProgress());
        }
    }

    private void setLedBrightness(int bright) {
        // Passes no reply callback, so the outcome of the send is not checked.
        new LEDBrightnessSend(bright).sendData(activity, MyApplication.getInstance().blueToothConnectService, null);
    }

    @Override
    public void onBlueToothStateChanged(boolean isUsable) {
        // Only the master, gradient and breathing switches and the breathing bar follow
        // availability; the rainbow switch, check boxes, presets and brightness bar are not
        // changed here.
        dengGuangSwitch.setEnabled(isUsable);
        huXiDengJianBianSwitch.setEnabled(isUsable);
        huXiDengSwitch.setEnabled(isUsable);
        huXiDengSeek.setEnabled(isUsable);

        if (isUsable) {
            // Two 500 ms delays in a row, so the read starts about a second after Bluetooth
            // becomes usable, and only if a connection flag is still set when the first delay
            // ends.
            dengGuangSwitch.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (MyApplication.getInstance().isConnect || activity.isBlueToothUsable) {
                        handler.sendEmptyMessageDelayed(101, 500);
                    }
                }
            }, 500);
        }
    }

    private void setLedZhouQi(int cycle) {
        // Sends the period built in onStopTrackingTouch with no reply callback; for example
        // progress 0 gives 9000.
        new LEDZhouQiSend().setLEDZhouQi(cycle).sendData(activity, MyApplication.getInstance().blueToothConnectService, null);
    }

    private void openLedSaveEnergy(boolean isOpen) {
        // Sends request 96 with 1 for on and 0 for off; getCurrentMode reads the state back with
        // request 97 and parses it as LightSaveEnergyBleResult.
        MyApplication.getInstance().blueToothConnectService.sendData(activity, BluetoothFormula.params2Bytes(96,isOpen ? 1 : 0 ), null);
    }


    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


}
