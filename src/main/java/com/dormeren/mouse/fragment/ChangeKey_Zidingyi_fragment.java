/*
 * Builds its page from the changekey_zidingyi_fragment layout. It fills that layout's list with
 * one row per entry of GaijianDetailsUtil.everyjian, shown through keyboard_change_item and its
 * text view.
 */
package com.dormeren.mouse.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dormeren.mouse.R;
import com.dormeren.mouse.util.GaijianDetailsUtil;

/**
 * A page of ChangeKeyActivity: the keyboard's keys that can be given another function.
 */
public class ChangeKey_Zidingyi_fragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.changekey_zidingyi_fragment, container, false);
        ((ListView) view.findViewById(R.id.listview)).setAdapter(new ArrayAdapter<String>(getActivity(),
                R.layout.keyboard_change_item, R.id.text, GaijianDetailsUtil.everyjian));
        return view;
    }
}
