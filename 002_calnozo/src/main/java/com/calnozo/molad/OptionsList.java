/*
 * Shows the display options as a multiple-choice list, ticked from Molad's static flags when it is
 * built. The ticks are copied back into those flags only when the priority-0 command is used,
 * after which the owning SettingsList refreshes.
 */
package com.calnozo.molad;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

class OptionsList extends List implements CommandListener {
  
  SettingsList owner;
  
  OptionsList(SettingsList owner) {
    super("קביעת אפשרויות", List.MULTIPLE);
    this.owner = owner;
    append("הצגת העומר/3ש", null);
    append("הצגת פרשיות", null);
    append("הצגת שבת", null);
    append("מספרי חודשים", null);
    append("דף אוטומטי", null);
    // The row order here must match the append order above and the read-back in commandAction,
    // because indices 0 to 4 tie each row to its flag.
    final boolean [] selected = new boolean[size()];
    selected[0] = Molad.showOmer;
    selected[1] = Molad.showSedrot;
    selected[2] = Molad.showShabbat;
    selected[3] = Molad.showNumbers;
    selected[4] = Molad.autoPage;
    setSelectedFlags(selected);
    addCommand(new Command("סגירה", Command.BACK, 0));
    addCommand(new Command("עזרה", Command.HELP, 60));
    setCommandListener(this);
  }
  
  public
  void commandAction(Command c, Displayable d) {
    // Ticking a row only changes its check mark, and nothing is stored until the list is closed.
    if (c == List.SELECT_COMMAND) return;
    switch (c.getPriority()) {
      case 0:
        final boolean [] selected = new boolean[size()];
        getSelectedFlags(selected);
        Molad.showOmer = selected[0];
        Molad.showSedrot = selected[1];
        Molad.showShabbat = selected[2];
        Molad.showNumbers = selected[3];
        Molad.autoPage = selected[4];
        owner.refreshOptions();
        break;
      case 60:
        // Help is shown through the midlet reached via the SettingsList.
        Molad m = owner.owner;
        m.show(new MessageForm(m, "עזרה על אפשרויות", HelpTexts.optionsHelp));
        break;
    }
  }
}
