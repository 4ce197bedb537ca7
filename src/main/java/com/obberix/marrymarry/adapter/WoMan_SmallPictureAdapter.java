/*
 * Shows a grid of images from a plain list of URL strings and relays taps through
 * MySmallItemClickListener. The list is kept by reference, so when the owner appends URLs to it
 * and calls notifyDataSetChanged, the new cells appear.
 */
package com.obberix.marrymarry.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obberix.marrymarry.R;

import java.util.List;

/**
 * 美女写真列表适配器
 */
public class WoMan_SmallPictureAdapter extends RecyclerView.Adapter<WoMan_SmallPictureAdapter.SwViewHolder> {

    private Context mContext;
    private List<String> mDatas;
    public MySmallItemClickListener mItemClickListener;

    public WoMan_SmallPictureAdapter(Context context, List<String> list){
        this.mContext = context;
        mDatas = list;
    }

    @Override
    public SwViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.small_picture_item,parent,false);
        SwViewHolder holder = new SwViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(SwViewHolder holder, int position) {

        // Each string is parsed as-is into a Uri; a null entry makes Uri.parse throw during
        // binding.
        Uri uri = Uri.parse(mDatas.get(position));
        holder.iv_pic.setImageURI(uri);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDatas == null ? 0 : mDatas.size();
    }

    public class SwViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public SimpleDraweeView iv_pic;
        private MySmallItemClickListener mListener;

        public SwViewHolder(View itemView) {
            super(itemView);
            iv_pic = (SimpleDraweeView) itemView.findViewById(R.id.iv_small_picture1);
            // The listener is read only when the holder is built, so setting it later leaves
            // existing holders with the old one, or none.
            mListener = mItemClickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if(mListener != null){
                // Passes the holder's latest layout position, which matches an index into the URL
                // list.
                mListener.onItemClick(view,getPosition());
            }
        }
    }
    public interface MySmallItemClickListener{
        public void onItemClick(View view,int position);
    }
    public void setItemClickListener(WoMan_SmallPictureAdapter.MySmallItemClickListener clickListener){
        mItemClickListener = clickListener;
    }
}
