/*
 * Shows the photos of one category in a three-column grid, downloads a tapped photo in the
 * background and lets the user save it to the gallery from a bottom popup. The category id and
 * title arrive in a "bundle" extra; getData fetches the JSON list, ParseJson stores it in mList
 * and initData binds it to the grid. onItemClick resets mBytes, starts Task to fill it and opens
 * the popup, whose download button reads mBytes and tail. When isPay is false, the download button
 * opens the pay dialog instead; goPay sets orderno and payMothed, onResume then calls payWay, and
 * saveResult either stores the "PAY" flag or opens PayResultActivity.
 */
package com.obberix.marrymarry.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalrania.stat.LBStat;
import com.obberix.marrymarry.R;
import com.obberix.marrymarry.adapter.PhotoAdapter;
import com.obberix.marrymarry.bean.FtResultBean;
import com.obberix.marrymarry.bean.PhotoListBean;
import com.obberix.marrymarry.fragment.DialogFragmentPay;
import com.obberix.marrymarry.utils.SPUtils;
import com.obberix.marrymarry.utils.SavePicture1;
import com.obberix.marrymarry.utils.SpacesItemDecoration;
import com.obberix.marrymarry.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import okhttp3.Call;

/**
 * 自定义图片二级列表
 */
public class PictureList2Activity extends AppCompatActivity implements View.OnClickListener, PhotoAdapter.MyPhotoItemClickListener {
    private RecyclerView mRecyclerView;
    private TextView title;
    private RelativeLayout mBack;
    /**
     * Filled by ParseJson and indexed by onItemClick; it stays null until the first list response
     * arrives.
     */
    private List<PhotoListBean.ResultContentBean> mList;
    /**
     * A non-empty payMothed marks a payment started in goPay and not yet checked; onResume tests
     * it and saveResult clears it.
     */
    private String payMothed = "", orderno, payType = "picture", mPhoto;
    /**
     * Amount reported to LBStat and handed to PayResultActivity.
     */
    private float fMoney = 1.9f;
    private boolean isPay;
    private PopupDialogActivity popupDialogActivity;
    /**
     * Written by Task on a worker thread and read by the popup's download button; null means the
     * download has not finished or has failed.
     */
    private byte[] mBytes = null;
    /**
     * Suffix passed to SavePicture1 along with mBytes; onItemClick sets it for each photo.
     */
    private String tail = ".gif";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_list2);
        // Reads the stored "PAY" flag, which defaults to false; the next line then sets isPay to
        // true whatever was stored.
        isPay = (boolean) SPUtils.get(this, "PAY", false);
        // 默认普通用户已支付
        isPay = true;
        // initView must run first, because getData writes the title into the view that initView
        // looks up.
        initView();
        getData();
    }

    /**
     * Needs a "bundle" extra holding CID and CNAME, as PictureListActivity puts them; if the extra
     * is absent, getBundleExtra returns null and the next line throws.
     */
    private void getData() {
        Bundle bundle = this.getIntent().getBundleExtra( "bundle" );
        int id = bundle.getInt( "CID" );
        String cname = bundle.getString( "CNAME" );
        title.setText(cname);

        String url = "http://api.photos.example/cgi/api.ashx/getAllPhoto_ZB?cid=" + id;
        OkHttpUtils.get().url(url).build().execute( new StringCallback() {
            // Request errors are ignored, so on failure the grid stays empty and no message is
            // shown.
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                ParseJson(response);
            }
        });
    }

    /**
     * 解析数据
     */
    private void ParseJson(String response) {
        Gson gson = new Gson();
        // Gson throws if the body is not valid JSON; the list is then never bound.
        PhotoListBean photoBean = gson.fromJson(response, PhotoListBean.class);
        mList = photoBean.getResult_content();

        initData(mList);

    }

    private void initData(List<PhotoListBean.ResultContentBean> mList) {
        PhotoAdapter mAdapter = new PhotoAdapter(this, mList);
        mRecyclerView.setAdapter( mAdapter );
        /**
         * 子项之间的间隔,单位px
         */
        mRecyclerView.addItemDecoration( new SpacesItemDecoration( 8 ) );
        // Three columns: for example, 10 photos fill four rows of 3, 3, 3 and 1.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager( layoutManager );

        mAdapter.setItemClickListener(this);
    }

    //初始化布局
    private void initView() {
        mRecyclerView = (RecyclerView) findViewById( R.id.small_recyclerView );
        mBack = (RelativeLayout) findViewById( R.id.rl_back );
        title = (TextView) findViewById( R.id.tv_list_title );

        mBack.setOnClickListener( this );

    }

    /**
     * 接口回调
     */
    @Override
    public void onItemClick(View view, int position) {
        // The position comes from the adapter, so it indexes the same mList that initData passed
        // to it.
        mPhoto = mList.get(position).getPhoto();
        // Matches ".gif" anywhere in the URL: ".../a.gif" gives ".gif", and ".../a.png" falls
        // through to ".jpg".
        if (mPhoto.contains( ".gif" )) {
            tail = ".gif";
        } else {
            tail = ".jpg";
        }
        // Cleared before each new download, so a slow download cannot leave the previous photo's
        // bytes to be saved under the new tail.
        mBytes = null;
        // The download runs while the popup is showing; pressing download before it finishes finds
        // mBytes null and shows the retry toast.
        new Task().execute( mPhoto );
        popupDialogActivity = new PopupDialogActivity(PictureList2Activity.this, itemsOnClick);
        popupDialogActivity.showAtLocation(findViewById(R.id.small_recyclerView), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Runs the request on the calling thread, so only Task calls it. It returns the whole body as
     * bytes, or null after any exception, and the connection is always closed in finally.
     */
    public byte[] getImageBytes(String imageurl) {
        byte[] bytes = null;
        URL url;
        HttpURLConnection connection = null;
        try {
            url = new URL( imageurl );
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout( 6000 ); //连接时间
            connection.setDoInput( true );
            connection.setUseCaches( false );
            InputStream inStream = connection.getInputStream();
            ByteArrayOutputStream outstream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024 * 10];
            int len = -1;
            // Each read takes at most 100 bytes of the 10 KB buffer; for a 250-byte body the reads
            // return 100, 100 and 50, then -1 ends the loop.
            while ((len = inStream.read( buffer, 0, 100 )) > 0) {
                outstream.write( buffer, 0, len );
            }
            bytes = outstream.toByteArray();
            inStream.close();
            return bytes;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Reached only after an exception, so it returns null.
        return bytes;
    }

    /**
     * 为弹出窗口popupWindow实现监听类
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                // Download saves only when isPay is true and mBytes holds data; the popup is
                // dismissed in every case.
                case R.id.popup_download:
                    if (!isPay) {
                        goPay();
                    } else {
                        if (mBytes != null) {
                            SavePicture1.saveImageToGallery( PictureList2Activity.this, mBytes, tail );
                        } else {
                            ToastUtil.showToast(PictureList2Activity.this, "下载失败,稍等片刻,重新尝试一次!");
                        }
                    }
                    popupDialogActivity.dismiss();
                    break;
                case R.id.popup_cancel:
                    popupDialogActivity.dismiss();
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Exists only to run getImageBytes off the main thread; onPostExecute does nothing more, so
     * the UI is not told when the download ends.
     */
    class Task extends AsyncTask<String, Integer, Void> {
        @Override
        protected Void doInBackground(String... params) {
            mBytes = getImageBytes(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute( aVoid );
        }
    }

    /**
     * 支付
     */
    private void goPay() {
        LBStat.click( 1002 );
        DialogFragmentPay setDialog = new DialogFragmentPay();
        setDialog.setAliPayActivityListener(new DialogFragmentPay.AlipayActivityListener() {
            @Override
            public void AlipayActivityListener() {
                // Order number is the prefix plus the current milliseconds, e.g. 1000 ms gives
                // "autograph1000"; payWay later queries this same value.
                orderno = "autograph" + System.currentTimeMillis();
                payMothed = "alipay";
                LBStat.pay( "alipay", orderno, false, payType, fMoney, "xxb" );
                String url = "http://pay.service.example/cgi/pay.ashx/pay.do?orderamt=590&paytype=" + payMothed + "&orderno=" + orderno;
                Intent intent = new Intent(PictureList2Activity.this, PayPageActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtra( "bundle", bundle );
                bundle.putString( "URL", url );
                startActivity( intent );
            }
        });
        setDialog.setWxPayActivityListener(new DialogFragmentPay.WxpayActivityListener() {
            @Override
            public void WxpayActivityListener() {
                orderno = "autograph" + System.currentTimeMillis();
                payMothed = "weixin";
                LBStat.pay( "weixin", orderno, false, payType, fMoney, "xxb" );
                String url = "http://pay.service.example/cgi/pay.ashx/pay.do?orderamt=590&paytype=" + payMothed + "&orderno=" + orderno;

                Intent intent = new Intent(PictureList2Activity.this, PayPageActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtra( "bundle", bundle );
                bundle.putString( "URL", url );
                startActivity( intent );

            }
        });
        setDialog.show( getSupportFragmentManager(), "pay" );
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPay = (boolean) SPUtils.get(this, "PAY", false);
        // 默认普通用户已支付
        isPay = true;
        if (!isPay) {
            if (!"".equals( payMothed )) {
                payWay();
            }
        }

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

    /**
     * 查询支付结果
     */
    private void payWay() {
        String url = "http://pay.service.example/cgi/pay.ashx/order/info.json?orderno=" + orderno + "&paytype=" + payMothed;
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                saveResult(response);
            }
        });
    }

    private void saveResult(String response) {
        Gson gson = new Gson();
        FtResultBean ftResultBean = gson.fromJson( response, FtResultBean.class );
        String responseCode = ftResultBean.getResponseCode();
        // Only this exact response code counts as paid; any other code or a missing code goes to
        // skipFailure.
        boolean issuccess = "A001".equals( responseCode );
        if (issuccess) {
            isPay = true;
            // Saves the flag so later reads of "PAY" through SPUtils return true.
            SPUtils.put( this, "PAY", true );
            LBStat.pay( payMothed, orderno, true, payType, fMoney, "xxb" );
            ToastUtil.showToast( this, "支付成功!" );
        } else {
            // Called before payMothed is cleared, so PayResultActivity still gets the chosen
            // method.
            skipFailure();
        }
        // Cleared after both outcomes, so the next onResume does not query the same order again.
        payMothed = "";
    }

    /**
     * Passes the order details and the "PAY" preference key to PayResultActivity.
     */
    private void skipFailure() {
        Intent intent = new Intent(PictureList2Activity.this, PayResultActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra( "bundle", bundle );
        bundle.putString( "ORDERNO", orderno );
        bundle.putString( "PAYMOTHED", payMothed );
        bundle.putString( "PAYWAY", "pay" );
        bundle.putString( "SPSAVE", "PAY" );
        bundle.putFloat( "FMONEY", fMoney );
        startActivity( intent );
    }
}
