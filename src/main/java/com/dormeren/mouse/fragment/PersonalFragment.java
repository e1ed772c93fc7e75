/*
 * Shows the personal page: a header with the user's name and avatar above a fixed seven-entry
 * menu. The entries open activities, toggle device binding, download an update APK or broadcast a
 * logout. initWidget builds the views and reads the cached version rows. startInvoke fills the
 * header from the local database, registers the user-info receiver, attaches the adapter and asks
 * the server for the latest version. That answer replaces the cached rows, refreshes the red dot
 * on the version row and hands the fragment to VersionPresenter. The versions list is shared state
 * read by haveNewVersion, the adapter and the download.
 */
package com.dormeren.mouse.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dormeren.mouse.R;
import com.dormeren.mouse.activity.ChangePasswordActivity;
import com.dormeren.mouse.activity.HistoryRecordActivity;
import com.dormeren.mouse.activity.MainActivity;
import com.dormeren.mouse.activity.PersonalDataActivity;
import com.dormeren.mouse.activity.StatisticsDataActivity;
import com.dormeren.mouse.base.Application;
import com.dormeren.mouse.base.BaseFragment;
import com.dormeren.mouse.bean.PersonalFragListItem;
import com.dormeren.mouse.bean.UserInfoBaseBean;
import com.dormeren.mouse.bean.VersionNewBaseBean;
import com.dormeren.mouse.net.HttpInvoke;
import com.dormeren.mouse.net.ParseJson;
import com.dormeren.mouse.presenter.VersionPresenter;
import com.dormeren.mouse.presenter.interfaces.VersionViewInterface;
import com.dormeren.mouse.util.Dbutil;
import com.lanvarel.library.net.HttpCallback;
import com.lanvarel.library.util.ImageLoaderUtil;
import com.lanvarel.library.util.MessageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class PersonalFragment extends BaseFragment implements AdapterView.OnItemClickListener, VersionViewInterface {

    public static final int REQUEST_CODE_SCAN_DEVICE = 1001;
    /**
     * The APK is written into this folder on external storage. updateVersion creates the folder
     * and deletes any old file before each download, and onPostExecute installs only if the file
     * exists afterwards.
     */
    private final String filePath = Environment.getExternalStorageDirectory() + File.separator + "dormeren";
    private final String fileName = filePath + File.separator + "dormeren_update.apk";

    /**
     * Cast from getActivity in initWidget. Device binding, the service binder and the bound-device
     * query all rely on the host being MainActivity.
     */
    private MainActivity activity;
    private ListView personalItemListView;
    private View headerView;
    private TextView personalUserName;
    private ImageView userHeadImageView;
    private List<PersonalFragListItem> items;
    private PersonalItemAdapter adapter;
    private UpdateUserInfoBroadcastReceiver receiver;
    private FinalDb finalDb;
    /**
     * Only index 0 is ever read. After checkNewVersion the table has been cleared, so it holds at
     * most one row.
     */
    private List<VersionNewBaseBean> versions;
    /**
     * Created in the download task's onPreExecute, then updated and dismissed by that same task.
     */
    private ProgressDialog progressDialog;

    @Override
    public View onCreate(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_person, container, false);
    }

    @Override
    public void initWidget(View v){
        personalItemListView = (ListView) v.findViewById(R.id.personal_user_item);
        // Inflated without a parent because the ListView adopts it in startInvoke as a header.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.personal_header, null);
        personalUserName = (TextView) headerView.findViewById(R.id.personal_user_name);
        userHeadImageView = (ImageView) headerView.findViewById(R.id.personal_user_avatar);

        // The order here must match the case numbers in onItemClick and the position 5 check in
        // getView. Inserting an entry shifts every case after it.
        items = new ArrayList<>();
        items.add(new PersonalFragListItem(R.drawable.personal_lishijilu, "历史记录"));
        items.add(new PersonalFragListItem(R.drawable.personal_tongji, "统计数据"));
        items.add(new PersonalFragListItem(R.drawable.personal_gerenziliao, "个人资料"));
        items.add(new PersonalFragListItem(R.drawable.personal_xiugaimima, "修改密码"));
        items.add(new PersonalFragListItem(R.drawable.personal_unbind_device, "绑定/解绑"));
        items.add(new PersonalFragListItem(R.drawable.personal_new_version, "版本信息"));
        items.add(new PersonalFragListItem(R.drawable.personal_tuichu, "退出"));
        adapter = new PersonalItemAdapter();
        receiver = new UpdateUserInfoBroadcastReceiver();
        activity = (MainActivity) getActivity();
        finalDb = Dbutil.getFinalDb(getActivity());
        // Loading rows saved on an earlier run lets the red dot show before the server answers.
        versions = finalDb.findAll(VersionNewBaseBean.class);
    }

    @Override
    public void startInvoke(View v){
        // A null result means no user is cached for this openId, and the header then stays blank
        // until the receiver fires.
        UserInfoBaseBean.UserInfoBean userInfoBean = Dbutil.getFinalDb(getActivity()).findById(Application.getInstance().openId, UserInfoBaseBean.UserInfoBean.class);
        if(userInfoBean != null){
            personalUserName.setText(userInfoBean.getUsername());
            ImageLoader.getInstance().displayImage(userInfoBean.getHeader(), userHeadImageView, ImageLoaderUtil.initImageLoaderOptions());
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(UpdateUserInfoBroadcastReceiver.ACTION);
        // Registered here and unregistered in onDestroy, so the two must stay paired.
        getActivity().registerReceiver(receiver, filter);

        // The header is added before setAdapter. Passing false makes it unselectable, but it still
        // takes list position 0.
        personalItemListView.addHeaderView(headerView, null, false);
        personalItemListView.setAdapter(adapter);
        personalItemListView.setOnItemClickListener(this);

        checkNewVersion();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(receiver != null){
            getActivity().unregisterReceiver(receiver);
        }
    }

    /**
     * Positions from the ListView count the header, so 0 is ignored and the rest are shifted down
     * by one to index items. For example, tapping the password entry gives position 4, which
     * becomes 3 and opens ChangePasswordActivity.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 0 is the list header
        if(position == 0){
            return;
        }else{
            position--;
        }
        switch (position) {
        case 0:
            Intent intent = new Intent(getActivity(), HistoryRecordActivity.class);
            startActivity(intent);
            break;
        case 1:
            Intent intent1 = new Intent(getActivity(), StatisticsDataActivity.class);
            Bundle bundle = new Bundle();
            // The activity's service binder goes into a Bundle under "serviceBinder", and that
            // Bundle is stored as the "bundle" extra. The receiver must read both keys.
            bundle.putBinder("serviceBinder", activity.getServiceBinder());
            intent1.putExtra("bundle",bundle);
            startActivity(intent1);
            break;
        case 2:
            Intent intent2 = new Intent(getActivity(), PersonalDataActivity.class);
            startActivity(intent2);
            break;
        case 3:
            Intent intent3 = new Intent(getActivity(), ChangePasswordActivity.class);
            startActivity(intent3);
            break;
        case 4:
            bindOrUnbind();
            break;
        case 5:
            updateVersion();
            break;
        case 6:
            logout();
            break;
        default:
            break;
        }
    }

    /**
     * A null deviceBeans does nothing. A non-empty list unbinds only the first device, and an
     * empty list starts binding.
     */
    private void bindOrUnbind(){
        if(activity.deviceBeans != null){
            if(activity.deviceBeans.size() > 0){
                activity.unbindDevice(Application.getInstance().openId, activity.deviceBeans.get(0).getDeviceCode());
            }else{
                activity.bindDevice();
            }
        }

    }


    /**
     * Posts the openId and parses the reply into a VersionNewBaseBean. A non-200 status goes to
     * httpError, and ret_num 306 goes to msgError. Any other reply refreshes the cached version.
     */
    private void checkNewVersion(){
        RequestParams params = new RequestParams();
        params.put("openId", Application.getInstance().openId);
        HttpInvoke.Version.getNewVersion(params, new HttpCallback() {

            @Override
            public void onResponse(int status, String json) {
                if (status == 200) {
                    //判断是否有新版本
                    VersionNewBaseBean baseBean = ParseJson.fromJson(json, VersionNewBaseBean.class);
                    if (baseBean != null) {
                        if (baseBean.getRet_num() != 306) {
                            //清空数据库
                            finalDb.deleteByWhere(VersionNewBaseBean.class, "1=1");
                            // The row is saved only when the server version string differs from
                            // the installed version name. This is plain string equality, so "1.2"
                            // against "1.2.0" counts as new.
                            if(!baseBean.getVersion().equals(Application.getInstance().getAppVersionName())){
                                finalDb.save(baseBean);
                            }
                            // The rows are reloaded so haveNewVersion and the red dot on row 5
                            // reflect the table as just rewritten.
                            versions = finalDb.findAll(VersionNewBaseBean.class);
                            adapter.notifyDataSetChanged();
                            // The presenter gets this fragment as its view and reads the version
                            // info from the database that was just updated.
                            VersionPresenter presenter = new VersionPresenter(PersonalFragment.this);
                            presenter.getVersionInfoFromDb(getActivity());
                        } else {
                            msgError(baseBean);
                        }
                    }
                } else {
                    httpError(status);
                }
            }
        });
    }

    /**
     * Deleting the old APK first means a failed download leaves no stale file for onPostExecute to
     * install.
     */
    private void updateVersion(){
        if(haveNewVersion()){
            File path = new File(filePath);
            if(!path.exists()){
                path.mkdirs();
            }
            File path1 = new File(fileName);
            if(path1.exists()){
                path1.delete();
            }
            DownloadUpdateApkAsync downloadUpdateApkAsync = new DownloadUpdateApkAsync();
            downloadUpdateApkAsync.execute(versions.get(0).getDownload_path());
        }else{
            MessageUtil.showMessage(getActivity(), "已是最新版本");
        }
    }

    /**
     * Returns false for an empty list. It returns true only when the first row exists and has a
     * non-empty download path.
     */
    private boolean haveNewVersion(){
        return !versions.isEmpty() && versions.get(0) != null && !TextUtils.isEmpty(versions.get(0).getDownload_path());
    }

    /**
     * Only sends the "action_logout" broadcast with isActiveLogout set to true; the fragment
     * clears nothing itself.
     */
    private void logout() {
        Intent intent = new Intent();
        intent.setAction("action_logout");
        intent.putExtra("isActiveLogout", true);
        getActivity().sendBroadcast(intent);
    }

    public class UpdateUserInfoBroadcastReceiver extends BroadcastReceiver{

        public static final String ACTION = "CHANGE_USER_INFO";
        @Override
        public void onReceive(Context context, Intent intent) {
            if(ACTION.equals(intent.getAction())){
                // Unlike startInvoke, this reads the user from Application.userInfoBean rather
                // than from the database.
                personalUserName.setText(Application.getInstance().userInfoBean.getUsername());
                ImageLoader.getInstance().displayImage(Application.getInstance().userInfoBean.getHeader(), userHeadImageView, ImageLoaderUtil.initImageLoaderOptions());
            }
        }

    }

    /**
     * Adapter positions exclude the header, so position 5 here is the version entry in items.
     */
    private class PersonalItemAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public PersonalFragListItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse their ViewHolder from the tag, which avoids repeating the
            // findViewById calls.
            if(convertView == null){
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_list_view_personal, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.personal_item_image);
                holder.redDot = (ImageView) convertView.findViewById(R.id.personal_item_red_dot);
                holder.title = (TextView) convertView.findViewById(R.id.personal_item_title);
                holder.version = (TextView) convertView.findViewById(R.id.personal_item_version_name);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }

            PersonalFragListItem current = getItem(position);
            holder.title.setText(current.getTitle());
            // Only the version row shows the version name, and it shows a red dot when
            // haveNewVersion is true. Every other row resets both views, because a recycled view
            // may still carry the version row's visibility.
            if(position == 5){
                if(haveNewVersion()){
                    holder.redDot.setVisibility(View.VISIBLE);
                }else{
                    holder.redDot.setVisibility(View.GONE);
                }
                holder.version.setText("V " + Application.getInstance().getAppVersionName());
                holder.version.setVisibility(View.VISIBLE);
            }else{
                holder.version.setVisibility(View.GONE);
                holder.redDot.setVisibility(View.GONE);
            }
            holder.image.setImageResource(current.getImageRes());
            return convertView;
        }

    }

    private static class ViewHolder{

        public TextView title, version;
        public ImageView image, redDot;

    }

    /**
     * onPreExecute shows a modal progress dialog on the UI thread. doInBackground streams the URL
     * into fileName. onPostExecute starts the installer only if the file exists.
     */
    class DownloadUpdateApkAsync extends AsyncTask<String, Integer, Void>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle("升级中");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
            // Not cancelable, so the user cannot dismiss the dialog while the download runs.
            progressDialog.setCancelable(false);
            progressDialog.setProgress(0);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                URL url = new URL(params[0]);
                URLConnection httpConnection = url.openConnection();
                httpConnection.connect();
                // Gives -1 when the server sends no length, which is why progress is only
                // published for positive values.
                int fileLength = httpConnection.getContentLength();
                int downloadFileLength = 0;
                byte[] bytes = new byte[1024];
                FileOutputStream fileOutputStream = new FileOutputStream(fileName);
                InputStream inputStream = httpConnection.getInputStream();
                int everyTimeDownloadLength;
                while((everyTimeDownloadLength = inputStream.read(bytes)) != -1){
                    fileOutputStream.write(bytes, 0, everyTimeDownloadLength);
                    downloadFileLength += everyTimeDownloadLength;
                    // content length is unknown (-1) or zero when the server sends none
                    if(fileLength > 0){
                        // Percentage from bytes read so far. For example, 512000 of 1024000 bytes
                        // gives 50, matching setMax(100).
                        int progressCount = (downloadFileLength * 100) / fileLength;
                        publishProgress(progressCount);
                    }
                }
                fileOutputStream.close();
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                // Removing the partial file on any IOException makes onPostExecute find nothing
                // and skip the install.
                new File(fileName).delete();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            progressDialog.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The dialog is dismissed whether or not the download succeeded, before the file
            // check.
            progressDialog.dismiss();
            File file = new File(fileName);
            if(file.exists()){
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // A file Uri with the APK MIME type hands the download to the system package
                // installer.
                intent.setDataAndType(Uri.fromFile(new File(fileName)), "application/vnd.android.package-archive");
                startActivity(intent);
            }
        }

    }

    @Override
    public void showHaveNewVersion(VersionNewBaseBean baseBean) {
        if(baseBean != null){
            TextView titleTextView = new TextView(getActivity());
            titleTextView.setTextColor(Color.WHITE);
            titleTextView.setBackground(getResources().getDrawable(R.color.application_main_back_ground_color));
            titleTextView.setGravity(Gravity.CENTER);
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            titleTextView.setText(getString(R.string.app_name)+"v"+baseBean.getVersion()+"新版发布"+"\n"+"为电竞而生");
            AlertDialog.Builder newVersionDialog = new AlertDialog.Builder(getActivity(), R.style.radio_button_style);
            newVersionDialog.setMessage(baseBean.getDesc())
                    .setCustomTitle(titleTextView)
                    .setNegativeButton("现在升级", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            updateVersion();
                        }
                    })
                    .setPositiveButton("下次再说",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.getAllBindDevice(Application.getInstance().openId);
                            dialog.dismiss();
                        }
                    });
            AlertDialog dialog = newVersionDialog.create();
            // Touching outside the dialog does not close it. Cancelling it with the back key runs
            // neither button, so bound devices are not loaded on that path.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }else{
            activity.getAllBindDevice(Application.getInstance().openId);
        }
    }
}
