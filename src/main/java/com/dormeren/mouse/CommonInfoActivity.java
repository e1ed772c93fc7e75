/*
 * Shows one FAQ entry. The question and answer passed in the starting Intent fill two text views,
 * and the back button closes the screen.
 */
package com.dormeren.mouse;

import android.widget.TextView;

import com.dormeren.mouse.base.BaseActivity;

/**
 * One question of the FAQ and its answer (extras "question" and "answer").
 */
public class CommonInfoActivity extends BaseActivity {

    @Override
    public void setView() {
        setContentView(R.layout.activity_common_info);
    }

    @Override
    public void initWidget() {
        findViewById(R.id.back).setOnClickListener(this);
    }

    /**
     * Reads both extras each time it runs. A missing extra gives null, which a TextView shows as
     * empty text.
     */
    @Override
    public void startInvoke() {
        ((TextView) findViewById(R.id.question)).setText(getIntent().getStringExtra("question"));
        ((TextView) findViewById(R.id.answer)).setText(getIntent().getStringExtra("answer"));
    }

    @Override
    public void onClick(android.view.View v) {
        super.onClick(v);
        if (v.getId() == R.id.back) {
            finish();
        }
    }
}
