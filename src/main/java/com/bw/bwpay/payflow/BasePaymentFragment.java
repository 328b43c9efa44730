/*
 * Base for pay-flow steps built around one PayMethod, kept for subclasses in payMethod.
 */
package com.bw.bwpay.payflow;

import com.bw.bwpay.model.PayMethod;

public abstract class BasePaymentFragment
  extends PaymentStep
{
  protected PayMethod payMethod;

  public BasePaymentFragment(PayMethod payMethod)
  {
    this.payMethod = payMethod;
  }
}
