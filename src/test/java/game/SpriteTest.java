/*
 * Tests Sprite by drawing frames onto a black image and comparing pixels with the sheet. The tests
 * check frame choice by column and row, the one-frame clip, the half-height clipped draw, the
 * animation on the live screen, and what happens when a sheet is missing or has been unloaded.
 */
package game;

import static game.Phone.pixel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class SpriteTest {

    static GameHost host;

    @BeforeClass
    public static void start() throws Exception {
        host = Phone.boot();
    }

    // a black image with the sprite's frame drawn at 10, 10
    static Image draw(Sprite sprite, int frame, boolean clipped) {
        // The black fill means any pixel that the sprite does not draw reads 0.
        Image image = Image.createImage(100, 60);
        Graphics g = image.getGraphics();
        g.setColor(0);
        g.fillRect(0, 0, 100, 60);
        if (clipped)
            sprite.drawFrameClipped(g, 10, 10, frame);
        else
            sprite.drawFrame(g, 10, 10, frame);
        return image;
    }

    // the colour at the middle of the play area, painted while the counter stood still
    static int paintedFrame(int[] counter) {
        Image screen = Image.createImage(176, 220);
        // The loop thread may advance counter during a paint, so painting repeats until the
        // counter is unchanged around it and counter[0] names the frame that was drawn.
        do {
            counter[0] = host.counter;
            host.paint(screen.getGraphics());
        } while (counter[0] != host.counter);
        return pixel(screen, 88, 104);
    }

    @Test
    public void theScreenShowsTheFramesInTurn() throws Exception {
        Image sheet = host.player.image;
        int[] counter = new int[1];
        int colour = paintedFrame(counter);
        // The player sheet holds frames 24 pixels wide side by side, sampled at x + 12, y 16.
        // Counter 6 gives frame 2, sheet x 60.
        assertEquals(pixel(sheet, counter[0] % 4 * 24 + 12, 16), colour);
        int first = counter[0];
        // Waits for the next tick, so the second paint uses a later counter.
        while (host.counter == first)
            Thread.sleep(10);
        colour = paintedFrame(counter);
        assertEquals(pixel(sheet, counter[0] % 4 * 24 + 12, 16), colour);
        assertTrue(colour != pixel(sheet, first % 4 * 24 + 12, 16));
    }

    @Test
    public void theFramePicksColumnAndRowAndTheClipIsOneFrame() {
        // the tile sheet seen as 4 by 2 frames of 16x16: frame 6 is column 2, row 1
        Sprite sprite = new Sprite("/gfx/tiles_0.png", 4, 2, true);
        Image image = draw(sprite, 6, false);
        // Frame 6 lies at column 6 % 4 = 2 and row 6 / 4 = 1, sheet origin 32, 16; that pixel
        // lands at 10, 10, and the frame's far corner 47, 31 lands at 25, 25.
        assertEquals(pixel(sprite.image, 32, 16), pixel(image, 10, 10));
        assertEquals(pixel(sprite.image, 47, 31), pixel(image, 25, 25));
        // The pixels one step past each edge stay black, so the clip limits drawing to one 16 by
        // 16 frame.
        assertEquals(0, pixel(image, 26, 10));
        assertEquals(0, pixel(image, 10, 26));
        assertEquals(0, pixel(image, 9, 10));
        assertEquals(0, pixel(image, 10, 9));
    }

    @Test
    public void drawFrameClippedKeepsTheUpperHalf() {
        Sprite sprite = new Sprite("/gfx/tiles_0.png", 4, 2, true);
        Image image = draw(sprite, 6, true);
        // The clipped draw keeps the frame's first 8 rows: sheet row 23 lands at y 17, and y 18
        // stays black.
        assertEquals(pixel(sprite.image, 32, 23), pixel(image, 10, 17));
        assertEquals(0, pixel(image, 10, 18));
    }

    @Test
    public void aSheetThatFailsToLoadDrawsNothingAndUnloadLoadsAgain() {
        Sprite missing = new Sprite("/gfx/missing.png", 4, 1, true);
        assertFalse(missing.loaded);
        // A sheet that fails to load leaves loaded false, and drawing it changes nothing.
        assertEquals(0, pixel(draw(missing, 0, false), 10, 10));

        Sprite sprite = new Sprite("/gfx/player.png", 4, 1, true);
        sprite.unload();
        assertFalse(sprite.loaded);
        // Drawing after unload loads the sheet again before drawing it.
        Image image = draw(sprite, 0, false);
        assertTrue(sprite.loaded);
        assertEquals(pixel(sprite.image, 0, 0), pixel(image, 10, 10));
    }
}
