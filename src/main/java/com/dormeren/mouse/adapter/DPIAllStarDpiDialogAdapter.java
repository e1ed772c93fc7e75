/*
 * Feeds a list view with star players' DPI entries from the caller's list. The adapter keeps that
 * list by reference, so changes to it show once the adapter is notified.
 */
package com.dormeren.mouse.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormeren.mouse.bean.SelectedDpiBaseBean;

import java.util.List;

/**
 * The all-star DPI choices of DPIFragment's dialog: a player's name and DPI a row.
 */
public class DPIAllStarDpiDialogAdapter extends BaseAdapter {
    private Context context;
    private List<SelectedDpiBaseBean.StarDPIBean> list;

    public DPIAllStarDpiDialogAdapter(Context context, List<SelectedDpiBaseBean.StarDPIBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SelectedDpiBaseBean.StarDPIBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The platform single-choice row's root is a CheckedTextView, so the whole row can be
            // cast to TextView below.
            convertView = View.inflate(context, android.R.layout.simple_list_item_single_choice, null);
        }
        // A recycled row is reused and only its text is replaced. Nick "Ace" with DPI 800 shows as
        // "Ace    DPI 800".
        SelectedDpiBaseBean.StarDPIBean current = getItem(position);
        ((TextView) convertView).setText(current.getNick() + "    DPI " + current.getDpi());
        return convertView;
    }
}
