/*
 * Fills grid cells from catalog entries and passes cell taps to a MyItemClickListener. Each cell
 * shows the entry's name, a drawable background and a contributor line. The item count comes from
 * the catalog list only, while the drawable and contributor arrays are read at the same position.
 * Both arrays must therefore be at least as long as the list, or binding throws
 * ArrayIndexOutOfBoundsException.
 */
package com.obberix.marrymarry.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberix.marrymarry.R;
import com.obberix.marrymarry.bean.CatalogBean;

import java.util.List;

/**
 * 类目列表适配器
 */
public class AutographAdapter extends RecyclerView.Adapter<AutographAdapter.MViewHolder> {

    private Context mContext;
    public MyItemClickListener mItemClickListener;
    private String[] names;
    private int[] picList;
    private List<CatalogBean.ResultContentBean> titles;

    public AutographAdapter(Context context,List<CatalogBean.ResultContentBean> catalogList ,String[] names, int[] picList){
        this.mContext = context;
        this.titles = catalogList;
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
    public void onBindViewHolder(AutographAdapter.MViewHolder holder, int position) {

        holder.tv_name.setText(titles.get(position).getName());
        // picList holds drawable resource ids, which are set as the background rather than as the
        // image content.
        holder.iv_pic.setBackgroundResource(picList[position]);
        holder.tv_contribute.setText(names[position]);

    }

    @Override
    public int getItemCount() {
        // A null list yields zero items, so onBindViewHolder is never reached.
        return titles == null ? 0 : titles.size();
    }

    public class MViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public ImageView iv_pic;
        public TextView tv_name;
        public TextView tv_contribute;
        private MyItemClickListener mListener;

        public MViewHolder(View itemView) {
            super(itemView);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_contribute = (TextView) itemView.findViewById(R.id.tv_contribute);
            // The holder copies the listener once, here; replacing it later does not reach holders
            // that already exist.
            mListener = mItemClickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if(mListener != null){
                // getPosition gives the holder's position from its latest layout, which the
                // listener uses as the index into the catalog list.
                mListener.onItemClick(view,getPosition());
            }
        }
    }

    //定义一个接口MyItemClickListener
    public interface MyItemClickListener{
        public void onItemClick(View view,int position);
    }

    /**设置条目点击回调，需在创建ViewHolder之前调用*/
    public void setItemClickListener(MyItemClickListener clickListener){
        mItemClickListener = clickListener;
    }
}
