/*
 * Lists every function a key can be given, one string a row. The list is built from three arrays
 * of GaijianDetailsUtil in a fixed order, and the back button closes the screen.
 */
package com.dormeren.mouse;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dormeren.mouse.base.BaseActivity;
import com.dormeren.mouse.util.GaijianDetailsUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The functions a keyboard key can be remapped to: the mouse's buttons, media keys and the other keys.
 */
public class Keyboard_ChangeKeyActivity extends BaseActivity {

    @Override
    public void setView() {
        setContentView(R.layout.activity_keyboard__change_key);
    }

    @Override
    public void initWidget() {
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void startInvoke() {
        // The order is the mouse entries, then MidiaChange, then everyjian, so a row's position
        // depends on the lengths of all three arrays.
        List<String> functions = new ArrayList<String>();
        for (String mouse : GaijianDetailsUtil.MouseChange) {
            // Empty mouse strings are skipped, so a row index need not match the index in
            // MouseChange. With entries {"A","","B"}, only two rows come from that array.
            if (mouse.length() > 0) {
                functions.add(mouse);
            }
        }
        functions.addAll(Arrays.asList(GaijianDetailsUtil.MidiaChange));
        functions.addAll(Arrays.asList(GaijianDetailsUtil.everyjian));
        ((ListView) findViewById(R.id.listview)).setAdapter(new ArrayAdapter<String>(this, R.layout.keyboard_change_item, R.id.text, functions));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.back) {
            finish();
        }
    }
}
