/*
 * Checks that booting shows the game screen with the language "en" and a running loop. It also
 * checks that a pause followed by a start keeps the same GameHost current and its counter still
 * advancing.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

public class StartTest {

    static GameHost host;

    @BeforeClass
    public static void start() throws Exception {
        host = Phone.boot();
    }

    static void assertLoopRuns() throws InterruptedException {
        int first = host.counter;
        // Polls for up to 2 seconds; any rise of the counter shows a loop thread is ticking.
        for (int i = 0; i < 100 && host.counter == first; i++)
            Thread.sleep(20);
        assertTrue("the loop advances the frame counter", host.counter > first);
    }

    @Test
    public void thePhoneStartsTheGameScreenAndItsLoop() throws Exception {
        assertNotNull(host);
        assertEquals("en", GameMIDlet.language);
        assertLoopRuns();
    }

    @Test
    public void aResumeGoesOnWithTheSameGameScreen() throws Exception {
        MIDletAccess midlet = MIDletBridge.getMIDletAccess(MIDletBridge.getCurrentMIDlet());
        Display display = Display.getDisplay(midlet.midlet);
        midlet.pauseApp();
        midlet.startApp();
        // Gives the display up to 1 second to switch away before checking that it still shows the
        // same screen.
        for (int i = 0; i < 20 && display.getCurrent() == host; i++)
            Thread.sleep(50);
        assertSame(host, display.getCurrent());
        assertLoopRuns();
    }
}
