/*
 * Holds one Minesweeper board as two square grids indexed by column then row: one marks bombs, the
 * other whether each cell is closed, open or flagged. The constructor places bombs at random,
 * fahnesetzen and oeffnen map panel pixels to cells and change their state, and show paints both
 * grids, all using a cell width of 500 divided by the size.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

public class Minesweeper {
	// erster boolean Index ist horizontal, zweiter vertikal

	public static final boolean LEER = false;
	public static final boolean BOMBE = true;

	public static final int ZU = 0;
	public static final int OFFEN = 1;
	public static final int FAHNE = 2;

	private int bomben;
	private int groesse;
	private boolean[][] feld;
	private int[][] aufgedeckt;
	private int anzahlAufgedeckt;

	public Minesweeper() {
		this(20, 10);
	}

	public Minesweeper(int bomben, int groesse) {
		this.bomben = bomben;
		this.groesse = groesse;

		// Wenn die Anzahl der Bomben größer sind, als das Feld selber, wird es
		// so geändert, dass alle Felder Bomben enthalten
		if (groesse * groesse < bomben)
			bomben = groesse * groesse;

		feld = new boolean[groesse][groesse];
		aufgedeckt = new int[groesse][groesse];

		// Wenn du eine Bombe in ein Feld setzt wo schon eine ist, setze die Bombe
		// mit neuen zufälligen Koordinaten nochmal und dann prüfen
		for (int i = 0; i < bomben; i++) {
			int x;
			int y;
			// Retries random positions until a cell without a bomb comes up, so each iteration
			// adds exactly one distinct bomb.
			do {
				x = (int)(Math.random() * groesse);
				y = (int)(Math.random() * groesse);
			} while (feld[x][y] != LEER);
			feld[x][y] = BOMBE;
		}

		anzahlAufgedeckt = 0;
	}

	private int nachbarbomben(int x, int y) {
		int anzahl = 0;
		// The eight offsets cover every neighbor except the cell itself; out-of-range ones are
		// skipped, so a corner cell checks three.
		int[] dx = {-1, 0, 1, -1,  1, -1, 0, 1};
		int[] dy = {-1,-1,-1,  0,  0,  1, 1, 1};

		for (int i = 0; i < 8; i++) {
			if (x+dx[i] >= 0 && x+dx[i] < groesse && y+dy[i] >= 0 && y+dy[i] < groesse) {
				if (feld[x+dx[i]][y+dy[i]] == BOMBE) {
					anzahl++;
				}
			}
		}
		return anzahl;
	}

	public void show(Graphics g) {
		// Cell width rounded down: size 10 gives 50, size 30 gives 16 and leaves a 20-pixel strip
		// unused.
		int d = 500 / groesse;
		g.setFont(new Font("Arial", Font.PLAIN, d));
		for (int x = 0; x < groesse; x++) {
			for (int y = 0; y < groesse; y++) {
				if (aufgedeckt[x][y] != OFFEN) {
					g.setColor(Color.DARK_GRAY);
					g.fillRect(x*d, y*d, d-1, d-1);

					g.setColor(Color.LIGHT_GRAY);
					g.drawRect(x*d, y*d, d-1, d-1);

					if (aufgedeckt[x][y] == FAHNE) {
						g.setColor(Color.RED);
						int[] xPoints = {x*d+3, x*d+d-3, x*d+3};
						int[] yPoints = {y*d+3, y*d+d/2, y*d+d-3};
						g.fillPolygon(xPoints, yPoints, xPoints.length);
					}
				}
				else {
					g.setColor(Color.LIGHT_GRAY);
					g.fillRect(x*d, y*d, d-1, d-1);

					g.setColor(Color.RED);
					g.drawRect(x*d, y*d, d-1, d-1);

					if (feld[x][y] == BOMBE) {
						g.setColor(Color.BLACK);
						g.fillOval(x*d+3, y*d+3, d-6, d-6);
					}
					else {
						int nachbarbomben = nachbarbomben(x, y);

						if (nachbarbomben > 0) {
							switch (nachbarbomben) {
								case 1:
									g.setColor(Color.BLUE);
									break;
								case 2:
									g.setColor(Color.GREEN);
									break;
								case 3:
									g.setColor(Color.RED);
									break;
								case 4:
									g.setColor(Color.CYAN);
									break;
								case 5:
									g.setColor(Color.MAGENTA);
									break;
								case 6:
									g.setColor(Color.ORANGE);
									break;
								case 7:
									g.setColor(Color.PINK);
									break;
								case 8:
									g.setColor(Color.BLACK);
									break;
							}

							g.drawString(""+nachbarbomben, x*d+3, y*d+d-3);
						}

					}
				}
			}
		}
	}

	public void fahnesetzen(int xx, int yy) {
		int d = 500 / groesse;

		// With size 10, a click at 137, 260 hits cell 2, 5; clicks in an unused strip give an
		// index of at least groesse and are ignored.
		int x = xx / d;
		int y = yy / d;

		// Klick außerhalb des Spielfelds
		if (x >= groesse || y >= groesse) {
			return;
		}

		if (aufgedeckt[x][y] == ZU) {
			aufgedeckt[x][y] = FAHNE;
		}
		else if (aufgedeckt[x][y] == FAHNE) {
			aufgedeckt[x][y] = ZU;
		}
	}

	private void oeffnenRekursiv(int x, int y) {
		// Marking the cell open first stops the recursion from looping back; it spreads only from
		// cells with no neighboring bomb, whose neighbors are all bomb-free, so it never opens a
		// bomb, though it does open flags.
		if (aufgedeckt[x][y] != OFFEN) {
			aufgedeckt[x][y] = OFFEN;
			
			if (nachbarbomben(x, y) == 0) {
				int[] dx = {-1, 0, 1, -1,  1, -1, 0, 1};
				int[] dy = {-1,-1,-1,  0,  0,  1, 1, 1};
	
				for (int i = 0; i < 8; i++) {
					if (x+dx[i] >= 0 && x+dx[i] < groesse && y+dy[i] >= 0 && y+dy[i] < groesse) {
						oeffnenRekursiv(x+dx[i],y+dy[i]);
					}
				}
			}
		}
	}
	
	public void oeffnen(int xx, int yy) {
		int d = 500 / groesse;

		int x = xx / d;
		int y = yy / d;

		// Klick außerhalb des Spielfelds
		if (x >= groesse || y >= groesse) {
			return;
		}

		// Flagged cells open like closed ones; a bomb cell opens alone, without spreading.
		if (aufgedeckt[x][y] != OFFEN) {
			// ist es eine Bombe?
			if (feld[x][y] == LEER) {
				// nein
				oeffnenRekursiv(x, y);
			}
			else {
				// ja
				aufgedeckt[x][y] = OFFEN;
			}
		}
	}
}
