/*
 * Reads key-press history from the keyboard over Bluetooth in nine pages, shows seven keys in a
 * bar chart with two totals, and uploads the overall total. startInvoke calls getdata, which shows
 * a loading dialog and posts message 1000; each 1000 sends command 0x14 for the next pageIndex,
 * and the reply goes to get, which appends 15 titled counts and posts the next 1000. When the page
 * whose getLiuShui() is 8 arrives, get also posts 101, which copies the result of
 * HistoryUtil.getmaopao into title and pro, writes both totals, uploads the grand total, stops
 * further paging and starts the chart. The list, pageIndex and the title and pro arrays are state
 * shared by these steps in that order.
 */
package com.dormeren.mouse;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.dormeren.mouse.base.BaseBlueToothActivity;
import com.dormeren.mouse.base.MyApplication;
import com.dormeren.mouse.bean.Getkeyboardcountbasebean;
import com.dormeren.mouse.bean.Keyboard_dataListbean;
import com.dormeren.mouse.ble.BlueToothConnectService;
import com.dormeren.mouse.ble.BluetoothFormula;
import com.dormeren.mouse.ble.bleResult.Keyboard_HistoryResult;
import com.dormeren.mouse.myview.HistogramView;
import com.dormeren.mouse.net.HttpCallback;
import com.dormeren.mouse.net.HttpInvoke;
import com.dormeren.mouse.net.ParseJson;
import com.dormeren.mouse.util.Dialogutil;
import com.dormeren.mouse.util.HistoryUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Keyboard_DataActivity extends BaseBlueToothActivity {

    /**
     * Seven chart slots, overwritten by message 101; if getmaopao returns fewer than seven beans,
     * the remaining slots keep these starting values, whose pro entries sum to 98,800.
     */
    String[] title = new String[]{"A", "B", "C", "D", "E", "F", "G"};
    int[] pro = new int[]{38000, 5000, 3200, 8000, 6600, 11000, 27000};
    HistogramView green;
    TextView sevencount, everycount;
    /**
     * Every key count read from the device, 15 per page.
     */
    List<Keyboard_dataListbean> list;


    private int selectIndex = 1;

    @Override
    public void setView() {
        setContentView(R.layout.activity_keyboard__data);
    }

    @Override
    public void startInvoke() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 equals Activity.RESULT_OK, the same result exit returns.
                setResult(-1);
                finish();
            }
        });
        sevencount = (TextView) findViewById(R.id.sevencount);
        everycount = (TextView) findViewById(R.id.everycount);
        green = (HistogramView) findViewById(R.id.green);
        getdata();
    }

    /**
     * Time of the last accepted back press; starting at 0 lets the first press pass the 2000 ms
     * check.
     */
    private long exitTime = 0;

    @Override
    public void onBlueToothStateChanged(boolean isUsable) {

    }

    /**
     * Only a back press is consumed and reaches exit; other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        exit(keyCode, event);
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * Finishes with result -1 on a back key down when more than 2000 ms have passed since
     * exitTime.
     */
    private void exit(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && (System.currentTimeMillis() - exitTime) > 2000) {
            setResult(-1);
            finish();
            exitTime = System.currentTimeMillis();
        }
    }

    /**
     * Starts paging; the dialog stays up until message 101 stops it.
     */
    private void getdata() {
        list = new ArrayList<>();
        Dialogutil.showdialog(this, "数据载入中");
        handler.sendEmptyMessage(1000);
    }

    /**
     * Last requested page; starts at -1 so the first 1000 message asks for page 0.
     */
    int pageIndex = -1;

    /**
     * Appends one bean per slot: the title comes from HistoryUtil.key at getLiuShui()*15 + i and
     * the count from the matching getter, e.g. page 2, slot 3 uses key[33] and get4(). Pages 0 to
     * 8 use key[0] through key[134].
     */
    private void get(Keyboard_HistoryResult result) {
        for (int i = 0; i < 15; i++) {
            Keyboard_dataListbean bean = new Keyboard_dataListbean();
            bean.setTitle(HistoryUtil.key[result.getLiuShui() * 15 + i]);
            switch (i) {
                case 0:
                    bean.setPro(result.get1());
                    list.add(bean);
                    break;
                case 1:
                    bean.setPro(result.get2());
                    list.add(bean);
                    break;
                case 2:
                    bean.setPro(result.get3());
                    list.add(bean);
                    break;
                case 3:
                    bean.setPro(result.get4());
                    list.add(bean);
                    break;
                case 4:
                    bean.setPro(result.get5());
                    list.add(bean);
                    break;
                case 5:
                    bean.setPro(result.get6());
                    list.add(bean);
                    break;
                case 6:
                    bean.setPro(result.get7());
                    list.add(bean);
                    break;
                case 7:
                    bean.setPro(result.get8());
                    list.add(bean);
                    break;
                case 8:
                    bean.setPro(result.get9());
                    list.add(bean);
                    break;
                case 9:
                    bean.setPro(result.get10());
                    list.add(bean);
                    break;
                case 10:
                    bean.setPro(result.get11());
                    list.add(bean);
                    break;
                case 11:
                    bean.setPro(result.get12());
                    list.add(bean);
                    break;
                case 12:
                    bean.setPro(result.get13());
                    list.add(bean);
                    break;
                case 13:
                    bean.setPro(result.get14());
                    list.add(bean);
                    break;
                case 14:
                    bean.setPro(result.get15());
                    list.add(bean);
                    // Page 8 is the last: pageIndex goes back to -1 and 101 is posted at once. The
                    // 1000 below is due 10 ms later, so 101 runs first on the handler's thread and
                    // removes it.
                    if (result.getLiuShui() == 8) {
                        pageIndex = -1;
                        handler.sendEmptyMessage(101);
                    }
                    // Asks for the next page a short delay after this one is stored.
                    handler.sendEmptyMessageDelayed(1000, 10);
                    break;
            }

        }


    }

    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 101:
                    // Copies the returned beans into the chart slots in the returned order.
                    Keyboard_dataListbean[] listbeans = HistoryUtil.getmaopao(list);
                    for (int i = 0; i < listbeans.length; i++) {
                        title[i] = listbeans[i].getTitle();
                        pro[i] = listbeans[i].getPro();
                    }
                    // Sum of the seven charted counts only, shown in sevencount.
                    int sevencount1 = 0;
                    for (int i = 0; i < pro.length; i++) {
                        sevencount1 = sevencount1 + pro[i];
                    }
                    // Sum over every stored key, shown in everycount and uploaded.
                    int everycount1 = 0;
                    for (int i = 0; i < list.size(); i++) {
                        everycount1 = everycount1 + list.get(i).getPro();
                    }
                    // Groups thousands with the locale's separator, e.g. 98800 becomes "98,800".
                    DecimalFormat df = new DecimalFormat("#,###");
                    String m1 = df.format(sevencount1);
                    String m2 = df.format(everycount1);
                    sevencount.setText(m1 + "按键次数");
                    everycount.setText(m2 + "/次");
                    RequestParams params = new RequestParams();
                    params.put("openId", MyApplication.getInstance().openId);
                    params.put("knockCounters", everycount1);
                    // A toast appears only on HTTP 200 with a parsed body whose isSuccess is true;
                    // other outcomes are ignored, and the chart is drawn either way.
                    HttpInvoke.Upload.getKeyboardCounters(params, new HttpCallback() {
                        @Override
                        public void onResponse(int code, String json) {
                            if (code == 200) {
                                Getkeyboardcountbasebean baseBean = ParseJson.fromJson(json, Getkeyboardcountbasebean.class);
                                if (baseBean != null) {
                                    if (baseBean.isSuccess()) {
                                        new Thread() {
                                            @Override
                                            public void run() {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Toast.makeText(getApplicationContext(), "上传成功", Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                            }
                                        }.start();
                                    }
                                }
                            }
                        }
                    });
                    // Drops the pending next-page request so paging ends after page 8.
                    handler.removeMessages(1000);
                    Dialogutil.stopProgressDlg();
                    green.start(2, pro, title);
                    break;
                case 1000:
                    pageIndex++;
                    // Pages 0 to 8 are requested; reaching 9 clears queued 1000 messages instead
                    // of sending.
                    if (pageIndex < 9) {
                        MyApplication.getInstance().blueToothConnectService.sendData_keyboard(Keyboard_DataActivity.this, BluetoothFormula.params2Bytes(0x14, pageIndex), new BlueToothConnectService.BlueToothDataCallback() {

                            @Override
                            public void onDataReceive(byte[] data) {
                                Keyboard_HistoryResult result = new Keyboard_HistoryResult(data);
                                get(result);
                            }
                        });
                    } else {
                        handler.removeMessages(1000);
                    }
                    break;
            }
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeMessages(101);
        handler.removeMessages(1000);
    }
}
