/*
 * Checks the two date-setting screens that the date view's commands open. Keys, the year box and
 * Cancel change only the edited date, and the viewed date changes only when OK or FIRE writes it
 * back. The tests also cover years before the era, jumping to today, and the error form for a
 * Hebrew year outside the accepted range. The app is opened once for the class, and the date view
 * is shown again before each test so every command starts from it.
 */
package com.calnozo.molad;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextBox;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.calnozo.moladlib.CalendarState;

public class DateSettingTest {
	static Molad app;

	@BeforeClass
	public static void start() {
		app = Phone.open();
	}

	@Before
	public void showDateView() {
		app.showMainScreen();
		Phone.sync();
	}

	/**
	 * Types the year into the current text box and confirms it with OK.
	 */
	static void enterYear(String year) {
		((TextBox) Phone.current()).setString(year);
		Phone.command("OK");
	}

	@Test
	public void hebrewDateKeysAndYearBoxWriteBackOnlyOnOk() {
		app.calendar.setDate(Phone.date(2025, 3, 22));
		Phone.command("Set Hebrew Date");
		// The setter opens on the viewed date, here 22 Adar 5785, a Shabbat.
		assertEquals("[Set Hebrew Date, Shabbat, 22, Adar, 5785]", Phone.shown());
		Phone.keys("69");
		assertEquals("[Set Hebrew Date, Yom 1, 1, Nissan, 5785]", Phone.shown());
		Phone.keys("874");
		assertEquals("[Set Hebrew Date, Yom 2, 23, Nissan, 5785]", Phone.shown());
		Phone.key(Canvas.KEY_POUND);
		// Pound steps one Hebrew year, from 23 Nissan 5785 to 5786, and the weekday is worked out
		// again.
		assertEquals("[Set Hebrew Date, Yom 6, 23, Nissan, 5786]", Phone.shown());
		Phone.command("Cancel");
		// Cancel drops every edit. Months print zero-based, so March 2025 reads "22 2 2025".
		assertEquals("22 2 2025", Phone.text(app.calendar));

		Phone.command("Set Hebrew Date");
		// Key 2 steps a month back and star a year back, from 22 Adar 5785 to 22 Shevat 5784.
		Phone.keys("2*");
		assertEquals("[Set Hebrew Date, Yom 5, 22, Shevat, 5784]", Phone.shown());
		Phone.key(Canvas.KEY_NUM0); // back to the viewed date
		// Key 1 opens the year box, and entering 5790 keeps the day and month of the viewed date.
		Phone.key(Canvas.KEY_NUM1);
		enterYear("5790");
		assertEquals("[Set Hebrew Date, Yom 2, 22, Adar, 5790]", Phone.shown());
		Canvas canvas = (Canvas) Phone.current();
		// FIRE writes the edited date back and returns to the date view. Hebrew months count from
		// Nisan as 0, so Adar is 11.
		Phone.key(canvas.getKeyCode(Canvas.FIRE));
		assertEquals("22 11 5790", Phone.hebrew(app.calendar));
		assertTrue(Phone.current() instanceof MoladCanvas);
	}

	@Test
	public void commonDateWithYearsBeforeTheEraAndTheRangeError() {
		app.calendar.setDate(Phone.date(2025, 3, 22));
		Phone.command("Set Common Date");
		// Key 3 opens the box for a year before the era, and 5 B.C.E. shows as 5B in the Julian
		// calendar.
		Phone.key(Canvas.KEY_NUM3);
		assertEquals("Enter Year B.C.E.", Phone.current().getTitle());
		enterYear("5");
		assertEquals("[Set Common Date, Wednesday, 22, March, 5B, Julian]", Phone.shown());
		Phone.command("OK");
		// Year 0 stands for 1 B.C.E., so 5 B.C.E. is stored as -4.
		assertEquals("22 2 -4", Phone.text(app.calendar));

		Phone.command("Set Common Date");
		// Key 5 sets the edited date to today, and OK writes it back, compared here by day number.
		Phone.key(Canvas.KEY_NUM5);
		CalendarState today = new CalendarState();
		today.setToday();
		Phone.command("OK");
		assertEquals(today.dayNumber, app.calendar.dayNumber);

		Phone.command("Set Hebrew Date");
		Phone.key(Canvas.KEY_NUM1);
		// Hebrew year 0 lies outside 1 to 5000000, so OK opens the error form instead of the
		// setter.
		enterYear("0");
		assertEquals("Error !", Phone.current().getTitle());
		assertEquals("Accepted year range: 1 to 5000000 H.C.", ((StringItem) ((Form) Phone.current()).get(0)).getText());
	}
}
