/*
 * Drives the date-editing screens through the Phone helper on one app opened once for the class.
 * Before each test it returns to the main screen and syncs, so every test starts from the date
 * view. The tests cover key steps, the year box, the range error and taps on rows. Cancel leaves
 * app.state unchanged, while OK or fire writes the edited date back and returns to MoladCanvas.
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
	 * The current screen must already be the year TextBox; this fills it and confirms with OK
	 * ("אישור").
	 */
	static void enterYear(String year) {
		((TextBox) Phone.current()).setString(year);
		Phone.command("אישור");
	}

	@Test
	public void hebrewDateKeysAndYearBoxWriteBackOnlyOnOk() {
		app.state.setDate(Phone.date(2025, 3, 22));
		Phone.command("קביעת תאריך עברי");
		assertEquals("[קביעת תאריך עברי, שבת, 22, אדר, ה' תשפ\"ה, 5785]", Phone.shown());
		// The keys move the edited date from 22 Adar to 1 Nisan, but only the edit screen changes
		// at this point.
		Phone.keys("69");
		assertEquals("[קביעת תאריך עברי, ראשון, 1, ניסן, ה' תשפ\"ה, 5785]", Phone.shown());
		Phone.keys("874");
		Phone.key(Canvas.KEY_POUND);
		assertEquals("[קביעת תאריך עברי, שישי, 23, ניסן, ה' תשפ\"ו, 5786]", Phone.shown());
		Phone.command("ביטול");
		// The edits made above are dropped on cancel. Phone.text counts months from 0, so 22 March
		// 2025 prints as 22 2 2025.
		assertEquals("22 2 2025", Phone.text(app.state));

		Phone.command("קביעת תאריך עברי");
		Phone.keys("2*0");
		Phone.key(Canvas.KEY_NUM1);
		enterYear("5790");
		Canvas canvas = (Canvas) Phone.current();
		// Fire on the edit canvas confirms like OK: the year typed in the box is kept, and the
		// view returns to MoladCanvas.
		Phone.key(canvas.getKeyCode(Canvas.FIRE));
		assertEquals("22 11 5790", Phone.hebrew(app.state));
		assertTrue(Phone.current() instanceof MoladCanvas);
	}

	@Test
	public void commonDateWithYearsBeforeTheEraAndTheRangeError() {
		app.state.setDate(Phone.date(2025, 3, 22));
		Phone.command("קביעת תאריך כללי");
		Phone.key(Canvas.KEY_NUM3);
		assertEquals("הכנסת שנה לפנהס", Phone.current().getTitle());
		enterYear("5");
		assertEquals("[קביעת תאריך כללי, רביעי, 22, מרץ, 5ל, יוליאן]", Phone.shown());
		Phone.command("אישור");
		// Common year 5 before the era shows as 5ל and is stored as -4, so year 1 before the era
		// is stored as 0.
		assertEquals("22 2 -4", Phone.text(app.state));

		Phone.command("קביעת תאריך עברי");
		Phone.key(Canvas.KEY_NUM1);
		enterYear("0");
		assertEquals("שגיאה", Phone.current().getTitle());
		// Hebrew year 0 is outside the range, so an error form opens whose first item states the
		// allowed years.
		assertEquals("טווח שנים: 1 עד 5000000 ש.ע.", ((StringItem) ((Form) Phone.current()).get(0)).getText());
	}

	@Test
	public void tapsStepTheRowsAndTheirCentresRestoreOrOpen() {
		app.state.setDate(Phone.date(2025, 3, 22));
		Phone.command("קביעת תאריך עברי");
		DateEditCanvas canvas = (DateEditCanvas) Phone.current();
		Phone.texts(canvas);
		// y reads the row tops recorded by the last paint, so Phone.texts above must run first.
		int weekday = DateViewTest.y(1), day = DateViewTest.y(2), month = DateViewTest.y(3), year = DateViewTest.y(4);
		int mid = canvas.getWidth() / 2;
		Phone.tap(mid + 30, day);
		Phone.tap(mid + 30, month);
		Phone.tap(mid - 30, year);
		// Taps right of centre step forward and left of centre step back: day 22 to 23, Adar to
		// Nisan, then 5785 to 5784.
		assertEquals("[קביעת תאריך עברי, רביעי, 23, ניסן, ה' תשפ\"ד, 5784]", Phone.shown());
		Phone.tap(mid, month); // the viewed date
		assertEquals("[קביעת תאריך עברי, שבת, 22, אדר, ה' תשפ\"ה, 5785]", Phone.shown());
		Phone.tap(mid, year);
		assertEquals("הכנסת שנה", Phone.current().getTitle());
		Phone.command("ביטול");
		// The centre of the weekday row jumps to today, which OK then writes to app.state.
		Phone.tap(mid, weekday);
		CalendarState today = new CalendarState();
		today.setToday();
		Phone.command("אישור");
		assertEquals(today.dayNumber, app.state.dayNumber);
		Phone.command("קביעת תאריך כללי");
		Phone.texts((Canvas) Phone.current());
		Phone.tap(mid - 30, DateViewTest.y(1));
		assertEquals("הכנסת שנה לפנהס", Phone.current().getTitle());
		Phone.command("ביטול");
		// A tap near the top edge, at y 5, opens this screen's help.
		Phone.tap(mid, 5);
		assertEquals("עזרה על קביעת תאריך", Phone.current().getTitle());
	}
}
