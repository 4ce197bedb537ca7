/*
 * Shows one page of picture thumbnails in a three-column grid and opens a full-size pager when a
 * cell is tapped. onCreate looks up the views, reads a title and page index from the launching
 * intent, gives the adapter the imgurl list and starts an HTTP GET. The response handler appends
 * URLs to that same list and tells the adapter to redraw. A tap sends the whole list and the
 * tapped index on to PicturePageActivity.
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

import com.obberix.marrymarry.R;
import com.obberix.marrymarry.adapter.WoMan_SmallPictureAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;

public class Woman_Activity extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout rl_back;
    private TextView tv_list_title;
    private RecyclerView rlv;
    private ArrayList<String> imgurl = new ArrayList<>();
    private WoMan_SmallPictureAdapter adapter;
    /**
     * Page index from the intent; getData uses it to pick which block of 15 entries from the
     * response to show.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_woman_);
        // The order matters: initView creates the adapter and initListener calls a method on it,
        // so swapping them would throw a NullPointerException.
        init();
        initView();
        initListener();
    }

    private void init() {
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        tv_list_title = (TextView) findViewById(R.id.tv_list_title);
        rlv = (RecyclerView) findViewById(R.id.rlv);
        rl_back.setOnClickListener(this);
    }

    private void initView() {
        // The launcher must put a Bundle under the key "bundle" holding "title" and "position".
        // Without that Bundle the next line throws, and a missing "position" reads as 0, the first
        // page.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        String title = bundle.getString("title");
        position = bundle.getInt("position");
        tv_list_title.setText(title);
        adapter = new WoMan_SmallPictureAdapter(this,imgurl);
        rlv.setAdapter(adapter);
        GridLayoutManager manager = new GridLayoutManager(this,3);
        rlv.setLayoutManager(manager);
        getData();
    }

    private void initListener() {
        adapter.setItemClickListener(new WoMan_SmallPictureAdapter.MySmallItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("LIST",imgurl);
                bundle.putInt("POSITION",position);
                startActivity(new Intent(Woman_Activity.this,PicturePageActivity.class).putExtra("bundle",bundle));
            }
        });
    }

    //获取全部列表，按position取其中15条
    private void getData() {
        String url = "http://api.freestyle.itobike.com/cgi/api.ashx/meinvxiezhen";
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    //返回的是一个Json数组，所以用JsonArray类来解析
                    JSONArray jsonArray = new JSONArray(response);
                    // Takes the slice [15*position, 15*(position+1)), e.g. position 2 reads
                    // entries 30 to 44; the last page stops at the end of the array.
                    for (int i = 15*position ; i < Math.min(15*(position+1), jsonArray.length()) ; i++){
                        // Each element must be an object with a "tagsUrl" string. Otherwise
                        // getString throws, the catch below runs and the adapter is not notified.
                        String url = jsonArray.getJSONObject(i).getString("tagsUrl");
                        imgurl.add(url);
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
