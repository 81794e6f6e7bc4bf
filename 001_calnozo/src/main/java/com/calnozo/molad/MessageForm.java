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
 * Form displaying either a simple message string, or a Help message
 * preceded by an image logo
 */

class MessageForm extends Form implements CommandListener
 {
 Molad midlet;
 Displayable returnTo;

 /**
  * construct a message form from a single string
  */
 MessageForm(Molad midlet, String title, String message)
  {
  super(title);
  append(new StringItem(null, message));
  initialize(midlet);
  }

 /**
  * construct a message form from a string array ("lines")
  */
 MessageForm(Molad midlet, String title, String[] lines)
  {
  super(title);
  append(new StringItem(null, joinLines(lines)));
  initialize(midlet);
  }

 /*
  * construct a message form from an image (given as a filename)
  * plus a string, plus a string array.
  */
 MessageForm(Molad midlet, String title, String imageLoc, String message,
   String[] lines)
  {
  super(title);
  // If the image resource can't be loaded, the form still shows the text, just without a logo.
  try
   {
   append(
      new ImageItem(null, Image.createImage(imageLoc), ImageItem.LAYOUT_LEFT, "Molad"));
   }
  catch (IOException ex)
   {
   // ignore; no logo will be shown
   }
  append(new StringItem(null,message + "\n" + joinLines(lines)));
  initialize(midlet);
  }

 /**
  * string-join: combine a string array into a single string,
  * with newlines separating the elements
  */
 protected static String joinLines(String[] lines)
  {
  // Newlines go only between elements, e.g. {"a","b"} gives "a\nb". An empty array gives "".
  String rc = "";
  int len = lines.length;
  for (int i = 0; i < len; i++)
   {
   if (i > 0)
    rc = rc + "\n";
   rc = rc + lines[i];
   }
  return rc;
  }

 /**
  * code common to all constructors
  */

 protected void initialize(Molad midlet)
  {
  this.midlet = midlet;
  addCommand(new Command("Close", Command.BACK, 0));
  // Close returns to whatever screen was shown when this form is built, so build the form before
  // displaying it. With no current screen, Close goes to the main screen.
  returnTo = this.midlet.shownScreen;
  setCommandListener(this);
  }

 /**
  * action method for this screen:
  * return to original screen
  */
 public void commandAction(Command c, Displayable s)
  {
  if (returnTo == null)
   midlet.showMainScreen();
  else
   midlet.showScreen(returnTo);
  }
 }
