/*
 * Checks the phone test used by registration: a number passes only if isMobileNO accepts it and
 * getMobileNumType gives a nonzero type.
 */
package utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The phone check that decides whether registration goes ahead. */
public class UtilTest
{
	/**
	 * && stops after a failed format check, so getMobileNumType never sees null or malformed input
	 * here.
	 */
	private static boolean accepted(String phone)
	{
		return Util.isMobileNO(phone) && Util.getMobileNumType(phone) != 0;
	}

	@Test
	public void registerPhoneCheck()
	{
		assertTrue(accepted("13812345678"));
		assertEquals(2, Util.getMobileNumType("18612345678"));
		assertEquals(3, Util.getMobileNumType("18912345678"));
		// Ten digits, a 12 prefix and a trailing letter must all be refused.
		assertFalse(accepted("1381234567"));
		assertFalse(accepted("12812345678"));
		assertFalse(accepted("1381234567a"));
		assertFalse(accepted(null));
	}
}
