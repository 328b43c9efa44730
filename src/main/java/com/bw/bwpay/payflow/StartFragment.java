/*
 * First screen of the flow. It shows a grid of the registry's visible methods, whose taps go to
 * PaymentRouter, a line naming the method used last time with a button to reuse it, and a link to
 * the payment record list.
 */
package com.bw.bwpay.payflow;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.bw.bwpay.BwPaySDK;
import com.bw.bwpay.activity.BwPayR;
import com.bw.bwpay.model.PayChannelRegistry;
import com.bw.bwpay.model.PayMethod;

/**
 * 第一步：选择支付方式；上次用过的方式可直接再用
 */
public class StartFragment extends PaymentStep {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = frame(inflater, container, BwPayR.string.payModeTitle, BwPayR.layout.bwpay_paymode_fragment);
        PayChannelRegistry registry = PayChannelRegistry.getInstance();
        final ArrayAdapter<PayMethod> adapter = methodAdapter(getActivity(), registry.getVisibleMethods());
        GridView grid = (GridView) view.findViewById(BwPayR.id.bwpay_modeGrid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                PaymentRouter.routePayment(adapter.getItem(position), getActivity(), null);
            }
        });
        // The last method's code is read from the private BwPay_PayMode preferences under
        // prePayMode; this class only reads it.
        final String preCode = getActivity().getSharedPreferences("BwPay_PayMode", Context.MODE_PRIVATE).getString("prePayMode", null);
        // A code that findByCode cannot resolve hides both the text and the again button, the same
        // as no stored code.
        PayMethod pre = preCode == null ? null : registry.findByCode(preCode);
        TextView preText = (TextView) view.findViewById(BwPayR.id.bwpay_modePreTx);
        View again = view.findViewById(BwPayR.id.bwpay_modeAgainBt);
        if (pre == null) {
            preText.setVisibility(View.GONE);
            again.setVisibility(View.GONE);
        } else {
            // The method label is appended directly after the localized bwpay_modePre text.
            preText.setText(getString(BwPayR.string.bwpay_modePre) + pre.label);
            again.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Reuse routes by the stored code, not the resolved PayMethod; preCode is
                    // final so the listener can capture it.
                    PaymentRouter.startPaymentByCode(preCode, getActivity());
                }
            });
        }
        view.findViewById(BwPayR.id.bwpay_modePayRecord).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BwPaySDK.getInstance().showPaymentList(getActivity());
            }
        });
        return view;
    }
}
