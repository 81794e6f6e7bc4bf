/*
 * Drives the event lists of one shared MIDlet through its keys: key 9 opens the coming events and
 * key 7 the past ones, listSortMode picks dates or day intervals, and selecting a row moves the
 * calendar to that event. UpcomingEventsScreen is also built directly, so its rows can be read
 * without showing it.
 */
package com.calnozo.molad;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.calnozo.moladlib.HebrewCalendar2;

public class EventsListTest {
	static Molad app;

	@BeforeClass
	public static void start() {
		app = Phone.open();
	}

	@Before
	public void reset() {
		// Resets the calendar library's static state and the sort mode, which the interval test
		// sets to 1, and returns to the date view, so no test depends on the one before it.
		HebrewCalendar2.initialize();
		Molad.listSortMode = 0;
		app.showMainScreen();
		Phone.sync();
	}

	@Test
	public void comingEventsInDateOrderAndSelectMovesTheView() {
		app.calendar.setDate(Phone.date(2024, 10, 1));
		Phone.key(Canvas.KEY_NUM9);
		List list = (List) Phone.current();
		assertEquals("Coming Events", list.getTitle());
		assertEquals("Rsh Shanah 3Oct2024; Tzm Gdliah 6Oct2024; Yom Kippur 12Oct2024; Sukkot 17Oct2024; "
			+ "Hshnah Rbah 23Oct2024; Shmini Atz't 24Oct2024; Smch'Torah 24Oct2024; Chanukah 26Dec2024; "
			+ "10 b'Tevet 9Jan2025; T\"U b'Shevat 13Feb2025; T'nit Esther 13Mar2025; Purim 14Mar2025; "
			+ "T'nit Bechrt 10Apr2025; Pesach 13Apr2025; Y.HaShoah 25Apr2025; Y.Zikaron 30Apr2025; Y.Atzmaut 1May2025; "
			+ "LaG BaOmer 16May2025; Y.Yerush'm 26May2025; Shavuot 2Jun2025; 17 b'Tammuz 13Jul2025; Tisha b'Av 3Aug2025; ",
			Phone.rows(list));
		// Row 1 is Tzm Gdliah 6Oct2024; the calendar text counts months from 0, so October reads
		// as 9.
		Phone.select(1);
		assertEquals("6 9 2024", Phone.text(app.calendar));
		assertTrue(Phone.current() instanceof MoladCanvas);
	}

	@Test
	public void pastEventsByIntervalAndBackKeepsTheDate() {
		Molad.listSortMode = 1;
		app.calendar.setDate(Phone.date(2025, 3, 20));
		Phone.key(Canvas.KEY_NUM7);
		List list = (List) Phone.current();
		assertEquals("Past Events", list.getTitle());
		// From 20 Mar 2025, Purim on 14 Mar is 6 days back, and T"U b'Shevat on 13 Feb is 15 + 20
		// = 35 days back.
		assertTrue(Phone.rows(list).startsWith("Purim < 6; T'nit Esther < 7; T\"U b'Shevat < 35; "));
		Phone.command("Back");
		assertEquals("20 2 2025", Phone.text(app.calendar));
		Phone.command("Coming Events [9]");
		list = (List) Phone.current();
		assertTrue(Phone.rows(list).startsWith("T'nit Bechrt > 21; Pesach > 24; "));
		assertTrue(Phone.rows(list).endsWith("Purim > 348; "));
	}

	@Test
	public void purimKatanOnlyInYearsWithTwoAdars() {
		app.calendar.setDate(Phone.date(2024, 4, 1));
		assertEquals(-1, Phone.rows(new UpcomingEventsScreen(app, false)).indexOf("Ktn"));
		app.calendar.setDate(Phone.date(2023, 6, 1));
		assertTrue(Phone.rows(new UpcomingEventsScreen(app, false)).indexOf("T\"U b'Shevat 25Jan2024; Purim Ktn 23Feb2024; ") > 0);
		app.calendar.setDate(Phone.date(2025, 1, 1));
		assertTrue(Phone.rows(new UpcomingEventsScreen(app, true)).indexOf("T'nit Esther 21Mar2024; Purim Ktn 23Feb2024; ") > 0);
	}
}
