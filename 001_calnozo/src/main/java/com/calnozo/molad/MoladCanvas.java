/*
 * Draws a paged day view of the date held in the shared CalendarState: a year bar, weekday names,
 * large day numbers, month names, a status bar with a round percentage gauge and a day or Omer
 * count, optional Sabbath and sedra rows, then the event list. paint numbers every row in
 * rowCounter but draws only rows at or after scrollTarget, and it throws PaintOverflow as soon as
 * the next row would not fit. Key 0, game key C or the RepaintTask timer then copy rowCounter into
 * scrollTarget and repaint, which shows the next page. Keys and menu commands move the navigator
 * by day, month or year, in the calendar chosen by viewMode, and any change other than paging
 * sends the view back to its first row. showScreen clears both counters and cancels the paging
 * timer before it hands over to another screen.
 */
package com.calnozo.molad;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import com.calnozo.moladlib.CalendarDate;
import com.calnozo.moladlib.CalendarState;
import com.calnozo.moladlib.CalendarUtil;
import com.calnozo.moladlib.HebrewCalendar;
import com.calnozo.moladlib.HebrewCalendar2;
import com.calnozo.moladlib.HolidayLookup;

class MoladCanvas extends Canvas implements CommandListener {
	private Molad owner;
	private int width, height;
	private Font font, largeFont;
	private int cellHeight, rowHeight;
	private CalendarState navigator;
	private int scrollTarget,   // value of rowCounter corresponding to the first row to be displayed
		rowCounter;  // rows counted by paint; left at the first row that did not fit when the page overflows

	
	/**
	 * Each row is an RGB triple picked by index in setPaletteColor. paint picks the bar, back and
	 * text indices by the kind of day (regular, Omer, Sabbath, holiday eve), so both palettes must
	 * keep the same 14 rows in the same order.
	 */
	private static final int[][] lightPalette = {// mode colors
		{0, 0, 128},     //  regular bar
		{0, 96, 0},      //  Omer bar
		{80, 0, 160},    //  Sabbath bar
		{128, 64, 0},    //  holiday eve bar
		{255, 255, 255}, //  caption text
		{224, 224, 224}, //  regular back
		{224, 240, 224}, //  Omer back
		{224, 240, 240}, //  Sabbath back
		{240, 240, 224}, //  holiday eve back
		{0, 0, 0},       //  data text
		{40, 128, 0},    //  Omer text
		{80, 0, 160},    //  Sabbath text
		{92, 64, 0},     //  holiday eve text
		{239, 223, 255}, // sedra
		};
	
	/**
	 * Used when owner.monochrome is set: black bars and black text on white, so every kind of day
	 * looks the same.
	 */
	private static final int[][] darkPalette = {// mode colors
		{0, 0, 0},       //  regular bar
		{0, 0, 0},       //  Omer bar
		{0, 0, 0},       //  Sabbath bar
		{0, 0, 0},       //  holiday eve bar
		{255, 255, 255}, //  caption text
		{255, 255, 255}, //  regular back
		{255, 255, 255}, //  Omer back
		{255, 255, 255}, //  Sabbath back
		{255, 255, 255}, //  holiday eve back
		{0, 0, 0},       //  data text
		{0, 0, 0},       //  Omer text
		{0, 0, 0},       //  Sabbath text
		{0, 0, 0},       //  holiday eve text
		{255, 255, 255}, // sedra
		};
	
	/**
	 * supports automatic paging
	 */
	private Timer repaintTimer;
	
	/**
	 * Width and height are read only here, and the fonts are chosen once from them.
	 */
	MoladCanvas(Molad owner) {
		this.owner = owner;
		width = getWidth();
		height = getHeight();
		// navigator is the same CalendarState object as owner.calendar at this point, so date
		// moves made here change that shared state.
		navigator = owner.calendar;
		font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		cellHeight = font.getHeight() + 1;
		// If six medium rows do not fit, the medium bold font is kept for the day numbers and the
		// small font is used for the other rows. Example: a medium height of 15 gives cellHeight
		// 16, and 96 > 80 on an 80-pixel screen, so the small font is used.
		if (cellHeight * 6 > height) {
			largeFont = font;
			rowHeight = cellHeight;
			font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
			cellHeight = font.getHeight() + 1;
		}
		else {
			largeFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
			rowHeight = largeFont.getHeight() + 1;
		}
		addCommands();
		rowCounter = 0;
		scrollTarget = 0;
		repaintTimer = null;
	}
	
	/**
	 * commandAction dispatches on priority, not on the label, so each priority here must stay
	 * unique and match a case there. The digit in brackets is the keypad key that does the same
	 * thing in keyPressed.
	 */
	private void addCommands() {
		addCommand(new Command("Quit", Command.EXIT, 0));
		addCommand(new Command("Coming Events [9]", Command.SCREEN, 20));
		addCommand(new Command("Past Events [7]", Command.SCREEN, 21));
		addCommand(new Command("Today [5]", Command.SCREEN, 22));
		addCommand(new Command("Set Hebrew Date", Command.SCREEN, 23));
		addCommand(new Command("Set Common Date", Command.SCREEN, 24));
		addCommand(new Command("Settings [1]", Command.SCREEN, 30));
		addCommand(new Command("Help", Command.HELP, 60));
		addCommand(new Command("About Molad", Command.HELP, 61));
		setCommandListener(this);
	}
	
	public void paint(Graphics g) {
		// rows before scrollTarget are skipped; PaintOverflow ends the page
		// as soon as the next row does not fit
		int foregroundColor, backgroundColor, headerColor, dataColor;
		// The dates, the weekday and the event list are all read from navigator on every paint.
		CalendarDate hDate = navigator.hebrewDate;
		CalendarDate gDate = navigator.gregorianDate;
		int dayOfWeek = HebrewCalendar.getWeekday(navigator.dayNumber);
		// Each entry is a string whose first character is a tag: 'A' marks a holiday eve, and the
		// rest of the string is the text that gets drawn.
		Vector eventList = HebrewCalendar2.collectHolidays(navigator);
		int numEvents = eventList.size();
		boolean gregorian = navigator.gregorian;
		boolean erev = false;
		// With showOmer off, omerDay is -1, so the Omer colours and the Omer count are both
		// skipped.
		int omerDay = Molad.showOmer? HebrewCalendar.getOmerDay(navigator): -1;
		int y = 0;
		if (numEvents > 0) {
			// Only the first event decides whether the day uses the holiday-eve colours.
			erev = ((String)eventList.elementAt(0)).charAt(0) == 'A'; // holiday eve
		}
		// The eve colours take precedence over Sabbath and Omer. dayOfWeek 6 selects the Sabbath
		// colours, and on an eve that falls on that day the data text still uses the Sabbath text
		// colour 11.
		if (erev) {
			foregroundColor = 3;
			backgroundColor = 8;
			headerColor = 12;
			dataColor = dayOfWeek == 6 ? 11 : 9;
		}
		else {
			if (dayOfWeek == 6) {
				foregroundColor = 2;
				backgroundColor = 7;
				headerColor = dataColor = 11;
			}
			else if (omerDay > 0) {
				foregroundColor = 1;
				backgroundColor = 6;
				headerColor = dataColor =10;
			}
			else {
				foregroundColor = 0;
				backgroundColor = 5;
				headerColor = dataColor =9;
			}
		}
		
		// left and right are a quarter and three quarters of the width, the centres of the
		// Gregorian and Hebrew columns. Width 176 gives left 44, right 132 and mid 88. Index 4 is
		// the caption text colour.
		int white =4, left = width >>2, right = width - left,
			mid = width >>1, anchor = Graphics.TOP |Graphics.HCENTER;
		// Counting restarts on each paint. Only the PaintOverflow path keeps the count after paint
		// returns.
		rowCounter = 0;
		setPaletteColor(g, backgroundColor);
		g.fillRect(0, 0, width, height);
		try {
			g.setFont(font);
			// Row 0, the year bar, is drawn without a height check. It is split into two bars with
			// a gap at mid.
			if (scrollTarget <= rowCounter) {
				setPaletteColor(g, foregroundColor);
				g.fillRect(0, 0, mid -1, cellHeight);
				g.fillRect(mid +1, 0, right, cellHeight);
				int j = gDate.year;
				setPaletteColor(g, white);
				g.setFont(font);
				String s;
				// Years of 0 or below are shown counted back with a "B" suffix: 0 gives "1B" and
				// -1 gives "2B".
				if (j > 0) s = Integer.toString(gDate.year);
				else s = Integer.toString(-j + 1) + "B";
				g.drawString(s, left, y + 1, anchor);
				g.drawString(Integer.toString(hDate.year), right, y + 1, anchor);
				y += cellHeight;
			}
			rowCounter++;
			
			int lineHeight = cellHeight + 2;
			// From here on, each row checks its height before drawing, so a short screen stops
			// after the year bar.
			if (y + lineHeight > height) throw new PaintOverflow(this);
			if (scrollTarget <= rowCounter) {
				setPaletteColor(g, headerColor);
				g.drawString(CalendarUtil.getWeekdayName(dayOfWeek), left, y + 2, anchor);
				g.drawString(HebrewCalendar.getWeekdayName(dayOfWeek), right, y + 2, anchor);
				y += lineHeight;
			}
			rowCounter++;
			
			// dy centres the arrow, drawn in font, vertically inside the taller day-number row.
			int dy = (rowHeight - cellHeight) / 2;
			lineHeight = rowHeight;
			if (y + lineHeight > height) throw new PaintOverflow(this);
			if (scrollTarget <= rowCounter) {
				setPaletteColor(g, headerColor);
				g.setFont(largeFont);
				int i = gDate.day;
				String dayStr = Integer.toString(i);
				g.drawString(dayStr, left, y, anchor);
				g.drawString(Integer.toString(hDate.day), right, y, anchor);
				g.setFont(font);
				// With viewMode 0 the arrow points right, at the Hebrew column that month and year
				// keys then step. With viewMode 1 it points left, at the Gregorian column.
				String arrow = Molad.viewMode == 0? "->": "<-";
				g.drawString(arrow, mid, y + dy, anchor);	
				y += lineHeight;
			}
			rowCounter++;

			lineHeight = cellHeight;
			if (y + lineHeight > height) throw new PaintOverflow(this);
			if (scrollTarget <= rowCounter) {
				setPaletteColor(g, headerColor);
				int i = gDate.month;
				g.drawString(CalendarUtil.getGregorianMonthName(i), left, y, anchor);
				g.drawString(HebrewCalendar.getCurrentMonthName(navigator), right, y, anchor);
				y += lineHeight;
			}
			int partOfDay, partOfDayPercent;
			rowCounter++;
			lineHeight = cellHeight;
			if (y + lineHeight > height) throw new PaintOverflow(this);
			// Status bar row, which also carries the gauge.
			if (scrollTarget <= rowCounter) {
				int pad = 1;
				setPaletteColor(g, foregroundColor); // status bar
				g.fillRect(0, y, width, lineHeight);
				setPaletteColor(g, white);
				dy = pad;
				int j = dy + y;
				// "J" is shown when the navigator is not in Gregorian mode, and "L" is added when
				// isLeapYear reports a leap year for that mode.
				String prompt = gregorian? "": "J";
				if (CalendarUtil.isLeapYear(gDate.year, gregorian)) prompt += "L";
				if (prompt.length() > 0) g.drawString(prompt, pad, y + dy, Graphics.TOP | Graphics.LEFT);
				// More than 12 month lengths means a 13-month Hebrew year, which is flagged with
				// "L" on the right edge.
				int part = navigator.monthLengths.length;
				if (part > 12) g.drawString("L", width - pad, j, Graphics.TOP | Graphics.RIGHT); // leap year

				partOfDay = HebrewCalendar.getMoonPhase(navigator);
				// Multiplying by 25/64 is the same as 100/256, so 128 gives 50 and 256 gives 100.
				partOfDayPercent = partOfDay * 25 / 64;
				prompt = String.valueOf(partOfDayPercent) + "%"; 
				// Centres the gauge square, 6 pixels of gaps and the text on the left column. With
				// lineHeight 16 and text width 24 the group is 46 wide, so dx = 44 - 23 = 21.
				int dx = left - (lineHeight+ 6 + font.stringWidth(prompt)) /2;
				drawBar(g, partOfDayPercent, dx, y, lineHeight);
				setPaletteColor(g, white);
				g.drawString(prompt, dx + lineHeight + 3, j, Graphics.TOP | Graphics.LEFT);
				// Values of 256 or more show only their low byte after "3W:", so 260 shows "3W:
				// 4". Without an Omer day the count is dayNumber - offset + 1, so the day at
				// offset shows 1.
				if (omerDay > 0) {
					if (omerDay < 256) prompt = "Omer: " + omerDay;
					else prompt = "3W: " + (omerDay & 255);
				}
				else prompt = String.valueOf(navigator.dayNumber - navigator.offset +1);
				g.drawString(prompt, right, j, Graphics.TOP | Graphics.HCENTER);
				y += lineHeight;
			}
			rowCounter++;
			// Sabbath and sedra rows are counted only when they exist, so hidden rows take no row
			// numbers. Their height check is inside the scrollTarget test, unlike the header rows.
			if (dayOfWeek == 6) {
				if (Molad.showShabbat) {
					String name = HebrewCalendar2.shabbatName(navigator);
					if (name != null) {
						if (scrollTarget <= rowCounter) {
							lineHeight = cellHeight;
							if (y + lineHeight > height) throw new PaintOverflow(this);
							setPaletteColor(g, foregroundColor);
							g.fillRect(0, y, width, lineHeight);
							setPaletteColor(g, white);
							g.drawString(name, mid, y, anchor);
							y += lineHeight;
						}
						rowCounter++;
					}
				}
				if (Molad.showSedrot) {
					String[] sedras = HolidayLookup.getSedrot(navigator);
					if (sedras != null) {
						int n = sedras.length;
						for (int i = 0; i < n; i++) {
							if (scrollTarget <= rowCounter) {
								lineHeight = cellHeight;
								if (y + lineHeight > height) throw new PaintOverflow(this);
								setPaletteColor(g, foregroundColor);
								g.fillRect(0, y, width, lineHeight);
								// Index 13 is the sedra text colour, drawn on the bar colour.
								setPaletteColor(g, 13);
								g.drawString(sedras[i], mid, y, anchor);
								y += lineHeight;
							}
							rowCounter++;
						}
					}
				}
			}

			y++;  // one pixel gap before the event list
			// Each event takes one row, and its tag character is dropped before drawing.
			for (int i = 0; i < numEvents; i++) {
				if (scrollTarget <= rowCounter) {
					lineHeight = cellHeight;
					if (y + lineHeight > height) throw new PaintOverflow(this);
					String entry = (String)eventList.elementAt(i);
					char c = entry.charAt(0);
					int color;
					// Entries tagged 'A' or 'E' always use the holiday-eve text colour, whatever
					// the day's colours are.
					if (c == 'A' || c == 'E') color = 12;
					else color = dataColor;
					setPaletteColor(g, color);
					g.drawString(entry.substring(1), mid, y, anchor);
					y += lineHeight;
				}
				rowCounter++;
			}
		}
		catch (PaintOverflow oflow) {
			// The timer is created only once while none exists and autoPage is on. It first fires
			// after 4 s and then every 4 s, and only showScreen cancels it.
			if (repaintTimer == null) {
				if (owner.autoPage) {
					repaintTimer = new Timer();
					RepaintTask paginator = new RepaintTask(this);
					repaintTimer.schedule(paginator, 4000, 4000);
				}
			}
			// Returning here skips the reset below, so rowCounter keeps the first row that was not
			// shown, ready for the next page.
			return;
		}		
		// When everything fit, a zero count means key 0 or the timer goes back to the first page,
		// or does nothing if the view is already there.
		rowCounter = 0;
	}
	
	
	/**
	 * draw a rounded bar that shows percentage relevant information
	 * @param g the graphics destination
	 * @param percentage 0..100
	 * @param x1 rectangle top left x
	 * @param y1 rectangle top left y
	 * @param size of centred square within which the bar is to be drawn
	 */
	private void drawBar(Graphics g, int percentage, int x1, int y1, int size) {
		// Each row pair at midY ± i takes the disc's half-width dy from isqrt. Half 8 gives dy 8
		// at i 0 and isqrt(4800)/10 = 6 at i 4. At 0 the disc is black, at 25 its right half is
		// white, at 50 it is all white, at 75 its left half is white and at 100 it is black again.
		int half = size >>1;
		int midX = x1 +half +1,
			midY = y1 + half;
		for (int i = 0; i < half; i++) {
			int dy = StateStore.isqrt((half *half - i * i) *100) /10;
			int y = midY + i, yx = midY - i;
			g.setColor(255, 255, 255);
			if (percentage <= 50) {
				int x = midX + dy, rectWidth = x - dy * percentage /25;
				g.drawLine(rectWidth, y, x, y);
				g.drawLine(rectWidth, yx, x, yx);
				x = midX -dy;
				if (rectWidth > x) {
					g.setColor(0, 0, 0);
					g.drawLine(x, y, rectWidth, y);
					g.drawLine(x, yx, rectWidth, yx);
				}
			}
			else {
				int x = midX - dy, rectWidth = x + dy * (100 -percentage) /25;
				g.drawLine(x, y, rectWidth, y);
				g.drawLine(x, yx, rectWidth, yx);
				x = midX + dy;
				if (rectWidth < x) {
					g.setColor(0, 0, 0);
					g.drawLine(rectWidth, y, x, y);
					g.drawLine(rectWidth, yx, x, yx);
				}
			}
		}
	}
	
	private void setPaletteColor(Graphics g, int index) {
		// The index must be within 0..13, the rows both palettes share.
		int[][] palette = owner.monochrome? darkPalette: lightPalette;
		g.setColor(palette[index][0], palette[index][1], palette[index][2]);
	}

	/**
	 * Holding a key repeats its action, for example stepping day by day.
	 */
	public void keyRepeated(int keyCode) {
		keyPressed(keyCode);
	}
	
	public void keyPressed(int keyCode) {
		/** <pre>
		 *	Date View Keys
		 *	UP (2) - decrement months
		 *	DOWN (8) - increment months
		 *	RIGHT (6) - increment days
		 *	LEFT (4) - decrement days
		 *	Fire (5) - jump to today
		 */
		
		// No repaint is requested unless something changed.
		// Unless the event list is being scrolled with key 0, the scroll target is cleared.

		int n;
		boolean repaint = false;
		// Number keys are matched first. Any other key falls through to game actions, which give
		// the same moves plus GAME_A/B for years, GAME_C for paging and GAME_D for the view
		// toggle.
		switch (keyCode) {
		case Canvas.KEY_NUM2: // UP
			repaint = stepMonth(-1);
			break;
		case Canvas.KEY_NUM8:  // DOWN
			repaint = stepMonth(1);
			break;
		case Canvas.KEY_NUM4: // LEFT
			repaint = navigator.moveDays(-1);
			break;
		case Canvas.KEY_NUM6:  // RIGHT
			repaint = navigator.moveDays(1);
			break;
		case Canvas.KEY_NUM5:  // FIRE
			repaint = navigator.setToday();
			break;
		case Canvas.KEY_NUM7: // view past events
			// The return skips the repaint logic, and showScreen has already reset the counters.
			showScreen(new UpcomingEventsScreen(owner, true));
			return;
		case Canvas.KEY_NUM9: // view upcoming
			showScreen(new UpcomingEventsScreen(owner, false));
			return;
		case Canvas.KEY_NUM1:
			showScreen(new SettingsList(owner));
			return;
		case Canvas.KEY_NUM3:  // toggle Hebrew or Gregorian month
			// viewMode switches between 0 and 1, which changes the arrow and whether month and
			// year steps are Hebrew or Gregorian.
			owner.viewMode ^= 1;
			repaint = true;
			break;
		// * and # step by whole years through stepYear.
		case Canvas.KEY_STAR:
			repaint = stepYear(-1);
			break;
		case Canvas.KEY_POUND:
			repaint = stepYear(1);
			break;
		case Canvas.KEY_NUM0:  // scroll event list
			// Copying rowCounter moves on to the first row not shown. After a paint where
			// everything fit, rowCounter is 0, so this goes back to the top.
			n = scrollTarget;
			scrollTarget = rowCounter;
			repaint = n != scrollTarget;
			break;
		default:
			switch (getGameAction(keyCode)) {
			case Canvas.UP:
				repaint = stepMonth(-1);
				break;
			case Canvas.DOWN:
				repaint = stepMonth(1);
				break;
			case Canvas.LEFT:
				repaint = navigator.moveDays(-1);
				break;
			case Canvas.RIGHT:
				repaint = navigator.moveDays(1);
				break;
			case Canvas.FIRE:
				repaint = navigator.setToday();
				break;
			case Canvas.GAME_A:
				repaint = stepYear(-1);
				break;
			case Canvas.GAME_B:
				repaint = stepYear(1);
				break;
			case Canvas.GAME_C:
				n = scrollTarget;
				scrollTarget = rowCounter;
				repaint = n != scrollTarget;
				break;
			case Canvas.GAME_D:
				owner.viewMode ^= 1;
				repaint = true;
				break;
			default: // other keys are ignored
			}
			break;
		}
		if (repaint) {
			// Key 0 and game key C have already set scrollTarget. Any other change restarts the
			// view from the first row.
			if (keyCode != Canvas.KEY_NUM0 && getGameAction(keyCode) != Canvas.GAME_C) {
				scrollTarget = 0;
			}
			repaint();
		}
	}

	private boolean stepMonth(int delta) {
		// viewMode 1 steps Gregorian months and anything else steps Hebrew ones. The navigator's
		// result decides whether a repaint follows.
		if (owner.viewMode == 1) {
			return navigator.moveGregorianMonth(delta);
		}
		else { // Hebrew
			return navigator.moveHebrewMonth(delta);
		}
	}
	
	private boolean stepYear(int delta) {
		if (owner.viewMode == 1) {
			return navigator.moveGregorianYear(delta);
		}
		else { // Hebrew
			return navigator.moveHebrewYear(delta);
		}
	}
	
	public void commandAction(Command cmd, Displayable d) {
		// Priority 32000 repaints without changing the scroll state. Today resets scrollTarget
		// itself because this path does not go through keyPressed.
		switch (cmd.getPriority()) {
		case 32000:  // repaint request
			repaint();
			break;
		case 0: // Quit
			owner.exitApp();
			break;
		case 20: // Events View
			showScreen(new UpcomingEventsScreen(owner, false));
			break;
		case 21: // Previous Events Screen
			showScreen(new UpcomingEventsScreen(owner, true));
			break;
		case 22: // Jump to today
			if (navigator.setToday()) {
				scrollTarget = 0;
				repaint();
			}
			break;
		case 23:
			// The boolean is false for the Hebrew-date screen and true for the common-date screen,
			// and both get the shared navigator.
			showScreen(new DateCanvas(owner, "Set Hebrew Date", false, navigator));
			break;
		case 24:
			showScreen(new DateCanvas(owner, "Set Common Date", true, navigator));
			break;
		case 30: // settings
			showScreen(new SettingsList(owner));
			break;
		case 60:  // Help
			MessageForm help = new MessageForm(owner, "Date View Help", HelpTexts.mainHelpTexts);
			showScreen(help);
			break;
		case 61:  // About
			MessageForm about = new MessageForm(owner, "About Molad", "/Molad.png", "v 1.0  Cheshvan 5764", HelpTexts.aboutTexts);
			showScreen(about);
			break;
		}
	}
	
	private void showScreen(Displayable screen) {
		// Clearing the counters makes this canvas start at its first row when it is shown again.
		rowCounter = scrollTarget = 0;
		if (repaintTimer != null) {
			// A cancelled java.util.Timer cannot schedule again, so the field is nulled and the
			// next overflow creates a new one.
			repaintTimer.cancel();
			repaintTimer = null;
		}
		owner.showScreen(screen);
	}

	static int getScrollTarget(MoladCanvas canvas) {
		return canvas.scrollTarget;
	}

	static int getRowCounter(MoladCanvas canvas) {
		return canvas.rowCounter;
	}

	/**
	 * Returns the value it stores.
	 */
	static int setScrollTarget(MoladCanvas canvas, int scrollTarget) {
		canvas.scrollTarget = scrollTarget;
		return scrollTarget;
	}
}
