/*
 * Lists picture albums from string-array resources in a vertical list, handing titles, names and
 * two drawables to WomanAdapter. A tap passes the album's title and position to Woman_Activity
 * inside a nested bundle. No network is used; everything comes from resources.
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

import com.obberix.marrymarry.R;
import com.obberix.marrymarry.adapter.WomanAdapter;

/**
 * 美女图片:专辑列表,每辑15张
 */
public class BeautyPicActivity extends AppCompatActivity implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    private RelativeLayout mBack;
    private TextView mTitle;
    /**
     * Kept as a field because the click callback reads titles[position] after initData has
     * returned.
     */
    private String[] titles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_autograph_list);
        initView();
        initData();
    }

    private void initView() {
        mBack = (RelativeLayout) findViewById(R.id.rl_back);
        mTitle = (TextView) findViewById(R.id.tv_list_title);
        mRecyclerView = (RecyclerView) findViewById(R.id.list_recyclerView);
        mTitle.setText("美女图片");
        mBack.setOnClickListener(this);
    }

    private void initData() {
        // The order of this array defines album numbering, since a row's index is also the
        // position sent on.
        titles = getResources().getStringArray(R.array.woman_titles);
        String[] names = getResources().getStringArray(R.array.woman_names);
        int[] pics = {R.drawable.picture_1, R.drawable.picture_2};
        WomanAdapter adapter = new WomanAdapter(this, titles, names, pics);
        // 适配器点击时不判空,必须先设置监听
        adapter.setOnItemClickLitener(new WomanAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("title", titles[position]);
                // 第position辑,取列表中第15*position起的15张
                bundle.putInt("position", position);
                // Example: tapping the third row sends position 2 and titles[2].
                startActivity(new Intent(BeautyPicActivity.this, Woman_Activity.class).putExtra("bundle", bundle));
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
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
