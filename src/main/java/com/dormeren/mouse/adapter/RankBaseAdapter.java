/*
 * Binds a list of ranking entries to the rows of a list view. The constructor keeps the context,
 * list and mode, and sets up the shared ImageLoader with a default configuration. getView inflates
 * a row or reuses a recycled one, keeps its four child views in a holder stored as the row's tag,
 * and fills them from the entry at that position. The first three ranks show a medal drawable with
 * no text, every other rank shows its number, and the avatar image is loaded through the
 * ImageLoader.
 */
package com.dormeren.mouse.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dormeren.mouse.R;
import com.dormeren.mouse.bean.AllRankBaseBean;
import com.dormeren.mouse.util.ImageLoaderUtil;

import java.util.List;

public class RankBaseAdapter extends BaseAdapter {
    private Context context;
    private int mode;
    private List<AllRankBaseBean.RankBaseBean> list;

    /**
     * The list is held by reference, not copied, so getCount and getView read whatever it holds at
     * call time; a null list makes getCount throw a NullPointerException.
     */
    public RankBaseAdapter(Context context, List<AllRankBaseBean.RankBaseBean> list, int mode) {
        this.context = context;
        this.list = list;
        this.mode = mode;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this.context));

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    /**
     * Caches the row's child views so a recycled row skips the findViewById lookups; it is
     * attached with setTag when the row is inflated and read back with getTag when the row is
     * reused.
     */
    class viewholder
    {
        TextView rank;
        TextView score;
        ImageView titleimg;
        TextView username;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewholder holder;
        if (convertView==null) {
            holder = new viewholder();
            convertView = View.inflate(context, R.layout.ranking_list_item, null);
            holder.rank=(TextView)convertView.findViewById(R.id.ranking_other_rank);
            holder.score=(TextView)convertView.findViewById(R.id.ranking_other_score);
            holder.titleimg=(ImageView)convertView.findViewById(R.id.ranking_other_Image);
            holder.username=(TextView)convertView.findViewById(R.id.ranking_other_username);
            convertView.setTag(holder);
        }else{
            holder=(viewholder)convertView.getTag();
        }

       if(mode==0){
           AllRankBaseBean.RankBaseBean baseBean = list.get(position);
           // getRank returns a string, and text that is not a plain integer, such as "1st", makes
           // parseInt throw NumberFormatException, so the row is never bound.
           int rank=Integer.parseInt(baseBean.getRank());
           // Ranks 1 to 3 clear the text because a recycled row may still show an earlier entry's
           // number; for example, a row that showed 7 may be reused for rank 2.
           if (rank==1) {
               holder.rank.setBackgroundResource(R.drawable.ranking_one);
               holder.rank.setText("");
           }else if (rank==2) {
               holder.rank.setBackgroundResource(R.drawable.ranking_two);
               holder.rank.setText("");
           }
           else if (rank==3) {
               holder.rank.setBackgroundResource(R.drawable.ranking_three);
               holder.rank.setText("");
           }else{
               holder.rank.setText(rank+"");
               holder.rank.setBackground(null);
           }
           holder.score.setText(baseBean.getTarget_num());
           holder.username.setText(baseBean.getUserName());
           // Relies on the ImageLoader set up in the constructor; the entry's header value is
           // loaded asynchronously into the row's image view, with options built by
           // ImageLoaderUtil.
           ImageLoader.getInstance().displayImage(baseBean.getHeader(), holder.titleimg, ImageLoaderUtil.initImageLoaderOptions());
       }else{

           AllRankBaseBean.RankBaseBean baseBean = list.get(position);
           int rank=Integer.parseInt(baseBean.getRank());
           if (rank==1) {
               holder.rank.setBackgroundResource(R.drawable.ranking_one);
               holder.rank.setText("");
           }else if (rank==2) {
               holder.rank.setBackgroundResource(R.drawable.ranking_two);
               holder.rank.setText("");
           }
           else if (rank==3) {
               holder.rank.setBackgroundResource(R.drawable.ranking_three);
               holder.rank.setText("");
           }else{
               holder.rank.setText(rank+"");
               holder.rank.setBackground(null);
           }
           holder.score.setText(baseBean.getTarget_num());
           holder.username.setText(baseBean.getUserName());
           ImageLoader.getInstance().displayImage(baseBean.getHeader(), holder.titleimg, ImageLoaderUtil.initImageLoaderOptions());
       }
        return convertView;
    }
}
