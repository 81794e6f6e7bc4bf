/*
 * Changes each setting through the settings list, checks the date view under Diaspora rules and a
 * later end of the Julian calendar, then restarts to see the settings and the list cursor
 * restored.
 */
package com.calnozo.molad;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.List;

import org.junit.Test;

public class SettingsTest {

	/**
	 * Sets the date and returns the strings the current canvas draws, as the Vector's bracketed
	 * text.
	 */
	static String view(Molad app, int year, int month, int day) {
		app.calendar.setDate(Phone.date(year, month, day));
		return Phone.texts((Canvas) Phone.current()).toString();
	}

	@Test
	public void settingsChangeTheViewAndSurviveARestart() {
		Molad app = Phone.open();
		Phone.key(Canvas.KEY_NUM1);
		assertEquals("Location: Israel; EndJulian: 4Oct1582; Navigate: Common; List: Date; Options: OSHA; Holidays...; Custom Events...; ",
			Phone.rows((List) Phone.current()));
		// Row 0 flips Israel to Diaspora, row 2 Common to Hebrew navigation and row 3 Date to
		// Interval; row 1 opens the end-date editor.
		Phone.select(0);
		Phone.select(2);
		Phone.select(3);
		Phone.select(1);
		assertEquals("Last Julian Date", Phone.texts((Canvas) Phone.current()).elementAt(0));
		// The pound key moves the edited date a year on, from 4Oct1582 to 4Oct1583, as the row
		// later shows.
		Phone.key(Canvas.KEY_POUND);
		Phone.command("OK");
		Phone.select(4);
		List options = (List) Phone.current();
		options.setSelectedIndex(0, false); // Omer
		options.setSelectedIndex(3, true); // month numbers
		options.setSelectedIndex(4, false); // Auto-Page
		Phone.command("Close");
		String rows = "Location: Diaspora; EndJulian: 4Oct1583; Navigate: Hebrew; List: Interval; Options: SHM; Holidays...; Custom Events...; ";
		assertEquals(rows, Phone.rows((List) Phone.current()));
		Phone.command("Close");

		// the Diaspora keeps a second day of Shavuot and Simchat Torah on 23 Tishri
		assertTrue(view(app, 2025, 6, 3).endsWith("Shavuot,  day 2]"));
		assertTrue(view(app, 2024, 10, 25).endsWith("Simchat Torah]"));
		// common dates up to the new end of the Julian calendar are Julian
		assertTrue(view(app, 1583, 10, 4).indexOf("J, ") > 0);
		assertEquals(-1, view(app, 1583, 10, 15).indexOf("J, "));
		assertTrue(view(app, 1583, 10, 15).indexOf("->") > 0);

		app = Phone.start();
		assertTrue(Phone.current() instanceof MoladCanvas);
		Phone.key(Canvas.KEY_NUM1);
		assertEquals(rows, Phone.rows((List) Phone.current()));
		// The cursor is back on row 4, where it was when Close was pressed.
		assertEquals(4, ((List) Phone.current()).getSelectedIndex());
		Phone.select(0);
		Phone.command("Close");
		assertEquals(-1, view(app, 2025, 6, 3).indexOf("Shavuot"));
		assertTrue(view(app, 2024, 10, 24).endsWith("Simchat Torah]"));
	}
}
