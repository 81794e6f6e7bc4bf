/*
 * Tests the event lists. Key 9 opens coming events and key 7 past events; displayMode 0 shows
 * dates and displayMode 1 shows day intervals. Selecting a row moves the date view to that event.
 * init before each test clears extra entries left by other test classes. RecordList is built
 * directly when only its rows are needed.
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
		HebrewCalendar2.init();
		Molad.displayMode = 0;
		app.showMainScreen();
		Phone.sync();
	}

	@Test
	public void comingEventsInDateOrderAndSelectMovesTheView() {
		app.state.setDate(Phone.date(2024, 10, 1));
		Phone.key(Canvas.KEY_NUM9);
		List list = (List) Phone.current();
		assertEquals("ארועים עתידים", list.getTitle());
		assertTrue(Phone.rows(list).startsWith("ראש השנה 3אוק2024; צום גדליה 6אוק2024; יום כיפור 12אוק2024; סוכות 17אוק2024; "));
		assertTrue(Phone.rows(list).endsWith("שבועות 2יונ2025; יז בתמוז 13יול2025; תשעה באב 3אוג2025; "));
		// Row 1 is the fast on 6 October 2024, so the state becomes 6 9 2024 (months counted from
		// 0).
		Phone.select(1);
		assertEquals("6 9 2024", Phone.text(app.state));
		assertTrue(Phone.current() instanceof MoladCanvas);
	}

	@Test
	public void pastEventsByIntervalAndBackKeepsTheDate() {
		Molad.displayMode = 1;
		app.state.setDate(Phone.date(2025, 3, 20));
		Phone.key(Canvas.KEY_NUM7);
		List list = (List) Phone.current();
		assertEquals("ארועים עברו", list.getTitle());
		// With intervals, Purim on 14 March 2025 reads "< 6" from 20 March.
		assertTrue(Phone.rows(list).startsWith("פורים < 6; תענית אסתר < 7; ט'ו בשבט < 35; "));
		Phone.command("חזרה");
		assertEquals("20 2 2025", Phone.text(app.state));
		Phone.command("ארועים עתידים");
		assertTrue(Phone.rows((List) Phone.current()).startsWith("תענית בכורות > 21; פסח > 24; "));
	}

	@Test
	public void purimKatanOnlyInYearsWithTwoAdars() {
		app.state.setDate(Phone.date(2024, 4, 1));
		// A list starting 1 April 2024 has no "קטן" row. A list starting 1 June 2023 reaches 23
		// February 2024, which falls in a year with two Adars.
		assertEquals(-1, Phone.rows(new RecordList(app, false)).indexOf("קטן"));
		app.state.setDate(Phone.date(2023, 6, 1));
		assertTrue(Phone.rows(new RecordList(app, false)).indexOf("ט'ו בשבט 25ינו2024; פורים קטן 23פבר2024; ") > 0);
	}
}
