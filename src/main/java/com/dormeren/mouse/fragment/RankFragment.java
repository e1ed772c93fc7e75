/*
 * Shows a ranking list with three drop-down selectors. Each selector is a PopupWindow holding a
 * RadioGroup, and the chosen radio buttons set the three order indices. Those indices drive both
 * the text shown in the selectors and the parameters of the rank request. Each request's response
 * replaces rankBeans, which the inner adapter reads to draw rows with medal backgrounds,
 * highlighting and rounded avatars. Tapping a row opens a detail screen for that entry. The
 * selector texts must be set before the popups are built, because building a popup reads the
 * current text to choose which radio button starts checked.
 */
package com.dormeren.mouse.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dormeren.mouse.R;
import com.dormeren.mouse.activity.RankPlayerDetailActivity;
import com.dormeren.mouse.base.Application;
import com.dormeren.mouse.base.BaseActivity;
import com.dormeren.mouse.base.BaseFragment;
import com.dormeren.mouse.bean.RankBaseBean;
import com.dormeren.mouse.ble.ICalcScore;
import com.dormeren.mouse.net.HttpInvoke;
import com.dormeren.mouse.net.ParseJson;
import com.lanvarel.library.net.HttpCallback;
import com.lanvarel.library.util.ImageLoaderUtil;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RankFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private TextView        spinnerOrderBy1;
    private LinearLayout    spinnerOrderBy1Layout;
    private PopupWindow     windowOrder1;
    private CharSequence[]  textItemsOrderBy1;
    /**
     * Index into textItemsOrderBy1. It is sent to the server one-based and also decides whether
     * scores are shown as letter bands.
     */
    private int             order1Index;

    private TextView        spinnerOrderBy2;
    private LinearLayout    spinnerOrderBy2Layout;
    private PopupWindow     windowOrder2;
    private CharSequence[]  textItemsOrderBy2;
    /**
     * Index into textItemsOrderBy2, sent to the server one-based.
     */
    private int             order2Index;

    private TextView        spinnerOrderBy3;
    private LinearLayout    spinnerOrderBy3Layout;
    private PopupWindow     windowOrder3;
    private CharSequence[]  textItemsOrderBy3;
    /**
     * Index into textItemsOrderBy3, sent to the server as is (zero-based).
     */
    private int             order3Index;

    private ListView        rankListView;
    private RankAdapter     adapter;
    private List<RankBaseBean.RankBean>  rankBeans;
    /**
     * Set after the first "Internal Server Error" body so that only one automatic re-request
     * happens. It is cleared by any other outcome.
     */
    private boolean         rankRetried;

    /**
     * Overlay made visible while a selector popup is open and hidden again when the popup is
     * dismissed.
     */
    private View            foreGround;

    @Override
    public View onCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_rank, container, false);
    }

    @Override
    public void initWidget(View view) {
        spinnerOrderBy1         = (TextView) view.findViewById(R.id.rank_order_by_1);
        spinnerOrderBy2         = (TextView) view.findViewById(R.id.rank_order_by_2);
        spinnerOrderBy3         = (TextView) view.findViewById(R.id.rank_order_by_3);
        spinnerOrderBy1Layout   = (LinearLayout) view.findViewById(R.id.rank_order_by_1_layout);
        spinnerOrderBy2Layout   = (LinearLayout) view.findViewById(R.id.rank_order_by_2_layout);
        spinnerOrderBy3Layout   = (LinearLayout) view.findViewById(R.id.rank_order_by_3_layout);
        rankListView            = (ListView) view.findViewById(R.id.rank_list_view);
        foreGround              = view.findViewById(R.id.rank_list_fore_ground);
        textItemsOrderBy1       = getResources().getTextArray(R.array.rank_order_by_1_items);
        textItemsOrderBy2       = getResources().getTextArray(R.array.rank_order_by_2_items);
        textItemsOrderBy3       = getResources().getTextArray(R.array.rank_order_by_3_items);
        rankBeans               = new ArrayList<>();
        adapter                 = new RankAdapter();
    }

    @Override
    public void startInvoke(View v) {
        // Each selector starts on its first item. This must come before the initPopupWindow calls,
        // which look this text up to pick the initially checked radio button.
        spinnerOrderBy1.setText(textItemsOrderBy1[0]);
        spinnerOrderBy2.setText(textItemsOrderBy2[0]);
        spinnerOrderBy3.setText(textItemsOrderBy3[0]);
        rankListView.setAdapter(adapter);
        rankListView.setOnItemClickListener(this);
        initPopupWindow1();
        initPopupWindow2();
        initPopupWindow3();
        ((BaseActivity)getActivity()).showProgressDialog().setCanceledOnTouchOutside(false);
        // First load uses the default indices 0, 0, 0.
        requestRank();
        spinnerOrderBy1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (windowOrder1 != null && !windowOrder1.isShowing()) {
                    foreGround.setVisibility(View.VISIBLE);
                    // The popup opens under the selector row, shifted up 14 pixels so it overlaps
                    // the anchor's bottom edge.
                    windowOrder1.showAsDropDown(v, 0, -14);
                }
            }
        });
        spinnerOrderBy2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (windowOrder2 != null && !windowOrder2.isShowing()) {
                    foreGround.setVisibility(View.VISIBLE);
                    windowOrder2.showAsDropDown(v, 0, -14);
                }
            }
        });
        spinnerOrderBy3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (windowOrder3 != null && !windowOrder3.isShowing()) {
                    foreGround.setVisibility(View.VISIBLE);
                    windowOrder3.showAsDropDown(v, 0, -14);
                }
            }
        });
    }

    private void initPopupWindow1() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_window_rank_order_1, null, false);
        windowOrder1 = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initPopupWindowRadioGroup(windowOrder1, view);
    }

    private void initPopupWindow2() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_window_rank_order_2, null, false);
        windowOrder2 = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initPopupWindowRadioGroup(windowOrder2, view);
    }

    private void initPopupWindow3() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_window_rank_order_3, null, false);
        windowOrder3 = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initPopupWindowRadioGroup(windowOrder3, view);
    }

    private void initPopupWindowRadioGroup(final PopupWindow window, View view) {
        // Translucent black background. With outside-touchable and focusable set, taps outside the
        // window or the back key dismiss it, and the dismiss listener then hides the overlay.
        window.setBackgroundDrawable(new ColorDrawable(0x3f000000));
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                foreGround.setVisibility(View.GONE);
            }
        });
        // Every popup layout is expected to use the same RadioGroup id, so this one method serves
        // all three windows.
        RadioGroup group = (RadioGroup) view.findViewById(R.id.popup_window_layout);
        if (window == windowOrder1) {
            // indexOf compares the shown text with each array item using equals. If nothing
            // matches it returns -1, and the next line falls back to 0, so a RadioButton child
            // always gets checked.
            order1Index = Arrays.asList(textItemsOrderBy1).indexOf(spinnerOrderBy1.getText());
            order1Index = order1Index != -1 ? order1Index : 0;
            ((RadioButton) group.getChildAt(order1Index)).setChecked(true);
        } else if (window == windowOrder2) {
            order2Index = Arrays.asList(textItemsOrderBy2).indexOf(spinnerOrderBy2.getText());
            order2Index = order2Index != -1 ? order2Index : 0;
            ((RadioButton) group.getChildAt(order2Index)).setChecked(true);
        } else if (window == windowOrder3) {
            order3Index = Arrays.asList(textItemsOrderBy3).indexOf(spinnerOrderBy3.getText());
            order3Index = order3Index != -1 ? order3Index : 0;
            ((RadioButton) group.getChildAt(order3Index)).setChecked(true);
        }
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A single listener body serves all three groups. Because the radio ids are
                // distinct, only the index of the group that changed is updated. Group 1 has three
                // options, group 2 has two and group 3 has four. All three texts are then
                // refreshed from the indices, and the list is reloaded.
                switch (checkedId) {
                case R.id.popup_window_rank_order_1_1:
                    order1Index = 0;
                    break;
                case R.id.popup_window_rank_order_1_2:
                    order1Index = 1;
                    break;
                case R.id.popup_window_rank_order_1_3:
                    order1Index = 2;
                    break;
                case R.id.popup_window_rank_order_2_1:
                    order2Index = 0;
                    break;
                case R.id.popup_window_rank_order_2_2:
                    order2Index = 1;
                    break;
                case R.id.popup_window_rank_order_3_1:
                    order3Index = 0;
                    break;
                case R.id.popup_window_rank_order_3_2:
                    order3Index = 1;
                    break;
                case R.id.popup_window_rank_order_3_3:
                    order3Index = 2;
                    break;
                case R.id.popup_window_rank_order_3_4:
                    order3Index = 3;
                    break;
                }
                spinnerOrderBy1.setText(textItemsOrderBy1[order1Index]);
                spinnerOrderBy2.setText(textItemsOrderBy2[order2Index]);
                spinnerOrderBy3.setText(textItemsOrderBy3[order3Index]);
                // The popup is closed before the reload, so the progress dialog appears over the
                // plain list.
                closePopupWindow(window);
                ((BaseActivity)getActivity()).showProgressDialog().setCanceledOnTouchOutside(false);
                requestRank();
            }
        });
    }

    /**
     * Dismissing also triggers the onDismiss listener, which hides the same overlay.
     */
    private void closePopupWindow(PopupWindow window) {
        if (window != null && window.isShowing()) {
            window.dismiss();
            foreGround.setVisibility(View.GONE);
        }
    }

    private void requestRank() {
        // The first two indices are sent one-based and the third zero-based. For example, the
        // default selection sends 1, 1, 0, and picking the third option in selector 1 sends 3, 1,
        // 0.
        HttpInvoke.Count.rank(order1Index + 1, order2Index + 1, order3Index, new HttpCallback() {
            @Override
            public void onResponse(int httpStatusCode, String response) {
                ((BaseActivity)getActivity()).dismissProgressDialog();
                if (httpStatusCode == HttpURLConnection.HTTP_OK) {
                    rankRetried = false;
                    RankBaseBean baseBean = ParseJson.fromJson(response, RankBaseBean.class);
                    if (baseBean != null && baseBean.isSuccess()) {
                        // The field is replaced, not filled. The adapter reads rankBeans on every
                        // call, so the notify makes it draw the new list.
                        rankBeans = baseBean.getData();
                        adapter.notifyDataSetChanged();
                    } else {
                        // Covers both an unparsable body (null bean) and a server reply whose
                        // success flag is false.
                        msgError(baseBean);
                    }
                } else if (response != null && response.equals("Internal Server Error") && !rankRetried) {
                    Log.e("JSON", response);
                    // A body of exactly "Internal Server Error" triggers one immediate re-request
                    // with the same indices; a second such body falls through to the error
                    // handling below. The progress dialog was already dismissed above and is not
                    // shown again for the retry.
                    rankRetried = true;
                    requestRank();
                } else {
                    // Any other failure resets the retry flag, so the next user-triggered request
                    // may retry once again.
                    rankRetried = false;
                    httpError(httpStatusCode);
                }
            }
        }).setConnectTimeout(1000 * 15);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), RankPlayerDetailActivity.class);
        RankBaseBean.RankBean rankBean;
        // The position maps directly into rankBeans, so the row's bean is passed to the detail
        // screen under the key "rankBean".
        rankBean = adapter.getItem(position);
        intent.putExtra("rankBean", rankBean);
        startActivity(intent);
    }

    /**
     * Caches a row's child views in the row's tag, so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        public TextView     placeNumber;
        public ImageView    head;
        public TextView     name;
        public TextView     score;
    }

    private class RankAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return rankBeans.size();
        }

        @Override
        public RankBaseBean.RankBean getItem(int position) {
            return rankBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row is inflated only when no recycled view is offered. Otherwise the holder
            // stored in its tag is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_list_view_rank, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.placeNumber = (TextView) convertView.findViewById(R.id.rank_list_place_number);
                viewHolder.head = (ImageView) convertView.findViewById(R.id.rank_list_head);
                viewHolder.name = (TextView) convertView.findViewById(R.id.rank_list_name);
                viewHolder.score = (TextView) convertView.findViewById(R.id.rank_list_score);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            RankBaseBean.RankBean rankBean = getItem(position);
            // Ranks "1", "2" and "3" get medal backgrounds. Any other rank clears the background
            // and gets the accent color and a left padding of 10 pixels.
            switch (rankBean.getRank()) {
            case "1":
                viewHolder.placeNumber.setBackgroundResource(R.drawable.rank_list_first);
                break;
            case "2":
                viewHolder.placeNumber.setBackgroundResource(R.drawable.rank_list_second);
                break;
            case "3":
                viewHolder.placeNumber.setBackgroundResource(R.drawable.rank_list_third);
                break;
            default:
                viewHolder.placeNumber.setBackgroundResource(0);
                viewHolder.placeNumber.setTextColor(getResources().getColor(R.color.application_main_back_ground_color));
                viewHolder.placeNumber.setPadding(10, 0, 0, 0);
                break;
            }
            // Only the first row is checked against the logged-in username. If it matches, its
            // name and score take the accent color, and every other row uses black name text and
            // grey score text.
            if (position == 0 && rankBean.getUsername().equals(Application.getInstance().userInfoBean.getUsername())) {
                viewHolder.name.setTextColor(getResources().getColor(R.color.application_main_back_ground_color));
                viewHolder.score.setTextColor(getResources().getColor(R.color.application_main_back_ground_color));
            } else {
                viewHolder.name.setTextColor(0xff000000);
                viewHolder.score.setTextColor(0xff9c9ca9);
            }
            // Medal rows show no number. For example, rank "2" gets an empty text on the medal,
            // while rank "7" shows "7".
            if (Integer.parseInt(rankBean.getRank()) > 3) {
                viewHolder.placeNumber.setText(rankBean.getRank());
            } else {
                viewHolder.placeNumber.setText("");
            }
            viewHolder.name.setText(rankBean.getUsername());
            viewHolder.score.setText(getLevelOrScore(rankBean.getTarget_num()));
            // Once loading finishes, the loaded image is replaced by a rounded-corner copy. The
            // other callbacks leave the image loader's default behavior untouched.
            ImageLoader.getInstance().displayImage(rankBean.getHeader(), viewHolder.head, ImageLoaderUtil.initImageLoaderOptions(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    ImageView image = (ImageView) view;
                    image.setImageBitmap(createRoundCornerImage(loadedImage));
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
            return convertView;
        }

        /**
         * First an opaque rounded rectangle with a 20-pixel corner radius is drawn as a mask.
         * SRC_IN then keeps the source bitmap's pixels only where the mask is opaque. For a
         * 100x100 bitmap, each corner outside a 20-pixel arc becomes transparent, and the output
         * keeps the input size.
         */
        private Bitmap createRoundCornerImage(Bitmap bitmap) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            Bitmap target = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888); // 创建一个和原始图片一样大小的空白图片
            Canvas canvas = new Canvas(target); // 创建一个画布
            RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            float roundPx = 20;
            // 在画布上绘制一个圆角矩形
            canvas.drawRoundRect(rect, roundPx, roundPx, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));   // 设置混合模式
            // 在画布上绘制圆角图片
            canvas.drawBitmap(bitmap, 0, 0, paint);
            return target;
        }

        /**
         * When the first selector is on its second option, the numeric value becomes a letter
         * band. Values up to 100 give S, up to 800 give A, up to 3000 give B, up to 8000 give C,
         * up to 30000 give D, and anything higher gives E. For example, "2500" becomes B. In every
         * other mode the string is returned unchanged.
         */
        private String getLevelOrScore(String score) {
            if (order1Index == 1) {
                int s = Integer.parseInt(score);
                if (s <= 100) {
                    score = ICalcScore.HEART_RANK.S.name();
                } else if (s <= 800) {
                    score = ICalcScore.HEART_RANK.A.name();
                } else if (s <= 3000) {
                    score = ICalcScore.HEART_RANK.B.name();
                } else if (s <= 8000) {
                    score = ICalcScore.HEART_RANK.C.name();
                } else if (s <= 30000) {
                    score = ICalcScore.HEART_RANK.D.name();
                } else {
                    score = ICalcScore.HEART_RANK.E.name();
                }
            }
            return score;
        }
    }
}
