/*
 * Changes each option from the options list, then checks the list rows and the date view that
 * result. Phone.start then restarts the app to show that the options were stored. view sets a date
 * and returns the texts of whatever canvas is current.
 */
package com.calnozo.molad;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.List;

import org.junit.Test;

public class OptionsTest {

	static String view(Molad app, int year, int month, int day) {
		app.state.setDate(Phone.date(year, month, day));
		return Phone.texts((Canvas) Phone.current()).toString();
	}

	@Test
	public void optionsChangeTheViewAndSurviveARestart() {
		Molad app = Phone.open();
		Phone.key(Canvas.KEY_NUM1);
		assertEquals("מיקום: ישראל; סיום יוליאן: 4אוק1582; ניווט: כללי; ימים עכרים: מספר; שנים עכרים: מספר; "
			+ "רשימה: תאריך; אפשרויות: לפשא; חגים...; ארועים אישיים...; ", Phone.rows((List) Phone.current()));
		// Each select steps one row to its next value, as the rows string below shows: Israel
		// becomes Diaspora, common becomes Hebrew, and date becomes interval.
		int[] toggles = {0, 2, 3, 4, 5};
		for (int i = 0; i < toggles.length; i++) Phone.select(toggles[i]);
		// Row 1 opens the last-Julian-date editor, where pound steps the year from 4 October 1582
		// to 4 October 1583.
		Phone.select(1);
		assertEquals("תאריך יול' אחרון", Phone.texts((Canvas) Phone.current()).elementAt(0));
		Phone.key(Canvas.KEY_POUND);
		Phone.command("אישור");
		Phone.select(6);
		List options = (List) Phone.current();
		options.setSelectedIndex(0, false); // Omer
		options.setSelectedIndex(3, true); // month numbers
		options.setSelectedIndex(4, false); // automatic page
		Phone.command("סגירה");
		String rows = "מיקום: גולה; סיום יוליאן: 4אוק1583; ניווט: עברי; ימים עכרים: אמיתי; שנים עכרים: אמיתי; "
			+ "רשימה: מרווח; אפשרויות: פשח; חגים...; ארועים אישיים...; ";
		assertEquals(rows, Phone.rows((List) Phone.current()));
		Phone.command("סגירה");

		// Hebrew letters for the day and the year
		assertEquals("[2025, תשפ\"ה, שבת, שבת, 22, כב, ->, מרץ, אדר, 75%, 81 / 171, שבת פרה, ויקהל]", view(app, 2025, 3, 22));
		// the Diaspora keeps a second day of Shavuot and Simchat Torah on 23 Tishri
		assertTrue(view(app, 2025, 6, 3).endsWith("שבועות,  יום 2]"));
		assertTrue(view(app, 2024, 10, 25).endsWith("שמחת תורה]"));
		// common dates up to the new end of the Julian calendar are Julian
		assertTrue(view(app, 1583, 10, 4).indexOf(", י, ") > 0);
		assertEquals(-1, view(app, 1583, 10, 15).indexOf(", י, "));

		app = Phone.start();
		Phone.key(Canvas.KEY_NUM1);
		assertEquals(rows, Phone.rows((List) Phone.current()));
		assertEquals(6, ((List) Phone.current()).getSelectedIndex());
		// Selecting row 0 returns the location to Israel, so 3 June 2025 no longer shows a Shavuot
		// day.
		Phone.select(0);
		Phone.command("סגירה");
		assertEquals(-1, view(app, 2025, 6, 3).indexOf("שבועות"));
	}
}
