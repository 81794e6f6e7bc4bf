/*
 * Lets the user pick a date on a full-screen canvas, working on a private CalendarState copy so
 * nothing changes until the date is accepted. Keys and commands move that copy by days, weeks,
 * months or years, or open YearEntryBox to type a year, and a repaint follows only when the state
 * reports a change. The allowBc flag selects Gregorian navigation and names with B.C. year entry;
 * otherwise the canvas uses Hebrew navigation and names. Accepting copies the working state into
 * the caller's CalendarState and sends a priority-32000 OK command to the screen that was shown at
 * construction before returning to it; cancelling returns without copying.
 */
package com.calnozo.molad;

import com.calnozo.moladlib.CalendarDate;
import com.calnozo.moladlib.CalendarState;
import com.calnozo.moladlib.CalendarUtil;
import com.calnozo.moladlib.HebrewCalendar;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

class DateCanvas extends Canvas implements CommandListener {
    private Molad app;
	/**
	 * Working copy moved by keys; it is copied into initialState only in acceptDate.
	 */
	private CalendarState state;
	/**
	 * Caller-owned state, written only by acceptDate; its minYear decides whether B.C. entry is
	 * offered and which range error is shown.
	 */
	private CalendarState initialState;
	private boolean allowBc;
	private String caption;
	private Displayable returnScreen;
	private static final int[]
		WHITE = {255, 255, 255}, BLACK = {0, 0, 0};
	/**
	 * Indexed by setPaintColor; paint picks 2 or 3 for Hebrew or common text and adds 2 for today,
	 * so indexes 2 to 5 are the date colours.
	 */
	private static final int[][]
		PALETTE = {
			{255, 255, 255}, // background
			{  64, 0, 0}, // caption and labels
			{  0, 0, 128}, // Hebrew date text
			{  48, 96, 0}, // common date text
			{  128, 0, 128}, // Hebrew date text, today
			{  48, 0, 96}}; // common date text, today
	private Font normalFont, labelFont, boldFont;
	/**
	 * Day number of today, compared in paint to highlight the shown date; refreshed whenever Today
	 * moves the state.
	 */
	private int todayNumber;
	private int smallLineHeight, boldLineHeight;
	private int canvasWidth, canvasHeight, startY; // start of weekday line
	private boolean hasRoomForLabels; // if there's room for heading and bottom subheadings
	
	DateCanvas(Molad app, String caption, boolean allowBc, CalendarState dateState) {
		this.app = app;
		this.caption = caption;
		this.allowBc = allowBc;
		initialState = dateState;
		state = new CalendarState();
		// setToday runs on the working copy only to learn today's day number before the caller's
		// date is copied over it.
		state.setToday();
		todayNumber = state.dayNumber;
		state.copyFrom(initialState);
		// The screen shown when this was built is where OK and Cancel return. acceptDate casts
		// it to CommandListener.
		returnScreen = app.shownScreen;
		canvasWidth = getWidth();
		canvasHeight = getHeight();
		labelFont = normalFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		boldFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
		smallLineHeight = normalFont.getHeight() + 1;
		boldLineHeight = boldFont.getHeight() + 1;
		// Vertically centres the four date lines: weekday, month and year take three normal lines
		// and the day one large line.
		startY = (canvasHeight - smallLineHeight*3 - boldLineHeight) / 2;
		// The caption at the top and the Julian mark at the bottom need two more normal lines;
		// e.g. with line heights 17 and 24, labels appear only when the canvas is at least 5*17+24
		// = 109 pixels high.
		hasRoomForLabels = smallLineHeight*5 + boldLineHeight <= canvasHeight;
		addCommands();
	}
	private void addCommands() {
		addCommand(new Command("Cancel", Command.CANCEL, 0));
		addCommand(new Command("OK", Command.OK, 20));
		addCommand(new Command("Enter Year [0]", Command.SCREEN, 21));
		// B.C. entry is offered only for Gregorian editing of a state whose minimum year is below
		// zero.
		if (allowBc && initialState.minYear < 0)
			addCommand(new Command("Enter Year B.C. [1]", Command.SCREEN, 22));
		addCommand(new Command("Today [7]", Command.SCREEN, 23));
		addCommand(new Command("Help", Command.HELP, 60));
		setCommandListener(this);
	}
	protected void paint(Graphics g) {
		int midX = canvasWidth/2;
		int alignment = Graphics.HCENTER|Graphics.TOP;
		// clear
		setPaintColor(g, 0);
		g.fillRect(0, 0, canvasWidth, canvasHeight);
	    // draw caption
	    int captionY = 1;
		if (hasRoomForLabels && caption != null) {
		    setPaintColor(g, 1);
		    g.setFont(labelFont);
			g.drawString(caption, midX, captionY, alignment);
		}
		// draw calendar date
		CalendarDate date = (allowBc ? state.gregorianDate : state.hebrewDate);
		int dayOfWeek = HebrewCalendar.getWeekday(state.dayNumber), month = date.month;
		String weekdayName, monthName;
		if (allowBc) {
			weekdayName = CalendarUtil.getWeekdayName(dayOfWeek);
			monthName = CalendarUtil.getGregorianMonthName(month);
		} else { 
			weekdayName = HebrewCalendar.getWeekdayName(dayOfWeek);
			monthName = HebrewCalendar.getMonthName(month);
		}
		// Example: a Gregorian date that is today gives 2+1+2 = 5, the common-date colour for
		// today.
		int colorIndex = 2;
		if (allowBc) colorIndex += 1;
		if (state.dayNumber == todayNumber) colorIndex += 2;
		setPaintColor(g, colorIndex); // weekday
		int textY = startY;
		g.setFont(normalFont);
		g.drawString(weekdayName, midX, textY, alignment);
		textY += smallLineHeight;
		g.setFont(boldFont);
		g.drawString(String.valueOf(date.day), midX, textY, alignment);
		textY += boldLineHeight;
		g.setFont(normalFont);
		// Month indexes start at 0, so the bracketed number adds 1.
		if (Molad.showMonthNumbers) // add month number
			monthName = monthName + " [" + (month+1) + "]";
		g.drawString(monthName, midX, textY, alignment);
		textY += smallLineHeight;
		// draw years
		int year = date.year;
		// Year 0 stands for 1 B.C.: year 0 prints as 1B and year -43 as 44B, the inverse of the
		// conversion in acceptYear.
		String yearName = (year <= 0)
			? (String.valueOf(-year+1)+"B") : String.valueOf(year);
		g.drawString(yearName, midX, textY, alignment);
		// mark Julian dates
		if (allowBc && hasRoomForLabels && !state.gregorian && !state.fixed) {
			textY = canvasHeight - smallLineHeight - 1;
		    setPaintColor(g, 1);
		    g.setFont(labelFont);
			g.drawString("Julian", midX, textY, alignment);
		}
	}
	/**
	 * In monochrome mode only the background index 0 is white; every other index paints black.
	 */
	private void setPaintColor(Graphics g, int index) {
		int[] rgb;
		if (Molad.monochrome) {
			rgb = (index == 0) ? WHITE : BLACK;
		} else {
			rgb = PALETTE[index];
		}
		g.setColor(rgb[0], rgb[1], rgb[2]);
	}
	/**
	 * Holding a key repeats its step, so the date keeps scrolling.
	 */
	public void keyRepeated(int code) {
		keyPressed(code);
	}
	/**
	 * Each step method returns whether the state changed, and repaint happens only then; keys that
	 * open another screen or accept the date return early.
	 */
	public void keyPressed(int code) {
	    boolean refresh = false;
		switch (code) {
			case KEY_STAR:		refresh = stepYear(-1);
				break;
			case KEY_NUM7:		refresh = state.moveDays(-7);
				break;
			case KEY_NUM9:		refresh = state.moveDays(7);
				break;
			case KEY_POUND:		refresh = stepYear(+1);
				break;
			case KEY_NUM1:		app.showScreen(new YearEntryBox(false));
					return;
			case KEY_NUM3:		if (allowBc) app.showScreen(new YearEntryBox(true));
					return;
			case KEY_NUM2:		refresh = stepMonth(-1);
				break;
			case KEY_NUM8:		refresh = stepMonth(+1);
				break;
			case KEY_NUM4:		refresh = state.moveDays(-1);
				break;
			case KEY_NUM6:		refresh = state.moveDays(+1);
				break;
			// Jumps to the date held by app.calendar, copying only when the day number differs.
			case KEY_NUM0:		refresh = app.calendar.dayNumber != state.dayNumber;
								if (refresh) state.copyFrom(app.calendar);
				break;
			// Jumps to today and also refreshes todayNumber, which keeps the highlight right if
			// the current day has changed since construction.
			case KEY_NUM5:		refresh = state.setToday();
								if (refresh)
								    todayNumber = state.dayNumber;
 				break;
			// Codes not handled above are mapped to game actions; FIRE accepts the date.
			default: // try game keys
			     int action = getGameAction(code);
			     switch (action) {
				case FIRE:			acceptDate(); return;
				case UP:			refresh = stepMonth(-1);
					break;
				case DOWN:			refresh = stepMonth(+1);
					break;
				case LEFT:			refresh = state.moveDays(-1);
					break;
				case RIGHT:			refresh = state.moveDays(+1);
					break;
				case GAME_A:		refresh = stepYear(-1);
					break;
				case GAME_B:		refresh = stepYear(+1);
					break;
				case GAME_C:		app.showScreen(new YearEntryBox(false));
						return;
				case GAME_D:		if (allowBc) app.showScreen(new YearEntryBox(true));
						return;
				}
		}
		if (refresh) repaint();
	}
	private boolean stepMonth(int direction) {
		if (allowBc)
			return state.moveGregorianMonth(direction);
		else
			return state.moveHebrewMonth(direction);
	}
	private boolean stepYear(int direction) {
		if (allowBc)
			return state.moveGregorianYear(direction);
		else
			return state.moveHebrewYear(direction);
	}
	private void acceptDate() {
		// The copy must precede the notification so the return screen's handler sees the new date;
		// priority 32000 lets SettingsList tell this notice apart from its own commands.
		initialState.copyFrom(state);
        ((CommandListener)returnScreen).commandAction(
            new Command("", Command.OK, 32000), this);
		app.showScreen(returnScreen);
	}
	private void cancel() {
		// Discards the working state; initialState keeps its old value.
		app.showScreen(returnScreen);
	}
    public void commandAction(Command command, Displayable s) {
        // Commands are told apart by priority, matching the values given in addCommands.
        switch (command.getPriority()) {
            case 0:                        // Cancel
                cancel();
                break;
            case 20: // OK
            	acceptDate();
            	break;
            case 21: // Enter Year
            	app.showScreen(new YearEntryBox(false));
            	break;
            case 22: // Enter Year BC
            	if (allowBc)
            		app.showScreen(new YearEntryBox(true));
            	break;
            case 23: // Today
		     	boolean refresh = state.setToday();
				if (refresh) {
					todayNumber = state.dayNumber;
					repaint();
				}
		     	break;
            case 60: // help
                app.showScreen(new MessageForm(app, "Date Set Help", HelpTexts.yearViewHelp));
                break;
        }
    } // inner classes =======================================
	/**
	 * Numeric text box of up to seven characters for typing a year; bc marks the B.C. variant.
	 */
	private class YearEntryBox extends TextBox  implements CommandListener {		
		boolean bc;

		YearEntryBox(boolean bc) {
			super(bc ? "Enter Year B.C.E." : "Enter Year", "", 7, TextField.NUMERIC);
			this.bc = bc;
			addCommand(new Command("Cancel", Command.CANCEL, 0));
			addCommand(new Command("OK", Command.OK, 20));
			setCommandListener(this);
		}
	    public void commandAction(Command command, Displayable view) {
	        switch (command.getPriority()) {
	            case 0:                        // Cancel
	                cancel();
	                break;
	            case 20: // OK
	            	acceptYear();
	            	break;
	            case 60: // help
	                app.showScreen(new MessageForm(app, "Event Date Help", HelpTexts.keysHelp));
	                break;
	        }
	    }
	    private void acceptYear() {
	    	boolean refresh = false;
	    	try {
			     // A parse or state failure is swallowed by the catch below and leaves refresh
			     // false, which leads to the range error.
			     int yearNumber = Integer.parseInt(getString());
			     if (allowBc) {
					// B.C. input becomes the internal year: 1 B.C. turns into -1 and then 0, and
					// 44 B.C. into -44 and then -43, matching how paint prints year 0 as 1B.
					if (bc && yearNumber > 0) yearNumber = -yearNumber;
					if (yearNumber < 0) ++yearNumber;
					// Only the year is replaced; day and month come from the current Gregorian
					// date.
					CalendarDate gdate = new CalendarDate(state.gregorianDate);
					gdate.year = yearNumber;
			     	refresh = state.setDate(gdate);
			     } else {
					// The Hebrew day and month are kept likewise and only the year changes.
					CalendarDate hdate = new CalendarDate(state.hebrewDate);
					hdate.year = yearNumber;
					refresh = state.setDateRule(hdate, false);
				}
			} catch (Exception ex) {}
		    // On success the canvas is shown again, its state already changed in place.
		    if (refresh)
				app.showScreen(DateCanvas.this);
		    else if (allowBc && initialState.minYear > 0)
			    app.showError("Accepted year range: 400 C.E. to 5000000 H.C.");
		    else
			    app.showError("Accepted year range: 1 to 5000000 H.C.");
	    }
		private void cancel() {
			// Returns to the canvas with its state untouched.
			app.showScreen(DateCanvas.this);
		}
	}
}
