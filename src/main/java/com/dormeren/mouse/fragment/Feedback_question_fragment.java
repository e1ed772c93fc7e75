/*
 * Shows the user's submitted feedback questions as a list loaded from the server. onCreateView
 * inflates the layout, starts the first load and registers a receiver for the "refeshfeed"
 * broadcast, which reloads the list each time it arrives; onDestroyView removes that receiver.
 * initview requests the feedback list and, on a good response, installs a fresh adapter. The
 * adapter draws each entry's question, up to three images and its creation date, and a tap opens a
 * detail screen with that entry's fields.
 */
package com.dormeren.mouse.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dormeren.mouse.QuestionInfoActivity;
import com.dormeren.mouse.R;
import com.dormeren.mouse.bean.FeedbackListBaseBean;
import com.dormeren.mouse.net.HttpCallback;
import com.dormeren.mouse.net.HttpInvoke;
import com.dormeren.mouse.net.ParseJson;
import com.dormeren.mouse.util.ImageLoaderUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Feedback_question_fragment extends Fragment {
	View view;
	ListView listview;

	/**
	 * Every matching broadcast triggers a full reload through initview, so other screens can
	 * refresh this list without holding a reference to the fragment.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			initview();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = View.inflate(getActivity(), R.layout.feedback_question_fragment, null);
		listview = (ListView) view.findViewById(R.id.listview);
		initview();
		// Registration here must stay paired with the unregister in onDestroyView, because the
		// receiver is tied to this view's lifetime.
		getActivity().registerReceiver(receiver, new IntentFilter("refeshfeed"));
		return view;
	}

	@Override
	public void onDestroyView() {
		// Unregistering a receiver that is not registered throws IllegalArgumentException, so this
		// relies on onCreateView having run for the same view.
		getActivity().unregisterReceiver(receiver);
		super.onDestroyView();
	}

	/**
	 * Each successful call replaces the adapter outright. A non-200 code, a failed parse or a null
	 * feedbacks list leaves whatever list is already showing.
	 */
	public void initview() {
		HttpInvoke.User.GetFeedbackList(new HttpCallback() {

			@Override
			public void onResponse(int httpCode, String responseString) {
				if (httpCode == 200) {
					FeedbackListBaseBean baseBean = ParseJson.fromJson(responseString, FeedbackListBaseBean.class);

					if (baseBean != null && baseBean.getFeedbacks() != null) {
						feedback_question_adapter adapter = new feedback_question_adapter(getActivity(),
								baseBean.getFeedbacks());
						listview.setAdapter(adapter);
					}
				}
			}
		});
	}

	Handler handler = new Handler() {
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {

			default:
				break;
			}
		};
	};

	public class feedback_question_adapter extends BaseAdapter {
		private Context _context;
		private List<FeedbackListBaseBean.FeedbackBaseBean> _list;

		/**
		 * Keeps the given list itself, so positions map directly to its indices and getCount
		 * follows its size.
		 */
		public feedback_question_adapter(Context context, List<FeedbackListBaseBean.FeedbackBaseBean> list) {
			this._context = context;
			this._list = list;
		}

		@Override
		public int getCount() {
			return _list.size();
		}

		@Override
		public Object getItem(int position) {
			return _list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call, so no image or text from an earlier item
			// carries over into this one.
			View item_view = View.inflate(_context, R.layout.feedback_question_listview_item, null);
			TextView question = (TextView) item_view.findViewById(R.id.question_info);
			ImageView image1 = (ImageView) item_view.findViewById(R.id.question_image1);
			ImageView image2 = (ImageView) item_view.findViewById(R.id.question_image2);
			ImageView image3 = (ImageView) item_view.findViewById(R.id.question_image3);
			TextView time = (TextView) item_view.findViewById(R.id.question_time);

			final FeedbackListBaseBean.FeedbackBaseBean feedbackBaseBean = _list.get(position);
			question.setText(feedbackBaseBean.getQuestion());
			// An empty URL skips the load and leaves that image view as the layout defines it; the
			// same rule applies to the second and third images.
			if (!feedbackBaseBean.getImage1().equals("")) {
				ImageLoader.getInstance().displayImage(feedbackBaseBean.getImage1(), image1,
						ImageLoaderUtil.initImageLoaderOptions());
			}
			if (!feedbackBaseBean.getImage2().equals("")) {
				ImageLoader.getInstance().displayImage(feedbackBaseBean.getImage2(), image2,
						ImageLoaderUtil.initImageLoaderOptions());
			}
			if (!feedbackBaseBean.getImage3().equals("")) {
				ImageLoader.getInstance().displayImage(feedbackBaseBean.getImage3(), image3,
						ImageLoaderUtil.initImageLoaderOptions());
			}
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// created_time is in seconds. Multiplying by 1000L makes it a long millisecond value,
			// so 1500000000 becomes 1500000000000 without int overflow. It is then formatted as
			// yyyy-MM-dd in the device's default time zone.
			String date = sdf.format(new Date(feedbackBaseBean.getCreated_time() * 1000L));
			time.setText(date);

			item_view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each extra is passed as a string. Appending "" turns the numeric time into
					// its seconds text rather than the formatted date shown in the row.
					Intent intent = new Intent(getActivity(), QuestionInfoActivity.class);
					intent.putExtra("question", feedbackBaseBean.getQuestion());
					intent.putExtra("image1", feedbackBaseBean.getImage1() + "");
					intent.putExtra("image2", feedbackBaseBean.getImage2() + "");
					intent.putExtra("image3", feedbackBaseBean.getImage3() + "");
					intent.putExtra("time", feedbackBaseBean.getCreated_time() + "");
					startActivity(intent);
				}
			});
			return item_view;
		}
	}

	interface refesh {
	}
}
