/*
 * Lists the events that HebrewCalendar2 collects before or after the shared date state. Each row
 * shows the event's description and, depending on displayMode, either its Gregorian date or its
 * distance in days. Choosing a row moves the shared state to that event and returns to the main
 * screen.
 */
package com.calnozo.molad;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import com.calnozo.moladlib.CalendarState;
import com.calnozo.moladlib.HebrewCalendar2;
import com.calnozo.moladlib.HebrewNames;

class RecordList extends List implements CommandListener {

  Molad owner;
  Vector entries;

  RecordList(Molad owner, boolean backward) {
    super(backward? "ארועים עברו" : "ארועים עתידים", List.IMPLICIT);
    this.owner = owner;
    this.entries = HebrewCalendar2.collectEvents(owner.state, backward);
    final int size = entries.size();
    final int mode = Molad.displayMode;
    for (int i = 0; i < size; i++) {
      final HebrewCalendar2 endState = (HebrewCalendar2)entries.elementAt(i);
      final CalendarState status = endState.date;
      String left;
      if (mode == 0) {
        left = DataStore.describeDate(status.gregorianDate);
      }
      else {
        // The distance counts days from the shared state. An event 3 days ahead shows "> 3", and
        // one 5 days back shows "< 5".
        final int dif = status.dayNumber - owner.state.dayNumber;
        left = ((dif >= 0)? "> " + dif : "< " + (-dif));
      }
      String right = HebrewCalendar2.describe(endState.holidayIndex, status, 1);
      // Entries flagged katan get a suffix on their description.
      if (endState.katan) {
        right += HebrewNames.smallSuffix[1];
      }
      append(right + " " + left, null);
    }
    addCommand(new Command("חזרה", Command.BACK, 0));
    addCommand(new Command("בחירה", Command.OK, 20));
    addCommand(new Command("עזרה", Command.HELP, 60));
    setCommandListener(this);
  }

  public
  void commandAction(Command command, Displayable display) {
    int label = command.getPriority();
    // the list's implicit select is handled like the select command
    if (command == List.SELECT_COMMAND) label = 20;
    switch (label) {
      case 0:
        // Back returns to the main screen, leaving the shared state unchanged.
        owner.showMainScreen();
        break;
      case 20:
        // an empty list has no selected entry to go to
        if (getSelectedIndex() < 0) break;
        final HebrewCalendar2 entry = (HebrewCalendar2)entries.elementAt(getSelectedIndex());
        // Selecting an entry copies its state into the shared state that the date view shows.
        owner.state.copyFrom(entry.date);
        owner.showMainScreen();
        break;
      case 60:
        owner.show(new MessageForm(owner, "עזרה על רשימת ארועים", HelpTexts.eventListHelp));
        break;
    }
  }
}
