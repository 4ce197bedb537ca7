/*
 * Fetches the child entries of category 1 from the photo API, parses them with Gson into
 * AutographListBean, and shows their thumbnails in a three-column grid. The parsed list is kept in
 * mList, so a tap at grid position n opens PictureList2Activity with that entry's cid and cname.
 * The back bar only finishes the activity.
 */
package com.obberix.marrymarry.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obberix.marrymarry.R;
import com.obberix.marrymarry.adapter.AutographListAdapter;
import com.obberix.marrymarry.bean.AutographListBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

/**
 * 签名:类目1下的子列表,显示小图
 */
public class AutographyActivity extends AppCompatActivity implements AutographListAdapter.MyListItemClickListener, View.OnClickListener {
    private RecyclerView mRecyclerView;
    private RelativeLayout mBack;
    private TextView mTitle;
    /**
     * Set only once the response has been parsed; onItemClick indexes into it, so taps rely on the
     * adapter having been built from this same list.
     */
    private List<AutographListBean.ResultContentBean> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_autograph_list);
        initView();
        getData();
    }

    private void initView() {
        mBack = (RelativeLayout) findViewById(R.id.rl_back);
        mTitle = (TextView) findViewById(R.id.tv_list_title);
        mRecyclerView = (RecyclerView) findViewById(R.id.list_recyclerView);
        mTitle.setText("签名");
        mBack.setOnClickListener(this);
    }

    private void getData() {
        // fid=1 selects category 1; the reply JSON needs a result_content array shaped like
        // AutographListBean.
        String url = "http://api.photos.example/cgi/api.ashx/childtype_ZB/getinfo?fid=1";
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                ParseJson(response);
            }
        });
    }

    private void ParseJson(String response) {
        Gson gson = new Gson();
        AutographListBean autographListBean = gson.fromJson(response, AutographListBean.class);
        // Gson leaves this null when the reply has no result_content key.
        mList = autographListBean.getResult_content();

        initData(mList);
    }

    private void initData(List<AutographListBean.ResultContentBean> mList) {
        AutographListAdapter mAdapter = new AutographListAdapter(this, mList, "autograph");
        // 须在创建ViewHolder之前设置
        mAdapter.setListItemClickListener(this);
        // Three columns per row; grid position n is index n of mList because the adapter is built
        // from that list.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 接口回调
     */
    @Override
    public void onItemClick(View view, int position) {
        AutographListBean.ResultContentBean resultContentBean = mList.get(position);
        Intent intent = new Intent(AutographyActivity.this, PictureList2Activity.class);
        Bundle bundle = new Bundle();
        // Entry data travels in a nested bundle stored under the key "bundle", holding CID and
        // CNAME.
        intent.putExtra("bundle", bundle);
        bundle.putInt("CID", resultContentBean.getCid());
        bundle.putString("CNAME", resultContentBean.getCname());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            default:
                break;
        }
    }
}
