/*
 * Tests the tile scroller against its own data: mapColour works out, from mapData and the tile
 * sheet, which colour a view pixel should have, and the tests compare that with what paint draws.
 * They cover scrolling with the host's keys, redrawing after a tile boundary is crossed, stopping
 * at the map's edges, swapping tile sets and the layout of the map file. All tests share one
 * booted GameHost, so the key test starts from wherever earlier tests left its map.
 */
package game;

import static game.Phone.pixel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.DataInputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class MapTest {

    static GameHost host;

    @BeforeClass
    public static void start() throws Exception {
        host = Phone.boot();
    }

    // the colour of the tile that the map holds under view pixel x, y
    static int mapColour(TileScroller s, int x, int y) {
        // The view pixel becomes a world pixel (tile * 16 + offset + x), and dividing by 16 gives
        // the map cell. With tileCol 1, offsetX 4 and x 174 this is 194 / 16, column 12.
        int tile = s.mapData[(s.tileCol * 16 + s.offsetX + x) / 16][(s.tileRow * 16 + s.offsetY + y) / 16];
        // The tile index is split into a sheet column (tile % tilesPerSetX) and a sheet row (tile
        // / tilesPerSetX), and the tile's centre pixel is sampled. Tile 6 with 4 tiles a row reads
        // sheet pixel 40, 24.
        return pixel(s.tiles[0], tile % s.tilesPerSetX * 16 + 8, tile / s.tilesPerSetX * 16 + 8);
    }

    // every fourth pixel of the painted view shows the map at the scroller's place
    static void assertShowsMap(TileScroller s) {
        // Paints into an image the size of the scroller's view; checking every fourth pixel keeps
        // the test quick and still meets every tile.
        Image view = Image.createImage(176, 220);
        s.paint(view.getGraphics(), 0, 0);
        for (int y = 0; y < 220; y += 4)
            for (int x = 0; x < 176; x += 4)
                assertEquals("pixel " + x + "," + y, mapColour(s, x, y), pixel(view, x, y));
    }

    static TileScroller scroller() {
        TileScroller s = new TileScroller(176, 220, 16);
        s.setTileSet(0);
        s.loadMap(1);
        return s;
    }

    @Test
    public void rightKeyScrollsTheViewOntoTheNextColumn() {
        for (int i = 0; i < 5; i++)
            host.keyPressed(host.getKeyCode(Canvas.RIGHT));
        // Five presses of SCROLL_STEP 4 make 20 pixels, which is 1 * 16 + 4, so the right-edge
        // pixel 174 lies at world x 194, in column 12.
        assertEquals(20, host.map.tileCol * 16 + host.map.offsetX);
        Image screen = Image.createImage(176, 220);
        host.paint(screen.getGraphics());
        // map column 12 has just come into view at the right edge
        assertEquals(mapColour(host.map, 174, 40), pixel(screen, 174, 40));
        assertEquals(mapColour(host.map, 2, 40), pixel(screen, 2, 40));
    }

    @Test
    public void crossingATileDrawsTheEnteringRowOrColumn() {
        TileScroller s = scroller();
        // Each of the three scrolls below is longer than a tile's 16 pixels, so every one makes a
        // new row or column enter the view.
        s.setPosition(40, 40);
        s.scrollDown(20);
        assertShowsMap(s);
        s.scrollLeft(30);
        assertShowsMap(s);
        s.scrollUp(40);
        assertShowsMap(s);
    }

    @Test
    public void eachEdgeHoldsTheView() {
        TileScroller s = scroller();
        s.setPosition(0, 0);
        s.scrollLeft(5);
        s.scrollUp(5);
        // Scrolling past the start leaves the position at pixel 0 instead of going negative.
        assertEquals(0, s.tileCol * 16 + s.offsetX);
        assertEquals(0, s.tileRow * 16 + s.offsetY);
        s.scrollRight(1000);
        s.scrollDown(1000);
        // After huge scrolls the position stops at column 32 - 1 - 12 = 19 and row 32 - 15 = 17,
        // each with an offset of 15.
        assertEquals(32 - 1 - 12, s.tileCol);
        assertEquals(15, s.offsetX);
        assertEquals(32 - 15, s.tileRow);
        assertEquals(15, s.offsetY);
    }

    @Test
    public void aTileSetThatIsNotPinnedIsDroppedForAnother() {
        TileScroller s = scroller();
        // a 16x16 set of one tile, from the test resources
        s.setTileSet(1);
        assertEquals(1, s.tilesPerSetX);
        s.setTileSet(0);
        // The set that was replaced is dropped, and tilesPerSetX follows the current sheet: 1 for
        // the single-tile set, 4 for set 0.
        assertNull(s.tiles[1]);
        assertEquals(4, s.tilesPerSetX);
    }

    @Test
    public void loadMapReadsTheHeaderAndTheRows() throws Exception {
        TileScroller s = scroller();
        DataInputStream in = new DataInputStream(getClass().getResourceAsStream("/level/1.m1b"));
        // Reads the 5 header bytes, the 32 by 32 cells and 2 more bytes. Cell col, row sits at
        // byte 5 + row * 32 + col, so the file stores rows one after another, while mapData is
        // indexed column first.
        byte[] file = new byte[5 + 32 * 32 + 2];
        in.readFully(file);
        assertEquals(32, s.mapCols);
        assertEquals(32, s.mapRows);
        for (int row = 0; row < 32; row++) {
            for (int col = 0; col < 31; col++)
                assertEquals(file[5 + row * 32 + col], s.mapData[col][row]);
            // the last byte of a row is not stored
            assertEquals(0, s.mapData[31][row]);
        }
    }
}
