package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Frames sit in a grid of frameCount columns by frameRows rows.
 */
public class Sprite {

    public static int AREA_HEIGHT = 208,
            AREA_WIDTH = 176;
    private String path;

    private boolean sliced = false;

    private int frameCount = 1;

    private int frameRows = 1;

    public Image image, alternateImage = null;

    public int imageWidth = 0, imageHeight = 0;

    public int frameWidth = 1, frameHeight = 1;

    public boolean loaded;

    /**
     * When sliced, the frame grid is split across image and alternateImage by halves.
     */
    boolean dirty = false; // indicates if the orig is bigger, but we've cut the

    // sprite in half

    public Sprite(String path, int fw, int rw, boolean prepare) {
        this.path = path;
        frameCount = fw;
        frameRows = rw;
        image = null;
        loaded = false;

        if (prepare)
            load();
    }

    public void unload() {
        image = null;
        if (alternateImage != null) {
            alternateImage = null;
            dirty = false;
            sliced = true;
            // After this, frameRows counts one half only, and the next load derives frameHeight
            // from that.
            frameRows >>= 1;
        }
        loaded = false;
    }

    // offsets the position according to the anchor within the play area
    public void drawAnchored(Graphics g, int x, int y, int anchor) {
        // check if we need to reload
        if (!loaded)
            this.load();

        if (loaded) {
            int ox = 0, oy = 0;
            // taking the original area into consideration
            if ((anchor & Graphics.BOTTOM) != 0)
                oy = (Sprite.AREA_HEIGHT - frameHeight);
            if ((anchor & Graphics.RIGHT) != 0)
                ox = (Sprite.AREA_WIDTH - frameWidth);
            if ((anchor & Graphics.VCENTER) != 0)
                ox = ((Sprite.AREA_WIDTH - frameWidth) / 2);
            if ((anchor & Graphics.HCENTER) != 0)
                oy = ((Sprite.AREA_HEIGHT - frameHeight) / 2);

            drawAt(g, x + ox, y + oy);
        }
    }

    public void drawAt(Graphics g, int x, int y) {
        if (!loaded)
            this.load();

        // draws the whole image at the specified location
        if (loaded) {
            // The image is always drawn 5 pixels above y.
            g.drawImage(image, x, y - 5, 0);
        }
    }

    public void drawFrame(Graphics g, int x, int y, int frm) {
        // if we already loaded the original sprite as two separate halves
        boolean useAlternate = false;
        if (sliced) {
            // is the requested frame in the second half?
            int framesInFirstHalf = (frameCount * frameRows) >> 1;
            if (frm >= framesInFirstHalf) {
                useAlternate = true;
                frm -= framesInFirstHalf;
            }
        }
        if (!loaded)
            this.load();

        if (loaded) {
            // Clips to one frame, then shifts the sheet so that frame lands on x, y. For example,
            // frame 5 with frameCount=4 is column 1, row 1, so x moves back by frameWidth and y by
            // frameHeight.
            g.setClip(x, y, frameWidth, frameHeight);
            int xoff = frm % frameCount;
            // just in case...
            if (xoff < 0)
                xoff = -xoff;
            // adjust to source position
            x -= xoff * frameWidth;
            y -= (frm / frameCount) * frameHeight;
            if (useAlternate)
                g.drawImage(alternateImage, x, y, 0);
            else
                g.drawImage(image, x, y, 0);
        }
    }

    public void drawAnchoredFrame(Graphics g, int x, int y, int frm, int anchor) {
        // check if we need to reload
        if (!loaded)
            this.load();

        if (loaded) {
            int ox = 0, oy = 0;
            // taking the original area into consideration
            if ((anchor & Graphics.BOTTOM) != 0)
                oy = (Sprite.AREA_HEIGHT - frameHeight);
            if ((anchor & Graphics.RIGHT) != 0)
                ox = (Sprite.AREA_WIDTH - frameWidth);
            if ((anchor & Graphics.VCENTER) != 0)
                ox = ((Sprite.AREA_WIDTH - frameWidth) / 2);
            if ((anchor & Graphics.HCENTER) != 0)
                oy = ((Sprite.AREA_HEIGHT - frameHeight) / 2);

            drawFrame(g, x + ox, y + oy, frm);
        }
    }

    // draws only the upper half of the frame
    public void drawFrameClipped(Graphics g, int x, int y, int frm) {
        // if we already loaded the original sprite as two separate halves
        boolean useAlternate = false;
        if (sliced) {
            // is the requested frame in the second half?
            int framesInFirstHalf = (frameCount * frameRows) >> 1;
            if (frm >= framesInFirstHalf) {
                useAlternate = true;
                frm -= framesInFirstHalf;
            }
        }
        if (!loaded)
            this.load();

        if (loaded) {
            // Same as drawFrame except that the clip keeps only the upper frameHeight/2 pixels.
            g.setClip(x, y, frameWidth, frameHeight / 2);
            int xoff = frm % frameCount;
            // just in case...
            if (xoff < 0)
                xoff = -xoff;
            // adjust to source position
            x -= xoff * frameWidth;
            y -= (frm / frameCount) * frameHeight;

            if (useAlternate)
                g.drawImage(alternateImage, x, y, 0);
            else
                g.drawImage(image, x, y, 0);

        }
    }

    public void drawAnchoredFrameLogged(Graphics g, int x, int y, int frm,
            int anchor) {
        // check if we need to reload
        if (!loaded)
            this.load();

        if (loaded) {
            int ox = 0, oy = 0;
            // taking the original area into consideration
            if ((anchor & Graphics.BOTTOM) != 0)
                oy = (Sprite.AREA_HEIGHT - frameHeight);
            if ((anchor & Graphics.RIGHT) != 0)
                ox = (Sprite.AREA_WIDTH - frameWidth);
            if ((anchor & Graphics.VCENTER) != 0)
                ox = ((Sprite.AREA_WIDTH - frameWidth) / 2);
            if ((anchor & Graphics.HCENTER) != 0)
                oy = ((Sprite.AREA_HEIGHT - frameHeight) / 2);

            // Prints the anchor to the console on every call, then draws with drawFrameClipped.
            System.out.println("----------------------    ");
            System.out.println(anchor + "    ");

            this.drawFrameClipped(g, x + ox, y + oy, frm);
        }
    }

    // returns true if it managed to load the image
    public boolean load() {

        try {
            image = Image.createImage(path);
            imageWidth = image.getWidth();
            imageHeight = image.getHeight();
            // Integer division drops any remainder. For example, a 98-pixel-wide image with 4
            // frames gives frames 24 pixels wide.
            frameWidth = imageWidth / frameCount;
            frameHeight = imageHeight / frameRows;
            // loaded OK
            loaded = true;
        } catch (Exception e) {
            // oops, a problem again
            loaded = false;
        }

        // return if the loading succeeded
        return loaded;
    }

}
