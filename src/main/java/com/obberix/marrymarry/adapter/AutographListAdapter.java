/*
 * Fills list cells with a remote picture and a caption from AutographListBean entries, and relays
 * taps through MyListItemClickListener. The mark given at construction picks the picture:
 * "autograph" shows the small photo. Any other value, null included, shows the big photo, which is
 * drawn through an auto-playing Fresco controller when its URL contains ".gif".
 */
package com.obberix.marrymarry.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obberix.marrymarry.R;
import com.obberix.marrymarry.bean.AutographListBean;

import java.util.List;

/**
 * 图片列表适配器
 */
public class AutographListAdapter extends RecyclerView.Adapter<AutographListAdapter.MyViewHolder> {

    private Context mContext;
    private List<AutographListBean.ResultContentBean> mDatas;
    public  AutographListAdapter.MyListItemClickListener mItemClickListener;
    private String mark;

    public AutographListAdapter(Context context, List<AutographListBean.ResultContentBean> datas,String mark) {
        mContext = context;
        mDatas = datas;
        this.mark = mark;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.autograph_list_item,null);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        AutographListBean.ResultContentBean bean = mDatas.get(position);
        Uri uri;
        // Calling equals on the literal lets a null mark fall through to the else branch instead
        // of throwing.
        if("autograph".equals(mark)){
            uri = Uri.parse(bean.getSmallPhoto());
            holder.iv.setImageURI(uri);
        }else{
            uri = Uri.parse(bean.getBigPhoto());
            // This is a plain substring test, so a URL such as "x.gif?w=200" also counts as
            // animated. getBigPhoto must not return null here.
            if(bean.getBigPhoto().contains(".gif")){
                // A controller with setAutoPlayAnimations(true) makes the GIF start playing once
                // loaded, which setImageURI alone would not do.
                PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                        .setAutoPlayAnimations(true).setUri(uri).build();
                holder.iv.setController(controller);
            }else{
                holder.iv.setImageURI(uri);
            }
        }
        holder.tv.setText(bean.getCname());
    }

    @Override
    public int getItemCount() {
        // Null data gives an empty list instead of a NullPointerException.
        return mDatas == null ?  0 :mDatas.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public SimpleDraweeView iv;
        public TextView tv;
        private AutographListAdapter.MyListItemClickListener mListener;
        public MyViewHolder(View view) {
            super(view);
            iv = (SimpleDraweeView) view.findViewById(R.id.iv_picture);
            tv = (TextView) view.findViewById(R.id.tv_title);
            // The listener is copied when the holder is built, so setListItemClickListener must
            // run before the RecyclerView creates its holders.
            mListener = mItemClickListener;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if(mListener != null){
                mListener.onItemClick(view,getPosition());
            }
        }
    }

    public interface MyListItemClickListener{
        public void onItemClick(View view,int position);
    }

    public void setListItemClickListener(AutographListAdapter.MyListItemClickListener clickListener){
        mItemClickListener = clickListener;
    }
}
