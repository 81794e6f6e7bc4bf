/*
 * Covers resume and exit. A resume keeps a date that was picked by hand, but when the view showed
 * today it moves on to the new today. A key 3 change is saved both by the exit command and when
 * the platform destroys the MIDlet, and each restart shows this through the "->" marker.
 */
package com.calnozo.molad;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

public class QuitTest {
	@Test
	public void resumeMovesOnToTheNewTodayOnlyFromTodayAndExitSaves() throws Exception {
		Molad app = Phone.start();
		MIDletAccess midlet = MIDletBridge.getMIDletAccess();
		app.state.setDate(Phone.date(2025, 3, 22));
		midlet.pauseApp();
		midlet.startApp();
		assertEquals("22 2 2025", Phone.text(app.state));
		app.state.setToday();
		int today = app.state.dayNumber;
		midlet.pauseApp();
		// Stepping back one day while paused stands in for midnight passing.
		app.state.moveDays(-1); // the day has changed while paused
		midlet.startApp();
		assertEquals(today, app.state.dayNumber);

		Phone.key(Canvas.KEY_NUM3);
		Phone.command("יציאה");
		assertFalse(MIDletBridge.getCurrentMIDlet() instanceof Molad);
		Phone.start();
		assertTrue(Phone.texts((Canvas) Phone.current()).contains("->"));

		// a change made after a resume is saved when the platform destroys the MIDlet
		midlet = MIDletBridge.getMIDletAccess();
		midlet.pauseApp();
		midlet.startApp();
		Phone.key(Canvas.KEY_NUM3);
		midlet.destroyApp(true);
		Phone.start();
		// Here key 3 undoes the earlier change, so the marker's absence proves that destroyApp
		// saved it.
		assertFalse(Phone.texts((Canvas) Phone.current()).contains("->"));
	}
}
