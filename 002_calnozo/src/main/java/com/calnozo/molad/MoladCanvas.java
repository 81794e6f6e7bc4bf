/*
 * Draws a two-column date screen, the left column from calendar.gregorianDate and the right from
 * calendar.hebrewDate, and turns keys, pointer taps and commands into moves of the shared
 * CalendarState or into switches to other screens. paint numbers each text row with rowCounter and
 * skips rows below targetRow, so a later page starts drawing at the top. When a row would not fit,
 * paint throws PaintOverflow and stops. Key 0, game key C or RefreshTask then set targetRow to the
 * row that overflowed and repaint. After a full paint rowCounter is back to 0, so the same step
 * returns to the first page. Molad.viewMode picks which column the month and year steps move.
 */
package com.calnozo.molad;

import com.calnozo.moladlib.CalendarDate;
import com.calnozo.moladlib.CalendarState;
import com.calnozo.moladlib.CalendarUtil;
import com.calnozo.moladlib.HebrewCalendar;
import com.calnozo.moladlib.HebrewCalendar2;
import com.calnozo.moladlib.HolidayLookup;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

class MoladCanvas extends Canvas implements CommandListener {

	private Molad midlet;
	private int canvasWidth;
	private int canvasHeight;
	private Font font;
	private Font largeFont;
	private int lineHeight;
	private int largeLineHeight;
	private CalendarState calendar;
	/**
	 * targetRow is the first row paint draws; rowCounter counts the rows paint has passed and,
	 * after an early stop, holds the row that did not fit.
	 */
	private int targetRow, rowCounter;
	/**
	 * pointerPressed treats taps within this distance of a column centre, or of centerX, as being
	 * on that centre.
	 */
	private int digitHalfWidth;
	int leftX, rightX, centerX;
	int textAnchor;
	/**
	 * Vertical spans of the rows on screen, recorded by paint for pointerPressed; both ends are -1
	 * while a row is not on the current page, so no tap can match it.
	 */
	private int row1Top, row4Top, row3Top, row2Top;
	private int row1Bottom, row4Bottom, row3Bottom, row2Bottom;
	/**
	 * Each triple is red, green and blue, read by setPaletteColor at indexes 0 to 13.
	 */
	private static final int[][] dayPalette = { {0,0,128}, {0,96,0}, {80,0,160}, {128,64,0}, 
		{255,255,255}, {224,224,224}, {224,240,224}, {224,240,240}, {240,240,224},
		{0,0,0}, {40,128,0}, {80,0,160}, {92,64,0}, {239,223,255} };
	private static final int[][] nightPalette = { {0,0,0}, {0,0,0}, {0,0,0}, {0,0,0}, 
		{255,255,255}, {255,255,255}, {255,255,255}, {255,255,255}, {255,255,255},
		{0,0,0}, {0,0,0}, {0,0,0}, {0,0,0}, {255,255,255} };
	/**
	 * Created on the first overflow when Molad.autoPage is set; switchScreen cancels it and sets
	 * it back to null.
	 */
	private Timer refreshTimer;

	MoladCanvas(Molad midlet) {
		this.midlet = midlet;
		canvasWidth = getWidth();
		canvasHeight = getHeight();
		calendar = this.midlet.state;

		leftX = canvasWidth / 4;
		rightX = canvasWidth - leftX;
		centerX = canvasWidth / 2;
		textAnchor = Graphics.TOP | Graphics.HCENTER;

		font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		lineHeight = font.getHeight() + 1;

		// If six lines of the medium bold font do not fit, that font becomes the large one and a
		// small plain font the normal one. For example, font height 19 gives lineHeight 20, and
		// 120 > 110 on a 110-pixel canvas.
		if (lineHeight * 6 > canvasHeight) {
			largeFont = font;
			largeLineHeight = lineHeight;
			font = Font.getFont(Font.FACE_PROPORTIONAL,
				Font.STYLE_PLAIN, Font.SIZE_SMALL);
			lineHeight = font.getHeight() + 1;
		}
		else {
			largeFont = Font.getFont(Font.FACE_PROPORTIONAL,
				Font.STYLE_BOLD, Font.SIZE_LARGE);
			largeLineHeight = largeFont.getHeight() + 1;
		}
		// Kept at least 1 so the centre zone in pointerPressed never vanishes.
		digitHalfWidth = Math.max(font.charWidth('9') / 2, 1);

		addCommands();

		rowCounter = 0;
		targetRow = 0;
		refreshTimer = null;
	}

	/**
	 * commandAction tells these commands apart only by priority, so each priority here must stay
	 * unique.
	 */
	private void addCommands() {
		addCommand(new Command("\u05d9\u05e6\u05d9\u05d0\u05d4", Command.EXIT, 0));
		addCommand(new Command("\u05d0\u05e8\u05d5\u05e2\u05d9\u05dd \u05e2\u05ea\u05d9\u05d3\u05d9\u05dd", Command.SCREEN,20));
		addCommand(new Command("\u05d0\u05e8\u05d5\u05e2\u05d9\u05dd \u05e2\u05d1\u05e8\u05d5", Command.SCREEN,21));
		addCommand(new Command("\u05d4\u05d9\u05d5\u05dd", Command.SCREEN,22));
		addCommand(new Command("\u05e7\u05d1\u05d9\u05e2\u05ea \u05ea\u05d0\u05e8\u05d9\u05da \u05e2\u05d1\u05e8\u05d9", Command.SCREEN,23));
		addCommand(new Command("\u05e7\u05d1\u05d9\u05e2\u05ea \u05ea\u05d0\u05e8\u05d9\u05da \u05db\u05dc\u05dc\u05d9", Command.SCREEN,24));
		addCommand(new Command("\u05d0\u05e4\u05e9\u05e8\u05d5\u05d9\u05d5\u05ea", Command.SCREEN,30));
		addCommand(new Command("\u05e2\u05d6\u05e8\u05d4", Command.HELP,60));
		addCommand(new Command("\u05d0\u05d5\u05d3\u05d5\u05ea \u05de\u05d5\u05dc\u05d3", Command.HELP,61));
		setCommandListener(this);
	}

	public void paint(Graphics g) {

		CalendarDate hebrewDate = calendar.hebrewDate;
		CalendarDate original = calendar.gregorianDate;
		int dayType = HebrewCalendar.getWeekday(calendar.dayNumber);

		// Each entry's first character is a tag; paint tests it for 'A' and 'E' and draws only the
		// rest.
		Vector extras = HebrewCalendar2.collectHolidays(calendar);
		int extraCount = extras.size();

		boolean glyphs = calendar.gregorian;
		boolean special = false;
		int colorScheme = -1;
		if (Molad.showOmer)
			colorScheme = HebrewCalendar.getOmerDay(calendar);
		int y = 0;

		// Cleared on every paint so a row left off this page keeps no tap area from an earlier
		// page.
		row2Bottom = row3Bottom = row4Bottom = row1Bottom = -1;
		row2Top = row3Top = row4Top = row1Top = -1;
		if (extraCount > 0) {
			special = ((String) extras.elementAt(0)).charAt(0) == 'A';
		}
		// Palette indexes: band fill, screen fill, row text and event text
		int backColor, topColor, stdColor, eventColor;
		// An 'A'-tagged first event wins over day 6; day 6 wins over a positive omer value, and
		// the plain scheme is the fallback.
		if (special) {
			backColor = 3;
			topColor = 8;
			stdColor = 12;
			eventColor = 9;
			if (dayType == 6)
				eventColor = 11;
		}
		else {
			if (dayType == 6) {
				backColor = 2;
				topColor = 7;
				stdColor = 11;
				eventColor = 11;
			}
			else if (colorScheme > 0) {
				backColor = 1;
				topColor = 6;
				stdColor = 10;
				eventColor = 10;
			}
			else {
				backColor = 0;
				topColor = 5;
				stdColor = 9;
				eventColor = 9;
			}
		}
		int textColor = 4;	// white
		// Counting restarts on each paint so row numbers stay the same from page to page.
		rowCounter = 0;
		setPaletteColor(g, topColor);
		g.fillRect(0, 0, canvasWidth, canvasHeight);

		try {
			g.setFont(font);

			// Years
			if (targetRow <= rowCounter) {
				setPaletteColor(g, backColor);
				int r = lineHeight;
				g.fillRect(0, 0, centerX - 1, r);
				g.fillRect(centerX + 1, 0, rightX, r);

				int gday = original.year;
				setPaletteColor(g, textColor);
				g.setFont(font);
				String s;
				// A year of 0 or below is shown as -year+1 with a suffix, so 0 gives 1 and -5
				// gives 6.
				if (gday > 0)
					s = Integer.toString(original.year);
				else
					s = Integer.toString(-gday +1)+"\u05dc";
				g.drawString(s, leftX, y + 1, textAnchor);
				gday = hebrewDate.year;
				// The formatter is only tried when hebrewYears is 1; a null result falls back to digits.
				if (Molad.hebrewYears != 1 || (s = HebrewNumbers.formatHebrewNumber(gday, false)) == null)
					s = String.valueOf(gday);
				g.drawString(s, rightX, y + 1, textAnchor);
				row1Top = y;
				y += r;
				row1Bottom = y;
			}
			rowCounter++;

			// Each check sizes the next row before drawing it. On skipped rows y stays 0, so the
			// check only stops paint once rows are actually being drawn.
			int r = lineHeight + 2;
			if (y + r > canvasHeight)
				throw new PaintOverflow(this);

			// Weekday names
			if (targetRow <= rowCounter) {
				setPaletteColor(g, stdColor);
				g.drawString(CalendarUtil.getWeekdayName(dayType),
					leftX, y + 2, textAnchor);
				g.drawString(HebrewCalendar.getWeekdayName(dayType),
					rightX, y + 2, textAnchor);
				row2Top = y;
				y += r;
				row2Bottom = y;
			}
			rowCounter++;

			r = largeLineHeight;
			if (y + r > canvasHeight)
				throw new PaintOverflow(this);

			// Day numbers and the arrow toward the active column
			if (targetRow <= rowCounter) {
				setPaletteColor(g, stdColor);
				g.setFont(largeFont);
				g.drawString(Integer.toString(original.day),
					leftX, y, textAnchor);
				g.drawString(DataStore.formatDayLabel(midlet, hebrewDate.day),
					rightX, y, textAnchor);
				g.setFont(font);
				// Centres the normal-size arrow vertically inside the taller large-font row.
				int k = y + (largeLineHeight - lineHeight) / 2;
				g.drawString(Molad.viewMode == 0? "->": "<-",
					centerX, k, textAnchor);
				row3Top = y;
				y += r;
				row3Bottom = y;
			}
			rowCounter++;

			r = lineHeight;
			if (y + r > canvasHeight)
				throw new PaintOverflow(this);

			// Month names
			if (targetRow <= rowCounter) {
				setPaletteColor(g, stdColor);
				g.drawString(CalendarUtil.getGregorianMonthName(original.month),
					leftX, y, textAnchor);
				g.drawString(HebrewCalendar.getCurrentMonthName(calendar),
					rightX, y, textAnchor);
				row4Top = y;
				y += r;
				row4Bottom = y;
			}
			rowCounter++;

			// This row and every later one reuse lineHeight from the month row.
			if (y + r > canvasHeight)
				throw new PaintOverflow(this);

			// Leap-year marks, moon gauge, and omer count or day counts
			if (targetRow <= rowCounter) {
				setPaletteColor(g, backColor);
				g.fillRect(0, y, canvasWidth, r);
				setPaletteColor(g, textColor);
				String s;
				// The left mark starts with one character unless calendar.gregorian is set, then
				// gains a second when CalendarUtil.isLeapYear holds; it is drawn only if
				// non-empty.
				s = glyphs? "": "\u05d9";
				if (CalendarUtil.isLeapYear(original.year, glyphs))
					s += "\u05de";
				if (s.length() > 0)
					g.drawString(s, 1, y + 1, Graphics.TOP | Graphics.LEFT);
				if (calendar.monthLengths.length > 12)
					g.drawString("\u05de", canvasWidth-1, y + 1, Graphics.TOP | Graphics.RIGHT);
				// Scales the phase value by 25/64: 128 gives 50 and 256 gives 100.
				int percent = HebrewCalendar.getMoonPhase(calendar) * 25 / 64;
				s = String.valueOf(percent)+"%";
				// Places the gauge, a 3-pixel gap and the text so the group is centred on leftX.
				int k = leftX - (r + 6 + font.stringWidth(s)) / 2;
				drawPieGauge(g, percent, k, y, r);
				setPaletteColor(g, textColor);
				g.drawString(s, k + r + 3, y + 1, Graphics.TOP | Graphics.LEFT);
				if (colorScheme > 0) {
					// Values from 1 to 255 are shown as they are; 256 and above show only the low
					// byte, so 260 shows 4.
					if (colorScheme < 256)
						s = "\u05e2\u05d5\u05de\u05e8: " + colorScheme;
					else
						s = "3\u05e9: " + (colorScheme & 255);
				}
				else
					s = String.valueOf(calendar.dayNumber - calendar.gregorianDayNumber + 1) + " / "
						+ String.valueOf(calendar.dayNumber - calendar.offset + 1);
				g.drawString(s, rightX, y + 1, textAnchor);
				y += r;
			}
			rowCounter++;

			// These rows are counted only when shown, so their number changes where later pages
			// begin.
			if (dayType == 6) {
				if (Molad.showShabbat) {
					String s = HebrewCalendar2.findShabbat(calendar);
					if (s != null) {
						if (targetRow <= rowCounter) {
							if (y + r > canvasHeight)
								throw new PaintOverflow(this);
							setPaletteColor(g, backColor);
							g.fillRect(0, y, canvasWidth, r);
							setPaletteColor(g, textColor);
							g.drawString(s, centerX, y, textAnchor);
							y += r;
						}
						rowCounter++;
					}
				}
				if (Molad.showSedrot) {
					// Each string gets its own row, drawn in palette colour 13.
					String s[] = HolidayLookup.getSedrot(calendar);
					if (s != null) {
						int k = s.length;
						for (int j = 0; j < k; j++) {
							if (targetRow <= rowCounter) {
								if (y + r > canvasHeight)
									throw new PaintOverflow(this);
								setPaletteColor(g, backColor);
								g.fillRect(0, y, canvasWidth, r);
								setPaletteColor(g, 13); // alt text color
								g.drawString(s[j], centerX, y, textAnchor);
								y += r;
							}
							rowCounter++;
						}
					}
				}
			}
			// One pixel of space above the event rows.
			y++;

			// Events
			for (int i = 0; i < extraCount; i++) {
				if (targetRow <= rowCounter) {
					if (y + r > canvasHeight)
						throw new PaintOverflow(this);
					String s = (String) extras.elementAt(i);
					char c = s.charAt(0);
					// Tags 'A' and 'E' use colour 12 whatever the day's scheme.
					if (c == 'A' || c == 'E')
						setPaletteColor(g, 12);
					else
						setPaletteColor(g, eventColor);
					g.drawString(s.substring(1), centerX, y, textAnchor);
					y += r;
				}
				rowCounter++;
			}
		}
		catch (PaintOverflow overflow) {
			// Returning here leaves rowCounter at the row that did not fit, for key 0 and
			// RefreshTask to use as the next targetRow; the timer is made only once.
			if (refreshTimer == null && Molad.autoPage) {
				refreshTimer = new Timer();
				RefreshTask refreshTask = new RefreshTask(this);
				refreshTimer.schedule(refreshTask, 4000L, 4000L);	// every four seconds
			}
			return;
		}
		// A full paint ends at 0, so the next page step goes back to the first row.
		rowCounter = 0;
	}

	// Draws a disc of height h whose white part grows and shrinks with percent
	private void drawPieGauge(Graphics g, int percent, int x, int y, int h) {
		// Turns h into a radius and moves (x, y) from the gauge's top-left corner to the disc
		// centre.
		h >>= 1;
		x += h+1;
		y += h;
		// Each line is drawn both below and above the centre, so the centre line is drawn twice.
		for (int i=0; i<h; i++) {
			int t;
			t = h*h-i*i;
			// t is the disc's half-width on the line i pixels from the centre, from
			// DataStore.isqrt of (h²−i²)·100 divided by 10.
			t = DataStore.isqrt(t*100);
			t /= 10;
			int iy = y + i, iy2 = y - i;
			g.setColor(255,255,255);
			// Up to 50 the white part grows leftwards from the right edge by t·percent/25 pixels:
			// 25 whitens half the line and 50 the whole line.
			if (percent <= 50) {
				int end = x+t;
				int st = end - t * percent / 25;
				g.drawLine(st, iy, end, iy);
				g.drawLine(st, iy2, end, iy2);
				int lim = x-t;
				// The rest of the line up to the opposite edge is filled black.
				if (st > lim) {
					g.setColor(0,0,0);
					g.drawLine(lim, iy, st, iy);
					g.drawLine(lim, iy2, st, iy2);
				}
			}
			else {
				// Above 50 the white part shrinks toward the left edge: 75 leaves t pixels, the
				// left half, and 100 leaves none.
				int start = x-t;
				int st = start + t * (100 - percent) / 25;
				g.drawLine(start, iy, st, iy);
				g.drawLine(start, iy2, st, iy2);
				int lim = x+t;
				if (st < lim) {
					g.setColor(0,0,0);
					g.drawLine(st, iy, lim, iy);
					g.drawLine(st, iy2, lim, iy2);
				}
			}
		}
	}


	private void setPaletteColor(Graphics g, int c) {
		// Molad.monochrome swaps in the night palette; the index c must be the same in both.
		int[][] palette = Molad.monochrome? nightPalette: dayPalette;
		g.setColor(palette[c][0], palette[c][1], palette[c][2]);
	}

	/**
	 * Holding a key repeats its step, for example moving day after day.
	 */
	public void keyRepeated(int keyCode) {
		keyPressed(keyCode);
	}

	public void keyPressed(int keyCode) {
		boolean changed = false;
		switch (keyCode) {
		case KEY_POUND: // #
			changed = stepYear(1); break;
		case KEY_NUM1: // 1
			switchScreen(new SettingsList(midlet)); return;
		case KEY_NUM7: // 7
			switchScreen(new RecordList(midlet, true)); return;
		case KEY_NUM9: // 9
			switchScreen(new RecordList(midlet, false)); return;
		case KEY_NUM0: // 0
			// Jumps to the row where the last paint stopped; after a full paint that is 0, the
			// first page.
			changed = targetRow != rowCounter;
			targetRow = rowCounter;
			break;
		case KEY_STAR: // *
			changed = stepYear(-1); break;
		case KEY_NUM5: // 5
			changed = calendar.setToday(); break;
		case KEY_NUM3: // 3
			Molad.viewMode ^= 1;
			changed = true; break;
		case KEY_NUM2: // 2
			changed = stepMonth(-1); break;
		case KEY_NUM4: // 4
			changed = calendar.moveDays(-1); break;
		case KEY_NUM6: // 6
			changed = calendar.moveDays(1); break;
		case KEY_NUM8: // 8
			changed = stepMonth(1); break;
		default:
			// Keys without a number mapping fall back to game actions that mirror the number keys.
			switch (getGameAction(keyCode)) {
			case UP:
				changed = stepMonth(-1); break;
			case DOWN:
				changed = stepMonth(1); break;
			case LEFT:
				changed = calendar.moveDays(-1); break;
			case RIGHT:
				changed = calendar.moveDays(1); break;
			case FIRE:
				changed = calendar.setToday(); break;
			case GAME_A:
				changed = stepYear(-1); break;
			case GAME_B:
				changed = stepYear(1); break;
			case GAME_C:
				changed = targetRow != rowCounter;
				targetRow = rowCounter;
				break;
			case GAME_D:
				Molad.viewMode ^= 1;
				changed = true; break;
			}
		}
		if (changed) {
			// Any other change starts again from the first row; key 0 and game key C keep the
			// page they just chose.
			if (keyCode != KEY_NUM0 && getGameAction(keyCode) != GAME_C)
				targetRow = 0;
			repaint();
		}
	}

	protected void pointerPressed(int x, int y) {
		int day = 0, plus, midx, tx = 0;
		boolean changed = false;
		plus = 0;
		midx = -1;
		// With centerX 120 and digitHalfWidth 4, x up to 116 is the left column (midx 1), x from
		// 124 is the right column (midx 0), and x in between is the centre.
		if (x <= centerX-digitHalfWidth) {
			midx = 1; // left column
			tx = leftX;
		}
		else if (x >= centerX+digitHalfWidth) {
			midx = 0; // right column
			tx = rightX;
		}
		// plus is -1 or 1 when the tap is left or right of the column's centre, and 0 on it.
		if (midx >= 0) {
			if (x <= tx - digitHalfWidth)
				plus = -1;
			else if (x >= tx +digitHalfWidth)
				plus = 1;
		}
		if (y >= row1Top && y < row1Bottom && midx >= 0) {
			if (midx < 0) {
				showHelp();
			}
			else {
				// Tapping a column first makes it the active one; stepYear and stepMonth move the
				// left, Gregorian date only when viewMode is 1.
				if (Molad.viewMode != midx) {
					Molad.viewMode = midx;
					changed = true;
				}
				if (plus != 0 && stepYear(plus))
					changed = true;
			}
		}
		else if (y >= row4Top && y < row4Bottom) {
			if (midx < 0) {
				showAbout();
			}
			else {
				if (Molad.viewMode != midx) {
					Molad.viewMode = midx;
					changed = true;
				}
				if (plus == 0)
					showAbout();
				else if (stepMonth(plus))
					changed = true;
			}
		}
		else if (y >= row3Top && y < row3Bottom) {
			if (midx < 0) {
				Molad.viewMode ^= 1;
				changed = true;
			}
			else {
				if (Molad.viewMode != midx) {
					Molad.viewMode = midx;
					changed = true;
				}
				if (plus == 0) {
					showHelp();
				}
				else if (calendar.moveDays(plus))
					changed = true;
			}
		}
		else if (y >= row2Top && y < row2Bottom) {
			if (midx < 0)
				changed = calendar.setToday();
			else if (midx == 0) {
				if (plus >= 0) {
					switchScreen(new RecordList(midlet, false));
				} else {
					switchScreen(new DateEditCanvas(midlet,
					"\u05e7\u05d1\u05d9\u05e2\u05ea \u05ea\u05d0\u05e8\u05d9\u05da \u05e2\u05d1\u05e8\u05d9",
					false, calendar));
				}
			}
			else {
				if (plus <= 0) {
					switchScreen(new RecordList(midlet, true));
				} else {
					switchScreen(new DateEditCanvas(midlet,
					"\u05e7\u05d1\u05d9\u05e2\u05ea \u05ea\u05d0\u05e8\u05d9\u05da \u05db\u05dc\u05dc\u05d9",
					true, calendar));
				}
			}
		}
		else
			showHelp();
		// Any change shows the first page again.
		if (changed) {
			targetRow = 0;
			repaint();
		}
	}

	/**
	 * viewMode 1 moves the Gregorian date and any other value the Hebrew one; the result tells
	 * whether the date changed.
	 */
	private boolean stepMonth(int delta) {
		if (Molad.viewMode == 1)
			return calendar.moveGregorianMonth(delta);
		else
			return calendar.moveHebrewMonth(delta);
	}

	private boolean stepYear(int delta) {
		if (Molad.viewMode == 1)
			return calendar.moveGregorianYear(delta);
		else
			return calendar.moveHebrewYear(delta);
	}

	/**
	 * Dispatches on the priorities set in addCommands; priority 32000 only repaints.
	 */
	public void commandAction(Command c, Displayable d) {
		switch (c.getPriority()) {
		case 0: midlet.exit(); return;
		case 20: switchScreen(new RecordList(midlet, false)); return;
		case 21: switchScreen(new RecordList(midlet, true)); return;
		// The page is reset only when the date actually moved.
		case 22: if (calendar.setToday()) {
			targetRow = 0;
			repaint();
		}
		break;
		case 23: switchScreen(new DateEditCanvas(midlet,
			"\u05e7\u05d1\u05d9\u05e2\u05ea \u05ea\u05d0\u05e8\u05d9\u05da \u05e2\u05d1\u05e8\u05d9",
			false, calendar)); return;
		case 24: switchScreen(new DateEditCanvas(midlet,
			"\u05e7\u05d1\u05d9\u05e2\u05ea \u05ea\u05d0\u05e8\u05d9\u05da \u05db\u05dc\u05dc\u05d9",
			true, calendar)); return;
		case 30: switchScreen(new SettingsList(midlet)); return;
		case 60: showHelp(); return;
		case 61: showAbout(); return;
		case 32000: repaint(); break;
		}
	}

	/**
	 * Resetting the paging state and cancelling the timer stops RefreshTask from paging this
	 * canvas while another screen is shown; paint creates a new timer on the next overflow.
	 */
	private void switchScreen(Displayable aScreen) {
		rowCounter = 0;
		targetRow = 0;
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		midlet.show(aScreen);
	}

	/**
	 * Touch devices get the pointer help before the key help.
	 */
	private void showHelp() {
		switchScreen(hasPointerEvents()? 
		new MessageForm(midlet, 
		"\u05e2\u05d6\u05e8\u05d4 \u05e2\u05dc \u05ea\u05e6\u05d5\u05d2\u05ea \u05ea\u05d0\u05e8\u05d9\u05da",
		HelpTexts.pointerHelp, HelpTexts.keyHelp)
		:
		new MessageForm(midlet, 
		"\u05e2\u05d6\u05e8\u05d4 \u05e2\u05dc \u05ea\u05e6\u05d5\u05d2\u05ea \u05ea\u05d0\u05e8\u05d9\u05da",
		HelpTexts.keyHelp)
		);
	}

	private void showAbout() {
		switchScreen(new MessageForm(midlet,
		"\u05d0\u05d5\u05d3\u05d5\u05ea \u05de\u05d5\u05dc\u05d3", "/Molad.png", 
		"v 1.2  \u05d7\u05e9\u05d5\u05df \u05d4'\u05ea\u05e9\u05dd\"\u05d3 - \u05e0\u05d9\u05e1\u05df \u05ea\u05e9\u05dd\"\u05d4",
		HelpTexts.verifiedText));
	}

	/**
	 * Package-level access to the paging state for RefreshTask, which runs on the timer's thread.
	 */
	static int getTargetRow(MoladCanvas canvas) {
		return canvas.targetRow;
	}

	static int getRowCounter(MoladCanvas canvas) {
		return canvas.rowCounter;
	}

	static int setTargetRow(MoladCanvas canvas, int row) {
		canvas.targetRow = row;
		return row;
	}
}
