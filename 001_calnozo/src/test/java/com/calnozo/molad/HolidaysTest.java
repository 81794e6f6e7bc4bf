/*
 * Sets holiday options from the Holidays list and checks their effect on the date view, the coming
 * events list and a restart. Each row shows the holiday and the letters of its ticked options: L
 * for List, D Display, H Highlight, E Erev and K Katan, in the order the options list gives them.
 */
package com.calnozo.molad;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.List;

import org.junit.Test;

public class HolidaysTest {

	static List list() {
		return (List) Phone.current();
	}

	/** opens a holiday's options from the Holidays list, ticks the given items and closes */
	static String edit(int holiday, boolean[] items) {
		Phone.select(holiday);
		list().setSelectedFlags(items);
		Phone.command("Close");
		return list().getString(holiday);
	}

	@Test
	public void holidayOptionsDriveTheDateViewAndTheLists() {
		Molad app = Phone.open();
		Phone.key(Canvas.KEY_NUM1);
		Phone.select(5);
		assertEquals("Holidays", list().getTitle());
		assertEquals("Rosh Chod.: D", list().getString(0));
		assertEquals("Pesach: LDHE", list().getString(2));
		assertEquals("Purim: LDHEK", list().getString(23));
		Phone.select(23);
		assertEquals("List, Display, Highlight, Erev(Eve), Katan", Phone.rows(list()).replace(";", ",").substring(0, 42));
		Phone.command("Close");
		Phone.select(2);
		// Pesach offers only the four options, while Purim at row 23 adds the Katan item.
		assertEquals(4, list().size());
		Phone.command("Close");

		// T"U b'Shevat listed but not displayed; Yom HaShoah displayed with an Erev but not listed
		assertEquals("T\"U b'Shevat: L", edit(21, new boolean[] {true, false, false, false}));
		// Only the Erev item is ticked, yet the row reads DE: ticking Erev also turns on Display.
		assertEquals("Y.HaShoah: DE", edit(3, new boolean[] {false, false, false, true}));
		Phone.command("Back");
		Phone.command("Close");

		// The drawn strings are joined as a Vector's text, so the last name ends with ].
		assertEquals(-1, SettingsTest.view(app, 2025, 2, 13).indexOf("Shevat]"));
		assertTrue(SettingsTest.view(app, 2025, 4, 24).endsWith("Erev Y.HaShoah]"));
		assertTrue(SettingsTest.view(app, 2025, 4, 25).endsWith("Yom HaShoah]"));
		app.calendar.setDate(Phone.date(2025, 1, 1));
		String coming = Phone.rows(new UpcomingEventsScreen(app, false));
		assertTrue(coming.indexOf("T\"U b'Shevat 13Feb2025") > 0);
		assertEquals(-1, coming.indexOf("HaShoah"));

		// stored with the settings: a restart keeps them
		Phone.start();
		Phone.key(Canvas.KEY_NUM1);
		Phone.select(5);
		assertEquals("Y.HaShoah: DE", list().getString(3));
	}
}
