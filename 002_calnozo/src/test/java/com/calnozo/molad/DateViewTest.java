/*
 * Checks the main date view: the texts painted for both calendars, the moon disc, paging rows with
 * key 0 and Auto-Page, and navigation by keys and taps. Before each test, HebrewCalendar2.init
 * rebuilds the tables and sets tableVariant to 0, and viewMode is set to 1. This keeps extra
 * entries or a changed tableVariant from one test out of the next. Tap positions come from y,
 * which reads the row tops that the last Phone.texts paint recorded.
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
		HebrewCalendar2.init();
		Molad.viewMode = 1;
		// Returns to the first page, so paging left over from a previous test does not shift the
		// painted rows.
		MoladCanvas.setTargetRow(view, 0);
		app.showMainScreen();
		Phone.sync();
	}

	/**
	 * Sets the date, repaints, and returns the painted texts as one list string.
	 */
	static String show(int year, int month, int day) {
		app.state.setDate(Phone.date(year, month, day));
		return Phone.texts(view).toString();
	}

	@Test
	public void showsBothCalendarsWithStatusHolidaysShabbatAndPortion() {
		// Each row lists the common value before the Hebrew one: year 2025 and 5785, then day 22
		// and 22, then March and Adar.
		assertEquals("[2025, 5785, שבת, שבת, 22, 22, <-, מרץ, אדר, 75%, 81 / 171, שבת פרה, ויקהל]", show(2025, 3, 22));
		assertEquals("[2025, 5785, ראשון, ראשון, 20, 22, <-, אפריל, ניסן, 73%, עומר: 7]", show(2025, 4, 20));
		assertTrue(show(2024, 7, 23).endsWith("3ש: 1, יז בתמוז]"));
		assertTrue(show(1500, 3, 1).indexOf("ימ, ") > 0);
		assertTrue(show(2024, 2, 23).endsWith("אדר א, מ, מ, 44%, 54 / 161, פורים קטן]"));
		assertTrue(show(2024, 10, 6).endsWith("צום גדליה]"));
		// a Shabbat of Sukkot reads no portion
		assertTrue(show(2024, 10, 19).endsWith("סוכות,  יום 3]"));
		// With tableVariant 1, currentTable returns altRules for the rest of this test; reset
		// restores 0 for the next test.
		HebrewCalendar2.tableVariant = 1;
		assertTrue(show(2018, 5, 12).endsWith("בהר סיני, בחוקותי]"));
	}

	@Test
	public void moonDiscIsLightAtFullMoonAndDarkAtNewMoon() {
		assertEquals("51%: 0 dark", disc(2025, 3, 15));
		assertEquals("96%: 146 dark", disc(2025, 3, 28));
		// the disc's widths come from the integer square root, which rounds down
		assertEquals(2, DataStore.isqrt(8));
	}

	String disc(int year, int month, int day) {
		app.state.setDate(Phone.date(year, month, day));
		return Phone.moon(view);
	}

	@Test
	public void key0PagesRowsThatDoNotFitAndAutoPageFollows() throws Exception {
		// Adds six extra events on element 1 = 22 and month 11, with flag 3, which matches the
		// mask 1 of collectEvents. markExtraEvents then rewrites element 0 to 0xff80 | i, so
		// describe shows the name entries[i].
		for (int i = 0; i < 6; i++) {
			HebrewCalendar2.entries.addElement(new String[] {"ארוע " + i, "א" + i});
			HebrewCalendar2.extraEntries.addElement(new byte[] {0, 22, 11});
			HebrewCalendar2.extraFlags[i] = 3;
		}
		HebrewCalendar2.markExtraEvents();
		app.state.setDate(Phone.date(2025, 3, 22));
		Vector first = Phone.texts(view);
		// A positive row counter means some rows did not fit on the first page.
		assertTrue(MoladCanvas.getRowCounter(view) > 0);
		String last = (String) first.lastElement();
		Phone.key(Canvas.KEY_NUM0);
		Vector second = Phone.texts(view);
		// the next page starts with the first row that did not fit
		assertEquals("ארוע " + (last.charAt(last.length() - 1) - '0' + 1), second.elementAt(0));
		assertEquals("ארוע 5", second.lastElement());
		Phone.key(Canvas.KEY_NUM0);
		// A second press of key 0 after the last page wraps back to the first page.
		assertEquals(first, Phone.texts(view));
		// Auto-Page turns the page by itself after 4 seconds
		Thread.sleep(4500);
		assertTrue(MoladCanvas.getTargetRow(view) > 0);
		Phone.command("עזרה"); // another screen stops the timer
	}

	@Test
	public void keysStepDaysMonthsAndYearsInTheChosenCalendar() {
		CalendarState date = app.state;
		date.setDate(Phone.date(2025, 3, 22));
		// Starting from 22 March, these keys end one month later, at 22 3 2025 (months counted
		// from 0).
		Phone.keys("648");
		assertEquals("22 3 2025", Phone.text(date));
		Phone.keys("2#");
		assertEquals("22 2 2026", Phone.text(date));
		Phone.key(Canvas.KEY_STAR);
		Phone.key(Canvas.KEY_NUM3);
		// After star and 3, the view shows the "->" marker, and the following keys step Hebrew
		// months and years.
		assertTrue(Phone.texts(view).contains("->"));
		Phone.key(Canvas.KEY_NUM8);
		assertEquals("22 0 5785", Phone.hebrew(date));
		Phone.key(Canvas.KEY_POUND);
		assertEquals("22 0 5786", Phone.hebrew(date));
		Phone.keys("2*");
		assertEquals("22 11 5785", Phone.hebrew(date));
		CalendarState today = new CalendarState();
		today.setToday();
		// Key 5 and the "היום" command both set the date to today's dayNumber.
		Phone.key(Canvas.KEY_NUM5);
		assertEquals(today.dayNumber, date.dayNumber);
		date.moveDays(3);
		Phone.command("היום");
		assertEquals(today.dayNumber, date.dayNumber);
	}

	@Test
	public void tapsPickTheCalendarStepAndOpenScreens() {
		CalendarState date = app.state;
		date.setDate(Phone.date(2025, 3, 20));
		Phone.texts(view);
		// The arguments are text positions in the last paint: 0 is the years row, 2 weekdays, 4
		// days, 7 months.
		int years = y(0), weekdays = y(2), days = y(4), months = y(7);
		int left = view.leftX, right = view.rightX, mid = view.centerX;
		// Tapping outside a column steps the year in that column's calendar and sets viewMode to
		// 0.
		Phone.tap(right + 20, years); // Hebrew column, next year
		assertEquals("20 11 5786", Phone.hebrew(date));
		assertEquals(0, Molad.viewMode);
		Phone.tap(left - 20, years); // common column, previous year
		assertEquals("9 2 2025", Phone.text(date));
		Phone.tap(right + 20, days);
		Phone.tap(left + 20, months);
		assertEquals("10 3 2025", Phone.text(date));
		Phone.tap(mid, days); // between the columns: the other calendar
		assertEquals(0, Molad.viewMode);
		Phone.tap(left, months);
		assertEquals("אודות מולד", Phone.current().getTitle());
		Phone.command("סגירה");
		// The edit canvas has no title, so its class name is compared instead. showMainScreen
		// returns to the view before each tap.
		String[] screens = {"DateEditCanvas", "ארועים עתידים", "ארועים עברו", "DateEditCanvas"};
		int[] xs = {right - 20, right + 20, left - 20, left + 20};
		for (int i = 0; i < xs.length; i++) {
			Phone.tap(xs[i], weekdays);
			String title = Phone.current().getTitle();
			assertEquals(screens[i], title == null ? Phone.current().getClass().getSimpleName() : title);
			app.showMainScreen();
		}
		Phone.tap(mid, weekdays);
		CalendarState today = new CalendarState();
		today.setToday();
		assertEquals(today.dayNumber, date.dayNumber);
		// A tap at the centre, y 170, opens the date view's help.
		Phone.tap(mid, 170);
		assertEquals("עזרה על תצוגת תאריך", Phone.current().getTitle());
	}

	/** a point inside the row of the given text of the last paint */
	static int y(int text) {
		return ((Integer) Phone.tops.elementAt(text)).intValue() + 2;
	}
}
