/*
 * Checks that a first start shows the startup notice and then today's date view. It then sets the
 * launch counter before each of three resumes, where only launch 8 brings back the notice.
 */
package com.calnozo.molad;

import static org.junit.Assert.*;

import java.util.Calendar;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

public class StartTest {
	@Test
	public void startupNoticeOnEverySeventhStartThenTodaysDateView() throws Exception {
		Phone.start();
		assertEquals("הודעת אתחול", Phone.current().getTitle());
		Phone.command("סגירה");
		Vector texts = Phone.texts((Canvas) Phone.current());
		Calendar today = Calendar.getInstance();
		// In today's date view, text 0 is the year and text 4 is the day of the month.
		assertEquals(String.valueOf(today.get(Calendar.YEAR)), texts.elementAt(0));
		assertEquals(String.valueOf(today.get(Calendar.DAY_OF_MONTH)), texts.elementAt(4));

		MIDletAccess midlet = MIDletBridge.getMIDletAccess();
		long[] starts = {2, 8, 106};
		for (int i = 0; i < starts.length; i++) {
			midlet.pauseApp();
			// Setting the count one below each tried value makes this resume act as launch 2, 8 or
			// 106.
			Molad.launchCount = starts[i] - 1;
			midlet.startApp();
			assertEquals("start " + starts[i], starts[i] == 8, Phone.current() instanceof MessageForm);
		}
	}
}
