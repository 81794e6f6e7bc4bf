package com.calnozo.molad;

import com.calnozo.moladlib.CalendarState;
import com.calnozo.moladlib.HebrewCalendar2;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class Molad extends MIDlet {

	/**
	 * Each text table is checked against the checksum row at the same index, so both arrays must
	 * stay in the same order.
	 */
	private static final String[][] textTables = {HelpTexts.aboutTexts, HelpTexts.startupTexts}; 
    /**
     * One value per string, in string order: eight for aboutTexts and six for startupTexts.
     * Editing any of those strings, even whitespace, needs a new value here.
     */
    private static final int[][] checksums = { {2373, 549, 2064, 2536, 2137, 788, 2135, 2936},
                                              {3160, 2850, 2137, 566, 20074, 17791} };

	Display display = Display.getDisplay(this);
	
	private Displayable mainScreen;
	
	/** The screen last shown. While a menu command runs, the host's menu can still be the
	 *  display's current screen, so screens that return to their caller take it from here. */
	Displayable shownScreen;
	
	private boolean paused;	
	
	static boolean monochrome;
	static long startCount;
	
    static int viewMode;		
    static int settingsRow;		
	
    static int listSortMode;	
	
	static boolean autoPage;	
	static boolean showOmer;	
	static boolean showSedrot;	
	static boolean showShabbat; 
	static boolean showMonthNumbers;
	
	static boolean showingToday; 
	
	CalendarState calendar;

	/** Default constructor
     *
     */
    public Molad() {
        // Treats the display as monochrome only when it reports no colour and at most 16 levels;
        // DateViewCanvas then draws everything but the background in black.
        monochrome = ! display.isColor() && display.numColors() <= 16;
        // Defaults are assigned before StateStore.loadSettings() and loadDates(); any value those
        // calls set replaces them.
        viewMode = 1;
        settingsRow = 0;
        autoPage = true;
        showOmer = true;
        showMonthNumbers = false;
        showSedrot = true;
        showShabbat = true;
        listSortMode = 0;
        
        HebrewCalendar2.initialize();
        startCount = 0;
        
        StateStore.loadSettings();	
        StateStore.loadDates();       

        calendar = new CalendarState();
        
        mainScreen = new MoladCanvas(this);
        
        showingToday = true;
        paused = false;
    }


    /** Starts up the application or switches focus from another application.
     */
    public void startApp() {
    	// The application exits at once if the name or any about / startup text fails its
    	// checksum.
    	if (! verifyIntegrity()) {
    		notifyDestroyed();
    		return;
    	}
    	// Running again: what changes from here on is not yet saved.
    	paused = false;
    	
    	// Set by pauseApp when the viewed date was today, so after a resume the view moves on to
    	// the new today.
    	if (showingToday) {
            calendar.setToday();
        }
    	
		startCount++;
        // The startup message appears on starts 1, 8, 15 and so on up to 99, which is 15 times,
        // and never after start 101.
        if (startCount <= 101 && startCount % 7 == 1)	
            showScreen(new MessageForm(this, "Startup Message", HelpTexts.startupTexts));
        else
        	showScreen(mainScreen);
    }


    /** Saves the state when the application is paused and remembers
     *  whether the viewed date is today's date.
     */
    public void pauseApp() {
    	StateStore.saveSettings();
        paused = true;
        
        CalendarState today = new CalendarState();
		today.setToday();
		// Compares day numbers only; any other viewed date is kept unchanged on resume.
		showingToday = calendar.dayNumber == today.dayNumber;
    }


    /** Saves the state unless it was already saved when the application was paused.
     *
     * @param	unconditional true specifies unconditional destroy request.
     */
    public void destroyApp(boolean unconditional) {
        // paused is set by pauseApp and exitApp, which have already saved, and cleared by startApp.
        if (! paused)
        	StateStore.saveSettings();
    }

    
    /** Saves the state and notifies the Application Manager that the application has exited.
     */
    void exitApp() {
    	StateStore.saveSettings();
        paused = true;
        notifyDestroyed();
    }

    
    void showScreen(Displayable d) {
    	shownScreen = d;
    	display.setCurrent(d);
    }
    
    
    void showMainScreen() {
    	showScreen(mainScreen);
    }

    
    void showError(String msg) {
    	showScreen(new MessageForm(this, "Error !", msg));
    }
    
    
    /** Checks the application name and the about / startup texts against their stored checksums.
     */
    private boolean verifyIntegrity() {
    	int tableCount = textTables.length;
    	
    	int successful = 0;
    	if (verifyChecksum("Molad", 491))	
    		successful++;		
    	for (int i = 0; i < tableCount; i++) {
			if (verifyStrings(textTables[i], checksums[i]))
    			successful++;
		}
		return successful >= tableCount + 1;
    }
    
    
	/**
	 * Expects chkSums to have at least as many entries as strings; every string must match.
	 */
	private boolean verifyStrings(String[] strings, int[] chkSums) {
    	int stringCount = strings.length;
    	
    	int successful = 0;
    	for (int i = 0; i < stringCount; i++)
			if (verifyChecksum(strings[i], chkSums[i]))
    			successful++;
		return successful >= stringCount;
	}
    
    
	/**
	 * Sums each character XORed with its index. For example, "ab" gives (97 ^ 0) + (98 ^ 1) = 97 +
	 * 99 = 196.
	 */
	private boolean verifyChecksum(String str, int chkSum) {
		int len = str.length();
    	int result = 0;
    	for (int i = 0; i < len; i++)
    		result += str.charAt(i) ^ i; 
    	return result == chkSum;
	}

}
