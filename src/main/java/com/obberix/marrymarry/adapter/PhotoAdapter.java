/*
 * Shows remote photos from PhotoListBean entries in list cells and relays taps through
 * MyPhotoItemClickListener. Each bind picks the loader by URL: addresses containing ".gif" get an
 * auto-playing Fresco controller, and others get a plain setImageURI.
 */
package com.obberix.marrymarry.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obberix.marrymarry.R;
import com.obberix.marrymarry.bean.PhotoListBean;

import java.util.List;

/**
 * 照片列表适配器
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PViewHolder> {

    private Context mContext;
    private List<PhotoListBean.ResultContentBean> mDatas;
    public PhotoAdapter.MyPhotoItemClickListener mItemClickListener;

    public PhotoAdapter(Context context, List<PhotoListBean.ResultContentBean> list){
        this.mContext = context;
        mDatas = list;
    }
    @Override
    public PhotoAdapter.PViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the item root's layout
        // parameters and leaves the attach step to RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.small_photo_item,parent,false);
        PhotoAdapter.PViewHolder holder = new PhotoAdapter.PViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(PViewHolder holder, int position) {

        // getPhoto must not return null, since the contains check below would throw on it.
        String photo= mDatas.get(position).getPhoto();
        Uri uri = Uri.parse(photo);
        if(photo.contains(".gif")){
            // setAutoPlayAnimations(true) starts playback as soon as the GIF loads, which a plain
            // setImageURI would not do.
            PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                    .setAutoPlayAnimations(true).setUri(uri).build();
            holder.iv_pic.setController(controller);
        }else {
            holder.iv_pic.setImageURI(uri);
        }
    }

    @Override
    public int getItemCount() {
        // Null data gives zero items.
        return mDatas == null ? 0 : mDatas.size();
    }

    public class PViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public SimpleDraweeView iv_pic;
        private MyPhotoItemClickListener mListener;

        public PViewHolder(View itemView) {
            super(itemView);
            iv_pic = (SimpleDraweeView) itemView.findViewById(R.id.iv_small_picture);
            // The listener is copied once per holder, so it has to be set before the list first
            // lays out. Later calls reach only holders created afterwards.
            mListener = mItemClickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if(mListener != null){
                // The index passed on is the holder's position from its last layout, used to look
                // up the tapped entry in the same data list.
                mListener.onItemClick(view,getPosition());
            }
        }
    }
    public interface MyPhotoItemClickListener{
        public void onItemClick(View view,int position);
    }
    public void setItemClickListener(PhotoAdapter.MyPhotoItemClickListener clickListener){
        mItemClickListener = clickListener;
    }
}
