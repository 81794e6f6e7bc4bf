/*
 * Shows the app settings as an implicit list whose rows name each setting with its current value.
 * Selecting a row either flips a two-valued setting in place and rewrites that row's text, or
 * opens a sub-screen: a DateCanvas for the last Julian date, an options screen, or the holiday and
 * custom event screens. Close saves the settings and goes back to the main screen.
 */
package com.calnozo.molad;

import com.calnozo.moladlib.HebrewCalendar2;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

class SettingsList extends List implements CommandListener {
	Molad app;

	SettingsList(Molad app) {
		super("Settings", List.IMPLICIT);
		this.app = app;
		append(locationText(), null);
		append(endJulianText(), null);
		append(navigateText(), null);
		append(listText(), null);
		append(optionsText(), null);
		append("Holidays...", null);
		append("Custom Events...", null);
		// Reopens on the row selected last time, which commandAction stores in Molad.settingsRow.
		setSelectedIndex(Molad.settingsRow, true);
		addCommand(new Command("Close", Command.BACK, 0));
		addCommand(new Command("Select", Command.OK, 20));
		addCommand(new Command("Help", Command.HELP, 60));
		setCommandListener(this);
	}
	private String endJulianText() {
		return "EndJulian: " + StateStore.dateKey(HebrewCalendar2.epoch.gregorianDate);
	}
	private String navigateText() {
		return "Navigate: " + (Molad.viewMode==0 ? "Hebrew" : "Common");
	}
	private String locationText() {
		return "Location: " + (HebrewCalendar2.tableVariant==0 ? "Israel" : "Diaspora");
	}
	private String optionsText() {
		String options = "Options: ";
		if (Molad.showOmer) options += "O";
		if (Molad.showSedrot) options += "S";
		if (Molad.showShabbat) options += "H";
		if (Molad.showMonthNumbers) options += "M";
		if (Molad.autoPage) options += "A";
		return options;
	}
	private String listText() {
		return "List: " + Labels.modeNames[Molad.listSortMode];
	}
	public void activateItem() {
		String changedText = null;
		int itemIndex = getSelectedIndex();
		switch (itemIndex) {
			case 0: // location 
				// XOR with 1 flips between 0 and 1, which locationText shows as Israel or
				// Diaspora.
				HebrewCalendar2.tableVariant ^= 1;
				changedText = locationText();
				break;
			case 1: // EndJulian
         		// The canvas writes HebrewCalendar2.epoch directly on OK and reports back with a
         		// priority-32000 command, handled in commandAction.
         		app.showScreen(new DateCanvas(app, "Last Julian Date", true, HebrewCalendar2.epoch));
				break;
			case 2: // navigate 
				Molad.viewMode ^= 1;
				changedText = navigateText();
				break;
			case 3: // list 
				// Flips between the first two entries of Labels.modeNames.
				Molad.listSortMode ^= 1;
				changedText = listText();
				break;
			case 4: // options 
				 app.showScreen(new SettingsListScreen(this));
				break;
			case 5: // holidays 
				app.showScreen(new HolidayEventsScreen(app, false));
				break;
			case 6: // custom events
				app.showScreen(new HolidayEventsScreen(app, true));
				break;
		}
		if (changedText != null) {
			set(itemIndex, changedText, null);
			// Reselecting after set keeps the cursor on the changed row.
			setSelectedIndex(itemIndex, true);
		}
	}
	public void commandAction(Command command, Displayable s) {
		Molad.settingsRow = getSelectedIndex();
		// The implicit list's own select command is handled the same as the Select command.
		switch (command == List.SELECT_COMMAND
		    ? 20
		    : command.getPriority()) {
            case 0:	// Close - save settings and return
				StateStore.saveSettings();
				app.showMainScreen();
				break;
            case 20:
                activateItem();
            	break;
            case 60: // help
             	app.showScreen(new MessageForm(app, "Settings Help", HelpTexts.settingsHelp));
			   	break;
			case 32000: // from child
				set(1, endJulianText(), null);
				break;
        }
	}
	public void refreshOptions() {
		set(4, optionsText(), null);
		setSelectedIndex(4, true);
		app.showScreen(this);
	}
}
