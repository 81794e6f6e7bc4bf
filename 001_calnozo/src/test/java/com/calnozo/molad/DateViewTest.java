/*
 * Checks the date view's rows, paging and keys on fixed dates. Phone.texts returns the drawn
 * strings in paint's row order: years, weekdays, day numbers with the arrow, months, status bar,
 * then Shabbat, portion and event rows. Before each test the holiday tables, viewMode and the
 * scroll target are reset, because tests below change the location, add events and switch the
 * stepping calendar.
 */
package com.calnozo.molad;

import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.calnozo.moladlib.CalendarState;
import com.calnozo.moladlib.HebrewCalendar2;

public class DateViewTest {
	static Molad app;
	static MoladCanvas view;

	@BeforeClass
	public static void start() {
		app = Phone.open();
		view = (MoladCanvas) Phone.current();
	}

	@Before
	public void reset() {
		// Tests below change tableVariant and add extra events, so HebrewCalendar2 is initialised
		// again first.
		HebrewCalendar2.initialize();
		// viewMode 1 makes the month and year keys step the Gregorian calendar and the arrow read
		// "<-".
		Molad.viewMode = 1;
		MoladCanvas.setScrollTarget(view, 0);
		app.showMainScreen();
		Phone.sync();
	}

	String show(int year, int month, int day) {
		app.calendar.setDate(Phone.date(year, month, day));
		return Phone.texts(view).toString();
	}

	@Test
	public void showsBothCalendarsWithStatusShabbatAndPortion() {
		// In the status bar, 75% is the moon value and 171 is the day count shown when no Omer
		// count applies. Shabbat Parah is the Shabbat row, and Vayakhel is the portion row.
		assertEquals("[2025, 5785, Saturday, Shabbat, 22, 22, <-, March, Adar, 75%, 171, Shabbat Parah, Vayakhel]",
			show(2025, 3, 22));
		// Omer count, three weeks count, Julian leap year, Hebrew leap year
		assertEquals("[2025, 5785, Sunday, Yom 1, 20, 22, <-, April, Nissan, 73%, Omer: 7]", show(2025, 4, 20));
		// Values of 256 and above from getOmerDay show as "3W" with their low byte.
		assertTrue(show(2024, 7, 23).endsWith("3W: 1, Shiva Asar B'Tammuz]"));
		// A Julian year prints J, and a leap year adds L in the status bar's left corner.
		assertTrue(show(1500, 3, 1).indexOf("JL, ") > 0);
		assertTrue(show(2024, 2, 23).indexOf("AdarA, L, ") > 0);
	}

	@Test
	public void portionRowsFollowTheLocation() {
		// In Israel 22 Nisan 5778 fell on a Shabbat, so joined[31] is false and Bechukotai is read
		// alone. With tableVariant 1 the Diaspora rule joins Behar and Bechukotai.
		assertTrue(show(2018, 5, 12).endsWith("Bechukotai]"));
		assertFalse(show(2018, 5, 12).indexOf("Behar") > 0);
		HebrewCalendar2.tableVariant = 1;
		assertTrue(show(2018, 5, 12).endsWith("Behar, Bechukotai]"));
		// a Shabbat of Sukkot reads no portion
		assertTrue(show(2024, 10, 19).endsWith("Sukkot,  day 3]"));
	}

	@Test
	public void moonDiscIsLightAtFullMoonAndDarkAtNewMoon() {
		// 15 Adar 5785 is near the full moon, 29 Adar near the new moon
		assertEquals("51%: 0 dark", disc(2025, 3, 15));
		// 51% is just past 50, where drawBar's white fills the disc, so no dark pixels are drawn.
		// At 96% much of the disc is dark.
		assertEquals("96%: 146 dark", disc(2025, 3, 28));
		// the disc's widths come from the integer square root, which rounds down
		assertEquals(2, StateStore.isqrt(8));
	}

	String disc(int year, int month, int day) {
		app.calendar.setDate(Phone.date(year, month, day));
		return Phone.moon(view);
	}

	@Test
	public void key0PagesRowsThatDoNotFitAndAutoPageFollows() throws Exception {
		// Six extra events make the rows overflow the screen on the viewed date.
		for (int i = 0; i < 6; i++) {
			HebrewCalendar2.names.addElement(new String[] {"Event " + i, "Ev" + i});
			HebrewCalendar2.extraEvents.addElement(new byte[] {0, 22, 11});
			HebrewCalendar2.extraFlags[i] = 3;
		}
		HebrewCalendar2.markExtraEvents();
		app.calendar.setDate(Phone.date(2025, 3, 22));
		Vector first = Phone.texts(view);
		// On overflow paint leaves rowCounter at the first row that did not fit.
		assertTrue(MoladCanvas.getRowCounter(view) > 0);
		String last = (String) first.lastElement();
		Phone.key(Canvas.KEY_NUM0);
		Vector second = Phone.texts(view);
		// the next page starts with the first row that did not fit
		assertEquals("Event " + (last.charAt(last.length() - 1) - '0' + 1), second.elementAt(0));
		assertEquals("Event 5", second.lastElement());
		Phone.key(Canvas.KEY_NUM0);
		// The second page fits, so rowCounter is reset to 0, and key 0 wraps back to the first
		// page.
		assertEquals(first, Phone.texts(view));
		// Auto-Page turns the page by itself after 4 seconds
		Thread.sleep(4500);
		// After the 4-second delay RepaintTask has moved the scroll target past the top.
		assertTrue(MoladCanvas.getScrollTarget(view) > 0);
		// showScreen cancels the timer, so paging stops for the tests that follow.
		Phone.command("Help"); // another screen stops the timer
	}

	@Test
	public void keysStepDaysMonthsAndYearsInTheChosenCalendar() {
		CalendarState date = app.calendar;
		date.setDate(Phone.date(2025, 3, 22));
		Phone.key(Canvas.KEY_NUM6);
		assertEquals("23 2 2025", Phone.text(date));
		// Key 4 steps a day back and key 8 a Gregorian month forward.
		Phone.keys("48");
		assertEquals("22 3 2025", Phone.text(date));
		Phone.keys("2#");
		assertEquals("22 2 2026", Phone.text(date));
		Phone.key(Canvas.KEY_STAR);
		Phone.key(Canvas.KEY_NUM3);
		// Key 3 switches stepping to Hebrew months and sets the arrow to "->".
		assertTrue(Phone.texts(view).contains("->"));
		Phone.key(Canvas.KEY_NUM8);
		// From 22 Adar 5785 the next Hebrew month is Nisan, month 0.
		assertEquals("22 0 5785", Phone.hebrew(date));
		Phone.key(Canvas.KEY_POUND);
		assertEquals("22 0 5786", Phone.hebrew(date));
		Phone.key(Canvas.KEY_NUM2);
		// Key 2 steps back from Nisan 5786 to Adar, month 11.
		assertEquals("22 11 5786", Phone.hebrew(date));
		Phone.key(Canvas.KEY_STAR);
		assertEquals("22 11 5785", Phone.hebrew(date));
		CalendarState today = new CalendarState();
		today.setToday();
		Phone.key(Canvas.KEY_NUM5);
		assertEquals(today.dayNumber, date.dayNumber);
		date.moveDays(3);
		// The Today command does the same as key 5 and returns to today from three days later.
		Phone.command("Today [5]");
		assertEquals(today.dayNumber, date.dayNumber);
	}
}
