/*
 * Popup window that lists the given labels as clickable text rows inside a LinearLayout taken from
 * an inflated layout. Each row's view id is its index in the array. A click passes that index to
 * the listener, if one is set, and then always dismisses the popup.
 */
package com.dormeren.mouse.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dormeren.mouse.R;

public class RankFragPopupWindow extends PopupWindow implements View.OnClickListener {
    private CharSequence[] arrays;
    private LinearLayout layout;


    public RankFragPopupWindow(Context context, CharSequence[] arrays) {
        super();
        this.arrays = arrays;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_window_rank_order_1, null);

        this.setContentView(view);
        layout = (LinearLayout) view.findViewById(R.id.popup_window_layout);
        for(int i=0; i < arrays.length; i++){
            TextView pView = new TextView(context);
            pView.setText(arrays[i]);
            // Using the array index as the id lets onClick report which entry was picked without a
            // lookup; ids run from 0 to length − 1.
            pView.setId(i);
            pView.setOnClickListener(this);
            layout.addView(pView);
        }
    }

    public OnPopupClickListener getOnPopupClickListener() {
        return onPopupClickListener;
    }

    public void setOnPopupClickListener(OnPopupClickListener onPopupClickListener) {
        this.onPopupClickListener = onPopupClickListener;
    }

    private OnPopupClickListener onPopupClickListener;

    @Override
    public void onClick(View v) {
        if(onPopupClickListener!=null){
            onPopupClickListener.onPopupClick(v.getId());
        }
        // Dismisses even when no listener is set, so any click closes the popup.
        dismiss();
    }

    public interface OnPopupClickListener{
        void onPopupClick(int which);
    }
}
