/*
 * Lets the user pick a game type with a radio group and start a test. Starting needs both a
 * connected device on the host activity and a chosen type. Without a device, the pairing screen
 * opens instead. With a device but no type, a toast is shown. Otherwise the test screen opens with
 * the service binder and the selected type.
 */
package com.dormeren.mouse.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.dormeren.mouse.R;
import com.dormeren.mouse.activity.MainActivity;
import com.dormeren.mouse.activity.PairBlueToothActivity;
import com.dormeren.mouse.activity.TestRunningActivity;
import com.dormeren.mouse.base.BaseBlueToothFragment;
import com.dormeren.mouse.ble.ICalcScore;

public class TestFragment extends BaseBlueToothFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private RadioGroup typeGroup;
    /**
     * Stays null until a radio button is checked, and startTest refuses to launch the test while
     * it is null.
     */
    private ICalcScore.GAME_TYPE gameType;
    private MainActivity activity;

    @Override
    public View onCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_test, container, false);
    }

    @Override
    public void initWidget(View view) {
        view.findViewById(R.id.frag_test_start).setOnClickListener(this);
        view.findViewById(R.id.test_rts).setOnClickListener(this);
        view.findViewById(R.id.test_moba).setOnClickListener(this);
        view.findViewById(R.id.test_fps).setOnClickListener(this);
        typeGroup = (RadioGroup) view.findViewById(R.id.test_radio_group);
        // The host must be a MainActivity. Its device field and service binder are read on every
        // start or selection.
        activity = (MainActivity) getActivity();
    }

    @Override
    public void startInvoke(View v) {
        // The check listener is attached only here, so selections made before startInvoke are not
        // recorded.
        typeGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the start button acts here. The game type is tracked through onCheckedChanged.
        switch (v.getId()) {
        case R.id.frag_test_start:
            startTest();
            break;
        }
    }

    private void startTest() {
        if (activity.device == null) {
            Intent intent = new Intent(activity, PairBlueToothActivity.class);
            // Launched from the activity, so request code 1001 is delivered to the activity's
            // result callback, not this fragment's.
            activity.startActivityForResult(intent, 1001);
        } else if (gameType == null) {
            toastPrintShort(R.string.frag_test_type_none_toast);
        } else {
            Intent intent = new Intent(getActivity(), TestRunningActivity.class);
            Bundle bundle = new Bundle();
            // The binder travels in a nested Bundle under "bundle", and the enum is sent as a
            // separate extra.
            bundle.putBinder("serviceBinder", ((MainActivity)getActivity()).getServiceBinder());
            intent.putExtra("bundle", bundle);
            intent.putExtra("gameType", gameType);
            startActivity(intent);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A missing device opens pairing, but the selected type is still recorded below. After
        // pairing, pressing start can launch the test directly.
        if (activity.device == null) {
            Intent intent = new Intent(activity, PairBlueToothActivity.class);
            activity.startActivityForResult(intent, 1001);
        }
        switch (checkedId) {
        case R.id.test_rts:
            gameType = ICalcScore.GAME_TYPE.RTS;
            break;
        case R.id.test_moba:
            gameType = ICalcScore.GAME_TYPE.MOBA;
            break;
        case R.id.test_fps:
            gameType = ICalcScore.GAME_TYPE.FPS;
            break;
        }
    }

    @Override
    public void onBlueToothStateChanged(boolean isUsable) {

    }
}
