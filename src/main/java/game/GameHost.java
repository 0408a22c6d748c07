/*
 * Builds the game screen once: a text renderer, a tile scroller on map 1 at the origin, a
 * four-frame sprite, and two sounds in slots 0 and 1. Each show starts the sound in slot 0 and a
 * new loop thread, and each hide clears the loop field so that thread ends. The keys toggle the
 * sound setting, scroll the map, or play slot 1. Paint draws the map, then the sprite and then the
 * texts, so later layers sit on top.
 */
package game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The game screen: the level map, scrolled with the keys, the player's animated sprite, the texts,
 * the music and the shot. While it is shown, its own thread advances the frame counter and repaints
 * about ten times a second.
 */
public class GameHost extends Canvas implements Runnable {

    // 0 = sound off
    int soundSetting = 1;

    // pixels a key press scrolls the map
    static final int SCROLL_STEP = 4;

    /**
     * Only run increments it, once a tick, and paint turns it into the sprite frame with counter %
     * 4: 7 draws frame 3. The tests read it to see whether the loop is alive.
     */
    int counter = 0;

    TextRenderer text;

    TileScroller map;

    Sprite player;

    SoundManager sound;

    /**
     * Holds the one thread that is allowed to keep looping; showNotify replaces it and hideNotify
     * sets it to null.
     */
    Thread loop = null;

    public GameHost(GameMIDlet m) {
        setFullScreenMode(true);
        text = new TextRenderer(getWidth(), getHeight(), 1, 1, "/trad.txt");
        map = new TileScroller(getWidth(), getHeight(), 16);
        map.setTileSet(0);
        map.loadMap(1);
        map.setPosition(0, 0);
        player = new Sprite("/gfx/player.png", 4, 1, true);
        sound = new SoundManager(this);
        sound.loadSound("/snd/music.mid", true, true, 0);
        sound.loadSound("/snd/shot.wav", false, false, 1);
    }

    /**
     * A thread from an earlier show that is still asleep is no longer equal to loop, so it stops
     * at its next check and only the new thread keeps ticking.
     */
    protected void showNotify() {
        sound.play(0);
        loop = new Thread(this);
        loop.start();
    }

    protected void hideNotify() {
        // the loop ends when it sees it is no longer the current one
        loop = null;
        sound.stop(0);
    }

    public void run() {
        // Kept so that the loop condition notices when showNotify or hideNotify has replaced this
        // thread.
        Thread me = Thread.currentThread();
        while (loop == me) {
            counter++;
            repaint();
            try {
                // A 100 ms pause gives the ten ticks a second; an interrupt only shortens one
                // pause.
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
        }
    }

    protected void paint(Graphics g) {
        // Drawn first, because the sprite and the texts must appear over the map.
        map.paint(g, 0, 0);
        // in the middle of the play area, a frame a tick
        player.drawAnchoredFrame(g, 0, 0, counter % 4, Graphics.HCENTER | Graphics.VCENTER);
        // the map and the sprite leave their clip set
        g.setClip(0, 0, getWidth(), getHeight());
        // bit value 2 centres horizontally
        text.drawAlignedText(g, 0, 12, 0, 2);
        // String 263 is drawn while the sound is on and 264 while it is off, 2 pixels in from the
        // bottom-left corner.
        text.drawAlignedText(g, 2, 0, soundSetting != 0 ? 263 : 264, Graphics.BOTTOM);
        // the view's map column
        text.drawNumberAligned(g, -2, 0, map.tileCol, Graphics.BOTTOM | Graphics.RIGHT);
    }

    protected void keyPressed(int keyCode) {
        // * switches the sound on and off
        if (keyCode == KEY_STAR) {
            // Flips between 0 and 1, and the stop or play that follows keeps slot 0 in step with
            // the setting.
            soundSetting = soundSetting == 0 ? 1 : 0;
            if (soundSetting == 0)
                sound.stop(0);
            else
                sound.play(0);
        }
        // The switch runs even after the star key, so a key with no listed action only reaches the
        // repaint below.
        switch (getGameAction(keyCode)) {
        case UP:
            map.scrollUp(SCROLL_STEP);
            break;
        case DOWN:
            map.scrollDown(SCROLL_STEP);
            break;
        case LEFT:
            map.scrollLeft(SCROLL_STEP);
            break;
        case RIGHT:
            map.scrollRight(SCROLL_STEP);
            break;
        case FIRE:
            sound.play(1);
            break;
        }
        // Repaints at once, so a scroll shows without waiting up to 100 ms for the next tick.
        repaint();
    }
}
