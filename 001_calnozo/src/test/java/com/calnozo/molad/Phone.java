package com.calnozo.molad;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

import com.calnozo.moladlib.CalendarDate;

/**
 * Test helper: starts the MIDlet in MicroEmulator's headless device (record stores in memory) and
 * works it as the phone does, through its keys and its menu commands.
 */
class Phone {

	static Molad start() {
		Headless.main(new String[] {"--appclassloader", "system", "com.calnozo.molad.Molad"});
		return (Molad) MIDletBridge.getCurrentMIDlet();
	}

	static DisplayAccess access() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	/** waits until the event thread has handled everything queued so far */
	static void sync() {
		onEventThread(new Runnable() {
			public void run() {
			}
		});
	}

	/** runs a task on the event thread, after the key presses and repaints queued before it */
	static void onEventThread(final Runnable task) {
		final boolean[] ran = {false};
		synchronized (ran) {
			Display.getDisplay(MIDletBridge.getCurrentMIDlet()).callSerially(new Runnable() {
				public void run() {
					task.run();
					synchronized (ran) {
						ran[0] = true;
						ran.notifyAll();
					}
				}
			});
			try {
				while (!ran[0]) ran.wait(5000);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	static Displayable current() {
		sync();
		return access().getCurrent();
	}

	static void key(int code) {
		access().keyPressed(code);
		access().keyReleased(code);
		sync();
	}

	static void keys(String digits) {
		for (int i = 0; i < digits.length(); i++) key(digits.charAt(i));
	}

	/** picks the command with this label from the current screen's menu */
	static void command(String label) {
		Displayable screen = current();
		Vector commands = access().getCurrentUI().getCommandsUI();
		for (int i = 0; i < commands.size(); i++) {
			Command c = ((CommandUI) commands.elementAt(i)).getCommand();
			if (c.getLabel().equals(label)) {
				access().commandAction(c, screen);
				sync();
				return;
			}
		}
		throw new AssertionError("no command " + label + " on " + screen.getTitle());
	}

	/** moves the cursor of the current list to a row and presses select */
	static void select(int row) {
		List list = (List) current();
		list.setSelectedIndex(row, true);
		access().commandAction(List.SELECT_COMMAND, list);
		sync();
	}

	/** the strings a canvas draws, in drawing order; the picture goes to image */
	static Vector texts(final Canvas canvas, Image image) {
		final Vector texts = new Vector();
		final Graphics real = image.getGraphics();
		final Graphics g = new Graphics() {
			public void drawString(String s, int x, int y, int anchor) {
				texts.addElement(s);
				real.drawString(s, x, y, anchor);
			}
			public void setColor(int r, int g, int b) {
				real.setColor(r, g, b);
			}
			public void setFont(Font font) {
				real.setFont(font);
			}
			public void fillRect(int x, int y, int w, int h) {
				real.fillRect(x, y, w, h);
			}
			public void drawLine(int x1, int y1, int x2, int y2) {
				real.drawLine(x1, y1, x2, y2);
			}
		};
		onEventThread(new Runnable() {
			public void run() {
				if (canvas instanceof DateViewCanvas2) ((DateViewCanvas2) canvas).paint(g);
				else if (canvas instanceof DateCanvas) ((DateCanvas) canvas).paint(g);
				else ((DateViewCanvas) canvas).paint(g);
			}
		});
		return texts;
	}

	static Vector texts(Canvas canvas) {
		return texts(canvas, Image.createImage(canvas.getWidth(), canvas.getHeight()));
	}

	static CalendarDate date(int year, int month, int day) {
		return new CalendarDate(day, month - 1, year);
	}
}
