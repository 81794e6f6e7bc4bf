/*
 * Edits a working copy of a CalendarState on a full-screen canvas and copies it back into the
 * caller's picker only when the edit is confirmed. The constructor records today's day number,
 * copies the picker, and remembers the screen that was showing, so both save and cancel return to
 * it. paint draws the weekday, day, month and year rows and records each row's vertical band,
 * which pointerPressed later uses to decide what a tap means. Keys, taps and menu commands all go
 * through the same month and year step helpers and repaint only when the state reports a change. A
 * nested numeric TextBox takes a typed year and then returns to this canvas.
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

class DateEditCanvas
extends Canvas
implements CommandListener {

		private Molad app;
		private Displayable previousScreen;
		
		private boolean secondaryMode;
		private String title;
		
		private CalendarState picker, state;
		private Font normalFont, activeFont, boldFont;
		private int lastSaved;
		private int lineHeight, boldLineHeight, width, height, centerX, topY;
		private boolean fitsScreen;
	
		private int rowOneTop,rowTwoTop,rowThreeTop,rowFourTop;
		private int rowOneBottom,rowTwoBottom,rowThreeBottom,rowFourBottom;
		private int pointerTolerance;

		private static final int[] whiteRgb = {255, 255, 255};
		private static final int[] blackRgb = {0, 0, 0};
		private static final int[][] palette =
		{ /* RGB */
			{255, 255, 255}, /* 0: Background */ /* White */
			{64, 0, 0},      /* 1: Title */ /* Dark red */
			{0, 0, 128},     /* 2: Hebrew date */ /* Dark navy */
			{48, 96, 0},     /* 3: Civil date */ /* Olive */
			{128, 0, 128},   /* 4: Hebrew date, today */ /* Purple */
			{48, 0, 96},     /* 5: Civil date, today */ /* Dark purple */
		};
		
		/**
		 * The picker is kept only as the target of saveAndReturn; all edits go to state.
		 */
		DateEditCanvas (
				Molad ua,
				String t,
				boolean sm,
				CalendarState picker) {

			/* The state is a working copy of the picker; it is copied back
			 * into the picker only when the edit is confirmed. */

			app = ua;
			title = t;
			secondaryMode = sm;
			
			this.picker = picker;
			(state = new CalendarState()).setToday();
			lastSaved = state.dayNumber;
			state.copyFrom(picker);
			
			// Both saveAndReturn and cancel return to this screen, and saveAndReturn also casts it
			// to CommandListener, so whatever was showing at construction must implement that
			// interface.
			previousScreen = app.shownScreen;  /* Last screen */

			width = getWidth();
			height = getHeight();
			
			normalFont =
				Font.getFont (
					Font.FACE_PROPORTIONAL,
					Font.STYLE_BOLD,
					Font.SIZE_MEDIUM);
			
			activeFont = normalFont;
			
			boldFont =
				Font.getFont(
					Font.FACE_PROPORTIONAL,
					Font.STYLE_BOLD,
					Font.SIZE_LARGE);

			lineHeight = normalFont.getHeight() + 1; /* Leading */
			boldLineHeight = boldFont.getHeight() + 1; /* Leading */
			// Taps closer to centerX than this distance count as center taps. It is half the width
			// of a '9', but at least 1.
			pointerTolerance = Math.max(normalFont.charWidth('9')/2, 1);

			/* Vertically center the date rows */
			int rows = 3;
			// Hebrew mode reserves one extra normal line because the year may be drawn twice, once
			// in Hebrew letters and once in digits.
			if (!secondaryMode) rows++;

			centerX = width / 2;
			// For example, with a height of 200, lineHeight 20, boldLineHeight 30 and Hebrew mode,
			// (200 - (4*20 + 30)) / 2 puts the first row at y 45.
			topY = (height - (lineHeight * rows + boldLineHeight)) / 2;

			/* Paint title only if there's no overlap with the regular rows */
			fitsScreen = ((lineHeight * 5 + boldLineHeight) <= height);

			addMenuCommands();
		}
		
		private void addMenuCommands()
		{
			// commandAction dispatches on priority, not on label, so priorities 0, 20, 21, 22, 23
			// and 60 must stay distinct.
			addCommand(new Command("ביטול", Command.CANCEL, 0)); /* bitul */
									
			addCommand(new Command("אישור", Command.OK, 20)); /* ishur */
			
			addCommand(new Command("הכנסת שנה", Command.SCREEN, 21)); /* hacnasat shana */
			
			// The extra command for years before the era is added only in civil mode and only when
			// the picker allows negative years.
			if (secondaryMode && (picker.minYear < 0)) /* Entry of a year before the era */
				addCommand(new Command("הכנסת שנה לפנהס", Command.SCREEN, 22));
			
			addCommand(new Command("היום", Command.SCREEN, 23)); /* ha-yom */
	
			addCommand(new Command("עזרה", Command.HELP, 60)); /* ezra */
			
			setCommandListener(this);
		}
		
		protected void paint(Graphics g) {

			/* Screen */
			
			int anchor = Graphics.HCENTER | Graphics.TOP;
			int x = width / 2 ;
			
			setPaintColor(g, 0);			
			g.fillRect(0, 0, width, height);

			/* Title */
			
			if (fitsScreen && (title != null)) {

				setPaintColor(g, 1);
				g.setFont(activeFont);
				g.drawString(title, x, 1, anchor);
			}
	       
			/* Regular rows */
			
			CalendarDate ymd = secondaryMode ? state.gregorianDate : state.hebrewDate;
			int wdi = HebrewCalendar.getWeekday(state.dayNumber);
			int month = ymd.month;
			int day = ymd.day;
			String wd, mn, dn;
			int color;
			
			if (secondaryMode) {

				wd = CalendarUtil.getWeekdayName(wdi);
				mn = CalendarUtil.getGregorianMonthName(month);
				dn = String.valueOf(day);
				color = 3; /* Civil date */
				
			} else {

				wd = HebrewCalendar.getWeekdayName(wdi);
				mn = HebrewCalendar.getMonthName(month);
				dn = DataStore.formatDayLabel(app, day);
				color = 2; /* Hebrew date */
			}

			// Shifting by 2 maps Hebrew color 2 to 4 and civil color 3 to 5 when the shown day
			// equals lastSaved.
			if (state.dayNumber == lastSaved)
				color = color + 2;
					
			setPaintColor(g, color);
			
			int y = topY;
				
			/* Weekday */
			g.setFont(normalFont);
			g.drawString(wd, x, y, anchor);
			
			// The band bounds are recomputed on every paint. Until the first paint they are all
			// zero, so every tap falls through to the help hint.
			rowFourTop = y;
			y += lineHeight;
			rowFourBottom = y;
			
			/* Day */
			g.setFont(boldFont);
			g.drawString(dn, x, y, anchor);
			
			rowOneTop = y;
			y += boldLineHeight;
			rowOneBottom = y;
			
			/* Month */
			g.setFont(normalFont);
			
			// The number shown is the stored month index plus one.
			if (Molad.showNumbers) {
				mn = mn + " [" + String.valueOf(month+1) + "]"; /* Month name & month number */
			}
			
			g.drawString(mn, x, y, anchor);
			
			rowTwoTop = y;
			y += lineHeight;
			rowTwoBottom = y;
			
			/* Year */
			int year = ymd.year;
			rowThreeTop = y;
			
			String hy;
			// formatHebrewNumber returns null for years of 1000000 or more; in that case only the
			// digits are drawn and the year band spans one line instead of two.
			if ((!secondaryMode) && ((hy = HebrewNumbers.formatHebrewNumber(year, true)) != null)) {

				g.drawString(hy, x, y, anchor);
				y += lineHeight;
			}
			
			// Years of zero or below are shown as -year+1 with a suffix letter. For example, year
			// 0 shows as 1 and year -1 shows as 2.
			g.drawString((year <= 0) ? (String.valueOf(-year+1) + 'ל') : String.valueOf(year), x, y, anchor);
			
			rowThreeBottom = y + lineHeight;
			
			/* Bottom (Julian calendar note) */
			
			if (secondaryMode && fitsScreen && !state.gregorian && !state.fixed) {
	
				y = height - lineHeight - 1;
				setPaintColor(g, 1);
				g.setFont(activeFont);

				String t = "יוליאן"; /* yulyan */
				g.drawString(t, x, y, anchor);
			}
		}
		
		private void setPaintColor(Graphics g, int n) {
			
			// In monochrome, index 0 (background) is white and every other index is black.
			int[] rgb = Molad.monochrome ?
				((n==0) ? whiteRgb : blackRgb) /* Monochrome emulation */
				: palette[n]; /* Color palette */
			
			g.setColor(rgb[0], rgb[1], rgb[2]);
		}

		public void keyRepeated(int keyCode) {
			
			// A held key repeats the press action, so stepping by day, month or year continues
			// while the key is down.
			keyPressed(keyCode);
		}
		
		public void keyPressed(int keyCode) {

			boolean changed = false;

			switch(keyCode) {
		
			case KEY_POUND: changed = stepYear(1); break;
			case KEY_STAR: changed = stepYear(-1); break;
			case KEY_NUM0:
				// Key 0 restores the application's current date and counts as a change only if the
				// day differs.
				changed = (app.state.dayNumber != state.dayNumber);
				if (changed)
					state.copyFrom(app.state);
				break;
			// Actions that open another screen return early, so no repaint is requested.
			case KEY_NUM1: app.show(new NumberInputBox(false)); return;
			case KEY_NUM2: changed = stepMonth(-1); break;
			case KEY_NUM3: app.show(new NumberInputBox(secondaryMode)); return;
			case KEY_NUM4: changed = state.moveDays(-1); break;
			// lastSaved moves only when setToday reports a change.
			case KEY_NUM5: changed = state.setToday();
				if (changed)
					lastSaved = state.dayNumber;
				break;
			case KEY_NUM6: changed = state.moveDays(1); break;
			case KEY_NUM7: changed = state.moveDays(-7); break;
			case KEY_NUM8: changed = stepMonth(1); break;
			case KEY_NUM9: changed = state.moveDays(7); break;
				
			default:
		
				// Keys that are not digits, '#' or '*' are mapped through game actions, and FIRE
				// confirms the edit.
				switch (getGameAction(keyCode)) {
			
				case UP: changed = stepMonth(-1); break;
				case LEFT: changed = state.moveDays(-1); break;
				case RIGHT: changed = state.moveDays(1); break;
				case DOWN: changed = stepMonth(1); break;
				case FIRE: saveAndReturn(); return;
				case GAME_A: changed = stepYear(-1); break;
				case GAME_B: changed = stepYear(1); break;
				case GAME_C: app.show(new NumberInputBox(false)); return;
				case GAME_D: app.show(new NumberInputBox(secondaryMode)); return;
				}
				break;
			}

			if (changed) repaint();
		}
		
		protected void pointerPressed(int x, int y) {

			/* Use vertical areas to select the row */
			/* Use horizontal areas for arrow navigation (increment/decrement) */
			/* Use central areas to open input screen, and to restore (show) today/default */
			
			int horizontal_dir = 0;
			boolean changed = false;
			
			// For example, with centerX 120 and a tolerance of 4, x ≤ 116 steps back, x ≥ 124
			// steps forward, and 117–123 counts as center.
			if (x <= (centerX-pointerTolerance)) {

				horizontal_dir = -1;

			} else if (x >= (centerX+pointerTolerance)) {

				horizontal_dir = 1;
			}
			
			// The row bands are tested in this order, and any y outside all four bands shows the
			// help hint.
			if ((y >= rowOneTop) && (y < rowOneBottom)) {
				
				if (horizontal_dir != 0) {
					changed = state.moveDays(horizontal_dir);
				} else {
					showPointerHint();
				}
				
			} else if ((y >= rowTwoTop) && (y < rowTwoBottom)) {

				if (horizontal_dir == 0) {
					changed = (app.state.dayNumber != state.dayNumber);
					if (changed)
						state.copyFrom(app.state);
				} else {
					changed = stepMonth(horizontal_dir);
				}
				
			} else if ((y >= rowThreeTop) && (y < rowThreeBottom)) {

				if (horizontal_dir == 0) {
					app.show(new NumberInputBox(false));
				} else {
					changed = stepYear(horizontal_dir);
				}
				
			} else if ((y >= rowFourTop) && (y < rowFourBottom)) {

				// In the weekday band, the sides open year entry; in civil mode, only the left
				// side opens the negative-year variant.
				if (horizontal_dir == 0) {
					changed = state.setToday();
					if (changed)
						lastSaved = state.dayNumber;
				} else {
					app.show(new NumberInputBox(secondaryMode && (horizontal_dir < 0)));
				}
				
			} else {
				showPointerHint();
			}
			
			if (changed) repaint();
		}

		private boolean stepMonth(int delta) {
			// secondaryMode decides which calendar a step uses, and stepYear below follows the
			// same rule.
			return secondaryMode ? state.moveGregorianMonth(delta) : state.moveHebrewMonth(delta);
		}
		
		private void showPointerHint() {
			
			if (hasPointerEvents()) {

				/* Hint on pointer navigation by mistake or trial */
				app.show (
						new MessageForm(
								app,
								"עזרה על קביעת תאריך",
								HelpTexts.pointerUse,
								HelpTexts.dateSelection));
				
			} else {

				app.show(new MessageForm(app, "עזרה על קביעת תאריך", HelpTexts.dateSelection));
			}
		}
		
		private boolean stepYear(int delta) {
			return secondaryMode ? state.moveGregorianYear(delta) : state.moveHebrewYear(delta);
		}
		
		private void saveAndReturn() {
			
			// The picker is updated before the previous screen is notified, so its listener reads
			// the new date.
			picker.copyFrom(state);
			
			/* Notify the previous screen that the date was accepted */
			((CommandListener) previousScreen).commandAction(new Command("", Command.OK, 32000), this);
			app.show(previousScreen);
		}

		private void cancel() {
			
			app.show(previousScreen);
		}

		public void commandAction(Command c, Displayable s) {

				switch (c.getPriority()) {
					
				case 0: cancel(); break;
				case 20: saveAndReturn(); break;
				case 21: app.show(new NumberInputBox(false)); break;
				// The priority is checked against secondaryMode again before the negative-year box
				// opens.
				case 22: if (secondaryMode) app.show(new NumberInputBox(true)); break;
				// A repaint is requested only if setToday actually moved the date.
				case 23: if (state.setToday()) { lastSaved = state.dayNumber; repaint(); } break;
				case 60: showPointerHint(); break;
				}
		}
		
		private class NumberInputBox
		extends TextBox
		implements CommandListener {

			boolean negative;
			
			NumberInputBox(boolean neg) {
				
				// The text box allows at most 7 numeric characters.
				super(neg ? "הכנסת שנה לפנהס" : "הכנסת שנה", "", 7, TextField.NUMERIC);
				
				negative = neg;
			
				addCommand(new Command("ביטול", Command.CANCEL, 0));
		
				addCommand(new Command("אישור", Command.OK, 20));
			
				setCommandListener(this);
			}

			public void commandAction(Command c, Displayable s) {
		
				switch (c.getPriority()) {
		
				case 0:
					cancelEntry();
					break;
				case 20:
					confirmEntry();
					break;
				case 60:
					app.show(new MessageForm(app, "עזרה על תאריך ארוע", HelpTexts.eventDate));
					break;
				}
			}
			
			private void confirmEntry() {

				boolean changed = false;
				
				try {
					
					CalendarDate ymd;
					// Empty or unparsable text throws, and the exception is caught. changed stays
					// false, so the range message is shown.
					int value = Integer.parseInt(getString());

					if (secondaryMode) {

						// With no year zero, a typed 1 in the negative box becomes -1 and then 0,
						// and a typed 5 becomes -4. This matches paint, which shows year 0 as 1.
						if (negative && (value > 0)) {
							value = -value;
						}
						if (value < 0) {
							value++; /* No year zero */
						}

						// The current date is copied so that month and day are kept and only the
						// year is replaced.
						ymd = new CalendarDate(state.gregorianDate);
						ymd.year = value; /* Override any previous year values */
						changed = state.setDate(ymd);
						
					} else {
						
						ymd = new CalendarDate(state.hebrewDate);
						ymd.year = value; /* Override any previous year values */
						changed = state.setDateRule(ymd, false);
					}					
				}
				catch (Exception e) {}

				// On success the canvas is shown again. Otherwise the box stays open and a
				// year-range message is shown.
				if (changed) {

					app.show(DateEditCanvas.this);
					
				} else {
					
					if (secondaryMode && (picker.minYear > 0))
						app.showMessage("טווח שנים: 400 לס' עד 5000000 ש.ע.");
					else 
						app.showMessage("טווח שנים: 1 עד 5000000 ש.ע.");
				}
			}
			
			private void cancelEntry() {
				
				app.show(DateEditCanvas.this);
			}
		}
}
