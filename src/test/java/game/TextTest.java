/*
 * Boots with a JAD whose language is French and checks TextRenderer: the section is chosen by
 * language, a section stops at the next label, reading goes on to the end of the file, and line
 * widths are worked out. In a width, each character adds charAdvance and a space adds
 * spaceAdvance, and the spacing after the last non-space comes off.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class TextTest {

    static GameHost host;

    @BeforeClass
    public static void start() throws Exception {
        host = Phone.boot("--propertiesjad", "src/test/resources/fr.jad");
    }

    // the pixels of a band that the texts change on the painted map
    static int textPixels(Image screen, Image map, int x, int y, int w, int h) {
        // Counts the pixels where the full paint differs from a paint of the map alone; any such
        // pixel means text was drawn in that band.
        int n = 0;
        for (int j = y; j < y + h; j++)
            for (int i = x; i < x + w; i++)
                if (Phone.pixel(screen, i, j) != Phone.pixel(map, i, j))
                    n++;
        return n;
    }

    @Test
    public void theLanguageAttributeChoosesTheSectionDrawnOnTheScreen() {
        assertEquals("fr", GameMIDlet.language);
        TextRenderer text = host.text;
        // "Musique oui", the [fr] section's music label
        assertEquals(10 * text.charAdvance + text.spaceAdvance - text.spacing, text.lineWidths[263]);
        // The full screen and a map-only paint are compared band by band below.
        Image screen = Image.createImage(176, 220);
        host.paint(screen.getGraphics());
        Image map = Image.createImage(176, 220);
        host.map.paint(map.getGraphics(), 0, 0);
        // Bands at the top for the title, bottom left for the sound label, and bottom right for
        // the map column number.
        assertTrue("title", textPixels(screen, map, 0, 0, 176, 20) > 0);
        assertTrue("music label", textPixels(screen, map, 0, 194, 100, 26) > 0);
        assertTrue("map column", textPixels(screen, map, 150, 194, 26, 26) > 0);
    }

    @Test
    public void theSectionEndsAtTheNextLabel() {
        String language = GameMIDlet.language;
        // language is a static shared by every test, so it is set here and restored in the finally
        // block.
        GameMIDlet.language = "en";
        try {
            TextRenderer text = new TextRenderer(176, 220, 1, 1, "/trad.txt");
            // The English section holds 265 strings, indices 0 to 264, so both sound labels exist.
            assertEquals(265, text.stringCount);
            // "Music on"
            assertEquals(7 * text.charAdvance + text.spaceAdvance - text.spacing, text.lineWidths[263]);
        } finally {
            GameMIDlet.language = language;
        }
    }

    /**
     * The timeout stops the test if reading never ends at the end of the file.
     */
    @Test(timeout = 10000)
    public void aSectionIsReadLineByLineToTheEndOfTheFile() {
        String language = GameMIDlet.language;
        try {
            // the last section: "Un", an empty line and a line of ISO-8859-1 bytes
            GameMIDlet.language = "fr";
            TextRenderer text = new TextRenderer(176, 220, 1, 1, "/sections.txt");
            assertEquals(3, text.stringCount);
            // The third line has 3 characters and no space: 3 * charAdvance - spacing.
            assertEquals(3 * text.charAdvance - text.spacing, text.lineWidths[2]);
            // loadTexts fills texts, which holds the strings themselves rather than their widths.
            text.loadTexts("/sections.txt");
            assertEquals("", text.texts[1]);
            assertEquals("\u00e9t\u00e9", text.texts[2]);
            // a language with no section
            GameMIDlet.language = "de";
            // A language with no section gives no strings instead of an error.
            assertEquals(0, new TextRenderer(176, 220, 1, 1, "/sections.txt").stringCount);
        } finally {
            GameMIDlet.language = language;
        }
    }

    @Test
    public void aSpaceAddsSpaceAdvanceAndTheSpacingComesOffAfterANonSpace() {
        // With charAdvance 9, a line of n letters is n * 9 - 1, because the spacing after the last
        // letter comes off.
        TextRenderer text = host.text;
        // the blank sheet is 104 pixels wide: digits of 8, spacing 1
        assertEquals(9, text.charAdvance);
        assertEquals(5, text.spaceAdvance);
        // "Commencer"
        assertEquals(9 * 9 - 1, text.lineWidths[0]);
        // a line of one space keeps its spacing
        assertEquals(5, text.lineWidths[1]);
    }
}
