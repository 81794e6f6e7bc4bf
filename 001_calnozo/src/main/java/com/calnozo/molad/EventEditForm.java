/*
 * Builds an edit screen for one custom event. It copies the event's stored rule into a four-byte
 * working array and shows the name, short name, date and option labels. The date and option
 * sub-screens receive that same array, with this form as their refresh listener. On Close, the
 * names and the rule are written back into the shared HebrewCalendar2 vectors, and the listener is
 * notified.
 */
package com.calnozo.molad;

import com.calnozo.moladlib.HebrewCalendar;
import com.calnozo.moladlib.HebrewCalendar2;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

class EventEditForm extends Form implements CommandListener, RefreshListener
 {
 Molad midlet;
 RefreshListener listener;
 int index;
 byte[] rule;
 byte[] optionBits;
 String[] names;

 private TextField nameField, shortNameField;
 private StringItem optionsItem, dateItem;

 EventEditForm(Molad midlet, RefreshListener listener, int index)
  {
  super("Custom Event");
  this.midlet = midlet;
  this.listener = listener;
  this.index = index;
  optionBits = HebrewCalendar2.extraFlags;
  // A stored three-byte rule leaves the count byte at its default of 1; the copy requires the
  // stored rule to be at most four bytes long.
  rule = new byte[4];
  rule[3] = 1; // default count is 1
  byte[] loc = (byte[])HebrewCalendar2.extraEvents.elementAt(index);
  System.arraycopy(loc, 0, rule, 0, loc.length);
  names = (String[])HebrewCalendar2.names.elementAt(index);

  nameField = new TextField("Name:", names[0], 20, TextField.ANY);
  shortNameField = new TextField("Short Name:", names[1], 12, TextField.ANY);
  dateItem = new StringItem("Date:", describeDate());
  optionsItem =
   new StringItem
    (
    "Options:",
    HolidayEventsScreen.flagsLabel(rule, optionBits[index])
    );

  append(nameField);
  append(shortNameField);
  append(dateItem);
  append(optionsItem);
  addCommand(new Command("Close", Command.BACK, 0));
  addCommand(new Command("Set Date", Command.SCREEN, 20));
  addCommand(new Command("Set Options", Command.SCREEN, 21));
  addCommand(new Command("Help", Command.HELP, 60));
  setCommandListener(this);
  }

 private String describeDate()
  {
  int month = rule[2];
  // Month code 14 is shown as the first of a month, with no day number.
  if (month == 14)
   return "1st of a month";
  int day = rule[1];
  String dt = String.valueOf(day) + " " + HebrewCalendar.getMonthName(month);
  if (rule.length > 3)
   {
   int count = rule[3];
   // For example, rule {id, 10, m, 3} gives "10 <month m name> 3 days"; a count of 1 adds nothing.
   if (count > 1)
    dt += (" " + String.valueOf(count) + " days");
   }
  return dt;
  }

 private void saveFields()
  {
  names[0] = nameField.getString();
  names[1] = shortNameField.getString();
  byte[] use = rule;
  // EventCollector reads a three-byte rule as count 1, so dropping the count byte keeps the
  // meaning.
  if (rule[3] == 1) // "optimize" by dropping the count
   {
   use = new byte[3];
   System.arraycopy(rule, 0, use, 0, 3);
   }
  HebrewCalendar2.extraEvents.setElementAt(use, index);
  }

 public void commandAction(Command c, Displayable s)
  {
  int pri = c.getPriority();
  // Commands are told apart only by priority, so each priority set in the constructor must stay
  // unique.
  switch(pri)
   {
   case 0:
    saveFields();
    listener.refreshAndShow(index);
    break;
   case 20:
    midlet.showScreen(new DateViewCanvas(midlet, this, nameField.getString(), rule));
    break;
   case 21:
    midlet.showScreen(new EventOptionsList(midlet, this, true, index, rule, optionBits));
    break;
   case 60:
    midlet.showScreen(new MessageForm(midlet, "Custom Event Help",
      HelpTexts.eventPropertiesHelp));
    break;
   default:
    break;
   }
  }

 public void refreshAndShow(int index)
  {
  // Only a negative index redraws the date label.
  if (index < 0)
   {
   dateItem.setText(describeDate());
   // a negative index refers to this form's own event
   index = this.index;
   }
  optionsItem.setText(HolidayEventsScreen.flagsLabel(rule, optionBits[index]));
  midlet.showScreen(this);
  }
 }
