package com.calnozo.molad;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Assert;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.SoftButton;
import org.microemu.device.ui.CommandUI;
import org.microemu.device.j2se.J2SEButton;
import org.microemu.device.j2se.J2SEInputMethod;

import com.calnozo.moladlib.CalendarDate;
import com.calnozo.moladlib.CalendarState;

/**
 * Test helper for both editions (the Hebrew one compiles it from here): starts the MIDlet in
 * MicroEmulator's headless device and works it as the phone does, through its keys and its menus.
 */
class Phone {

	static {
		// record stores go to files under a new folder of this JVM's own, so that a restart finds them
		try {
			File home = File.createTempFile("phone", "", new File("target"));
			home.delete();
			home.mkdir();
			System.setProperty("user.home", home.getAbsolutePath());
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** starts the MIDlet, or starts it again after ending the one that runs */
	static Molad start() {
		Headless.main(new String[] {"--rms", "file", "--appclassloader", "system", "com.calnozo.molad.Molad"});
		return (Molad) MIDletBridge.getCurrentMIDlet();
	}

	/** starts the MIDlet and closes the startup message, if it shows */
	static Molad open() {
		Molad app = start();
		if (current() instanceof MessageForm) close();
		return app;
	}

	/** presses the one command of a message form, which closes it */
	static void close() {
		command(((CommandUI) access().getCurrentUI().getCommandsUI().elementAt(0)).getCommand().getLabel());
	}

	/** the help command of the current screen opens the given form, and its close comes back */
	static void help(String command, String title) {
		Displayable screen = current();
		command(command);
		Assert.assertEquals(title, current().getTitle());
		close();
		Assert.assertSame(screen, current());
	}

	static DisplayAccess access() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	/** waits until the event thread has handled everything queued so far, and what that queued */
	static void sync() {
		Runnable nothing = new Runnable() {
			public void run() {
			}
		};
		onEventThread(nothing);
		onEventThread(nothing);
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
				ran.wait(10000);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			if (!ran[0]) throw new AssertionError("the event thread is stuck");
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

	static void tap(int x, int y) {
		access().pointerPressed(x, y);
		access().pointerReleased(x, y);
		sync();
	}

	static void keys(String digits) {
		for (int i = 0; i < digits.length(); i++) key(digits.charAt(i));
	}

	/**
	 * picks the command with this label: from its soft key, or else from the menu that the other
	 * soft key opens, which then hands the command to the screen as the host's menu does
	 */
	static void command(String label) {
		final Displayable screen = current();
		SoftButton button = softButton(label);
		if (button != null) {
			press(button);
			return;
		}
		Vector commands = access().getCurrentUI().getCommandsUI();
		for (int i = 0; i < commands.size(); i++) {
			final Command command = ((CommandUI) commands.elementAt(i)).getCommand();
			if (command.getLabel().equals(label)) {
				press(softButton("Menu"));
				onEventThread(new Runnable() {
					public void run() {
						access().setCurrent(screen);
						access().commandAction(command, screen);
					}
				});
				sync();
				return;
			}
		}
		throw new AssertionError("no command " + label + " on " + screen.getTitle());
	}

	static SoftButton softButton(String label) {
		Vector buttons = DeviceFactory.getDevice().getSoftButtons();
		for (int i = 0; i < buttons.size(); i++) {
			SoftButton button = (SoftButton) buttons.elementAt(i);
			if (button.getCommand() != null && button.getCommand().getLabel().equals(label)) return button;
		}
		return null;
	}

	static void press(final SoftButton button) {
		onEventThread(new Runnable() {
			public void run() {
				J2SEInputMethod keys = (J2SEInputMethod) DeviceFactory.getDevice().getInputMethod();
				keys.buttonPressed((J2SEButton) button, '\0');
				keys.buttonReleased((J2SEButton) button, '\0');
			}
		});
		sync();
	}

	/** moves the cursor of the current list to a row and presses select */
	static void select(int row) {
		List list = (List) current();
		list.setSelectedIndex(row, true);
		sync();
		access().commandAction(List.SELECT_COMMAND, list);
		sync();
	}

	/** the rows of a list, each followed by "; " */
	static String rows(List list) {
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < list.size(); i++) b.append(list.getString(i)).append("; ");
		return b.toString();
	}

	/** what the current screen, a canvas, draws */
	static String shown() {
		return texts((Canvas) current()).toString();
	}

	/** the text of an item of the current screen, a form */
	static String field(int item) {
		Object f = ((Form) current()).get(item);
		return f instanceof TextField ? ((TextField) f).getString() : ((StringItem) f).getText();
	}

	/** the tops of the strings drawn by the last call of texts, in the same order */
	static Vector tops;

	/** the strings a canvas draws, in drawing order; the picture goes to image */
	static Vector texts(final Canvas canvas, Image image) {
		final Vector texts = new Vector();
		tops = new Vector();
		final Graphics real = image.getGraphics();
		final Graphics g = new Graphics() {
			public void drawString(String s, int x, int y, int anchor) {
				texts.addElement(s);
				tops.addElement(new Integer(y));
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
				try {
					Method paint = canvas.getClass().getDeclaredMethod("paint", new Class[] {Graphics.class});
					paint.setAccessible(true);
					paint.invoke(canvas, new Object[] {g});
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		return texts;
	}

	static Vector texts(Canvas canvas) {
		return texts(canvas, Image.createImage(canvas.getWidth(), canvas.getHeight()));
	}

	/** the moon's percentage and the number of black pixels in the left half of the status bar */
	static String moon(Canvas view) {
		Image image = Image.createImage(176, 176);
		Vector texts = texts(view, image);
		int[] pixels = new int[176 * 176];
		image.getRGB(pixels, 0, 176, 0, 0, 176, 176);
		int dark = 0;
		for (int y = 0; y < 176; y++) {
			if ((pixels[y * 176 + 88] & 0xFFFFFF) != 0x000080) continue; // status bar rows
			for (int x = 0; x < 88; x++) if ((pixels[y * 176 + x] & 0xFFFFFF) == 0) dark++;
		}
		return texts.elementAt(9) + ": " + dark + " dark";
	}

	/** day, month (from 0) and year of the common date */
	static String text(CalendarState s) {
		return s.gregorianDate.day + " " + s.gregorianDate.month + " " + s.gregorianDate.year;
	}

	/** day, month (Nisan 0) and year of the Hebrew date */
	static String hebrew(CalendarState s) {
		return s.hebrewDate.day + " " + s.hebrewDate.month + " " + s.hebrewDate.year;
	}

	static CalendarDate date(int year, int month, int day) {
		return new CalendarDate(day, month - 1, year);
	}
}
