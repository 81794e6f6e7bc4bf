package com.calnozo.molad;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

public class QuitTest {
	@Test
	public void resumeMovesOnToTheNewTodayOnlyFromToday() throws Exception {
		Molad app = Phone.start();
		MIDletAccess midlet = MIDletBridge.getMIDletAccess();
		app.calendar.setDate(Phone.date(2025, 3, 22));
		midlet.pauseApp();
		midlet.startApp();
		assertEquals("22 2 2025", Phone.text(app.calendar));
		app.calendar.setToday();
		int today = app.calendar.dayNumber;
		midlet.pauseApp();
		app.calendar.moveDays(-1); // the day has changed while paused
		midlet.startApp();
		assertEquals(today, app.calendar.dayNumber);

		// Quit saves the settings and ends the MIDlet
		Phone.key(Canvas.KEY_NUM3);
		Phone.command("Quit");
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
		assertFalse(Phone.texts((Canvas) Phone.current()).contains("->"));
	}
}
