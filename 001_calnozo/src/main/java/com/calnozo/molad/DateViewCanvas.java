package com.calnozo.molad;

import com.calnozo.moladlib.CalendarDate;
import com.calnozo.moladlib.CalendarState;
import com.calnozo.moladlib.HebrewCalendar;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

class DateViewCanvas extends Canvas implements CommandListener {

	
	private Molad app;
	
	private RefreshListener listener;	
	
	/**
	 * Index 1 holds the day, 2 the zero-based month and 3 the number of days (1 to 28).
	 */
	private byte[] dateData;	
	
	private Font smallFont;
	private Font largeFont;
	private Font boldFont;

	private int smallLineHeight;
	private int boldLineHeight;

	private int canvasWidth;
	private int canvasHeight;

	private int titleY;				
	private int centerX;
	
	private String title;

	/**
	 * Rows: 0 background, 1 title, 2 date text, 3 the colour used for every non-background row on
	 * monochrome displays.
	 */
	private static final int[][] colorTable = new int[][] {
		{ 0xFF, 0xFF, 0xFF },			
		{ 0x40, 0, 0 },					
		{ 0, 0, 0x80 },					
		{ 0, 0, 0 },
	};
	

    DateViewCanvas(Molad app, RefreshListener listener, String title, byte[] dateData) {
    	this.app = app;
    	this.listener = listener;
    	this.title = title;
    	this.dateData = dateData;
    	
    	smallFont = largeFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    	boldFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
    	
        smallLineHeight = smallFont.getHeight();
        boldLineHeight = boldFont.getHeight();
        
        canvasWidth = super.getWidth();
        canvasHeight = super.getHeight();
        
        centerX = canvasWidth / 2;
        
        // Centres the block of bold day line, month line and days line vertically.
        titleY = (canvasHeight - 2 * smallLineHeight - boldLineHeight - 1) / 2;  
        
        addCommand(new Command("Close", Command.BACK, 0));
        addCommand(new Command("Help", Command.HELP, 60));
        setCommandListener(this);
    }
    
        
    protected void paint(Graphics g) {
    	setPaintColor(g, 0);        
    	g.fillRect(0, 0, canvasWidth, canvasHeight);

    	int y = 1; 
    	int x = centerX;
    	int anchor = Graphics.HCENTER | Graphics.TOP;
    	
    	setPaintColor(g, 1);
    	g.setFont(largeFont);
    	g.drawString(title, x, y, anchor);
    	
        y = titleY;
        setPaintColor(g, 2);
        
        byte day = dateData[1];
        g.setFont(boldFont);
        g.drawString(String.valueOf(day), x, y, anchor);
        y += boldLineHeight + 1;    

        byte month = dateData[2];
        g.setFont(smallFont);
        String monthString = HebrewCalendar.getMonthName(month);
        if (Molad.showMonthNumbers)
        	monthString += " [" + String.valueOf(month + 1) + "]";
        g.drawString(monthString, x, y, anchor);
    	y += smallLineHeight;    


        byte numDays = dateData[3];
        // A single day is shown without a count line.
        if (numDays > 1)
        	g.drawString(String.valueOf(numDays) + " days", x, y, anchor);
        
    }
    
	
    private void setPaintColor(Graphics g, int colorIndex) {
        if (Molad.monochrome && colorIndex != 0)
            colorIndex = 3;

        int[] cArray = colorTable[colorIndex];
        
        g.setColor(cArray[0], cArray[1], cArray[2]);
    }

    
    /**
     * Held keys repeat the same step as a single press.
     */
    public void keyRepeated(int keyCode) {
    	keyPressed(keyCode);
    }
    
    
	public void keyPressed(int keyCode) {
		boolean repaint = false;
		
		switch (keyCode) {
			case KEY_NUM1 : {				
				repaint = resetToEvent();
				break;
			}
			case KEY_NUM2 : {				
				repaint = shiftMonth(-1);
				break;
			}
			case KEY_NUM3 : {				
				repaint = resetToToday();
				break;
			}
			case KEY_NUM4 : {				
				repaint = shiftDay(-1);
				break;
			}
			case KEY_NUM6 : {				
				repaint = shiftDay(1);
				break;
			}
			case KEY_NUM7 : {				
				repaint = shiftDay(-7);
				break;
			}
			case KEY_NUM8 : {				
				repaint = shiftMonth(1);
				break;
			}
			case KEY_NUM9 : {				
				repaint = shiftDay(7);
				break;
			}
            case KEY_POUND : {
				repaint = shiftDays(1);
                break;
            }
            case KEY_STAR : {
				repaint = shiftDays(-1);
                break;
            }
			default : {
				int action = getGameAction(keyCode);
				switch (action) {
					case LEFT : {
						repaint = shiftDay(-1);
						break;
					}
					case RIGHT : {
						repaint = shiftDay(1);
						break;
					}
					case UP : {
						repaint = shiftMonth(-1);
						break;
					}
					case DOWN : {
						repaint = shiftMonth(1);
						break;
					}
		            case GAME_A : {
						repaint = shiftDays(-1);
		                break;
		            }
		            case GAME_B : {
						repaint = shiftDays(1);
		                break;
		            }
					case FIRE : {
						// FIRE closes this canvas through the listener with -1, the same as the
						// Close command.
						listener.refreshAndShow(-1);
						return;
					}
					case GAME_C : {
						repaint = resetToEvent();
						break;
					}
					case GAME_D : {				
						repaint = resetToToday();
					}
				}
			}
		}
		if (repaint)
			repaint();
    }    
	
	
    /** Adjusts the number of days kept in the <code>dateData</code> array 
     * by the specified amount and returns <code>true</code> if it was adjusted, 
     * <code>false</code> otherwise.
     * <p>
     * The number of days stays within 1 to 28. This is used when pressing 
     * <b>A</b> (decrease) or <b>B</b> (increase) keys.
     *  
     * @param delta the amount of days to adjust
     * @return true if the number of days was adjusted, false otherwise.
     */
    private boolean shiftDays(int delta) {
        // For example, 28 plus 1 gives 29, which is rejected and leaves the value unchanged.
        int numDays = dateData[3];
        numDays += delta;
        if (numDays < 1 || numDays > 28)
            return false;
        dateData[3] = (byte) numDays;
        return true;
    }
    
    
	/** Adjusts displayed date's month in the <code>dateData</code> array and returns <code>true</code>
	 * if the date was adjusted.
	 * <p>
	 * The number of months to adjust may be negative or positive. The day value cannot exceed 
	 * the number of days in the adjusted month.
	 *  
	 * @param delta the number of months to shift date by.
	 * @return <code>true</code> if the date was adjusted.
	 */    
    private boolean shiftMonth(int delta) {
    	int month = dateData[2];
    	// Wraps over 13 months (0 to 12): month 0 with delta -1 gives 12, and month 12 with delta
    	// 1 gives 0. Adding 13 keeps the value non-negative for deltas down to -13.
    	month = (month + delta + 13) % 13;
    	dateData[2] = (byte) month;
        
        // Clamps the day so it never goes past the end of the new month.
        int mLen = HebrewCalendar.getMonthLength(month);
        if (dateData[1] > mLen)
        	dateData[1] = (byte) mLen;
        
        return true;
    }
    
    
	/** Adjusts displayed date's day in the <code>dateData</code> array and returns <code>true</code>
	 * if the date was adjusted.
	 * <p>
	 * The number of days to adjust may be negative or positive. If the new day value exceeds 
	 * the number of days in the current month, it becomes the first day of the month; 
	 * if it is less than 1, it becomes the last day of the month.
	 * 
	 * @param delta the number of days to shift date by.
	 * @return <code>true</code> if the date was adjusted.
	 */
  	private boolean shiftDay(int delta) {
        // Wraps within the same month without changing the month; e.g. day 27 + 7 in a 29-day
        // month becomes 1, not 5.
        int mLen = HebrewCalendar.getMonthLength(dateData[2]);
        
        int day = dateData[1];
        day += delta;
        
        if (day > mLen)
            day = 1;
        else if (day < 1)
            day = mLen;
        
        dateData[1] = (byte) day;
    	return true;
    }
    
    
	private boolean resetToEvent() {
    	// Takes day and month from the date the main calendar is showing.
    	CalendarDate date = app.calendar.hebrewDate;
        
    	dateData[1] = (byte) date.day;
    	dateData[2] = (byte) date.month;
    	return true;
    }
    
    
    private boolean resetToToday() {
		CalendarState today = new CalendarState();
    	today.setToday();

    	CalendarDate date = today.hebrewDate;
        
    	dateData[1] = (byte) date.day;
    	dateData[2] = (byte) date.month;
    	return true;
    }
    
    

    public void commandAction(Command c, Displayable d) {
        // Commands are identified by priority: 0 Close, 60 Help.
        switch (c.getPriority()) {        
        case 0:
        	listener.refreshAndShow(-1);
            break;

        case 60:            
            app.showScreen(new MessageForm(app, "Event Date Help", HelpTexts.keysHelp));        
            break;
            
        default:
        	break;
        }
    }
    
}
