/*
 * Loads the mottos string array into a simple ListView; a tap copies that motto's text to the
 * system clipboard as plain text and shows a short toast. The back bar finishes the activity.
 */
package com.obberix.marrymarry.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obberix.marrymarry.R;
import com.obberix.marrymarry.utils.ToastUtil;

/**
 * 描述:格言,点击一条复制到剪贴板
 */
public class MottoActivity extends AppCompatActivity implements View.OnClickListener {
    private ListView lv_motto;//格言列表
    /**
     * Kept as a field so the click listener can read mottos[position]; ArrayAdapter rows follow
     * this array's order, so a row's position is its index here.
     */
    private String[] mottos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_motto);
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_list_title)).setText("格言");
        findViewById(R.id.rl_back).setOnClickListener(this);
        mottos = getResources().getStringArray(R.array.mottos);
        lv_motto = (ListView) findViewById(R.id.lv_motto);
        lv_motto.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mottos));
        lv_motto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClipboardManager clip = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Replaces whatever the clipboard held; "motto" is only the clip's label, the
                // pasted text is the motto itself.
                clip.setPrimaryClip(ClipData.newPlainText("motto", mottos[position]));
                ToastUtil.showToast(MottoActivity.this, "已复制");
            }
        });
    }

    @Override
    public void onClick(View view) {
        finish();//返回
    }
}
