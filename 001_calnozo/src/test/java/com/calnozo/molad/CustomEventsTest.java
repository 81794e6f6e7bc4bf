/*
 * Drives the app through its settings list to create a custom event, edit its names, date span and
 * options, and then checks that the event shows in the date view and in both event lists. It also
 * checks that after Phone.start the list still holds the event, that Delete removes it, and that a
 * list saved shorter and then longer again reloads. The steps share one test because each step
 * begins on the screen and with the saved list that the step before it left.
 */
package com.calnozo.molad;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

public class CustomEventsTest {

	@Test
	public void newEventIsEditedShownListedAndReloaded() {
		Molad app = Phone.open();
		app.calendar.setDate(Phone.date(2025, 3, 22));
		// Key 1 on the date view opens the settings list, as keyPressed in MoladCanvas does for
		// KEY_NUM1.
		Phone.key(Canvas.KEY_NUM1);
		Phone.select(6);
		// List rows are joined with "; ", so an empty list holds only the entry that creates an
		// event.
		assertEquals("New Event...; ", Phone.rows((List) Phone.current()));
		Phone.select(0);
		// A new event starts undefined, on the viewed day 22 Adar, with options LD.
		assertEquals("Undefined Undefined 22 Adar LD", Phone.field(0) + " " + Phone.field(1) + " " + Phone.field(2) + " " + Phone.field(3));
		((TextField) ((Form) Phone.current()).get(0)).setString("Birthday");
		((TextField) ((Form) Phone.current()).get(1)).setString("Bday");

		Phone.command("Set Date");
		Canvas dates = (Canvas) Phone.current();
		Phone.keys("36");
		Phone.key(Canvas.KEY_POUND);
		Phone.key(Canvas.KEY_POUND);
		Phone.key(Canvas.KEY_STAR);
		// After these keys the setter's last text reads a span of 2 days.
		assertTrue(Phone.texts(dates).toString().endsWith("2 days]"));
		Phone.keys("18");
		// Keys 1 and 8 leave the month at AdarB and keep the 2-day span.
		assertEquals("[Birthday, 22, AdarB, 2 days]", Phone.texts(dates).toString());
		Phone.key(Canvas.KEY_NUM2);
		Phone.command("Close");
		assertEquals("22 Adar 2 days", Phone.field(2));

		Phone.command("Set Options");
		((List) Phone.current()).setSelectedIndex(2, true); // Highlight
		Phone.command("Close");
		// Selecting index 2 adds H, so the options read LDH, and the list row joins the short name
		// with them.
		assertEquals("LDH", Phone.field(3));
		Phone.command("Close");
		assertEquals("Bday: LDH", ((List) Phone.current()).getString(0));
		Phone.command("Back");
		Phone.command("Close");

		// The event's second day is the last row of the date view for 23 March 2025.
		assertTrue(SettingsTest.view(app, 2025, 3, 23).endsWith("Birthday,  day 2]"));
		app.calendar.setDate(Phone.date(2025, 3, 1));
		// The upcoming list from 1 March puts Bday after Purim, and the past list from 1 April
		// begins with it.
		assertTrue(Phone.rows(new UpcomingEventsScreen(app, false)).indexOf("Purim 14Mar2025; Bday 22Mar2025; ") > 0);
		app.calendar.setDate(Phone.date(2025, 4, 1));
		assertTrue(Phone.rows(new UpcomingEventsScreen(app, true)).startsWith("Bday 22Mar2025; "));

		Phone.start();
		Phone.key(Canvas.KEY_NUM1);
		Phone.select(6);
		assertEquals("Bday: LDH; New Event...; ", Phone.rows((List) Phone.current()));
		((List) Phone.current()).setSelectedIndex(0, true);
		Phone.command("Delete");
		assertEquals("New Event...; ", Phone.rows((List) Phone.current()));

		// a list saved shorter, then saved longer again, reloads
		Phone.command("Back");
		Phone.select(6);
		// The event is added again with only a short name and without the highlight, so it reloads
		// as Anniv with LD.
		Phone.select(0);
		((TextField) ((Form) Phone.current()).get(1)).setString("Anniv");
		Phone.command("Close");
		Phone.command("Back");
		Phone.start();
		Phone.key(Canvas.KEY_NUM1);
		Phone.select(6);
		assertEquals("Anniv: LD; New Event...; ", Phone.rows((List) Phone.current()));
	}
}
