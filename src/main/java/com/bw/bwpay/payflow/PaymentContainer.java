/*
 * Builds the prepaid-card form: a spinner of face values from the card method's amounts, card
 * number and password fields, and two buttons that open BwPayFilmActivity. On confirm it checks
 * that neither field is empty and puts cardNo, cardPwd and cardAmount into a PayTask's extra map.
 * It sets a PaymentStepHandler as nextStep, so the task hands control back to this fragment
 * instead of routing on its own.
 */
package com.bw.bwpay.payflow;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.bw.bwpay.activity.BwPayFilmActivity;
import com.bw.bwpay.activity.BwPayR;
import com.bw.bwpay.model.PayMethod;
import com.bw.bwpay.task.PayTask;

import java.util.HashMap;

/**
 * 充值卡表单：面额、卡号、密码；提交后进入确认页
 */
public class PaymentContainer extends BasePaymentFragment {

    public PaymentContainer(PayMethod card) {
        super(card);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = frame(inflater, container, BwPayR.string.cardPayTitle, BwPayR.layout.bwpay_cardspay_frament);
        // The cast requires a CardPayMethod; any other PayMethod throws ClassCastException here.
        int[] amounts = ((PayMethod.CardPayMethod) payMethod).amounts;
        // ArrayAdapter needs objects, so the int amounts are boxed one by one; amounts {10, 30}
        // make the spinner list 10 and 30.
        Integer[] values = new Integer[amounts.length];
        for (int i = 0; i < amounts.length; i++) {
            values[i] = amounts[i];
        }
        final Spinner value = (Spinner) view.findViewById(BwPayR.id.bwpay_cardValueTx);
        value.setAdapter(new ArrayAdapter<Integer>(getActivity(), BwPayR.layout.bwpay_cardvalue_item,
                BwPayR.id.bwpay_cardValueItemTx, values));
        final EditText number = (EditText) view.findViewById(BwPayR.id.bwpay_cardNumEdit);
        final EditText password = (EditText) view.findViewById(BwPayR.id.bwpay_cardPswEdit);
        // One listener serves both camera buttons; it only opens BwPayFilmActivity and fills
        // neither field.
        View.OnClickListener cameraHelp = new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), BwPayFilmActivity.class));
            }
        };
        view.findViewById(BwPayR.id.bwpay_cardNumCameraBt).setOnClickListener(cameraHelp);
        view.findViewById(BwPayR.id.bwpay_cardPswCameraBt).setOnClickListener(cameraHelp);
        view.findViewById(BwPayR.id.bwpay_cardConfirmPayBt).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The number is checked before the password, so with both empty only the
                // card-number toast appears.
                if (TextUtils.isEmpty(number.getText())) {
                    Toast.makeText(getActivity(), BwPayR.string.cardNONotNull, Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(password.getText())) {
                    Toast.makeText(getActivity(), BwPayR.string.cardPassNotNull, Toast.LENGTH_SHORT).show();
                } else {
                    HashMap<String, String> card = new HashMap<String, String>();
                    card.put("cardNo", number.getText().toString());
                    card.put("cardPwd", password.getText().toString());
                    // String.valueOf gives the selected Integer's digits, or "null" when nothing
                    // is selected, for example with an empty amounts array.
                    card.put("cardAmount", String.valueOf(value.getSelectedItem()));
                    PayTask task = new PayTask(getActivity(), payMethod, card);
                    task.nextStep = new PaymentStepHandler(PaymentContainer.this);
                    task.execute();
                }
            }
        });
        return view;
    }
}
