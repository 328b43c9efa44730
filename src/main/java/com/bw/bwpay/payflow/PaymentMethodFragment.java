/*
 * Shows the cards of a card group in a grid and, on a tap, moves the flow to a PaymentContainer
 * form for the chosen card.
 */
package com.bw.bwpay.payflow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.bw.bwpay.activity.BwPayR;
import com.bw.bwpay.model.PayMethod;

/**
 * 充值卡分组：选一种卡，再填卡表单
 */
public class PaymentMethodFragment extends BasePaymentFragment {

    public PaymentMethodFragment(PayMethod group) {
        super(group);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = frame(inflater, container, BwPayR.string.choicePayMode, BwPayR.layout.bwpay_paymode_grid_fragment);
        // The group must be a CardGroupPayMethod; the shared PaymentStep.methodAdapter gives
        // promoted cards their badge.
        final ArrayAdapter<PayMethod> adapter =
                methodAdapter(getActivity(), ((PayMethod.CardGroupPayMethod) payMethod).methods);
        GridView grid = (GridView) view.findViewById(BwPayR.id.bwpay_modeGrid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // PaymentContainer casts the tapped method to CardPayMethod, so every method in
                // the group must be one.
                navigateTo(new PaymentContainer(adapter.getItem(position)));
            }
        });
        return view;
    }
}
