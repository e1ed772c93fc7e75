/*
 * Adapts a list of game modes of one type to rows that each show the mode's name. The list is held
 * by reference and read on every call.
 */
package com.dormeren.mouse.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormeren.mouse.R;
import com.dormeren.mouse.bean.AllGetGameModeByTypeBasebean;

import java.util.List;

/**
 * The keyboard's game modes of one type, a name a row.
 */
public class Keyboard_GameStyleAdapter extends BaseAdapter {
    private final List<AllGetGameModeByTypeBasebean.GameModeByType> list;
    private final Context context;

    public Keyboard_GameStyleAdapter(List<AllGetGameModeByTypeBasebean.GameModeByType> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public AllGetGameModeByTypeBasebean.GameModeByType getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they say nothing about which mode a row holds.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates the row layout only when no view is offered for reuse. A recycled row keeps its
        // layout and gets a new name.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.keyboard_gamesyle_item, null);
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(getItem(position).getMode_name());
        return convertView;
    }
}
