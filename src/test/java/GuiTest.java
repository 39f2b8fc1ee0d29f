/*
 * Each test drives a Gui window through its content pane by index: the text fields at 1 and 5, the
 * start button at 2 and the board panel at 3. Clicks reach the board as synthetic mouse events,
 * and the running Minesweeper is read from Gui's private field "ms" by reflection. Rendered cell
 * states are checked with the pixel helpers of MinesweeperTest. Every test must assign gui,
 * because schliessen disposes it after each test and would throw on null.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

public class GuiTest {

	private Gui gui;

	@After
	public void schliessen() {
		gui.dispose();
	}

	// Reihenfolge im Fenster: Label, Bomben, starten, Brett, Label, Größe
	private JTextField feld(int nr) {
		return (JTextField) gui.getContentPane().getComponent(nr);
	}

	private JButton starten() {
		return (JButton) gui.getContentPane().getComponent(2);
	}

	private void klick(int x, int y, int knopf) {
		JPanel brett = (JPanel) gui.getContentPane().getComponent(3);
		// Coordinates are relative to the panel: no timestamp, no modifiers, one click, no popup
		// trigger, and the given button number.
		brett.dispatchEvent(new MouseEvent(brett, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, 1, false, knopf));
	}

	private Minesweeper spiel() throws Exception {
		// The field is null until the first start, which startOeffnetDasFensterOhneSpiel relies
		// on.
		Field ms = Gui.class.getDeclaredField("ms");
		ms.setAccessible(true);
		return (Minesweeper) ms.get(gui);
	}

	private void starte(String bomben, String groesse) {
		feld(1).setText(bomben);
		feld(5).setText(groesse);
		starten().doClick();
	}

	@Test
	public void startOeffnetDasFensterOhneSpiel() throws Exception {
		// main creates its own window, so the test picks out the showing Gui among all frames.
		Gui.main(new String[0]);
		for (Frame f : Frame.getFrames())
			if (f instanceof Gui && f.isShowing())
				gui = (Gui) f;
		assertEquals("Gui", gui.getTitle());
		assertEquals(new Dimension(684, 556), gui.getSize());
		assertFalse(gui.isResizable());
		assertEquals("10", feld(1).getText());
		assertEquals("10", feld(5).getText());
		assertEquals("starten", starten().getText());
		assertEquals(new Dimension(500, 500), gui.getContentPane().getComponent(3).getSize());
		// Clicks before any start must leave ms null rather than create a game.
		klick(10, 10, MouseEvent.BUTTON1);
		klick(10, 10, MouseEvent.BUTTON3);
		assertNull(spiel());
	}

	@Test
	public void startenBeginntEinNeuesSpielMitBombenUndGroesse() throws Exception {
		gui = new Gui("Gui");
		starte("7", "8");
		Minesweeper erstes = spiel();
		assertEquals(64, MinesweeperTest.zaehle(MinesweeperTest.bild(erstes), 8, Color.DARK_GRAY));
		// 62 is 500/8 by integer division, as in MinesweeperTest; adding 30 lands near each cell's
		// middle, so all 64 cells get opened and all 7 bombs show.
		for (int x = 0; x < 8; x++)
			for (int y = 0; y < 8; y++)
				klick(x*62 + 30, y*62 + 30, MouseEvent.BUTTON1);
		assertEquals(7, MinesweeperTest.bomben(MinesweeperTest.bild(erstes), 8));
		// With unchanged fields, a second click must replace the game with a new, fully covered
		// one.
		starten().doClick();
		assertNotSame(erstes, spiel());
		assertEquals(64, MinesweeperTest.zaehle(MinesweeperTest.bild(spiel()), 8, Color.DARK_GRAY));
	}

	@Test
	public void rechtsklickSetztFahneLinksklickOeffnet() throws Exception {
		gui = new Gui("Gui");
		starte("0", "10");
		// At size 10 a cell is 50 px, so (60,60) flags cell 1,1; with no bombs, opening cell 0,0
		// must then uncover all 100 cells, the flagged one included.
		klick(60, 60, MouseEvent.BUTTON3);
		assertEquals(1, MinesweeperTest.zaehle(MinesweeperTest.bild(spiel()), 10, Color.RED));
		klick(10, 10, MouseEvent.BUTTON1);
		assertEquals(100, MinesweeperTest.zaehle(MinesweeperTest.bild(spiel()), 10, Color.LIGHT_GRAY));
	}

	@Test
	public void falscheEingabeWirftUndLaesstDasSpiel() throws Exception {
		gui = new Gui("Gui");
		starten().doClick();
		Minesweeper laufendes = spiel();
		// The parse error escapes from doClick, and the earlier game must stay in place for both
		// bad fields.
		assertThrows(NumberFormatException.class, () -> starte("zehn", "10"));
		assertThrows(NumberFormatException.class, () -> starte("10", "x"));
		assertSame(laufendes, spiel());
	}
}
