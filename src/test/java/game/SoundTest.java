/*
 * Tests SoundManager through the booted host and through fresh managers. Fire plays slot 1 to its
 * end and the star key stops and restarts slot 0. A slot with no sound is ignored, reloading or
 * releasing closes the players, and a host soundSetting of 0 keeps play from starting. Player
 * states change asynchronously, so the tests poll for them.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

import org.junit.BeforeClass;
import org.junit.Test;

public class SoundTest {

    static GameHost host;

    @BeforeClass
    public static void start() throws Exception {
        host = Phone.boot();
    }

    static void waitForState(Player player, int state) throws InterruptedException {
        // Polls at most 250 times at 20 ms, about 5 seconds, then asserts the state either way.
        for (int i = 0; i < 250 && player.getState() != state; i++)
            Thread.sleep(20);
        assertEquals(state, player.getState());
    }

    @Test
    public void firePlaysTheShot() throws Exception {
        final CountDownLatch played = new CountDownLatch(1);
        // The listener is added before the key press, so the END_OF_MEDIA event cannot come first
        // and be missed.
        host.sound.players[1].addPlayerListener(new PlayerListener() {
            public void playerUpdate(Player player, String event, Object data) {
                if (END_OF_MEDIA.equals(event))
                    played.countDown();
            }
        });
        host.keyPressed(host.getKeyCode(Canvas.FIRE));
        assertTrue(played.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void theStarKeySwitchesTheMusicOffAndOn() throws Exception {
        Player music = host.sound.players[0];
        // Slot 0 was started by showNotify when the phone booted.
        waitForState(music, Player.STARTED);
        host.keyPressed(Canvas.KEY_STAR);
        assertEquals(0, host.soundSetting);
        // Stopping leaves the player prefetched, not closed, which is why the next star press can
        // start it again.
        waitForState(music, Player.PREFETCHED);
        host.keyPressed(Canvas.KEY_STAR);
        waitForState(music, Player.STARTED);
    }

    @Test
    public void aSlotWithNoSoundIsSkipped() {
        // as a slot is left when its sound fails to load
        SoundManager sound = new SoundManager(host);
        // A fresh manager has nothing in slot 2; the test passes as long as neither call throws.
        sound.play(2);
        sound.stop(2);
    }

    @Test
    public void reloadingASlotAndReleasingCloseThePlayers() {
        SoundManager sound = new SoundManager(host);
        sound.loadSound("/snd/music.mid", true, true, 0);
        Player first = sound.players[0];
        // Loading into a slot that is already taken closes the player that was there.
        sound.loadSound("/snd/music.mid", true, true, 0);
        assertEquals(Player.CLOSED, first.getState());
        Player second = sound.players[0];
        sound.releasePlayer(0);
        assertEquals(Player.CLOSED, second.getState());
        // Slot 3 is filled by itself, to show that releaseAll reaches slots other than 0.
        sound.loadSound("/snd/music.mid", true, true, 3);
        Player third = sound.players[3];
        sound.releaseAll();
        assertEquals(Player.CLOSED, third.getState());
    }

    @Test
    public void soundOffPlaysNothing() throws Exception {
        SoundManager sound = new SoundManager(host);
        sound.loadSound("/snd/music.mid", true, true, 0);
        int setting = host.soundSetting;
        // The manager reads the setting from the host it was built with; the finally block
        // restores it because the host is shared with the other tests.
        host.soundSetting = 0;
        try {
            sound.play(0);
            // The player staying prefetched shows that play did not start it.
            assertEquals(Player.PREFETCHED, sound.players[0].getState());
        } finally {
            host.soundSetting = setting;
            sound.players[0].close();
        }
    }
}
