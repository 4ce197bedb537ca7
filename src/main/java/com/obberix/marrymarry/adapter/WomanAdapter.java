/*
 * Fills grid cells from three parallel arrays (titles, contributor names and drawable resource
 * ids) and reports taps on each cell's ll_items layout to an OnItemClickLitener. The titles array
 * alone sets the item count, so names and picList must be at least as long.
 */
package com.obberix.marrymarry.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obberix.marrymarry.R;

/**
 * 美女图片列表适配器
 */
public class WomanAdapter extends RecyclerView.Adapter<WomanAdapter.MViewHolder> {

    private Context mContext;
    private String[] names;
    private int[] picList;
    private String[] titles;
    private OnItemClickLitener mOnItemClickLitener;

    public WomanAdapter(Context context, String[] titles,String[] names, int[] picList){
        this.mContext = context;
        this.titles = titles;
        this.names = names;
        this.picList = picList;
    }

    @Override
    public MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext,R.layout.fragment_autograph_item,null);
        MViewHolder holder = new MViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MViewHolder holder, final int position) {

        holder.tv_name.setText(titles[position]);
        holder.iv_pic.setBackgroundResource(picList[position]);
        holder.tv_contribute.setText(names[position]);
        // A new click listener replaces the old one on every bind, so a recycled cell reports the
        // position it was last bound to.
        holder.ll_items.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called directly, so setOnItemClickLitener has to be called
                // before the first tap, or the tap throws a NullPointerException.
                mOnItemClickLitener.onItemClick(holder.ll_items, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null titles array gives zero items.
        return titles == null ? 0 : titles.length;
    }

    class MViewHolder extends RecyclerView.ViewHolder{

        public ImageView iv_pic;
        private LinearLayout ll_items;
        public TextView tv_name;
        public TextView tv_contribute;

        public MViewHolder(View itemView) {
            super(itemView);
            // ll_items is the view that receives clicks; the other three fields are filled on each
            // bind.
            ll_items = (LinearLayout) itemView.findViewById(R.id.ll_items);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_contribute = (TextView) itemView.findViewById(R.id.tv_contribute);
        }
    }
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

}
