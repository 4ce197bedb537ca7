/*
 * Fetches the top-level picture categories from the photo API, parses them into CatalogBean, and
 * lists them vertically through AutographAdapter with three local captions and three drawables.
 * The parsed list stays in mList, so a tap at position n opens PictureListActivity with that
 * category's id and name in a nested bundle. Back only finishes the activity.
 */
package com.obberix.marrymarry.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obberix.marrymarry.R;
import com.obberix.marrymarry.adapter.AutographAdapter;
import com.obberix.marrymarry.bean.CatalogBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

/**
 * 图片类目列表
 */
public class PictureActivity extends AppCompatActivity implements AutographAdapter.MyItemClickListener, View.OnClickListener {
    private RecyclerView mRecyclerView;
    private RelativeLayout mBack;
    private TextView mTitle;
    /**
     * Null until the response arrives; onItemClick reads it by adapter position.
     */
    private List<CatalogBean.ResultContentBean> mList;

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
        mTitle.setText("图片");
        mBack.setOnClickListener(this);
    }

    private void getData() {
        // Unlike the child-list request, this one carries no fid parameter and returns the parent
        // categories.
        String url = "http://api.photos.example/cgi/api.ashx/parenttype_ZB/getinfo";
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
        // Each result_content element needs id and name keys to fill its ResultContentBean.
        CatalogBean catalogBean = gson.fromJson(response, CatalogBean.class);
        mList = catalogBean.getResult_content();

        initData(mList);
    }

    private void initData(List<CatalogBean.ResultContentBean> mList) {
        // 说明文字和图片各3个,与类目一样多
        AutographAdapter mAdapter = new AutographAdapter(this, mList, getResources().getStringArray(R.array.picture_names),
                new int[]{R.drawable.picture_1, R.drawable.picture_2, R.drawable.picture_3});
        // 须在创建ViewHolder之前设置
        mAdapter.setItemClickListener(this);
        // A vertical list, so row n is index n of mList.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 接口回调
     */
    @Override
    public void onItemClick(View view, int position) {
        CatalogBean.ResultContentBean resultContentBean = mList.get(position);
        Intent intent = new Intent(PictureActivity.this, PictureListActivity.class);
        Bundle bundle = new Bundle();
        // The next screen gets ID and NAME in the nested bundle under "bundle"; these keys differ
        // from the CID and CNAME used for child entries.
        intent.putExtra("bundle", bundle);
        bundle.putInt("ID", resultContentBean.getId());
        bundle.putString("NAME", resultContentBean.getName());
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
