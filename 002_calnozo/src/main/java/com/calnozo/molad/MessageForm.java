/*
 * Shows a read-only text screen that closes back to the screen that opened it. Each constructor
 * appends string items, and in one case an image, and then calls setup last. setup adds a single
 * close command and records the current screen to return to. Line arrays are joined with newlines,
 * and the two-array form puts a blank line between the groups.
 */
package com.calnozo.molad;

import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.StringItem;

/**
 * Displays a form containing some string items
 *
 */
class MessageForm 
	extends Form 
	implements CommandListener
{
	Molad app;
	Displayable returnTo;
	
	MessageForm(Molad app, String caption, String s)
	{
		super(caption);
		append(new StringItem(null, s));
		setup(app);
	}
	
	MessageForm(Molad app, String caption, String[] text)
	{
		super(caption);
		append(new StringItem(null, joinLines(text)));
		setup(app);
	}
	
	MessageForm(Molad app, String caption, String[] text, String[] text2)
	{
		super(caption);
		append(new StringItem(null, joinLines(text) + "\n\n" + joinLines(text2)));
		setup(app);
	}
	
	MessageForm(Molad app, String caption, String imagePath, String header, String[] body)
	{
		super(caption);
		try
		{
			Image image = Image.createImage(imagePath);
			append(new ImageItem(null, image, ImageItem.LAYOUT_LEFT, "\u05de\u05d5\u05dc\u05d3"));
		}
		catch(IOException ex) {}
		append(new StringItem(null, header + "\n" + joinLines(body)));
		setup(app);
	}
	
	/**
	 * Places "\n" between items only, with none at the end. {"a","b"} gives "a\nb", and an empty
	 * array gives "".
	 */
	protected static String joinLines(String[] s)
	{
		String text = "";
		int count = s.length;
		for(int i = 0; i < count; i++)
		{
			if(i > 0)
				text += "\n";
			text += s[i];
		}
		
		return text;
	}
	
	protected void setup(Molad app)
	{
		this.app = app;
		
		addCommand(new Command("\u05e1\u05d2\u05d9\u05e8\u05d4", Command.BACK, 0)); 
		// Captured before this form is shown, so closing goes back to the caller; null falls back
		// to the date view.
		returnTo = this.app.shownScreen; 
		setCommandListener(this); 
	}
	
	/**
	 * The form has only the one close command, so any command returns.
	 */
	public void commandAction(Command command, Displayable disp)
	{
		if(returnTo == null)
			app.showMainScreen();
		else
			app.show(returnTo);
	}
}
