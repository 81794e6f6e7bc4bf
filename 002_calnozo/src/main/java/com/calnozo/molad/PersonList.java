/*
 * Lists either the user's own events or the fixed holiday table. Each row carries a name, a
 * bracketed date for personal entries, and the letters of any set flags. Edit, or the implicit
 * select, opens EventOptionsList for a holiday or RecordEditForm for a personal entry, creating a
 * placeholder entry first when the new-event row is chosen. Those screens return through
 * refreshAndShow, which relabels the row. Back marks the personal events, saves the records and
 * restores the screen that was showing before.
 */
package com.calnozo.molad;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import com.calnozo.moladlib.CalendarDate;
import com.calnozo.moladlib.HebrewCalendar;
import com.calnozo.moladlib.HebrewCalendar2;

/**
 * Personal mode lists HebrewCalendar2.entries; the other mode lists the holiday table. Rows match
 * data indices. In personal mode an extra "new event" row sits at newItemIndex, which is -1 when
 * there is no such row.
 */
class PersonList extends List implements CommandListener, RefreshListener {
  
  private Molad midlet;
  private Displayable previous;
  private boolean personal;
  private int newItemIndex;
  
  PersonList(Molad midlet, boolean personal) {
    super(personal? "ארועים אישיים" : "חגים", List.IMPLICIT);
    this.midlet = midlet;
    this.personal = personal;
    // The screen shown on Back is whichever was shown when this list was built.
    previous = this.midlet.shownScreen;
    int size;
    if (personal) {
      size = HebrewCalendar2.entries.size();
    }
    else {
      size = HebrewCalendar2.tableSize();
    }
    for (int i = 0; i < size; i++) {
      append(itemLabel(i), null);
    }
    newItemIndex = -1;
    // Personal entries are capped at 128, and at the cap no new-event row is offered.
    if (personal && size < 128) {
      newItemIndex = size;
      append("ארוע חדש...", null);
    }
    addCommand(new Command("חזרה", Command.BACK, 0));
    addCommand(new Command("עריכה", Command.OK, 20));
    if (personal) {
    // Command type 1 is Command.SCREEN.
    addCommand(new Command("אפשרויות", 1, 21));
    addCommand(new Command("מחיקה", 1, 30));
    }
    addCommand(new Command("עזרה", 1, 60));
    setCommandListener(this);
  }

  private
    String itemLabel(int i) {
    String s;
    byte [] data;
    byte flags;
    if (personal) {
      // Personal rows add the entry's day and month name in brackets, taken from bytes 1 and 2 of
      // its data.
      s = HebrewCalendar2.lookupCached(i, 1);
      data = (byte [])HebrewCalendar2.extraEntries.elementAt(i);
      s += " [" + DataStore.formatDayLabel(midlet, data[1])
        + ' ' + HebrewCalendar.getMonthName(data[2]) + "]";
      flags = HebrewCalendar2.extraFlags[i];
    }
    else {
      s = HebrewCalendar2.lookupName(i, (i == 0)? 0 : 1);
      data = HebrewCalendar2.currentTable()[i];
      flags = HebrewCalendar2.flags[i];
    }
    final String t = flagsText(data, flags);
    if (t.length() > 0) {
      s += ": " + t;
    }
    return s;
  }
  
  /**
   * Adds one letter for each set bit among 1, 2, 4 and 8, in that order. Bit 0x10 adds a letter
   * only when data[2] is 12. For example, flags 5 gives two letters, for bits 1 and 4.
   */
  static String flagsText(byte [] data, byte flags) {
    String t = "";
    if ((flags & 1) != 0) {
      t += "ר";
    }
    if ((flags & 2) != 0) {
      t += "ה";
    }
    if ((flags & 4) != 0) {
      t += "ד";
    }
    if ((flags & 8) != 0) {
      t += "ע";
    }
    if (data[2] == 12 && (flags & 0x10) != 0) {
      t += "ק";
    }
    return t;
  }
  
  private
    void activate(int index) {
    if (!personal) {
      midlet.show(new EventOptionsList(midlet, this, false, index,
                                   HebrewCalendar2.currentTable()[index],
                                   HebrewCalendar2.flags));
    }
    else {
      if (index == newItemIndex) {
        byte[] nd = new byte[3];
        // The high bit is set together with the entry's index. The index is below 128 here, so it
        // fits in the low seven bits.
        nd[0] = (byte) (0x80 | index);
        CalendarDate today = midlet.state.hebrewDate;
        nd[1] = (byte) today.day;
        nd[2] = (byte) today.month;
        HebrewCalendar2.extraEntries.insertElementAt(nd, index);
        HebrewCalendar2.extraFlags[index] = 3;
        // The name pair, the date bytes and the flags are all inserted at the same index, so the
        // three parallel stores and the list rows stay aligned.
        HebrewCalendar2.entries.insertElementAt(new String[] {
          "לא מוגדר", "לא מוגדר"}, index);
          set(index, itemLabel(index), null);
          // The new-event row moves down one place, or is dropped once the cap of 128 is reached.
          newItemIndex++;
          if (newItemIndex < 128) {
            append("ארוע חדש...", null);
          }
          else {
            newItemIndex = -1;
          }
      }
      // New and existing entries alike open the edit form, which later returns through
      // refreshAndShow.
      midlet.show(new RecordEditForm(midlet, this, index));
    }
  }
  
  private void removeItem(int index) {
    // The two Vectors close the gap by themselves. extraFlags is a plain array, so the entries
    // after index are shifted down one place by hand.
    HebrewCalendar2.entries.removeElementAt(index);
    HebrewCalendar2.extraEntries.removeElementAt(index);
    final int size = HebrewCalendar2.entries.size();
    for (int i = index; i < size; i++) {
      HebrewCalendar2.extraFlags[i] = HebrewCalendar2.extraFlags[i + 1];
    }
    delete(index);
    // If the cap had hidden the new-event row, removing an entry makes room to append it again.
    if (newItemIndex < 0) {
      if (size < 128) {
        newItemIndex = size;
        append("ארוע חדש...", null);
      }
    }
    else {
      newItemIndex--;
    }
    setSelectedIndex(index, true);
  }
  
  public
  void commandAction(Command command, Displayable display) {
    final int index = getSelectedIndex();
    int label = command.getPriority();
    // the list's implicit select is handled like the edit command
    if (command == List.SELECT_COMMAND) label = 20;
    switch (label) {
      case 0:
        HebrewCalendar2.markExtraEvents();
        DataStore.saveRecords();
        midlet.show(previous);
        break;
      case 20:
        activate(index);
        break;
      case 21: // flags
        // The new-event row has no stored data, so options and delete do nothing on it.
        if (personal && index != newItemIndex) {
          midlet.show(new EventOptionsList(midlet, this, true, index,
                                       (byte[]) HebrewCalendar2.extraEntries.elementAt(index),
                                       HebrewCalendar2.extraFlags));
        }
        break;
      case 30: // remove
        if (personal && index != newItemIndex) {
          removeItem(index);
        }
        break;
      case 60:
        midlet.show(personal ? new MessageForm(midlet, "עזרה על ארועים אישיים", HelpTexts.personalEventsHelp)
                    : new MessageForm(midlet, "עזרה על תצוגת חגים", HelpTexts.holidaysHelp));
        break;
    }
  }
  
  public void refreshAndShow(int index) {
    set(index, itemLabel(index), null);
    setSelectedIndex(index, true);
    midlet.show(this);
  }
}
