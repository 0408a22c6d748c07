/*
 * Starts MicroEmulator without a window, with an in-memory record store and the system class
 * loader, and puts any extra options before the MIDlet class name. It then polls until a GameHost
 * is the current screen. pixel reads one RGB value from an image.
 */
package game;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Boots the game in MicroEmulator without a window, as the phone starts it, and waits for the
 * game screen. Once a JVM: the emulator is global state.
 */
class Phone {

    static GameHost boot(String... options) throws InterruptedException {
        // Four fixed arguments, the options, and the class name last: options.length + 5.
        String[] args = new String[options.length + 5];
        args[0] = "--rms";
        args[1] = "memory";
        args[2] = "--appclassloader";
        args[3] = "system";
        System.arraycopy(options, 0, args, 4, options.length);
        args[args.length - 1] = "game.GameMIDlet";
        Headless.main(args);
        Display display = Display.getDisplay(MIDletBridge.getCurrentMIDlet());
        for (int i = 0; i < 100 && !(display.getCurrent() instanceof GameHost); i++)
            Thread.sleep(50);
        // Returns whatever is current after at most 100 polls of 50 ms; a current screen that is
        // not a GameHost makes the cast throw.
        return (GameHost) display.getCurrent();
    }

    static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Masking drops the alpha byte, so only the colour is compared.
        return rgb[0] & 0xffffff;
    }
}
