/*
 * Base type for catalogue entries. Each holds a code, group, label, icon resource and a numeric
 * kind fixed by the subclass: redirect 1, card and card group 2, simple 3, sms 16. Equality
 * depends on the code alone. Redirect, card and sms entries use their code as group, while card
 * groups and simple entries take a separate group.
 */
package com.bw.bwpay.model;

/**
 * 支付方式基类（PayMethod）
 */
public abstract class PayMethod {
	
	public String code, group, label;
	public int iconRes;
	public int kind;

	protected PayMethod(String code, String group, String label, int iconRes, int kind) {
		this.code = code;
		this.group = group;
		this.label = label;
		this.iconRes = iconRes;
		this.kind = kind;
	}

	@Override
	public boolean equals(Object obj) {
		// Same object or same code counts as equal, with two null codes equal too. Group and label
		// are ignored, which PayChannelRegistry relies on to remove entries by a code-only key.
		boolean result = true;
		if (this != obj)
			if (obj == null)
				result = false;
			else {
				PayMethod other = (PayMethod) obj;
				if (code == null) { 
					if (other.code != null)
						result = false;
				} else if (!code.equals(other.code))
					result = false;
			}
		return result;
	}

	/** 支付宝 & 财付通等 */
	public static final class RedirectPayMethod extends PayMethod {
		public String note;

		public RedirectPayMethod(String code, String label, int iconRes, String note) {
			super(code, code, label, iconRes, 1);
			this.note = note;
		}
	}

	/** 卡充值 */
	public static final class CardPayMethod extends PayMethod {
		/**
		 * The amounts array is kept by reference as passed in, along with rate and sortOrder.
		 */
		public int amounts[], rate;
		public boolean promoted;
		public int sortOrder;
		public boolean selected;

		public CardPayMethod(String code, String label, int iconRes, int amounts[], int rate,
				boolean promoted, int sortOrder) {
			super(code, code, label, iconRes, 2);
			this.amounts = amounts;
			this.rate = rate;
			this.promoted = promoted;
			this.sortOrder = sortOrder;
			selected = false;
		}
	}

	/** 充值卡分组 */
	public static final class CardGroupPayMethod extends PayMethod {
		public PayMethod.CardPayMethod methods[];

		public CardGroupPayMethod(String code, String group, String label, int iconRes,
				PayMethod.CardPayMethod methods[]) {
			super(code, group, label, iconRes, 2);
			this.methods = methods;
		}
	}

	/** 简单的充值方式 */
	public static final class SimplePayMethod extends PayMethod {
		public SimplePayMethod(String code, String group, String label, int iconRes) {
			super(code, group, label, iconRes, 3);
		}
	}

	/** 短信充值 */
	public static final class SmsPayMethod extends PayMethod {
		public SmsPayMethod(String code, String label, int iconRes) {
			super(code, code, label, iconRes, 16);
		}
	}
}
