/*
 * Lets the user send a feedback report: a question type chosen from a three-item spinner, free
 * text, and up to three picked images. Tapping the comment button sends the feedback with the
 * selected images, and right after it a separate user-action record whose reply is ignored. Each
 * image picked through ImagePickerActivity fills the next free preview slot, and the slot counter
 * i and the three path fields carry this state between picks and the upload. A successful upload
 * sends the "refeshfeed" broadcast and closes the screen.
 */
package com.dormeren.mouse;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dormeren.mouse.base.BaseActivity;
import com.lanvarel.library.activity.ImagePickerActivity;
import com.dormeren.mouse.base.MyApplication;
import com.dormeren.mouse.bean.BaseBean;
import com.dormeren.mouse.net.HttpCallback;
import com.dormeren.mouse.net.HttpInvoke;
import com.dormeren.mouse.net.ParseJson;
import com.dormeren.mouse.util.Dialogutil;
import com.dormeren.mouse.util.ImageLoaderUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class SendFeedbackActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    Spinner spinner;
    ImageView img;
    ImageView img_1;
    ImageView img_2;
    ImageView img_3;
    TextView text;
    LinearLayout back;
    Button comment;
    ArrayAdapter<String> adapter;
    /**
     * Server-side question type: spinner position plus one, so 1 to 3.
     */
    int questiontype;
    private static final int REQUEST_CODE_START_IMAGE_PICKER = 1001;

    @Override
    public void setView() {
        setContentView(R.layout.activity_send_feedback);
    }

    @Override
    public void initWidget() {
        spinner = (Spinner) findViewById(R.id.send_spinner);
        img = (ImageView) findViewById(R.id.send_img);
        img_1 = (ImageView) findViewById(R.id.img1);
        img_2 = (ImageView) findViewById(R.id.img2);
        img_3 = (ImageView) findViewById(R.id.img3);
        text = (TextView) findViewById(R.id.send_text);
        comment = (Button) findViewById(R.id.comment);
        back = (LinearLayout) findViewById(R.id.back);
        comment.setOnClickListener(this);
        spinner.setOnItemSelectedListener(this);
        back.setOnClickListener(this);
        img.setOnClickListener(this);
    }

    @Override
    public void startInvoke() {
        List<String> list = new ArrayList<String>();
        list.add("App问题");
        list.add("硬件问题");
        list.add("建议");
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setSelection(0, true);
        // Set to match the initial selection at position 0, in case no selection callback fires.
        questiontype = 1;
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.comment:
                // The progress dialog is stopped when any reply arrives.
                Dialogutil.showdialog(SendFeedbackActivity.this, "提交中");
                final RequestParams params = new RequestParams();
                // Both requests are sent one after the other without waiting; the user-action
                // record does not depend on the feedback result.
                params.put("openId", MyApplication.getInstance().openId);
                params.put("questionType", questiontype);
                params.put("question", text.getText().toString());
                //附带已选择的图片
                try {
                    // Empty paths mark unused slots. If a file cannot be found, the exception
                    // skips any later images, but the feedback is still sent with what was added.
                    if (!imagePath_1.equals("")) params.put("image1", new File(imagePath_1));
                    if (!imagePath_2.equals("")) params.put("image2", new File(imagePath_2));
                    if (!imagePath_3.equals("")) params.put("image3", new File(imagePath_3));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                HttpInvoke.User.QuestionFeedback(params, new HttpCallback() {
                    @Override
                    public void onResponse(int statusCode, String content) {
                        Dialogutil.stopProgressDlg();
                        // A non-200 status leaves the screen open with no message; only the dialog
                        // is closed.
                        if (statusCode == 200) {
                            BaseBean baseBean = ParseJson.fromJson(content, BaseBean.class);
                            if (baseBean == null) {
                                return;
                            }
                            if (baseBean.isSuccess()) {
                                Toast.makeText(getApplicationContext(), "上传成功", Toast.LENGTH_LONG).show();
                                // Other screens can listen for "refeshfeed" to reload their
                                // feedback lists.
                                sendBroadcast(new Intent("refeshfeed"));
                                finish();
                            } else {
                                Toast.makeText(getApplicationContext(), baseBean.getRet_msg(), Toast.LENGTH_LONG).show();

                            }
                        }

                    }
                });
                RequestParams params1 = new RequestParams();
                // Records action type 3 for this submission; the empty callback ignores the reply.
                params1.put("actionType", 3);
                HttpInvoke.Record.getUserAction(params1, new HttpCallback() {
                    @Override
                    public void onResponse(int statusCode, String content) {
                    }
                }, this);
                break;
            case R.id.send_img:
                showHeadPickerDialog();
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Maps spinner positions 0, 1, 2 to question types 1, 2, 3.
        questiontype = position + 1;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    private void showHeadPickerDialog() {
        Intent intent = new Intent(this, ImagePickerActivity.class);
        startActivityForResult(intent, REQUEST_CODE_START_IMAGE_PICKER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_START_IMAGE_PICKER:
                // A cancelled or failed pick carries no "path" extra and is skipped here.
                if (resultCode == RESULT_OK) {
                    String path = data.getStringExtra("path");
                    System.out.println("图片路径：" + path);
                    uploadPicture(path);
                }
                break;
        }
    }

    //已选择的图片路径
    private String imagePath_1 = "";
    private String imagePath_2 = "";
    private String imagePath_3 = "";

    //依次填入三个图片位置并显示
    private void uploadPicture(String path) {
        if (i == 1) {
            imagePath_1 = path;
            ImageLoader.getInstance().displayImage("file://" + imagePath_1, img_1, ImageLoaderUtil.initImageLoaderOptions());
            i = 2;
        } else if (i == 2) {
            imagePath_2 = path;
            ImageLoader.getInstance().displayImage("file://" + imagePath_2, img_2, ImageLoaderUtil.initImageLoaderOptions());
            i = 3;

        } else if (i == 3) {
            imagePath_3 = path;
            ImageLoader.getInstance().displayImage("file://" + imagePath_3, img_3, ImageLoaderUtil.initImageLoaderOptions());

        }
    }

    /**
     * Next image slot to fill, from 1 to 3; it starts at 1 and is never reset during the life of
     * the activity.
     */
    int i = 1;
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            int what = msg.what;
        }
    };
}
