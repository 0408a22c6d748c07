/*
 * Keeps an off-screen image of map tiles that wraps around in both directions, sized one tile
 * wider and taller than the view, and scrolls it by redrawing only the tile row or column that
 * comes into view. loadMap fills mapData from a level resource, setTileSet loads the tile sheet,
 * and setPosition then fills every buffer cell; all three must run before any scroll or paint,
 * since drawTile reads both the map and tiles[tileSet]. The scroll methods move tileCol, tileRow
 * and the pixel offsets together, and paint uses those same values to line up the wrapped buffer
 * on screen.
 */
package game;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TileScroller
{
    Image buffer, tiles[];
    Graphics bufferGraphics;

	short scratch[];
    
    static final int maxTiles = 220;
    static final int maxLayers = 3;
    static final int tileSetCount = 4;
    
    /**
     * Static, so it is shared by every instance: a set whose entry is true keeps its image when
     * setTileSet switches away from it.
     */
    static final boolean pinnedTiles[] = new boolean[tileSetCount];

    /**
     * tileCol and tileRow are the map indices of the top-left visible tile, and offsetX and
     * offsetY are the pixel position inside that tile, kept in the range 0 to tileSize-1.
     */
    int offsetY, offsetX, mapRows, mapCols, tileCol, tileRow, paddedHeight, paddedWidth, cellsY, cellsX, tileSize, startCol, startRow, tilesPerSetX, tilesPerSetY, tileSet, viewWidth, viewHeight;
    	
    InputStream mapStream;
    short mapData[][];
    
    int loadedMapId;
    int pendingOffset;
    
    byte readBuffer[] = new byte[maxTiles];
    
    public TileScroller(int w, int h, int tile){
        //NULL buffers and tiles
        bufferGraphics = null;
        buffer = null;
    	tiles = new Image[tileSetCount];
        tilesPerSetX = 1;
        tilesPerSetY = 1;
        tileSet = -1;
        loadedMapId = -1;
    	
        viewWidth = w;
        viewHeight = h;
    	tileSize = tile;
        
        //fill in calculated params
        paddedWidth = (w - 1) / tile + 2; paddedWidth *= tile;
        paddedHeight = (h - 1) / tile + 2; paddedHeight *= tile;
        cellsX = paddedWidth / tile;
        cellsY = paddedHeight / tile;
        
        try {
            buffer = Image.createImage( paddedWidth, paddedHeight );
        } catch (Exception e) { System.out.println("Scroller Constructor Exception: " + e); }
        bufferGraphics = buffer.getGraphics();
        
        //allocate big array for map data for reuse purposes
        mapData = new short[maxTiles][maxTiles];
        
        //clear tiles
        for (int i = 0; i < tileSetCount; i++){
        	tiles[i] = null;
        }
        
        scratch = new short[maxLayers];
        
    }

    /**
     * Little-endian: b0 is turned into an unsigned low byte and b1 is the high byte, so b0=-1 and
     * b1=1 give 255+256 = 511.
     */
    short decodeShort (byte b0, byte b1){
        int loByte = b0;
        if (b0 < 0) loByte = 256 + b0;
        return (short) (loByte + (b1 << 8));
    }

    /**
     * Each whole tile crossed writes the new bottom map row (tileRow+cellsY) into the buffer row
     * at tileRow % cellsY, which holds the row that has just scrolled off the top. At the bottom
     * edge of the map, offsetY is held at tileSize-1.
     */
    void scrollDown(int delta){
        offsetY += delta;
        while (offsetY >= tileSize) {
            offsetY -= tileSize;
            if (tileRow < mapRows - cellsY){
                int x = tileCol % cellsX;
                int y = tileRow % cellsY;
                for(int i = 0; i < cellsX; i++) {
                        drawTile( x, y, mapData[tileCol + i][tileRow + cellsY] );
                        x ++;
                        x %= cellsX;
                }
                tileRow++;
            } else offsetY = tileSize - 1;
        }        
    }

    /**
     * The sheet is drawn shifted so that the tile's source square falls inside the clip: with 8
     * tiles per row and tileSize 16, tile 10 sits at column 2 and row 1, so the sheet is drawn at
     * x-32, y-16.
     */
    void drawTile(int cellX, int cellY, int tile){
    	int x = cellX * tileSize, y = cellY * tileSize;
        bufferGraphics.setClip(x, y, tileSize, tileSize);
        int dy = y - ( tile / tilesPerSetX ) * tileSize;
        int dx = x - ( tile % tilesPerSetX ) * tileSize;
        bufferGraphics.drawImage( tiles[ tileSet ], dx, dy, 0);
    }

    /**
     * The new column tileCol-1 goes into buffer column (tileCol-1) % cellsX; at column 0 offsetX
     * is held at 0.
     */
    void scrollLeft(int delta){
    	offsetX -= delta;
    	while (offsetX < 0) {
            offsetX += tileSize;
            if (tileCol > 0) {
                int x = (tileCol - 1) % cellsX;
                int y = tileRow % cellsY;
                for(int i = 0; i < cellsY; i++) {
                	drawTile( x, y, mapData[tileCol - 1][tileRow + i] );
                    y++;
                    y %= cellsY;
                }
                tileCol--;
            } else offsetX = 0;
        }
    }

    /**
     * The id is recorded before reading, so a second call with the same id returns at once. The
     * column count comes from header byte 0 alone, the row count from header byte 2, and each map
     * row is one byte per tile.
     */
    void loadMap(int mapId){
        if (loadedMapId == mapId) return;
        else loadedMapId = mapId;
        
        mapStream = getClass().getResourceAsStream("/level/" + mapId +".m1b");
        if (mapStream == null) System.out.println("Could not find map /level/" + mapId + ".m1b    !!!!!!");
        try {
            //read the header with the map size
            mapStream.read(readBuffer, 0, 5);
            mapCols = decodeShort(readBuffer[0], (byte) 0);
            mapRows = readBuffer[2];

            for (int map_row = 0; map_row < mapRows; map_row++){
                mapStream.read(readBuffer, 0, mapCols);
                for (int map_col = 0; map_col < mapCols - 1; map_col++){
                    mapData[map_col][map_row] = decodeShort(readBuffer[map_col], (byte) 0);
                }
            }
            
            //trailing entry is read and decoded, but not used
            mapStream.read(readBuffer, 0, 2);
            decodeShort(readBuffer[1], readBuffer[0]);
            mapStream.close();

            pendingOffset = 0;

        } catch(IOException e) { System.out.println("LoadMap Exception: " + e); }
        
        pendingOffset /= 3;
    }
    
    /**
     * The sheet being left is freed unless it is pinned; the tiles-per-row and tiles-per-column
     * counts are only recomputed when a sheet is loaded here.
     */
    void setTileSet(int tileSetId){
        if (tileSet == tileSetId) return; //already set
        if (tileSet != -1){ //unload if needed
            if (!pinnedTiles[tileSet]){
                tiles[tileSet] = null;
            }
        }

        tileSet = tileSetId;

        if (tiles[tileSet] != null) return; //already allocated

        //else load it
        try {
            tiles[tileSet] = Image.createImage( "/gfx/tiles_" + tileSet + ".png" );
        } catch(Exception e) { System.out.println("LoadTiles Exception: " + e); }
        tilesPerSetX = tiles[tileSet].getWidth() / tileSize;
        tilesPerSetY = tiles[tileSet].getHeight() / tileSize;
    }

    /**
     * Shifts the buffer so that the cell at tileCol % cellsX appears at x - offsetX: with tileCol
     * 13, cellsX 12, tileSize 16 and offsetX 5, x2 is x-21. The four blits cover the four wrapped
     * quarters.
     */
    void paint(Graphics g, int x, int y){
        //calculate the top left screen location (should be negative)
        int x2 = x + ( - ( tileCol % cellsX ) * tileSize - offsetX );
        int y2 = y + ( - ( tileRow % cellsY ) * tileSize - offsetY );

        //the buffer wraps around, so it is drawn four times
        g.drawImage( buffer, x2, y2, 0 );

        x2 += paddedWidth;
        g.drawImage( buffer, x2, y2, 0 );

        y2 += paddedHeight;
        g.drawImage( buffer, x2, y2, 0 );

        x2 -= paddedWidth;
        g.drawImage( buffer, x2, y2, 0 );
    }

    /**
     * The incoming column tileCol+cellsX overwrites buffer column tileCol % cellsX, the column
     * that is leaving on the left.
     */
    void scrollRight(int delta){
        offsetX += delta;
        while (offsetX >= tileSize){
            offsetX -= tileSize;
            if (tileCol < mapCols - 1 - cellsX) {
                int x = tileCol % cellsX;
                int y = tileRow % cellsY;
                for (int i = 0; i < cellsY; i++){
                    drawTile( x, y, mapData[tileCol + cellsX][tileRow + i] );
                    y += 1;
                    y %= cellsY;
                }
                tileCol++;
            } else offsetX = tileSize - 1;
        }        
    }

    /**
     * x=100 with tileSize 16 gives tileCol 6 and offsetX 4. Filling starts at startCol % cellsX so
     * the layout matches what the scroll methods expect; after each row, cx has wrapped back to
     * its start, so it needs no reset.
     */
    void setPosition(int x, int y){
        offsetX = x % tileSize;
        offsetY = y % tileSize;

        tileCol = x / tileSize;
        tileRow = y / tileSize;

        startCol = x / tileSize;
        startRow = y / tileSize;

        int cx = startCol % cellsX;
        int cy = startRow % cellsY;
        for (int i = 0; i < cellsY; i++){
            for (int j = 0; j < cellsX; j++){
                drawTile( cx, cy, mapData[j + tileCol][i + tileRow] );
                cx ++;
                cx %= cellsX;
            }
            cy ++; cy %= cellsY;
        }
    }

    /**
     * The row above, tileRow-1, goes into buffer row (tileRow-1) % cellsY; at row 0 offsetY is
     * held at 0.
     */
    void scrollUp(int delta){
        offsetY -= delta;
        while (offsetY < 0){
            offsetY += tileSize;
            if (tileRow > 0){
                int x = tileCol % cellsX;
                int row = (tileRow - 1) % cellsY;
                for (int i = 0; i < cellsX; i++){
                    drawTile( x, row, mapData[tileCol + i][tileRow - 1] );
                    x ++;
                    x %= cellsX;
                }
                tileRow --;
            } else offsetY = 0;
        }        
    }
    
}
