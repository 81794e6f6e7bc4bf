package com.calnozo.molad;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;

import org.junit.Test;

public class HelpTest {

	/** the Help of the current screen opens the given form, and its Close comes back */
	static void help(String title) {
		Displayable screen = Phone.current();
		Phone.command("Help");
		assertEquals(title, Phone.current().getTitle());
		Phone.command("Close");
		assertSame(screen, Phone.current());
	}

	@Test
	public void everyScreenHasHelpAndAboutShowsTheLogo() {
		Molad app = Phone.open();
		help("Date View Help");
		Phone.command("About Molad");
		assertTrue(((Form) Phone.current()).get(0) instanceof ImageItem);
		Phone.command("Close");
		Phone.key(Canvas.KEY_NUM9);
		help("Event List Help");
		Phone.command("Back");
		Phone.command("Set Hebrew Date");
		help("Date Set Help");
		Phone.command("Cancel");
		Phone.key(Canvas.KEY_NUM1);
		help("Settings Help");
		Phone.select(4);
		help("Stngs Optns Help");
		Phone.command("Close");
		Phone.select(5);
		help("Holiday List Help");
		Phone.select(0);
		help("Event Optns Help");
		Phone.command("Close");
		Phone.command("Back");
		Phone.select(6);
		help("Custom Events Help");
		Phone.select(0);
		help("Custom Event Help");
		Phone.command("Set Date");
		help("Event Date Help");
	}
}
