package game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The game screen. While it is shown, its own thread advances the frame counter and repaints
 * about ten times a second.
 */
public class GameHost extends Canvas implements Runnable {

    // 0 = sound off
    int soundSetting = 1;

    int counter = 0;

    GameMIDlet midlet;

    Thread loop = null;

    public GameHost(GameMIDlet m) {
        midlet = m;
        setFullScreenMode(true);
    }

    protected void showNotify() {
        loop = new Thread(this);
        loop.start();
    }

    protected void hideNotify() {
        // the loop ends when it sees it is no longer the current one
        loop = null;
    }

    public void run() {
        Thread me = Thread.currentThread();
        while (loop == me) {
            counter++;
            repaint();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
        }
    }

    protected void paint(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, getWidth(), getHeight());
    }
}
