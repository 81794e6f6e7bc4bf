/*
 * Shows five display options as checkboxes whose starting state comes from Molad's static flags.
 * The flags are written back, and the owner is told to refresh, only when Close is chosen. Rows
 * are fixed at indexes 0 to 4 and must match in the constructor and in commandAction.
 */
package com.calnozo.molad;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

class SettingsListScreen extends List implements CommandListener {

	SettingsList owner;
	
	
    SettingsListScreen(SettingsList owner) {
        super("Settings Optns", List.MULTIPLE);
        
        this.owner = owner;
        
        append("Show Omer/3W", null);
        append("Show Sedrot", null);
        append("Show Shabbat", null);
        append("Month Numbers", null);
        append("Auto-Page", null);

        boolean[] flags = new boolean[size()];
        
        flags[0] = Molad.showOmer;
        flags[1] = Molad.showSedrot;
        flags[2] = Molad.showShabbat;
        flags[3] = Molad.showMonthNumbers;
        flags[4] = Molad.autoPage;
        
        setSelectedFlags(flags);
        
        addCommand(new Command("Close", Command.BACK, 0));
        addCommand(new Command("Help", Command.HELP, 60));
        setCommandListener(this);
    }
    

    public void commandAction(Command c, Displayable d) {
        // Ticking a box changes nothing until Close, so a select command is ignored.
        if (c == SELECT_COMMAND)
        	return;

    	switch (c.getPriority()) {
	        
	        case 0:
	        	
                boolean selected[] = new boolean[size()];
                getSelectedFlags(selected);
	        	
	            Molad.showOmer = selected[0];
	            Molad.showSedrot = selected[1];
	            Molad.showShabbat = selected[2];
	            Molad.showMonthNumbers = selected[3];
	            Molad.autoPage = selected[4];
	            // This runs after all five flags are stored, so the owner reads the new values.
	            owner.refreshOptions();
	            
	            break;

	        case 60: {
	            Molad app = owner.app;
	            app.showScreen(new MessageForm(app, "Stngs Optns Help", HelpTexts.settingsOptionsHelp));        
	            break;
	        }
	
	        default:
	            break;
	    }
    }
}
