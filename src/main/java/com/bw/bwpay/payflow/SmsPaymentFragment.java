/*
 * Runs the SMS payment step. It keeps the port, message text and confirm details from the order
 * answer. When the user taps next, it shows a loading dialog and sends the SMS through SmsSender,
 * which reports to SmsResultHandler. showError and onSmsSuccess are package-level hooks for that
 * handler; success starts SMSPayService to poll the order held in PaymentState.
 */
package com.bw.bwpay.payflow;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bw.bwpay.activity.BwPayR;
import com.bw.bwpay.api.proto.PaymentRspProto.PaymentRsp;
import com.bw.bwpay.model.PayMethod;
import com.bw.bwpay.model.PaymentState;
import com.bw.bwpay.task.SMSPayService;
import com.bw.bwpay.util.SmsSender;
import com.bw.bwpay.view.LoadingDialog;

/**
 * 短信支付：发送计费短信，成功后轮询结果并进入确认页
 */
public class SmsPaymentFragment extends BasePaymentFragment {

    /**
     * Holds the order answer's confirmPrompt and confirm flag for the step that follows the SMS.
     */
    static final class ConfirmInfo {
        String prompt;
        boolean confirm;
    }

    /**
     * A new dialog is created on each tap; this class never dismisses it, so the result handler
     * has to.
     */
    LoadingDialog progressDialog;
    final ConfirmInfo confirmInfo = new ConfirmInfo();
    private final String port;
    private final String content;

    /**
     * The SMS fields are copied out at construction, so the answer object itself is not kept.
     */
    public SmsPaymentFragment(PayMethod method, PaymentRsp rsp) {
        super(method);
        port = rsp.smsPort;
        content = rsp.smsContent;
        confirmInfo.prompt = rsp.confirmPrompt;
        confirmInfo.confirm = rsp.confirm;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = frame(inflater, container, BwPayR.string.smsPayTitle, BwPayR.layout.bwpay_smsgpay_fragment);
        ((TextView) view.findViewById(BwPayR.id.bwpay_msgNoticeTx)).setText(BwPayR.string.bwpay_msgPaynotice);
        view.findViewById(BwPayR.id.bwpay_msgpay_nextBtn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                progressDialog = new LoadingDialog(getActivity(), BwPayR.style.bwpay_payProgressDialog);
                progressDialog.show();
                SmsSender.sendSms(port, content, new SmsResultHandler(SmsPaymentFragment.this));
            }
        });
        return view;
    }

    void showError(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    void onSmsSuccess() {
        Intent poll = new Intent(getActivity(), SMSPayService.class);
        // The poll uses the order number PayTask stored with PaymentState.setOrderNo, so that must
        // have been set before the SMS is sent.
        poll.putExtra(SMSPayService.EXTRA_SDK_ORDER_ID, PaymentState.getOrderNo());
        getActivity().startService(poll);
    }
}
