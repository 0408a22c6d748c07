package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

    @Test
    public void thePhoneStartsTheGameScreenAndItsLoop() throws Exception {
        GameHost host = Phone.boot();
        assertNotNull(host);
        assertEquals("en", GameMIDlet.language);
        int first = host.counter;
        for (int i = 0; i < 100 && host.counter == first; i++)
            Thread.sleep(20);
        assertTrue("the loop advances the frame counter", host.counter > first);
    }
}
