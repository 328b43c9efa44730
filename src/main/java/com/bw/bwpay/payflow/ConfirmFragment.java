/*
 * Shows the last step of a payment: the method's label, a notice, and a button that finishes the
 * hosting activity. The notice comes from the confirmPrompt argument when present and otherwise
 * from a tip chosen by method kind. The isConfirm argument shows or hides an extra notice view.
 */
package com.bw.bwpay.payflow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bw.bwpay.activity.BwPayR;
import com.bw.bwpay.model.PayMethod;

/**
 * 最后一步：提交结果说明，返回应用（回执在界面关闭时发出）
 */
public class ConfirmFragment extends BasePaymentFragment {

    public ConfirmFragment(PayMethod method) {
        super(method);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = frame(inflater, container, BwPayR.string.payFinishTitle, BwPayR.layout.bwpay_payfinish_fragment);
        Bundle args = getArguments();
        // Arguments are optional. With none, the prompt is null and the extra notice stays hidden.
        // PayTask passes only confirmPrompt, so isConfirm reads false there.
        String prompt = args == null ? null : args.getString("confirmPrompt");
        boolean confirm = args != null && args.getBoolean("isConfirm");
        ((TextView) view.findViewById(BwPayR.id.bwpay_payFinishTitle)).setText(payMethod.label);
        TextView notice = (TextView) view.findViewById(BwPayR.id.bwpay_payFinishNoticeTx);
        if (prompt != null) {
            notice.setText(prompt);
        } else {
            // Kind 16 gets the SMS tip; every other kind gets the card tip.
            notice.setText(payMethod.kind == 16 ? BwPayR.string.bwpay_payFinishSMSTip : BwPayR.string.bwpay_payFinishCardTip);
        }
        view.findViewById(BwPayR.id.bwpay_payFinishNoticeCMTX).setVisibility(confirm ? View.VISIBLE : View.GONE);
        view.findViewById(BwPayR.id.bwpay_payload_back2app).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return view;
    }
}
