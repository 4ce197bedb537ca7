/*
 * Shows a list of image URLs as full-size swipeable pages, opening at the tapped index. URLs and
 * start index come from LIST and POSITION in the nested "bundle" extra. Each page is a
 * SimpleDraweeView built on demand and removed when paged out, and the title tracks the current
 * page as index/total.
 */
package com.obberix.marrymarry.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obberix.marrymarry.R;

import java.util.ArrayList;

/**
 * 大图翻页浏览,从点击的那张开始
 */
public class PicturePageActivity extends AppCompatActivity implements View.OnClickListener {
    private ViewPager mViewPager;
    private RelativeLayout mBack;
    private TextView mTitle;
    private ArrayList<String> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_page);
        initView();
        initData();
    }

    private void initView() {
        mBack = (RelativeLayout) findViewById(R.id.rl_back);
        mTitle = (TextView) findViewById(R.id.tv_list_title);
        mViewPager = (ViewPager) findViewById(R.id.vp_picture);
        mBack.setOnClickListener(this);
    }

    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        mList = bundle.getStringArrayList("LIST");
        // A missing POSITION reads as 0, so viewing starts at the first image.
        int position = bundle.getInt("POSITION");
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A missing LIST yields zero pages instead of a crash.
                return mList == null ? 0 : mList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the view itself as the key object, so an identity check
                // is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                SimpleDraweeView iv = new SimpleDraweeView(PicturePageActivity.this);
                iv.setImageURI(Uri.parse(mList.get(position)));
                container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Must remove exactly the view returned by instantiateItem, or the pager keeps
                // stale pages.
                container.removeView((View) object);
            }
        });
        // 标题显示当前是第几张
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        mViewPager.setCurrentItem(position);
        // Calling showIndex directly keeps the title right even when no page-change event fires,
        // as when starting on page 0.
        showIndex(position);
    }

    private void showIndex(int position) {
        // Example: position 2 with 5 images shows 3/5.
        mTitle.setText((position + 1) + "/" + mViewPager.getAdapter().getCount());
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
