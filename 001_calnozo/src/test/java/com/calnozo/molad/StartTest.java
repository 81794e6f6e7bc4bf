/*
 * Checks the startup message and today's date in the date view, then resumes the MIDlet with
 * preset start counts.
 */
package com.calnozo.molad;

import static org.junit.Assert.*;

import java.util.Calendar;
import java.util.Vector;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

public class StartTest {
	@Test
	public void startupMessageOnEverySeventhStartThenTodaysDateView() throws Exception {
		Phone.start();
		assertEquals("Startup Message", Phone.current().getTitle());
		Phone.command("Close");
		Vector texts = Phone.texts((MoladCanvas) Phone.current());
		Calendar today = Calendar.getInstance();
		assertEquals(String.valueOf(today.get(Calendar.YEAR)), texts.elementAt(0));
		assertEquals(String.valueOf(today.get(Calendar.DAY_OF_MONTH)), texts.elementAt(4));
		// Element 7 starts with the month's three-letter name; its position in the string divided
		// by 3 gives Calendar's month from 0, so Mar gives 6 / 3 = 2.
		assertEquals(today.get(Calendar.MONTH), "JanFebMarAprMayJunJulAugSepOctNovDec".indexOf(((String) texts.elementAt(7)).substring(0, 3)) / 3);

		// the second start opens the date view, the 8th the message again; none after the 101st
		MIDletAccess midlet = MIDletBridge.getMIDletAccess();
		long[] starts = {2, 8, 99, 106};
		for (int i = 0; i < starts.length; i++) {
			midlet.pauseApp();
			Molad.startCount = starts[i] - 1;
			midlet.startApp();
			// Starts 8 and 99 leave remainder 1 when divided by 7 and show the message; 106 does
			// too, but it is past 101.
			assertEquals("start " + starts[i], starts[i] % 7 == 1 && starts[i] < 101, Phone.current() instanceof MessageForm);
		}
	}
}
