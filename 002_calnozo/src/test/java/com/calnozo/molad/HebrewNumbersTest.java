/*
 * Checks formatHebrewNumber: gershayim before the last letter, 15 and 16 written as ט"ו and ט"ז,
 * final letters as in 740, the thousands letter added when the flag is true, and null for 1000000.
 */
package com.calnozo.molad;

import static org.junit.Assert.*;

import org.junit.Test;

public class HebrewNumbersTest {
	@Test
	public void lettersWithGershayimFinalFormsAndTheTeens() {
		assertEquals("ה' תשפ\"ה", HebrewNumbers.formatHebrewNumber(5785, true));
		assertEquals("תשפ\"ה", HebrewNumbers.formatHebrewNumber(5785, false));
		assertEquals("ט\"ו", HebrewNumbers.formatHebrewNumber(15, false));
		assertEquals("ט\"ז", HebrewNumbers.formatHebrewNumber(16, false));
		assertEquals("תש\"ם", HebrewNumbers.formatHebrewNumber(740, false));
		assertEquals("ה'", HebrewNumbers.formatHebrewNumber(5, false));
		assertEquals("ה' ל\"ב", HebrewNumbers.formatHebrewNumber(5032, false)); // thousands below 100
		assertNull(HebrewNumbers.formatHebrewNumber(1000000, true));
	}
}
