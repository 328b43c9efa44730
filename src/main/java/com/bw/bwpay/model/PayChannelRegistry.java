/*
 * Keeps a fixed static catalogue of payment methods and a per-instance filtered view of it. The
 * singleton's setters for SMS enabling and excluded groups clear the cached view. The next
 * getVisibleMethods or findByCode call then rebuilds it from the catalogue, dropping every method
 * whose group is hidden. The allowed-id string is kept apart and only read by isIdAllowed, so it
 * does not change the visible list. Group filtering and code lookup ignore case, while removal
 * relies on PayMethod.equals, which compares codes exactly.
 */
package com.bw.bwpay.model;

import com.bw.bwpay.activity.BwPayR;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

public final class PayChannelRegistry {
	
	/** 某渠道的过滤 */
	static final class PayMethodKey extends PayMethod {
		/**
		 * Lookup key only: its group equals its code, and matching against catalogue entries comes
		 * from the inherited code comparison, so the label, icon and kind given here never matter.
		 */
		public PayMethodKey(String code) {
			super(code, code, "NA", 0, 0);
		}
	}
	private static PayChannelRegistry instance=null;
	/**
	 * Creates the registry on first call and returns that same instance afterwards, so filter
	 * settings persist across callers.
	 */
	public static PayChannelRegistry getInstance() {
		if (instance==null) {
			instance=new PayChannelRegistry();
		}
		return instance;
	}

	/**
	 * Filled once by the static block and shared by every instance; getAllMethods hands out this
	 * same Vector, not a copy.
	 */
	private static final Vector<PayMethod> allMethods;

	static {
		allMethods = new Vector<PayMethod>();

		// These carrier cards are not added to the catalogue themselves; they are reached only
		// through the yp_card group entry below.
		PayMethod.CardPayMethod phoneCards[] = new PayMethod.CardPayMethod[] {
				new PayMethod.CardPayMethod("SZX", "\u79FB\u52A8",
						BwPayR.drawable.bwpay_icon_cards_cm,
						new int[] { 10, 20, 30, 50, 100, 300, 500, 1000 },
						0x11, false, 0x15),
				new PayMethod.CardPayMethod("UNICOM", "\u8054\u901A",
						BwPayR.drawable.bwpay_icon_cards_cu,
						new int[] { 20, 30, 50, 100, 300, 500 }, 0xf, false,
						0x13),
				new PayMethod.CardPayMethod("TELECOM", "\u7535\u4FE1",
						BwPayR.drawable.bwpay_icon_cards_ct,
						new int[] { 50, 100 }, 0x13, false, 0x12) };

		// Six top-level entries in display order; the cards nested in the two group entries sit in
		// their methods field, not in this list.
		PayMethod methods[] = new PayMethod[] {
				new PayMethod.SmsPayMethod("sms", "\u77ED\u4FE1",
						BwPayR.drawable.bwpay_icon_sms),
				new PayMethod.CardGroupPayMethod("yp_card", "yp_card",
						"\u8BDD\u8D39\u5145\u503C\u5361",
						BwPayR.drawable.bwpay_icon_cards, phoneCards),
				new PayMethod.RedirectPayMethod("ali", "\u652F\u4ED8\u5B9D",
						BwPayR.drawable.bwpay_icon_zfb,
						"\u81EA\u52A8\u8FD4\u56DE\u5546\u6237\u9875\u9762"),
				new PayMethod.RedirectPayMethod("tp", "\u8D22\u4ED8\u901A",
						BwPayR.drawable.bwpay_icon_cft,
						"\u81EA\u52A8\u8DF3\u8F6C\u5230\u5546\u6237\u9875\u9762"),
				new PayMethod.SimplePayMethod("cup", "cup", "\u94F6\u8054\u652F\u4ED8",
						BwPayR.drawable.bwpay_icon_sdk),
				new PayMethod.CardGroupPayMethod("yp_dk",
						"yp_dk",
						"\u66F4\u591A\u5145\u503C\u5361",
						BwPayR.drawable.bwpay_icon_cards_more,
						(new PayMethod.CardPayMethod[] {
								new PayMethod.CardPayMethod(
										"JIUYOU",
										"\u4E45\u6E38",
										BwPayR.drawable.bwpay_icon_cards_jiuyou,
										new int[] { 5, 10, 30, 50 }, 13,
										false, 0xa),
								new PayMethod.CardPayMethod(
										"NETEASE",
										"\u7F51\u6613",
										BwPayR.drawable.bwpay_icon_cards_netease,
										new int[] { 10, 15, 20, 30, 50 }, 13,
										false, 9),
								new PayMethod.CardPayMethod(
										"QQCARD",
										"Q\u5E01",
										BwPayR.drawable.bwpay_icon_cards_qq,
										new int[] { 5, 10, 15, 20, 30, 60,
												100, 200 }, 9, false, 12),
								new PayMethod.CardPayMethod(
										"SOHU",
										"\u641C\u72D0",
										BwPayR.drawable.bwpay_icon_cards_sohu,
										new int[] { 5, 10, 15, 30, 40, 100 },
										20, false, 12),
								new PayMethod.CardPayMethod(
										"TIANHONG",
										"\u5929\u5B8F",
										BwPayR.drawable.bwpay_icon_cards_tianhong,
										new int[] { 5, 10, 15, 20, 30, 50, 100 },
										12, true, 15),
								new PayMethod.CardPayMethod(
										"TIANXIA",
										"\u5929\u4E0B",
										BwPayR.drawable.bwpay_icon_cards_tianxia,
										new int[] { 5, 6, 10, 15, 30, 50, 100 },
										15, false, 8),
								new PayMethod.CardPayMethod(
										"WANMEI",
										"\u5B8C\u7F8E",
										BwPayR.drawable.bwpay_icon_cards_wanmei,
										new int[] { 15, 30, 50, 100 }, 10,
										false, 15),
								new PayMethod.CardPayMethod(
										"YPCARD",
										"e\u5361\u901A",
										BwPayR.drawable.bwpay_icon_cards_yp,
										new int[] { 2, 5, 10, 15, 20, 25, 30,
												50, 100 }, 17, false, 18),
								new PayMethod.CardPayMethod(
										"ZHENGTU",
										"\u5F81\u9014",
										BwPayR.drawable.bwpay_icon_cards_zhengtu,
										new int[] { 5, 10, 15, 18, 20, 25, 30,
												50, 60, 68, 100, 120, 180, 208,
												250, 300, 468, 500 }, 16, false,
										8),
								new PayMethod.CardPayMethod(
										"ZONGYOU",
										"\u7EB5\u6E38",
										BwPayR.drawable.bwpay_icon_cards_zongyou,
										new int[] { 5, 10, 15, 30, 50, 100 },
										15, false, 15) })) };

		
		allMethods.addAll(Arrays.asList(methods));
	}

	public static List<PayMethod> getAllMethods() {
		return allMethods;
	}

	/**
	 * Reads visibleMethods, so it sees the full catalogue only when called during a rebuild right
	 * after addAll; the comparison ignores case, so group "ALI" matches "ali".
	 */
	private List<String> codesByGroup(String group) {
		Vector<String> codes = new Vector<String>();
		for (PayMethod method : visibleMethods) {
			if (method.group.equalsIgnoreCase(group))
				codes.add(method.code);
		}
		return codes;
	}

	/**
	 * Returns the first visible method whose code matches ignoring case, or null. A method hidden
	 * by the filters is not found even though it is in the catalogue.
	 */
	public final synchronized PayMethod findByCode(String code) {
		PayMethod method = null;
			for (PayMethod payMethod : getVisibleMethods()) {
				if (payMethod.code.equalsIgnoreCase(code)) {
					method = payMethod;
					break;
				}
			}
		return method;
	}

	/**
	 * Defaults to false, so the sms entry stays hidden until setSmsEnabled(true) is called.
	 */
	private boolean smsEnabled;
	private String[] excludedGroups;
	private String allowedIds;

	/**
	 * Cache of the filtered list; empty means it must be rebuilt, which the setters force by
	 * clearing it.
	 */
	private final Vector<PayMethod> visibleMethods = new Vector<PayMethod>();

	private PayChannelRegistry() {
	}

	public final synchronized void setSmsEnabled(boolean enabled) {
		smsEnabled = enabled;
		visibleMethods.clear();
	}

	public final synchronized void setExcludedGroups(String[] groups) {
		excludedGroups = groups;
		visibleMethods.clear();
	}

	public final boolean isIdAllowed(int id) {
		// Null means every id is allowed. Matching is by the id between commas, so with ",12,3,"
		// the id 2 does not match.
		return allowedIds == null
				|| allowedIds.indexOf("," + id + ",") != -1;
	}

	public final synchronized void setAllowedIds(String ids) {
		allowedIds = ids;
		// The added commas let the first and last ids match, e.g. "5,7" becomes ",5,7," and id 7 finds ",7,".
		if (allowedIds != null)
			allowedIds = "," + allowedIds + ",";
	}

	/**
	 * The rebuild runs only when the cache is empty: copy the catalogue, collect codes of hidden
	 * groups, then remove them. If every entry is filtered out, the list stays empty and the
	 * rebuild repeats on each call. The returned Vector is the cache itself, so callers see later
	 * rebuilds, and changes they make persist.
	 */
	public final synchronized List<PayMethod> getVisibleMethods() {
		if (visibleMethods.isEmpty()) {
			visibleMethods.addAll(allMethods);

			Vector<String> hiddenCodes = new Vector<String>();
			// In the default state SMS is disabled, so the single "sms" entry is dropped and five
			// of the six entries remain.
			if (!smsEnabled) {
				hiddenCodes.addAll(codesByGroup("sms"));
			}
			
			
			if (excludedGroups != null && excludedGroups.length > 0) {
				for (String group : excludedGroups) {
					hiddenCodes.addAll(codesByGroup(group));
				}

			}
			
			// Vector.remove calls the key's equals on each element, matching on exact code and
			// removing only the first occurrence. A code collected twice, as when "sms" is both
			// disabled and excluded, finds nothing the second time.
			for (String code : hiddenCodes) {
				visibleMethods.remove(new PayMethodKey(code));
			}
		}

		return visibleMethods;
	}
}
