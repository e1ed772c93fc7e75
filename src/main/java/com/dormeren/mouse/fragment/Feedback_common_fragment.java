/*
 * Fetches the common question-and-answer entries for the current openId with softType 1 and lists
 * each as a numbered question with its answer. initview sends the request. A 200 reply with a
 * non-null list gets a new feedback_common_adapter, and any other status shows a toast. Tapping a
 * row opens CommonInfoActivity with the question and the answer as extras.
 */
package com.dormeren.mouse.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.dormeren.mouse.CommonInfoActivity;
import com.dormeren.mouse.R;
import com.dormeren.mouse.base.MyApplication;
import com.dormeren.mouse.bean.GetQAListBaseBean;
import com.dormeren.mouse.net.HttpCallback;
import com.dormeren.mouse.net.HttpInvoke;
import com.dormeren.mouse.net.ParseJson;

import java.util.List;

@SuppressLint("NewApi")
public class Feedback_common_fragment extends Fragment {
	/** 常见问题 **/
	View view;
	/** 常见问题集合 **/
	ListView listview;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = View.inflate(getActivity(), R.layout.feedback_common_fragment, null);
		initview();
		return view;
	}

	private void initview() {
		listview = (ListView) view.findViewById(R.id.listview);
		// 请求服务端，根据服务端返回的数据进行显示
		RequestParams params = new RequestParams();
		params.put("openId", MyApplication.getInstance().openId);
		params.put("softType", 1);
		HttpInvoke.User.GetQAList(params, new HttpCallback() {
			@Override
			public void onResponse(int code, String json) {
				if (code == 200) {
					GetQAListBaseBean baseBean = ParseJson.fromJson(json, GetQAListBaseBean.class);
					// A 200 reply that fails to parse or carries no entries shows nothing, not
					// even the toast.
					if (baseBean != null && baseBean.getQas() != null) {
						feedback_common_adapter adapter = new feedback_common_adapter(getActivity(), baseBean.getQas());
						listview.setAdapter(adapter);
					}
				} else {
					// This is shown for any status other than 200.
					Toast.makeText(getActivity(), "失败", Toast.LENGTH_LONG).show();
				}
			}
		});
	}
     /**
      *常见问题集合适配器
      */
	public class feedback_common_adapter extends BaseAdapter {
		/**
		 * An inner, non-static class, so the row click can call the fragment's startActivity.
		 */
		private Context context;
		private List<GetQAListBaseBean.Getq> list;

		public feedback_common_adapter(Context context, List<GetQAListBaseBean.Getq> list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			// The list must not be null; the only caller passes a list it has checked for null.
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; rows are told apart by position alone.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row is inflated on each call, and convertView is not reused.
			View view = View.inflate(context, R.layout.feedback_common_listview_item, null);
			TextView question = (TextView) view.findViewById(R.id.question);
			TextView answer = (TextView) view.findViewById(R.id.answer);
			final GetQAListBaseBean.Getq getq = list.get(position);
			// Numbering is 1-based: the entry at position 0 shows "1:  " before its question.
			question.setText(position + 1 + ":  " + getq.getQuestion());
			answer.setText("答:  " + getq.getAnswer());
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//常见问题的具体详情
					Intent intent = new Intent(context, CommonInfoActivity.class);
					intent.putExtra("question", getq.getQuestion());
					intent.putExtra("answer", getq.getAnswer());
					// Started through the fragment; context is used only to build the Intent.
					startActivity(intent);
				}
			});
			return view;
		}
	}
}
