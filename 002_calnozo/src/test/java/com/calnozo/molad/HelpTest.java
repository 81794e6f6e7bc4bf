/*
 * Visits each screen that offers help and checks the title of its help form through Phone.help.
 * Close and back commands return between screens, so each select index depends on the screen
 * reached just before. It also checks that the main help begins with the touch help and that About
 * shows an image first.
 */
package com.calnozo.molad;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

public class HelpTest {

	@Test
	public void everyScreenHasHelpWithTheTouchHelpAndAboutShowsTheLogo() {
		Phone.open();
		Phone.command("עזרה");
		assertTrue(((StringItem) ((Form) Phone.current()).get(0)).getText().startsWith("נגיעות:\nשורת השנים"));
		Phone.close();
		Phone.command("אודות מולד");
		assertTrue(((Form) Phone.current()).get(0) instanceof ImageItem);
		Phone.close();
		Phone.key(Canvas.KEY_NUM9);
		Phone.help("עזרה", "עזרה על רשימת ארועים");
		Phone.command("חזרה");
		Phone.command("קביעת תאריך עברי");
		Phone.help("עזרה", "עזרה על קביעת תאריך");
		Phone.command("ביטול");
		Phone.key(Canvas.KEY_NUM1);
		Phone.help("עזרה", "עזרה על אפשרויות");
		// Options row 6 opens the sub-list of options, row 7 the holidays list, and later row 8
		// the personal events.
		Phone.select(6);
		Phone.help("עזרה", "עזרה על אפשרויות");
		Phone.command("סגירה");
		Phone.select(7);
		Phone.help("עזרה", "עזרה על תצוגת חגים");
		Phone.select(0);
		Phone.help("עזרה", "עזרה על הגדרות ארוע");
		Phone.command("סגירה");
		Phone.command("חזרה");
		Phone.select(8);
		Phone.help("עזרה", "עזרה על ארועים אישיים");
		Phone.select(0);
		Phone.help("עזרה", "עזרה על ארוע אישי");
		Phone.command("קביעת תאריך");
		Phone.help("עזרה", "עזרה על תאריך ארוע");
	}
}
