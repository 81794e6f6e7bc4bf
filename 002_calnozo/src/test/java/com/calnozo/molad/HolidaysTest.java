package com.calnozo.molad;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.List;

import org.junit.Test;

public class HolidaysTest {

	static List list() {
		return (List) Phone.current();
	}

	/** opens a holiday's options from the holidays list, ticks the given items and closes */
	static String edit(int holiday, boolean[] items) {
		Phone.select(holiday);
		list().setSelectedFlags(items);
		Phone.command("סגירה");
		return list().getString(holiday);
	}

	@Test
	public void holidayOptionsDriveTheDateViewAndTheLists() {
		Molad app = Phone.open();
		Phone.key(Canvas.KEY_NUM1);
		Phone.select(7);
		assertEquals("חגים", list().getTitle());
		assertEquals("ראש חודש: ה", list().getString(0));
		assertEquals("פסח: רהדע", list().getString(2));
		assertEquals("פורים: רהדעק", list().getString(23));
		Phone.select(23);
		assertEquals("רשימה; הצגה; מודגש; ערב; קטן; ", Phone.rows(list()));
		Phone.command("סגירה");
		Phone.select(2);
		assertEquals(4, list().size());
		Phone.command("סגירה");

		// T"U b'Shevat listed but not displayed; Yom HaShoah displayed with an Erev but not listed
		assertEquals("ט'ו בשבט: ר", edit(21, new boolean[] {true, false, false, false}));
		assertEquals("יום השואה: הע", edit(3, new boolean[] {false, false, false, true}));
		Phone.command("חזרה");
		Phone.command("סגירה");

		assertEquals(-1, OptionsTest.view(app, 2025, 2, 13).indexOf("ט'ו בשבט"));
		assertTrue(OptionsTest.view(app, 2025, 4, 24).endsWith("ערב יום השואה]"));
		assertTrue(OptionsTest.view(app, 2025, 4, 25).endsWith("יום השואה]"));
		app.state.setDate(Phone.date(2025, 1, 1));
		String coming = Phone.rows(new RecordList(app, false));
		assertTrue(coming.indexOf("ט'ו בשבט 13פבר2025") > 0);
		assertEquals(-1, coming.indexOf("השואה"));

		// stored with the options: a restart keeps them
		Phone.start();
		Phone.key(Canvas.KEY_NUM1);
		Phone.select(7);
		assertEquals("יום השואה: הע", list().getString(3));
	}
}
