/*
 * Walks each screen that has help, from the date view through settings, holidays and custom
 * events; Phone.help presses Help, checks the form's title, closes it and expects the same screen
 * back.
 */
package com.calnozo.molad;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;

import org.junit.Test;

public class HelpTest {

	@Test
	public void everyScreenHasHelpAndAboutShowsTheLogo() {
		Molad app = Phone.open();
		Phone.help("Help", "Date View Help");
		Phone.command("About Molad");
		// The About form's first item must be an image, the logo.
		assertTrue(((Form) Phone.current()).get(0) instanceof ImageItem);
		Phone.command("Close");
		Phone.key(Canvas.KEY_NUM9);
		Phone.help("Help", "Event List Help");
		Phone.command("Back");
		Phone.command("Set Hebrew Date");
		Phone.help("Help", "Date Set Help");
		Phone.command("Cancel");
		Phone.key(Canvas.KEY_NUM1);
		Phone.help("Help", "Settings Help");
		// Row 4 of the settings list is Options, row 5 Holidays and row 6 Custom Events.
		Phone.select(4);
		Phone.help("Help", "Stngs Optns Help");
		Phone.command("Close");
		Phone.select(5);
		Phone.help("Help", "Holiday List Help");
		Phone.select(0);
		Phone.help("Help", "Event Optns Help");
		Phone.command("Close");
		Phone.command("Back");
		Phone.select(6);
		Phone.help("Help", "Custom Events Help");
		Phone.select(0);
		Phone.help("Help", "Custom Event Help");
		Phone.command("Set Date");
		Phone.help("Help", "Event Date Help");
	}
}
