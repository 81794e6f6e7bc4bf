/*
 * Changing one line of HelpTexts.startupNotice makes Phone.start return null, so the app does not
 * start.
 */
package com.calnozo.molad;

import static org.junit.Assert.*;

import org.junit.Test;

public class IntegrityTest {
	@Test
	public void changedStartupNoticeStopsTheStart() {
		HelpTexts.startupNotice[3] = "אזהרה!";
		assertNull(Phone.start());
	}
}
