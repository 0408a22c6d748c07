package game;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * Point d'entree de l'application sur le telephone.
 * <p>La methode {@link #startApp()} cree une instance de <code>GameHost</code>
 * et l'affiche; le controle passe alors dans le monde graphique et le jeu commence.</p>
 */
public class GameMIDlet extends MIDlet
	{
	/** Nom de la langue */
	public static String language = null;

  /**
	 * Constructeur de l'application.
	 * Lit la langue definie par la propriete "gamelet-Language".
	 */
	public GameMIDlet()
		{ 
		// This reads an application attribute from the descriptor or manifest. When it is absent,
		// the language defaults to "en", so language is never null after construction.
		String lang = getAppProperty("gamelet-Language");
		if (lang == null) lang = "en";
		language = lang;
		}
  
	public void destroyApp(boolean unconditional)
		{ notifyDestroyed(); }

	public void pauseApp()
		{ }

  /**
	 * Ensemble des actions executees lorsque le "gamelet"
	 * passe au premier plan.
	 *
	 */
	public void startApp()
		{
		Display d = Display.getDisplay(this);
		Displayable current = d.getCurrent();
		// startApp also runs when the application resumes from pause: only the first call builds
		// and shows a GameHost, and a resume goes on with the screen shown before.
		if (current == null)
			{
			GameHost host = new GameHost(this);
			Display.getDisplay(this).setCurrent(host);
			}
		}
	}
