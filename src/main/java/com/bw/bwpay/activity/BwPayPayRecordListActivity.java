/*
 * Shows the record list screen: it sets the window title from a string resource and uses a
 * PayRecordListView built in code as the whole content.
 */
package com.bw.bwpay.activity;

import android.app.Activity;
import android.os.Bundle;

import com.bw.bwpay.view.PayRecordListView;

/**
 * 支付记录
 */
public class BwPayPayRecordListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(BwPayR.string.recordListTitle);
        setContentView(new PayRecordListView(this));
    }
}
