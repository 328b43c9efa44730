/*
 * Shows payment records fetched page by page from a server. The constructor inflates the layout,
 * builds an adapter that fills each row's labelled text fields from one record, attaches a scroll
 * listener and requests the first page. loadPage sends the page number on a background thread and
 * parses the reply. It hands the reply to showPage on the main thread, which appends the records
 * and updates the loading and more flags that gate the next request. The list receives its adapter
 * only when the first reply is shown, even an empty or failed one.
 */
package com.bw.bwpay.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bw.bwpay.activity.BwPayR;
import com.bw.bwpay.api.proto.PaymentListRspProto.PaymentListRsp;
import com.bw.bwpay.model.PaymentListHolder;
import com.bw.bwpay.util.SdkConfig;

import java.io.IOException;

/**
 * 支付记录列表，按页从计费服务加载；列表在第一页到达后才挂上适配器
 */
public class PayRecordListView extends FrameLayout {
    /**
     * Page the next fetch asks for. loadPage copies it into a final local before starting the
     * thread, so a later change never alters a request already sent.
     */
    int pageIndex = 1;
    /**
     * Set from the start of a fetch until showPage runs, so requests do not overlap.
     */
    private boolean loading;
    /**
     * Once false it stays false, because loadPage then returns before any fetch that could set it
     * again.
     */
    private boolean more = true;
    private final ListView list;
    private final ArrayAdapter<PaymentListRsp.Record> adapter;

    public PayRecordListView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(BwPayR.layout.bwpay_payrecordlist, this, true);
        list = (ListView) findViewById(BwPayR.id.bwpay_payRecordList);
        // A row is inflated only when no recycled view is passed in. Each line is a
        // string-resource label followed by the record's field.
        adapter = new ArrayAdapter<PaymentListRsp.Record>(context, BwPayR.layout.bwpay_payrecordlistitem) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                if (view == null) {
                    view = LayoutInflater.from(getContext())
                            .inflate(BwPayR.layout.bwpay_payrecordlistitem, parent, false);
                }
                PaymentListRsp.Record r = getItem(position);
                setText(view, BwPayR.id.bwpay_payItemName, r.name);
                setText(view, BwPayR.id.bwpay_payItemOrderId, getContext().getString(BwPayR.string.bwpay_recordOrderId) + r.orderId);
                setText(view, BwPayR.id.bwpay_payItemTime, getContext().getString(BwPayR.string.bwpay_recordDateTime) + r.time);
                setText(view, BwPayR.id.bwpay_payItemPayMode, getContext().getString(BwPayR.string.bwpay_recordPayMode) + r.payMode);
                setText(view, BwPayR.id.bwpay_payItemAmount, getContext().getString(BwPayR.string.bwpay_recordAmount) + r.amount);
                setText(view, BwPayR.id.bwpay_payItemStatus, getContext().getString(BwPayR.string.bwpay_recordStatus) + r.status);
                return view;
            }
        };
        list.setOnScrollListener(new PayRecordScrollListener(this));
        loadPage();
    }

    /**
     * Expects a TextView under id in the row layout.
     */
    private static void setText(View item, int id, String text) {
        ((TextView) item.findViewById(id)).setText(text);
    }

    void loadPage() {
        // A page asked for while one is loading, or after the last, is not fetched: undo the bump.
        if (loading || !more) {
            pageIndex--;
            return;
        }
        loading = true;
        final int page = pageIndex;
        // Bound to the main looper, so showPage and every adapter change run on the UI thread
        // rather than the fetch thread.
        final Handler ui = new Handler(Looper.getMainLooper());
        new Thread() {
            public void run() {
                final PaymentListHolder holder = new PaymentListHolder();
                // On an IOException the response stays null, and showPage treats that as the last
                // page.
                try {
                    holder.response = PaymentListRsp.parseFrom(SdkConfig.post("/records",
                            "appKey", SdkConfig.getInstance().getAppKey(), "page", String.valueOf(page)));
                } catch (IOException e) {
                    SdkConfig.trace(e);
                }
                ui.post(new Runnable() {
                    public void run() {
                        showPage(holder);
                    }
                });
            }
        }.start();
    }

    private void showPage(PaymentListHolder holder) {
        loading = false;
        more = holder.response != null && holder.response.more;
        if (holder.response != null) {
            adapter.addAll(holder.response.records);
        }
        // The adapter is attached on the first reply only. Later replies just grow it, and addAll
        // notifies the list.
        if (list.getAdapter() == null) {
            list.setAdapter(adapter);
        }
    }
}
