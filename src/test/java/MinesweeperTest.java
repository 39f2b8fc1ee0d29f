/*
 * Helpers render a Minesweeper through show into a 500×500 image and read each cell's state from
 * pixel colours, using a cell size of 500/groesse by integer division. Tests call oeffnen and
 * fahnesetzen with pixel coordinates, then check the rendered board. Bombs are placed at random,
 * so the tests assert only rules that hold for any layout, and one retries until it gets a
 * suitable board.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class MinesweeperTest {

	static BufferedImage bild(Minesweeper ms) {
		// TYPE_INT_RGB stores opaque pixels, so getRGB can match Color.getRGB exactly.
		BufferedImage bild = new BufferedImage(500, 500, BufferedImage.TYPE_INT_RGB);
		Graphics g = bild.getGraphics();
		ms.show(g);
		g.dispose();
		return bild;
	}

	static boolean farbe(BufferedImage bild, int px, int py, Color farbe) {
		return bild.getRGB(px, py) == farbe.getRGB();
	}

	// Zustand über die Mitte der Zelle: zu DARK_GRAY, Fahne RED, offen LIGHT_GRAY
	static int zaehle(BufferedImage bild, int groesse, Color farbe) {
		// For example groesse 8 gives d 62, and cell 1,1 is sampled at pixel (93,93).
		int d = 500 / groesse, anzahl = 0;
		for (int x = 0; x < groesse; x++)
			for (int y = 0; y < groesse; y++)
				if (farbe(bild, x*d + d/2, y*d + d/2, farbe))
					anzahl++;
		return anzahl;
	}

	// Eine schwarze Scheibe reicht bis zum rechten Rand, eine Ziffer nicht.
	static boolean bombe(BufferedImage bild, int d, int x, int y) {
		return farbe(bild, x*d + d-7, y*d + d/2, Color.BLACK);
	}

	static int bomben(BufferedImage bild, int groesse) {
		int anzahl = 0;
		for (int x = 0; x < groesse; x++)
			for (int y = 0; y < groesse; y++)
				if (bombe(bild, 500 / groesse, x, y))
					anzahl++;
		return anzahl;
	}

	static Set<Integer> farbenIn(BufferedImage bild, int d, int x, int y) {
		Set<Integer> farben = new HashSet<>();
		// Skipping each cell's one-pixel border leaves out grid lines, so an empty open cell
		// yields one colour and a digit yields two.
		for (int px = x*d + 1; px < x*d + d-1; px++)
			for (int py = y*d + 1; py < y*d + d-1; py++)
				farben.add(bild.getRGB(px, py));
		return farben;
	}

	static void oeffneAlle(Minesweeper ms, int groesse) {
		int d = 500 / groesse;
		for (int x = 0; x < groesse; x++)
			for (int y = 0; y < groesse; y++)
				ms.oeffnen(x*d + 1, y*d + 1);
	}

	@Test
	public void standardspielHat20BombenAuf10x10() {
		Minesweeper ms = new Minesweeper();
		assertEquals(100, zaehle(bild(ms), 10, Color.DARK_GRAY));
		oeffneAlle(ms, 10);
		assertEquals(20, bomben(bild(ms), 10));
	}

	@Test
	public void zahlenZeigenDieNachbarbombenInIhrenFarben() {
		// The array index is the number of neighbouring bombs; index 0 is the background colour,
		// so an empty cell shows a single colour.
		Color[] farben = {Color.LIGHT_GRAY, Color.BLUE, Color.GREEN, Color.RED, Color.CYAN,
				Color.MAGENTA, Color.ORANGE, Color.PINK, Color.BLACK};
		Minesweeper ms = new Minesweeper(40, 10);
		oeffneAlle(ms, 10);
		BufferedImage bild = bild(ms);
		for (int x = 0; x < 10; x++)
			for (int y = 0; y < 10; y++) {
				if (bombe(bild, 50, x, y))
					continue;
				int n = 0;
				// The 3×3 loop includes the cell itself, which was already checked not to be a
				// bomb.
				for (int nx = x-1; nx <= x+1; nx++)
					for (int ny = y-1; ny <= y+1; ny++)
						if (nx >= 0 && nx < 10 && ny >= 0 && ny < 10 && bombe(bild, 50, nx, ny))
							n++;
				Set<Integer> erwartet = new HashSet<>();
				erwartet.add(Color.LIGHT_GRAY.getRGB());
				erwartet.add(farben[n].getRGB());
				assertEquals("Zelle " + x + "," + y, erwartet, farbenIn(bild, 50, x, y));
			}
	}

	@Test
	public void leeresFeldOeffnetSeinGebietBisZumZahlenrand() {
		Minesweeper ms;
		BufferedImage bild;
		// Boards are rebuilt until 0,0 is an empty, bomb-free cell, so opening it must spread.
		do {
			ms = new Minesweeper(12, 10);
			ms.oeffnen(0, 0);
			bild = bild(ms);
		} while (farbenIn(bild, 50, 0, 0).size() > 1 || bombe(bild, 50, 0, 0));
		for (int x = 0; x < 10; x++)
			for (int y = 0; y < 10; y++) {
				if (farbe(bild, x*50 + 25, y*50 + 25, Color.DARK_GRAY))
					continue;
				assertFalse(bombe(bild, 50, x, y));
				boolean leer = farbenIn(bild, 50, x, y).size() == 1, leererNachbar = false;
				for (int nx = Math.max(x-1, 0); nx <= Math.min(x+1, 9); nx++)
					for (int ny = Math.max(y-1, 0); ny <= Math.min(y+1, 9); ny++) {
						boolean offen = !farbe(bild, nx*50 + 25, ny*50 + 25, Color.DARK_GRAY);
						// Every neighbour of an empty opened cell must be open as well.
						assertTrue("Nachbar von leerem " + x + "," + y, offen || !leer);
						leererNachbar |= offen && (nx != x || ny != y) && farbenIn(bild, 50, nx, ny).size() == 1;
					}
				// Every opened cell other than the start must touch an empty opened cell, so the
				// spread passed only through empty cells.
				assertTrue("Zahl " + x + "," + y + " ohne leeren Nachbarn", leererNachbar || x + y == 0);
			}
	}

	@Test(timeout = 10000)
	public void bombeOeffnetNurSichUndZuVieleBombenFuellenJedesFeld() {
		// 150 bombs for 100 cells must fill every cell; the timeout stops the test if bomb
		// placement never finishes.
		Minesweeper ms = new Minesweeper(150, 10);
		// At d 50 the point (170,220) is cell 3,4; opening a bomb uncovers only that cell, which
		// leaves 99 covered.
		ms.oeffnen(170, 220);
		BufferedImage bild = bild(ms);
		assertTrue(bombe(bild, 50, 3, 4));
		assertEquals(99, zaehle(bild, 10, Color.DARK_GRAY));
		oeffneAlle(ms, 10);
		assertEquals(100, bomben(bild(ms), 10));
	}

	@Test
	public void fahneWirdGesetztUndEntferntUndGeoeffnet() {
		Minesweeper ms = new Minesweeper(0, 10);
		// (120,130) is cell 2,2; the second call removes the flag again.
		ms.fahnesetzen(120, 130);
		assertEquals(1, zaehle(bild(ms), 10, Color.RED));
		ms.fahnesetzen(120, 130);
		assertEquals(100, zaehle(bild(ms), 10, Color.DARK_GRAY));
		ms.fahnesetzen(120, 130);
		ms.oeffnen(120, 130);
		// Opening a flagged cell still opens it, and with no bombs all 100 cells open.
		assertEquals(100, zaehle(bild(ms), 10, Color.LIGHT_GRAY));
		// Setting a flag on an opened cell must change nothing.
		ms.fahnesetzen(120, 130);
		assertEquals(100, zaehle(bild(ms), 10, Color.LIGHT_GRAY));
	}

	@Test
	public void klicksNebenDemBrettWerdenIgnoriert() {
		// At size 30, d is 16 and the board ends at pixel 480, so clicks at 490 fall outside it,
		// while 479 is in cell 29,29.
		Minesweeper ms = new Minesweeper(0, 30);
		ms.oeffnen(490, 10);
		ms.oeffnen(10, 490);
		ms.fahnesetzen(490, 490);
		assertEquals(900, zaehle(bild(ms), 30, Color.DARK_GRAY));
		ms.oeffnen(479, 479);
		assertEquals(900, zaehle(bild(ms), 30, Color.LIGHT_GRAY));
	}
}
