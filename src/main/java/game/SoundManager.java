package game;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * Holds up to MAX_PLAYERS players, addressed by slot index.
 */
public class SoundManager {

    int volumeLevel = 0;

    GameHost game;

    InputStream streams[] = null;

    static final byte MAX_PLAYERS = 10;

    Player players[] = null;

    // some setup
    public SoundManager(GameHost g) {
        game = g;
        // create some players
        
        players = new Player[MAX_PLAYERS];
        streams = new InputStream[MAX_PLAYERS];

    }

    /**
     * Closes the player and its stream, then drops the reference. System.gc() is just a hint to
     * reclaim them.
     */
    void releasePlayer(int i) {
        if (players[i] != null) {
            players[i].close();
            try {
                streams[i].close();
            } catch (IOException e) {
            }
        }
        players[i] = null;
        System.gc();
    }

    void releaseAll() {
        for (byte i = 0; i < MAX_PLAYERS; i++)
            releasePlayer(i);
    }

    /**
     * slot is the one to fill, and a player already in it is closed first. MediaException and
     * IOException are swallowed, so a failed load can leave the slot null.
     */
    void loadSound(String path, boolean isMidi, boolean loop, int slot) {
        releasePlayer(slot);
        try {
            streams[slot] = this.getClass().getResourceAsStream(path);
            if (isMidi)
                players[slot] = Manager.createPlayer(streams[slot],
                        "audio/midi");
            else
                players[slot] = Manager.createPlayer(streams[slot],
                        "audio/x-wav");
            players[slot].realize();
            // loop forever or play once
            if (loop)
                players[slot].setLoopCount(-1);
            else
                players[slot].setLoopCount(1);

            players[slot].prefetch();
            // error handling
        } catch (MediaException e) {
        } catch (IOException e) {
        }
    }

    void play(int id) {
        // sound is switched off, or the slot holds no sound
        if (game.soundSetting == 0 || players[id] == null)
            return;

        try {
            players[id].start();
        } catch (MediaException m) {
        }

    }

    void stop(int id) {
        // the slot holds no sound
        if (players[id] == null)
            return;
        try {
            players[id].stop();
        } catch (MediaException m) {
        }
    }
}
