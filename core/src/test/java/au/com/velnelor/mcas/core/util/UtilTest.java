/*
 * Exercises small conversion helpers. CharacterUtil handles Y/N flags and single characters.
 * MsisdnUtil adds or strips the 61 prefix on mobile numbers. NumberUtil converts to a boxed Short,
 * and StringBuilderWriter is a Writer over a StringBuilder the caller supplies.
 */
package au.com.velnelor.mcas.core.util;

import static org.junit.Assert.*;

import java.io.PrintWriter;

import org.junit.Test;

public class UtilTest {

	@Test
	public void characters() {
		// Only the first character of the string is taken; an empty string gives null.
		assertEquals(Character.valueOf('Y'), CharacterUtil.toCharacter("Yes"));
		assertNull(CharacterUtil.toCharacter(""));
		assertEquals("N", CharacterUtil.toString('N'));
		assertNull(CharacterUtil.toString(null));
		assertTrue(CharacterUtil.isTrue('Y'));
		// isTrue is case-sensitive: lower-case y is not true.
		assertFalse(CharacterUtil.isTrue('y'));
		assertEquals(CharacterUtil.YES, CharacterUtil.toYesNoChar(Boolean.TRUE));
		assertEquals(CharacterUtil.NO, CharacterUtil.toYesNoChar(false));
		assertNull(CharacterUtil.toYesNoChar((Boolean) null));
		// A digit passes the filter unchanged; a hyphen is filtered out to null.
		assertEquals(Character.valueOf('7'), CharacterUtil.asciiFilter('7'));
		assertNull(CharacterUtil.asciiFilter('-'));
	}

	@Test
	public void mobileNumbers() {
		// The leading 0 is replaced by 61: 0412345678 becomes 61412345678, and a number already
		// starting 61 is kept.
		assertEquals("61412345678", MsisdnUtil.toMsisdn("0412345678"));
		assertEquals("61412345678", MsisdnUtil.toMsisdn("61412345678"));
		assertEquals("0412345678", MsisdnUtil.stripCountryCode("61412345678"));
		assertEquals("0412345678", MsisdnUtil.stripCountryCode("0412345678"));
		// A number starting 03 and a nine-digit one are refused by both methods with
		// IllegalArgumentException.
		for (String invalid : new String[] { "0312345678", "041234567" }) {
			try {
				MsisdnUtil.toMsisdn(invalid);
				fail(invalid);
			} catch (IllegalArgumentException expected) {
			}
			try {
				MsisdnUtil.stripCountryCode(invalid);
				fail(invalid);
			} catch (IllegalArgumentException expected) {
			}
		}
	}

	@Test
	public void numbers() {
		assertEquals(Short.valueOf((short) 12), NumberUtil.toShort(12));
		assertNull(NumberUtil.toShort(null));
	}

	@Test
	public void stringBuilderWriterCollectsWhatIsWritten() throws Exception {
		StringBuilder builder = new StringBuilder("a");
		StringBuilderWriter writer = new StringBuilderWriter(builder);
		PrintWriter printer = new PrintWriter(writer);
		printer.print("bc");
		printer.print(42);
		printer.flush();
		// Writing a null string adds nothing: the result holds no "null".
		writer.write((String) null);
		// append(csq, 1, 2) takes the single character at index 1, y, giving abc42y! after the
		// exclamation mark.
		writer.append("xyz", 1, 2).append('!');
		assertEquals("abc42y!", writer.toString());
		// The writer writes into the very builder it was given, so the initial a stays at the
		// front.
		assertSame(builder, writer.getBuilder());
	}
}
