/*
 * Lazily created singleton holding one mode value that is shared across the pay flow.
 */
package com.bw.bwpay.payflow;

public final class PayFlowState {

    private static PayFlowState instance;
    public int mode;

    public static PayFlowState getInstance() {
        if (instance == null) {
            instance = new PayFlowState();
        }
        return instance;
    }
}
