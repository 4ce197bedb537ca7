/*
 * Shows the small photo of each PhotoBean entry in a grid cell and relays taps through
 * MySmallItemClickListener. Unlike the GIF-aware adapters, it always loads with setImageURI.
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
import com.obberix.marrymarry.bean.PhotoBean;

import java.util.List;

/**
 * 小组图片列表适配器
 */
public class SmallPictureAdapter extends RecyclerView.Adapter<SmallPictureAdapter.SViewHolder> {

    private Context mContext;
    private List<PhotoBean.ResultContentBean> mDatas;
    public SmallPictureAdapter.MySmallItemClickListener mItemClickListener;

    public SmallPictureAdapter(Context context, List<PhotoBean.ResultContentBean> list){
        this.mContext = context;
        mDatas = list;
    }
    @Override
    public SmallPictureAdapter.SViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false keeps the item root's layout parameters
        // and lets RecyclerView attach the view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.small_picture_item,parent,false);
        SmallPictureAdapter.SViewHolder holder = new SmallPictureAdapter.SViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(SViewHolder holder, int position) {

        // getSmallPhoto must return a non-null string, or Uri.parse throws while binding.
        Uri uri = Uri.parse(mDatas.get(position).getSmallPhoto());
        holder.iv_pic.setImageURI(uri);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDatas == null ? 0 : mDatas.size();
    }

    public class SViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public SimpleDraweeView iv_pic;
        private MySmallItemClickListener mListener;

        public SViewHolder(View itemView) {
            super(itemView);
            iv_pic = (SimpleDraweeView) itemView.findViewById(R.id.iv_small_picture1);
            // The listener is taken once here, so it must be set before the holders exist for them
            // to report taps.
            mListener = mItemClickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if(mListener != null){
                // Passes the holder's last laid-out position, which is the index of the tapped
                // entry in mDatas.
                mListener.onItemClick(view,getPosition());
            }
        }
    }
    public interface MySmallItemClickListener{
        public void onItemClick(View view,int position);
    }
    public void setItemClickListener(SmallPictureAdapter.MySmallItemClickListener clickListener){
        mItemClickListener = clickListener;
    }
}
