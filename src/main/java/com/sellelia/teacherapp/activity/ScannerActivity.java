/*
 * Returns a code typed into a text field to the activity that started this one for a result.
 * Nothing is returned unless the text is non-empty after trimming.
 */
package com.sellelia.teacherapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.sellelia.teacherapp.R;

/**
 * 扫码页：标题取 intent 的 "title"。这里没有相机，二维码的内容（设备标签上的码）在输入框里给出；
 * 确定后以 RESULT_OK 和 "scanResult" 返回，返回键则不带结果退出。
 */
public class ScannerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scanner_activity);
        TextView title = findViewById(R.id.scan_title);
        title.setText(getIntent().getStringExtra("title"));
        EditText code = findViewById(R.id.scan_code);
        findViewById(R.id.backArrowImageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No setResult call here, so the caller gets the default cancelled result with no
                // data.
                finish();
            }
        });
        findViewById(R.id.scan_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes a whitespace-only entry count as empty. The tap is then ignored
                // and the page stays open.
                String scanResult = code.getText().toString().trim();
                if (TextUtils.isEmpty(scanResult)) {
                    return;
                }
                Intent data = new Intent();
                data.putExtra("scanResult", scanResult);
                // The result must be set before finish so that it is delivered to the caller.
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
