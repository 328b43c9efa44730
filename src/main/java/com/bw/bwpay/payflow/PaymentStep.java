/*
 * Base for the payment flow's screens. frame wraps a step's content layout in a shared title bar
 * whose back button forwards to the activity's back handling. navigateTo asks the hosting
 * BwPaySDKActivity to show the next step, and methodAdapter feeds payment methods into the grid
 * screens.
 */
package com.bw.bwpay.payflow;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bw.bwpay.activity.BwPayR;
import com.bw.bwpay.activity.BwPaySDKActivity;
import com.bw.bwpay.model.PayMethod;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 支付步骤：标题栏（返回）+ 内容的公共框架
 */
public abstract class PaymentStep extends Fragment {

    protected View frame(LayoutInflater inflater, ViewGroup container, int titleRes, int contentLayout) {
        // attachToRoot is false so that onCreateView returns the frame and the fragment attaches
        // it itself.
        View frame = inflater.inflate(BwPayR.layout.bwpay_baselayout, container, false);
        ((TextView) frame.findViewById(BwPayR.id.bwpay_titleText)).setText(titleRes);
        frame.findViewById(BwPayR.id.bwpay_titleBackBt).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        // attachToRoot is true here, so the content goes straight into the frame's content area
        // and the return value is not needed.
        inflater.inflate(contentLayout, (ViewGroup) frame.findViewById(BwPayR.id.bwpay_contentLayout), true);
        return frame;
    }

    /**
     * The hosting activity must be a BwPaySDKActivity, or the cast throws.
     */
    void navigateTo(Fragment next) {
        ((BwPaySDKActivity) getActivity()).showStep(next);
    }

    /**
     * Grid cells of bwpay_modegriditem: icon, label, and the badge for a promoted card.
     */
    static ArrayAdapter<PayMethod> methodAdapter(Context context, List<? extends PayMethod> methods) {
        // Copying into a new ArrayList keeps the adapter's list separate from the caller's list
        // and modifiable.
        return new ArrayAdapter<PayMethod>(context, BwPayR.layout.bwpay_modegriditem,
                new ArrayList<PayMethod>(methods)) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // Only a null view is inflated, and a recycled cell is reused. Icon, label and
                // badge are all reset below, so nothing carries over from an earlier item.
                if (view == null) {
                    view = LayoutInflater.from(getContext())
                            .inflate(BwPayR.layout.bwpay_modegriditem, parent, false);
                }
                PayMethod m = getItem(position);
                ((ImageView) view.findViewById(BwPayR.id.bwpay_ModeGridImg)).setImageResource(m.iconRes);
                ((TextView) view.findViewById(BwPayR.id.bwpay_ModeGridTx)).setText(m.label);
                // Only card methods can show the badge; every other kind hides it.
                boolean promoted = m instanceof PayMethod.CardPayMethod && ((PayMethod.CardPayMethod) m).promoted;
                view.findViewById(BwPayR.id.bwpay_ModeBestIcon).setVisibility(promoted ? View.VISIBLE : View.GONE);
                return view;
            }
        };
    }

    /**
     * The array is wrapped with Arrays.asList, and the copy above keeps the adapter independent of
     * it.
     */
    static ArrayAdapter<PayMethod> methodAdapter(Context context, PayMethod[] methods) {
        return methodAdapter(context, Arrays.asList(methods));
    }
}
