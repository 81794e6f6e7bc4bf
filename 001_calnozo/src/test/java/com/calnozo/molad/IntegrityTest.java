/*
 * With an about text changed, Phone.start finds no running Molad MIDlet.
 */
package com.calnozo.molad;

import static org.junit.Assert.*;

import org.junit.Test;

public class IntegrityTest {
	@Test
	public void changedAboutTextStopsTheStart() {
		HelpTexts.aboutTexts[1] = "Email: ";
		assertNull(Phone.start());
	}
}
