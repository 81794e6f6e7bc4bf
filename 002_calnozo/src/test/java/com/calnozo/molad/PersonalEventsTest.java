/*
 * Drives the app through the Phone helper to create a personal event dated 22 Adar 2025. The test
 * fills in the event's name and short name, sets its date and length with keys and screen taps,
 * sets one option and saves. It then checks that the event appears in the date view and in both
 * record lists, and that it is still there after a restart. Finally it deletes the event, which
 * leaves only the new-event row.
 */
package com.calnozo.molad;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

public class PersonalEventsTest {

	@Test
	public void newEventIsEditedShownListedAndReloaded() {
		Molad app = Phone.open();
		app.state.setDate(Phone.date(2025, 3, 22));
		Phone.key(Canvas.KEY_NUM1);
		// With no saved events, the list that menu item 8 opens holds only the new-event row.
		Phone.select(8);
		assertEquals("ארוע חדש...; ", Phone.rows((List) Phone.current()));
		Phone.select(0);
		// A new event starts with its name and short name unset and its date set to the current
		// date, 22 Adar.
		assertEquals("לא מוגדר|לא מוגדר|תאריך: 22 אדר|רה", Phone.field(0) + "|" + Phone.field(1) + "|" + Phone.field(2) + "|" + Phone.field(3));
		((TextField) ((Form) Phone.current()).get(0)).setString("יום הולדת");
		((TextField) ((Form) Phone.current()).get(1)).setString("יה");

		Phone.command("קביעת תאריך");
		Canvas dates = (Canvas) Phone.current();
		Phone.keys("36");
		Phone.key(Canvas.KEY_POUND);
		Phone.key(Canvas.KEY_POUND);
		Phone.key(Canvas.KEY_STAR);
		// At this point only the two-day length is pinned, because the day is set by the next
		// keys.
		assertTrue(Phone.texts(dates).toString().endsWith("2 ימים]"));
		Phone.keys("18");
		assertEquals("[יום הולדת, 22, אדר ב, 2 ימים]", Phone.texts(dates).toString());
		Phone.key(Canvas.KEY_NUM2);
		// taps: the sides of a row step it, the centre opens the help
		int mid = dates.getWidth() / 2, day = DateViewTest.y(1), days = DateViewTest.y(3);
		// Tapping the right side of a row steps it up, so the day goes from 22 to 23 and the
		// length from 2 to 3 days. The left-side taps that follow step both back down.
		Phone.tap(mid + 30, day);
		Phone.tap(mid + 30, days);
		assertEquals("[יום הולדת, 23, אדר, 3 ימים]", Phone.texts(dates).toString());
		Phone.tap(mid - 30, day);
		Phone.tap(mid - 30, days);
		Phone.tap(mid, day);
		assertEquals("עזרה על תאריך ארוע", Phone.current().getTitle());
		Phone.close();
		Phone.command("סגירה");
		// The bracketed 2 in the date field is the two-day length chosen in the editor.
		assertEquals("תאריך: 22 אדר [2]", Phone.field(2));

		Phone.command("אפשרויות");
		((List) Phone.current()).setSelectedIndex(2, true); // highlighted
		Phone.command("סגירה");
		assertEquals("רהד", Phone.field(3));
		Phone.command("סגירה");
		// Each list row shows the short name, the bracketed date and the option letters.
		assertEquals("יה [22 אדר]: רהד", ((List) Phone.current()).getString(0));
		Phone.command("חזרה");
		Phone.command("סגירה");

		// On 23 Adar, the day after the start, the date view shows the event's second day.
		assertTrue(OptionsTest.view(app, 2025, 3, 23).endsWith("יום הולדת,  יום 2]"));
		app.state.setDate(Phone.date(2025, 3, 1));
		// 22 Adar 2025 falls on 22 March, so from 1 March the event is listed after Purim on 14
		// March.
		assertTrue(Phone.rows(new RecordList(app, false)).indexOf("פורים 14מרץ2025; יה 22מרץ2025; ") > 0);
		app.state.setDate(Phone.date(2025, 4, 1));
		assertTrue(Phone.rows(new RecordList(app, true)).startsWith("יה 22מרץ2025; "));

		// After the restart, the list is rebuilt from the saved event.
		Phone.start();
		Phone.key(Canvas.KEY_NUM1);
		Phone.select(8);
		assertEquals("יה [22 אדר]: רהד; ארוע חדש...; ", Phone.rows((List) Phone.current()));
		((List) Phone.current()).setSelectedIndex(0, true);
		Phone.command("מחיקה");
		assertEquals("ארוע חדש...; ", Phone.rows((List) Phone.current()));
	}
}
