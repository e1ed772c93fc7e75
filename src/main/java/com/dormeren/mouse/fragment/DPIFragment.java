/*
 * Shows the mouse's DPI presets in two lists and switches the mouse between them over Bluetooth
 * LE. Star presets come from an HTTP service and are kept in starBeans. The four custom presets
 * live in a local FinalDb table, mirrored in customBeans, and one adapter class renders both
 * lists. Tapping a row calls sendSetSwitchDpi, which first brings the device's mode in line with
 * the mode field (-1 until known), then sends the star DPI value or the custom key, and highlights
 * the row once the device reports success. When Bluetooth becomes usable the star list is fetched
 * again and, four seconds later, the device's current mode, key and values are read back to pick
 * the highlighted row and refresh the stored custom values.
 */
package com.dormeren.mouse.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dormeren.mouse.R;
import com.dormeren.mouse.activity.MainActivity;
import com.dormeren.mouse.adapter.DPIAllStarDpiDialogAdapter;
import com.dormeren.mouse.base.Application;
import com.dormeren.mouse.base.BaseBlueToothFragment;
import com.dormeren.mouse.bean.AllStarDpiBaseBean;
import com.dormeren.mouse.bean.BaseBean;
import com.dormeren.mouse.bean.SelectedDpiBaseBean;
import com.dormeren.mouse.ble.BlueToothConnectService;
import com.dormeren.mouse.ble.bleResult.BaseBleResult;
import com.dormeren.mouse.ble.bleResult.DPISetBleResult;
import com.dormeren.mouse.ble.bleSend.DPISetBleSend;
import com.dormeren.mouse.dao.IDao.IDpiHttpDao;
import com.dormeren.mouse.net.HttpInvoke;
import com.dormeren.mouse.net.ParseJson;
import com.dormeren.mouse.util.Dbutil;
import com.lanvarel.library.net.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * Acts as the click listener for both lists and implements the HTTP DAO calls itself, so network
 * results go straight into this fragment's lists and dialogs.
 */
public class DPIFragment extends BaseBlueToothFragment implements AdapterView.OnItemClickListener, IDpiHttpDao {

    private ListView starListView, customListView;

    /**
     * Both are the same adapter class; the type passed to the constructor fixes which row layout
     * each instance inflates.
     */
    private StarListAdapter starAdapter, customAdapter;

    /**
     * starAdapter holds this same list instance, so getSelectedDpis and the star picker change its
     * contents in place; assigning a new list here would leave the adapter showing the old one.
     */
    private List<SelectedDpiBaseBean.StarDPIBean> starBeans;

    // 全明星dpi的列表
    private List<SelectedDpiBaseBean.StarDPIBean> allStarBeans;

    /**
     * Replaced as a whole by initCustomDpi, which then hands the new list to customAdapter.list.
     * sendGetCustomDPIKey indexes it from 0 to 3, so it must hold at least four entries.
     */
    private List<SelectedDpiBaseBean.CustomDPIBean> customBeans;

    /**
     * Local store for the custom presets; each edit in the dialog and each nonzero value read from
     * the device is written back with update.
     */
    private FinalDb finalDb;

    /**
     * Message codes handled by mHandler below.
     */
    private final static int
        NOTIFY_ADAPTER = 1,
        GET_ALL_STAR_DPI_SUCCESS = 2;

    /**
     * Built without an explicit looper, so it runs on the thread that creates the fragment. BLE
     * callbacks post NOTIFY_ADAPTER here so both lists redraw on that thread, and the handler also
     * runs the delayed dialog dismissal and the delayed device query.
     */
    private final Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case NOTIFY_ADAPTER:
                    starAdapter.notifyDataSetChanged();
                    customAdapter.notifyDataSetChanged();
                    break;
                // Built by getAllStarDpis once allStarBeans is filled. That code calls
                // handleMessage directly instead of sending the message, so this branch runs
                // synchronously inside the HTTP callback, not from the queue.
                case GET_ALL_STAR_DPI_SUCCESS:
                    Bundle bundle = msg.getData();
                    String DPIId = bundle.getString("DPIId");
                    int position = bundle.getInt("position");
                    showAllStarDpiDialog(DPIId, position);
                    break;
            }
        }
    };

    /**
     * Cast once in initWidget; every BLE send passes it together with its Bluetooth service.
     */
    private MainActivity activity;


    @Override
    public View onCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_dpi,container,false);
    }

    @Override
    public void initWidget(View view) {
        starListView = (ListView) view.findViewById(R.id.dpi_star_list_view);
        customListView = (ListView) view.findViewById(R.id.dpi_custom_list_view);

        // Created before starAdapter so the adapter and the HTTP callbacks share this one list.
        starBeans = new ArrayList<>();
        allStarBeans = new ArrayList<>();

        finalDb = Dbutil.getFinalDb(getActivity());
        // Must run before customAdapter is created, because that constructor takes customBeans,
        // which initCustomDpi assigns.
        initCustomDpi();
        starAdapter = new StarListAdapter(starBeans, StarListAdapter.TYPE_STAR);
        customAdapter = new StarListAdapter(customBeans, StarListAdapter.TYPE_CUSTOM);

        activity = (MainActivity) getActivity();
    }

    @Override
    public void startInvoke(View view) {
        starListView.setAdapter(starAdapter);
        customListView.setAdapter(customAdapter);
        // Both lists share this listener; onItemClick tells them apart by view id.
        customListView.setOnItemClickListener(this);
        starListView.setOnItemClickListener(this);

        // First fill of the star list; the device state is read only later, from
        // onBlueToothStateChanged.
        getSelectedDpis(Application.getInstance().openId);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A custom row at position p maps to device key p + 1 in mode 0, so the third row sends
        // key 3. A star row sends mode 1 with key 0 and its position, and the DPI value is read
        // from that position.
        if(parent.getId() == customListView.getId()){
            sendSetSwitchDpi(0, position + 1, -1);
        }else if(parent.getId() == starListView.getId()){
            sendSetSwitchDpi(1, 0, position);
        }
    }

    private void initCustomDpi(){
        customBeans = finalDb.findAll(SelectedDpiBaseBean.CustomDPIBean.class);
        if(customBeans == null){
            customBeans = new ArrayList<>();
        }
        // Seeds defaults only when the table is empty. Rows 0 to 2 get 400, 800 and 1200, and for
        // i == 3 the value is overwritten with (3 + 2) * 400 = 2000 instead of 1600.
        if(customBeans.isEmpty()){
            for(int i = 0; i < 4; i++){
                SelectedDpiBaseBean.CustomDPIBean bean = new SelectedDpiBaseBean.CustomDPIBean();
                // 数据库为空时写入四个默认的自定义DPI
                bean.setCdpiname(getString(R.string.dpi_custom_no, (i + 1)));
                bean.setCdpivalue((i + 1) * 400);
                if(i == 3){
                    bean.setCdpivalue((i + 2) * 400);
                }
                finalDb.save(bean);
            }
            // Read back after saving so the list holds the rows as stored, which later update
            // calls work on.
            customBeans = finalDb.findAll(SelectedDpiBaseBean.CustomDPIBean.class);
        }
        // customAdapter is still null on the first call from initWidget, because it is created
        // after this method runs; later calls hand it the list just read.
        if(customAdapter != null){
            customAdapter.list = customBeans;
            customAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Editor for the custom preset at position. The SeekBar works in steps of 50, where progress p
     * means (p + 1) * 50, so the smallest value it can set is 50.
     */
    private void showCustomDpiDialog(final int position){
        final Dialog dialog = new Dialog(getActivity(), R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_custom_dpi);

        final EditText inputName = (EditText) dialog.findViewById(R.id.dpi_custom_name);
        final SeekBar seekBar = (SeekBar) dialog.findViewById(R.id.dpi_custom_seek_bar);
        final TextView currentValue = (TextView) dialog.findViewById(R.id.dpi_custom_current_value);
        Button cancel = (Button) dialog.findViewById(R.id.dpi_custom_cancel);
        Button ok = (Button) dialog.findViewById(R.id.dpi_custom_ok);

        final SelectedDpiBaseBean.CustomDPIBean bean =
                (SelectedDpiBaseBean.CustomDPIBean) customAdapter.getItem(position);

        inputName.setText(bean.getCdpiname());
        inputName.setSelection(bean.getCdpiname().length());
        currentValue.setText(bean.getCdpivalue() + "");
        // Inverse of the mapping in onProgressChanged: 800 gives progress 15, and 15 maps back to
        // 800. A value that is not a multiple of 50 is floored. For example, 825 also gives 15 and
        // is saved as 800 if OK is pressed without moving the bar, although the label shows 825
        // until the bar moves.
        seekBar.setProgress(bean.getCdpivalue() / 50 - 1);
        // 需要监听seekbar
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                currentValue.setText(((progress + 1) * 50) + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // 取消修改
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // 确认修改(修改本地数据库)
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 修改，本地修改数据后，通过蓝牙发送本次dpi修改
                 */
                // 本地修改
                bean.setCdpiname(inputName.getEditableText().toString().trim());
                // Taken from the bar position, not from the label text, so the saved value is
                // always a multiple of 50.
                bean.setCdpivalue((seekBar.getProgress() + 1) * 50);
                finalDb.update(bean);

                dialog.dismiss();
                // Reads the table again and swaps customAdapter's list. bean is then no longer in
                // that list, but it still carries the value just saved, which is what the BLE
                // write below sends to key position + 1.
                initCustomDpi();
                // 蓝牙修改
                sendSetCustomNewValue(position + 1, bean.getCdpivalue());
                customAdapter.notifyDataSetChanged();
            }
        });

        dialog.show();
    }

    @Override
    public void getSelectedDpis(String openId) {
        // Only the star part of the response is used. On HTTP 200 with success the star list is
        // replaced in place. A null parse result is dropped without notice, and other outcomes go
        // to msgError or httpError.
        HttpInvoke.Count.selectedDpi(openId, new HttpCallback() {
            @Override
            public void onResponse(int statusCode, String response) {
                if(statusCode == 200){
                    SelectedDpiBaseBean baseBean = ParseJson.fromJson(response, SelectedDpiBaseBean.class);
                    if(baseBean == null){
                        return;
                    }
                    if(baseBean.isSuccess()){
                        // custom暂不处理
                        starBeans.clear();
                        // Both adapters are notified here, directly from the HTTP callback rather
                        // than through mHandler.
                        starBeans.addAll(baseBean.getStar());
                        starAdapter.notifyDataSetChanged();
                        customAdapter.notifyDataSetChanged();
                    }else{
                        msgError(baseBean);
                    }
                }else{
                    httpError(statusCode);
                }
            }
        });
    }

    @Override
    public void getAllStarDpis(String openId, final String DPIId,final int position) {
        // Fetches every star preset for the picker. DPIId and position identify the row being
        // replaced and travel in the message bundle to showAllStarDpiDialog.
        HttpInvoke.Count.starDpi(openId, new HttpCallback() {
            @Override
            public void onResponse(int statusCode, String response) {
                if(statusCode == 200){
                    AllStarDpiBaseBean baseBean = ParseJson.fromJson(response, AllStarDpiBaseBean.class);
                    if(baseBean == null){
                        return;
                    }
                    if(baseBean.isSuccess()){
                        allStarBeans.clear();
                        List<SelectedDpiBaseBean.StarDPIBean> beans = baseBean.getDpis();
                        allStarBeans.addAll(beans);
                        Message message = mHandler.obtainMessage();
                        Bundle bundle = new Bundle();
                        bundle.putString("DPIId", DPIId);
                        bundle.putInt("position", position);
                        message.setData(bundle);
                        message.what = GET_ALL_STAR_DPI_SUCCESS;
                        // Direct call, so the dialog is built before this callback returns.
                        mHandler.handleMessage(message);
                    }else{
                        msgError(baseBean);
                    }
                }else{
                    httpError(statusCode);
                }
            }
        });
    }

    @Override
    public void replaceStarDpi(final String openId, String oldDpiId, String newDpiId) {
        // On success the selected list is fetched again so the rows match the server, overwriting
        // the local swap the picker made in starBeans.
        HttpInvoke.Count.replaceStarDpi(openId, oldDpiId, newDpiId, new HttpCallback() {
            @Override
            public void onResponse(int statusCode, String response) {
                if(statusCode == 200){
                    BaseBean baseBean = com.lanvarel.library.net.ParseJson.fromJson(response, BaseBean.class);
                    if(baseBean == null){
                        return;
                    }

                    if(baseBean.isSuccess()){
                        // 重设星标DPI后刷新列表
                        getSelectedDpis(openId);
                    }else{
                        msgError(baseBean);
                    }
                }else{
                    httpError(statusCode);
                }
            }
        });
    }

    @Override
    public void replaceCustomDpi(final String openId, String userDpiId, String dpiName, int dpiValue) {
        // Same flow as replaceStarDpi, but for one custom preset: on success the selected list is
        // fetched again.
        HttpInvoke.Count.replaceCustomDpi(openId, userDpiId, dpiName, dpiValue, new HttpCallback() {
            @Override
            public void onResponse(int statusCode, String response) {
                if(statusCode == 200){
                    BaseBean baseBean = ParseJson.fromJson(response, BaseBean.class);
                    if(baseBean == null){
                        return;
                    }
                    if(baseBean.isSuccess()){
                        getSelectedDpis(openId);
                    }else{
                        msgError(baseBean);
                    }
                }else{
                    httpError(statusCode);
                }
            }
        });
    }

    /**
     * 畅游全明星DPI
     */
    private void showAllStarDpiDialog(String id, final int position){
        // DPIId copies id into a final local so the click listener below can capture it.
        AlertDialog.Builder allStarDpiDialog = new AlertDialog.Builder(getActivity(), R.style.radio_button_style);
        final String DPIId = id;

        // 默认选中哪一项
        int defaultSelect = allStarBeans.indexOf(new SelectedDpiBaseBean.StarDPIBean().setDpiId(id));
        // defaultSelect comes from indexOf with a probe bean that carries only the old id, so a
        // match depends on how StarDPIBean defines equals. With no match it is -1 and the list
        // opens with nothing checked.
        allStarDpiDialog.setTitle(R.string.dpi_all_star_dpi_title)
                .setSingleChoiceItems(new DPIAllStarDpiDialogAdapter(getActivity(), allStarBeans), defaultSelect, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        /**
                         * 修改哪个星标DPI，就把哪一个starId传过去
                         */
                        // 网络数据修改
                        replaceStarDpi(Application.getInstance().openId, DPIId, allStarBeans.get(which).getDpiId());

                        // 蓝牙修改: the row takes the new preset first, so its DPI is sent
                        starBeans.set(position, allStarBeans.get(which));
                        // With key 0, sendSetSwitchDpi reads the DPI from starBeans at position,
                        // so it picks up the bean set just above. If the device is not yet in star
                        // mode, the mode is switched first.
                        sendSetSwitchDpi(1, 0, position);

                        // 延迟关闭dialog
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Runs on mHandler one second after the tap, so the new selection
                                // stays visible briefly while the network and BLE requests are
                                // already under way.
                                dialog.dismiss();
                            }
                        }, 1000);
                    }
                });
        AlertDialog dialog = allStarDpiDialog.create();
        // 设置标题颜色
        dialog.getWindow().setTitleColor(0xff4286f5);
        // Touching outside closes the picker without calling replaceStarDpi or sending anything.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 当前拨动开关所处的DPI模式：0-自定义DPI模式；1-星标DPI模式
     * 默认-1，是未获取的情况
     */
    int mode = -1;

    /**
     * 自定义DPI当前所在的标号，1～4
     */
    int customDPIKey;

    /**
     * 星标DPI当前的值
     */
    int starDPIValue;

    /**
     * Starts the read-back chain that runs after Bluetooth becomes usable. The mode reply decides
     * whether the custom key and values or the star value are read next. Any value other than 0 or
     * 1 is still stored in mode, but nothing further is read.
     */
    private void sendGetCurrentDpiMode() {
        // Does nothing when the service is not available, so mode keeps its old value, which is -1
        // if it was never read.
        if(activity.getBluetoothLeService() != null){
            new DPISetBleSend()
                    .getDPIMode()
                    .sendData(activity, activity.getBluetoothLeService(), new BlueToothConnectService.BlueToothDataCallback() {
                        @Override
                        public void onDataReceive(byte[] data) {
                            mode = new DPISetBleResult(data).resultGetDPIMode();
                            if(mode == 0){
                                // 自定义dpi
                                sendGetCustomDPIKey();
                            }else if(mode == 1){
                                // 星标dpi
                                sendGetStarDPIValue();
                            }
                        }
                    });
        }
    }

    /**
     * 当前拨动开关开关的DPI发生变化
     * @param mode 当前拨动开关所处的DPI模式
     *             0-自定义DPI模式；1-星标DPI模式
     * @param key 当前拨动开关所处的位置（键值）
     *            0: 星标DPI,
     *            1: customBeans.get(0),
     *            2: customBeans.get(1),
     *            3: customBeans.get(2),
     *            4: customBeans.get(3)
     * @param starBeanPosition 星标dpi的position 0 ~ starBeans.size() - 1
     */
    private void sendSetSwitchDpi(final int mode, final int key, final int starBeanPosition) {
        // Compares against the last mode the device confirmed or reported; while it is -1, every
        // tap first sends a mode switch.
        if(this.mode != mode){
            // 本地的mode与要发送的mode不同时，先切换模式，成功后再发送点击的位置
            new DPISetBleSend()
                    .setDPIMode(mode)
                    .sendData(activity, activity.getBluetoothLeService(), new BlueToothConnectService.BlueToothDataCallback() {
                        @Override
                        public void onDataReceive(byte[] data) {
                            BaseBleResult.DefaultBleResult result = new BaseBleResult.DefaultBleResult(data, 150);
                            if(result.isParseSuccess() && result.isSetSuccess()){
                                // Recorded only on a parsed, successful reply. The recursive call
                                // then takes the else branch because the modes now match. A failed
                                // switch ends here with no toast and no retry.
                                DPIFragment.this.mode = mode;
                                // 模式已同步，重新发送一次
                                sendSetSwitchDpi(mode, key, starBeanPosition);
                            }
                        }
                    });
        }else{
            // 当前的mode已经和硬件保持一致，直接发送点击的位置
            if(key == 0){
                // starBeanPosition must be a valid index into starBeans; both callers pass a star
                // row position.
                int dpi = starBeans.get(starBeanPosition).getDpi();
                // 星标dpi的值由网络获取，发送当前选中项的dpi值
                new DPISetBleSend()
                        .setStarDPIValue(dpi)
                        .sendData(activity, activity.getBluetoothLeService(), new BlueToothConnectService.BlueToothDataCallback() {
                            @Override
                            public void onDataReceive(byte[] data) {
                                BaseBleResult.DefaultBleResult result = new BaseBleResult.DefaultBleResult(data, 152);
                                if(result.isParseSuccess()){
                                    if(result.isSetSuccess()){
                                        // The highlight moves only after the device confirms: the
                                        // star row is checked, the custom list is cleared, and
                                        // NOTIFY_ADAPTER redraws both lists on the handler thread.
                                        starAdapter.setItemCheck(starBeanPosition);
                                        customAdapter.setItemCheck(-1);
                                        mHandler.sendEmptyMessage(NOTIFY_ADAPTER);
                                    } else {
                                        // A parsed reply that reports failure shows a toast; a
                                        // reply that fails to parse is dropped without notice.
                                        toastPrintShort(R.string.dpi_setting_failed);
                                    }
                                }
                            }
                        });
            }else{
                // Keys 1 to 4 select the custom slots; the device reply decides the highlight as
                // in the star branch.
                new DPISetBleSend()
                        .setCustomDPIKey(key)
                        .sendData(activity, activity.getBluetoothLeService(), new BlueToothConnectService.BlueToothDataCallback() {
                            @Override
                            public void onDataReceive(byte[] data) {
                                BaseBleResult.DefaultBleResult result = new BaseBleResult.DefaultBleResult(data, 146);
                                if(result.isParseSuccess()){
                                    if(result.isSetSuccess()){
                                        starAdapter.setItemCheck(-1);
                                        // Converts the device key back to a row index: key 1
                                        // becomes row 0 and key 4 becomes row 3.
                                        customAdapter.setItemCheck(key - 1);
                                        mHandler.sendEmptyMessage(NOTIFY_ADAPTER);
                                    } else {
                                        toastPrintShort(R.string.dpi_setting_failed);
                                    }
                                }
                            }
                        });
            }

        }
    }

    private void sendGetCustomDPIKey(){
        new DPISetBleSend()
                .getCustomDPIKey()
                .sendData(activity, activity.getBluetoothLeService(), new BlueToothConnectService.BlueToothDataCallback() {
                    @Override
                    public void onDataReceive(byte[] data) {
                        customDPIKey = new DPISetBleResult(data).resultGetCustomDPIKey();
                        // A key of 0 gives -1, which leaves no custom row highlighted.
                        customAdapter.setItemCheck(customDPIKey - 1);
                        mHandler.sendEmptyMessage(NOTIFY_ADAPTER);

                        /**
                         * customDPIKey key的值
                         * 1: customBeans.get(0),
                         * 2: customBeans.get(1),
                         * 3: customBeans.get(2),
                         * 4: customBeans.get(3)
                         */
                        // 自定义DPI的当前位置获取到后，获取所有的自定义dpi的值
                        new DPISetBleSend()
                                .getCustomDPIValue(1)
                                .sendData(activity, activity.getBluetoothLeService(), new BlueToothConnectService.BlueToothDataCallback() {
                                    @Override
                                    public void onDataReceive(byte[] data) {
                                        // A reply value of 0 keeps the stored value; any other
                                        // value overwrites the row and its database entry.
                                        int value = new DPISetBleResult(data).resultGetCustomDPIValue();
                                        if(value != 0){
                                            customBeans.get(0).setCdpivalue(value);
                                            finalDb.update(customBeans.get(0));
                                            mHandler.sendEmptyMessage(NOTIFY_ADAPTER);

                                        }

                                        // Each read is issued from inside the previous reply's
                                        // callback, so keys 1 to 4 are read one after another, and
                                        // a later read is sent only after the earlier reply has
                                        // been handled.
                                        new DPISetBleSend()
                                                .getCustomDPIValue(2)
                                                .sendData(activity, activity.getBluetoothLeService(), new BlueToothConnectService.BlueToothDataCallback() {
                                                    @Override
                                                    public void onDataReceive(byte[] data) {
                                                        int value = new DPISetBleResult(data).resultGetCustomDPIValue();
                                                        if(value != 0){
                                                            customBeans.get(1).setCdpivalue(value);
                                                            finalDb.update(customBeans.get(1));
                                                            mHandler.sendEmptyMessage(NOTIFY_ADAPTER);

                                                        }

                                                        new DPISetBleSend()
                                                                .getCustomDPIValue(3)
                                                                .sendData(activity, activity.getBluetoothLeService(), new BlueToothConnectService.BlueToothDataCallback() {
                                                                    @Override
                                                                    public void onDataReceive(byte[] data) {
                                                                        int value = new DPISetBleResult(data).resultGetCustomDPIValue();
                                                                        if(value != 0){
                                                                            customBeans.get(2).setCdpivalue(value);
                                                                            finalDb.update(customBeans.get(2));
                                                                            mHandler.sendEmptyMessage(NOTIFY_ADAPTER);

                                                                        }

                                                                        new DPISetBleSend()
                                                                                .getCustomDPIValue(4)
                                                                                .sendData(activity, activity.getBluetoothLeService(), new BlueToothConnectService.BlueToothDataCallback() {
                                                                                    @Override
                                                                                    public void onDataReceive(byte[] data) {
                                                                                        int value = new DPISetBleResult(data).resultGetCustomDPIValue();
                                                                                        if(value != 0){
                                                                                            customBeans.get(3).setCdpivalue(value);
                                                                                            finalDb.update(customBeans.get(3));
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

    private void sendGetStarDPIValue() {
        new DPISetBleSend()
                .getStarDPIValue()
                .sendData(activity, activity.getBluetoothLeService(), new BlueToothConnectService.BlueToothDataCallback() {
                    @Override
                    public void onDataReceive(byte[] data) {
                        // The device reports a DPI value rather than a row, so the matching row is
                        // found by comparing values.
                        starDPIValue = new DPISetBleResult(data).resultGetStarDPIValue();
                        int starCount = starAdapter.getCount();
                        // Cleared before the search so no row stays checked when no star DPI
                        // equals the device value. In that case no redraw is posted, and the
                        // cleared state shows on the list's next redraw.
                        starAdapter.setItemCheck(-1);
                        for(int i = 0; i < starCount; i++){
                            // The first row with an equal DPI wins: if two rows both hold 800, the
                            // earlier one is highlighted.
                            if(((SelectedDpiBaseBean.StarDPIBean)starAdapter.getItem(i)).getDpi() == starDPIValue){
                                // 查找到位置
                                starAdapter.setItemCheck(i);
                                mHandler.sendEmptyMessage(NOTIFY_ADAPTER);
                                break;
                            }
                        }
                    }
                });
    }

    /**
     * Writes one custom slot on the device, key 1 to 4. Only a toast reports the result, and a
     * reply that fails to parse is dropped without notice.
     */
    private void sendSetCustomNewValue(int key, int value) {

        new DPISetBleSend()
                .setCustomDPIValue(key, value)
                .sendData(activity, activity.getBluetoothLeService(), new BlueToothConnectService.BlueToothDataCallback() {
                    @Override
                    public void onDataReceive(byte[] data) {
                        BaseBleResult.DefaultBleResult result = new BaseBleResult.DefaultBleResult(data, 144);
                        if(result.isParseSuccess()){
                            if(result.isSetSuccess()){
                                toastPrintShort(R.string.dpi_setting_new_custom_value_success);
                            }else{
                                toastPrintShort(R.string.dpi_setting_new_custom_value_failed);
                            }
                        }
                    }
                });
    }

    @Override
    public void onBlueToothStateChanged(boolean isUsable) {
        // Only the change to usable triggers work; losing Bluetooth leaves the lists and the mode
        // field as they are.
        if(isUsable){
            // 蓝牙已经打开，刷新容器列表
            getSelectedDpis(Application.getInstance().openId);
            // The device query runs on mHandler 4000 ms later. It checks the service for null
            // itself, so if no service is available by then the read is skipped.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendGetCurrentDpiMode();
                }
            }, 4000);
        }
    }

    /**
     * Serves both lists: whichType fixes the row layout for each instance, and checkPosition marks
     * the row drawn in blue, or -1 for none.
     */
    private class StarListAdapter extends BaseAdapter {
        public static final int
            TYPE_STAR = 0x00,
            TYPE_CUSTOM = 0x01,
            TYPE_COUNT = 2;

        /**
         * Raw list so one class can hold either bean type; initCustomDpi reassigns it directly
         * when the table is read again.
         */
        private List list;

        private int checkPosition = -1;

        /**
         * Only stores the index; callers redraw by posting NOTIFY_ADAPTER or by notifying the
         * adapter.
         */
        public void setItemCheck(int position){
            checkPosition = position;
        }

        private int whichType;

        public StarListAdapter(List list, int whichType){
            this.whichType = whichType;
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
            return position;
        }

        /**
         * getItemViewType returns this instance's fixed type for every row, so each list only ever
         * recycles views of its own layout.
         */
        @Override
        public int getViewTypeCount() {
            return TYPE_COUNT;
        }

        @Override
        public int getItemViewType(int position) {
            return whichType;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The branch depends only on whichType; the star layout casts items to StarDPIBean and
            // the custom layout casts them to CustomDPIBean.
            if(getItemViewType(position) == TYPE_STAR){
                final StarViewHolder starHolder;
                if(convertView == null){
                    starHolder = new StarViewHolder();
                    // Views are looked up once per inflated row and reused through the tag when
                    // the list hands back convertView.
                    convertView = LayoutInflater.from(getActivity())
                            .inflate(R.layout.item_list_view_dpi_star, parent, false);
                    starHolder.more = (TextView) convertView.findViewById(R.id.dpi_star_more);
                    starHolder.name = (TextView) convertView.findViewById(R.id.dpi_star_name);
                    starHolder.no = (TextView) convertView.findViewById(R.id.dpi_star_no);

                    convertView.setTag(starHolder);
                }else{
                    starHolder = (StarViewHolder) convertView.getTag();
                }

                final SelectedDpiBaseBean.StarDPIBean current =
                        (SelectedDpiBaseBean.StarDPIBean) getItem(position);
                // The listener is rebuilt on each bind so a recycled row captures its current bean
                // and position. Tapping it fetches all star presets, which then opens the picker
                // for this row.
                starHolder.more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getAllStarDpis(Application.getInstance().openId, current.getDpiId(), position);
                    }
                });
                starHolder.name.setText((current.getUserName()));
                // The label number is 1-based: position 0 shows as 1.
                starHolder.no.setText(getString(R.string.dpi_star_no, (position + 1)));
                if(checkPosition == position){
                    starHolder.name.setTextColor(0xff007aff);
                }else{
                    starHolder.name.setTextColor(0xff000000);
                }
                return convertView;
            }else{
                final CustomViewHolder customHolder;
                if(convertView == null){
                    customHolder = new CustomViewHolder();
                    convertView = LayoutInflater.from(getActivity())
                            .inflate(R.layout.item_list_view_dpi_custom, parent, false);
                    customHolder.no = (TextView) convertView.findViewById(R.id.dpi_custom_no);
                    customHolder.value = (TextView) convertView.findViewById(R.id.dpi_custom_value);
                    customHolder.more = (TextView) convertView.findViewById(R.id.dpi_custom_more);

                    convertView.setTag(customHolder);
                }else{
                    customHolder = (CustomViewHolder) convertView.getTag();
                }
                final SelectedDpiBaseBean.CustomDPIBean current =
                        (SelectedDpiBaseBean.CustomDPIBean) getItem(position);
                customHolder.no.setText((current.getCdpiname()));
                customHolder.value.setText(current.getCdpivalue() + "");
                // Opens the editor for this row; the same position later becomes key position + 1
                // when the edit is sent to the device.
                customHolder.more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCustomDpiDialog(position);
                    }
                });
                // Text colour is set in both branches so a recycled view never keeps the highlight
                // of the row it showed before.
                if(checkPosition == position){
                    customHolder.no.setTextColor(0xff007aff);
                }else{
                    customHolder.no.setTextColor(0xff000000);
                }
                return convertView;
            }
        }
    }

    /**
     * Holds the views of a star row so getView does not search for them again.
     */
    private static class StarViewHolder{
        TextView more, name, no;
    }
    /**
     * Holds the views of a custom row, in the same way as StarViewHolder.
     */
    private static class CustomViewHolder{
        TextView more, value, no;
    }

}
