/*
 * Builds a fixed window where two text fields set the bomb count and board size, a button starts a
 * new Minesweeper game, and a 500-pixel panel shows the board and takes clicks. Each button press
 * or click changes the game and then calls repaint, whose paint draws the current game onto the
 * panel.
 */
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class Gui extends JFrame {

    private Minesweeper ms;
    private JLabel jLabel1 = new JLabel();
    private JTextField jtfBomben = new JTextField();
    private JButton jbStarten = new JButton();
    private JPanel jPanel1 = new JPanel(null);
    private JLabel jLabel2 = new JLabel();
    private JTextField jtfGroesse = new JTextField();

    public Gui(String title) {
        super(title);

        this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        int frameWidth = 684;
        int frameHeight = 556;
        this.setSize(frameWidth, frameHeight); // Fenstergröße

        // Frame mittig anordnen
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        // Centers the frame: on a 1920 by 1080 screen the 684 by 556 frame lands at 618, 262.
        int x = (d.width - getSize().width) / 2;
        int y = (d.height - getSize().height) / 2;
        setLocation(x, y);

        Container cp = this.getContentPane();
        // With a null layout every component needs explicit bounds; the panel's 500 by 500 size
        // matches the 500 pixels Minesweeper divides among cells.
        cp.setLayout(null);

        jLabel1.setBounds(8, 16, 78, 16);
        jLabel1.setText("Bomben:");
        jLabel1.setFont(new Font("MS Sans Serif", Font.PLAIN, 13));
        cp.add(jLabel1);

        jtfBomben.setBounds(88, 8, 57, 24);
        jtfBomben.setText("10");
        cp.add(jtfBomben);

        jbStarten.setBounds(8, 64, 139, 25);
        jbStarten.setText("starten");
        jbStarten.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jbStarten_ActionPerformed(evt);
            }
        });
        cp.add(jbStarten);

        jPanel1.setBounds(160, 8, 500, 500);
        jPanel1.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
                jPanel1_mouseClick(evt);
            }
        });
        cp.add(jPanel1);

        jLabel2.setBounds(8, 40, 73, 16);
        jLabel2.setText("Größe:");
        jLabel2.setFont(new Font("MS Sans Serif", Font.PLAIN, 13));
        cp.add(jLabel2);

        jtfGroesse.setBounds(88, 32, 57, 24);
        jtfGroesse.setText("10");
        cp.add(jtfGroesse);

        this.setResizable(false);
        this.setVisible(true);
    }

    public void paint(Graphics g) {
        super.paint(g);
        if (ms != null) {
            // Drawing after super.paint keeps the frame's own painting from covering the board;
            // the panel's own context puts the origin at the panel corner, and it is disposed
            // after use.
            Graphics gPanel = jPanel1.getGraphics();
            ms.show(gPanel);
            gPanel.dispose();
        }
    }

    public void jbStarten_ActionPerformed(ActionEvent evt) {
        // Integer.parseInt throws NumberFormatException for empty or non-numeric text, leaving the
        // previous game in place.
        ms = new Minesweeper(Integer.parseInt(jtfBomben.getText()), Integer.parseInt(jtfGroesse.getText()));
        this.repaint();
    }

    public void jPanel1_mouseClick(MouseEvent evt) {
        // noch kein Spiel gestartet
        if (ms == null) {
            return;
        }
        // The listener sits on the panel, so event coordinates are panel-relative, the same origin
        // show draws from; other mouse buttons do nothing.
        if (evt.getButton()==MouseEvent.BUTTON3) {
            ms.fahnesetzen(evt.getX(), evt.getY());
            this.repaint();
        }
        else if (evt.getButton()==MouseEvent.BUTTON1) {
            ms.oeffnen(evt.getX(), evt.getY());
            this.repaint();
        }
    }

    public static void main(String[] args) {
        new Gui("Gui");
    }
}
