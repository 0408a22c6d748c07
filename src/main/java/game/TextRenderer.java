package game;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * La classe TextRenderer charge les informations relatives à la langue (traductions)
 * depuis un fichier externe et les affiche correctement selon l'alignement demandé.
 */
public class TextRenderer
	{
  /**
   * drawString sets this font before every call, so all text drawn by this class uses it, whatever
   * the bitmap metrics below say.
   */
  static final Font plainFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
  static final Font boldFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
  
  /**
   * Sizes both texts and lineWidths. loadTexts writes texts[stringCount] with no bound check, so
   * the language section must hold at most this many lines. Every fixed index set in the
   * constructor must also stay below it.
   */
  static int maxStrings = 288; // Nombre maximal de textes.

  /** Largeur d'un caractere en pixels. */
  public int digitWidth;
  /** Hauteur d'une ligne en pixels. */
  int lineHeight;
  /** Avance horizontale d'un caractere en pixels. */
  public int charAdvance;
  /** Avance verticale d'une ligne en pixels. */
  public int rowAdvance;
  /** Espacement entre les caracteres en pixels. */
  int spacing = 0;
  /** Espacement entre les lignes en pixels. */
  int lineGap = 0;
  /**
	 * Nombre de lignes chargees.
	 */
  public int stringCount = 0;

  /** Avance d'un espace, en pixels. */
  int spaceAdvance = 0;
	// *** ATTENTION *** si une ligne se termine par un espace, l'espacement final n'est pas retire de sa largeur.
  /**
	 * Largeur de chaque ligne, en pixels.
	 */
  int[] lineWidths;
  /**
	 * Image des polices de caracteres.
	 */
  Image fontImage = null;

	/** Chemin du repertoire d'images. */
	static final String imagePath = "/gfx/";
	
	/** Langue du systeme */
	public static String language = null;

	/**
	 * Texte en cours d'affichage.
	 */
	public String currentText;

	/**
	 * Dictionnaire.
	 */
	public String[] texts;

	
	
	/**
	 * Construit un textRendre et charge les caracteres a partir d'une image
	 * et les textes à partir d'un fichier.
	 * @param w largeur en pixels.
	 * @param h hauteur en pixels.
	 * @param format numero de format.
	 * @param spacing espacement entre les caracteres en pixels.
	 * @param translation chemin du fichier.
	 */
	public TextRenderer(int w, int h, int format, int spacing, String translation)
		{
		screenWidth = w;
		screenHeight = h;

		// The spacing argument is the gap between characters. It is added to every charAdvance and
		// taken once off a line's width.
		this.spacing = spacing;

		texts = new String[maxStrings];
		lineWidths = new int[maxStrings];

		// The language comes first from the MIDlet, then from the device locale, then falls back
		// to "en". loadTexts compares its bytes with the label after '[' in the translation file.
		language = GameMIDlet.language;
		if (language == null)
			language = System.getProperty("microedition.locale");
		if (language == null)
			language = "en";
			
		try
			{
			// The glyph sheet is chosen by format. For example, format 2 loads
			// "/gfx/RegularFont2.png".
			fontImage = Image.createImage(imagePath+"RegularFont"+format+".png");
			}
		catch(java.io.IOException e)
			{ System.out.println("Didnt find the font file (.png)"); }

		// The sheet is read as 13 glyph columns. For example, a 104-pixel-wide image gives
		// digitWidth 8.
		digitWidth = (fontImage.getWidth()/13);
		lineHeight = fontImage.getHeight()/6;
		// Line height is fixed at 16 pixels whatever the image height. rowAdvance and all vertical
		// alignment use this value.
		lineHeight = 16;
		charAdvance = digitWidth + spacing;
		rowAdvance = lineHeight + lineGap;
		// Integer division applies here. With digitWidth 8 and spacing 1, charAdvance is 9 and
		// spaceAdvance is 1 + 9/2 = 5.
		spaceAdvance = 1 + charAdvance/2;

		// This must run before the width pass, which relies on the stringCount and texts it fills.
		loadTexts(translation);
		
		// A space adds spaceAdvance and any other character adds charAdvance. For "ab c" with the
		// numbers above, that is 9+9+5+9 = 32, then 31 after the final spacing is removed.
		boolean nonSpaceCharFound = false;
		// index du texte
		for (int i=0; i<stringCount; i++) 
			{
			// ligne i, place 0
			lineWidths[i] = 0;
			// Calcul de la longueur de toute la ligne avec formatage
			for (int character=0; character<texts[i].length(); character++)
				{
				// The flag is reset for every character, so after the loop it reflects only the
				// last character of the line.
				nonSpaceCharFound = false;
				if (texts[i].charAt(character) == ' ')
					lineWidths[i] += spaceAdvance;
				else
					{
					nonSpaceCharFound = true;
					lineWidths[i] += charAdvance;
					}
				}
			if (nonSpaceCharFound)
				lineWidths[i] -= spacing;
			}

		// These assignments run after the width pass. lineWidths keeps the widths measured from
		// the loaded lines, not from these strings, and drawAlignedText centres by those stored
		// widths.
		texts[0] = " \u6e38\u620f\u5f00\u59cb";
		texts[1] = "\u4ecb\u7ecd";
		texts[2] = "\u8bb0\u5f55";
		texts[3] = "\u9009\u9879";
		texts[4] = " \u5236\u4f5c\u7ec4";
		texts[5] = " \u9000\u51fa";
		texts[6] = "\u8bfb\u5165";
		texts[7] = "\u786e\u8ba4";
		texts[8] = "\u8fd4\u56de";
		texts[9] = "\u6682\u505c";
		texts[10] = "\u6062\u590d";
		texts[11] = "\u83dc\u5355";
		texts[12] = "4 \u4e0a\u4e00\u4e2a";
		texts[13] = "\u8d85\u7ea7\u8b66\u957f";
		texts[14] = "\u6469\u7eb3\u54e5\u838e\u62c9";
		texts[15] = " 6 \u4e0b\u4e00\u4e2a";
		texts[16] = "\u8d2d\u4e70";
		texts[17] = "\u9000\u51fa";
		texts[18] = "\u91d1\u5e01\uff1a";
		texts[19] = "\u53cc\u53d1\u67aa";
		texts[20] = "\u6b65\u67aa";
		texts[21] = "\u6700\u5c0f\u7684";
		texts[22] = "\u624b\u67aa";
		texts[23] = "\u5de6\u8f6e\u67aa";
		texts[24] = "\u683c\u6797\u673a\u5173\u67aa";
		texts[25] = "\u7279\u6b8a";
		texts[26] = "\u7ec8\u7ea7";
		texts[27] = "\u4ef7\u683c\uff1a";
		texts[28] = "\u4e0d\u53ef\u7528\u7684";
		texts[29] = "\u53ef\u7528\u7684";
		texts[30] = "\u662f\u4f60";
		texts[31] = "\u786e\u8ba4";
		texts[32] = "\u8c22\u8c22";
		texts[33] = "\u4e0d\u8db3\u7684";
		texts[34] = "\u91d1\u5e01";
		texts[35] = "\u662f";
		texts[36] = "\u5426";
		texts[37] = "\u89c6\u529b\u901f\u5ea6";
		texts[38] = "\u88c5\u5907\u901f\u5ea6";
		texts[39] = "\u6740\u4f24\u529b";
		texts[40] = "\u5f39\u836f";
		texts[41] = "0   \u6b66\u5668\u4fe1\u606f";
		texts[42] = "\u6b66\u5668\uff1a";
		texts[43] = "\u4e9a\u5229\u6851\u6bd4\u5c14";
		texts[44] = "\u6770\u514b";
		texts[45] = "\u5fb7\u514b\u8428\u65af\u8a79\u59ae\u4e54";
		texts[46] = "\u5927\u4e2a\u5b50\u7ea6\u7ff0";
		texts[47] = "\u4f60\u5fc5\u987b\u5c3d\u5feb\u627e\u5230\u5927\u7ea6\u7ff0";

		texts[57] = "\u5982\u679c\u6211\u80fd\u627e\u5230\u4ed6";
		texts[58] = "\u6211\u76f8\u4fe1\u80fd\u4f7f\u4ed6\u4eb2\u53e3";
		texts[59] = "\u544a\u8bc9\u6211\u5927\u7ea6\u7ff0\u5728\u54ea\u91cc";

		texts[67] = "\u5fb7\u514b\u8428\u65af\u8a79\u59ae\u4e54\u4f60";
		texts[68] = "\u6700\u597d\u5c0f\u5fc3\u70b9.";
		texts[69] = "\u5728\u6211\u6709\u751f\u4e4b\u5e74\u6211\u4e00\u5b9a";
		texts[70] = "\u8981\u627e\u5230\u4f60\u8fd9\u4e2a\u5bb6\u4f19.";

		texts[77] = "\u4e0d\u5e78\u7684\u662f\u6211\u73b0\u5728\u8fd8\u6ca1\u6709";
		texts[78] = "\u627e\u5230\u4ed6.";
		texts[79] = "\u4e5f\u8bb8\u6211\u5e94\u8be5\u56de\u53bb\u518d\u4ed4\u7ec6";
		texts[80] = "\u7684\u770b\u4e00\u904d.";

		texts[84] = "\u8fd9\u662f\u4f60\u7684\u76ee\u6807. ";
		texts[85] = "\u6211\u542c\u8bf4\u90a3\u4e2a\u4eba\u6b63\u85cf\u5728\u8fd9";
		texts[86] = "\u4e2a\u57ce\u9547\u7684\u67d0\u4e2a\u5730\u65b9.";
		texts[87] = "\u8fd9\u6b21\u522b\u518d\u8ba9\u4f60\u7684\u654c\u4eba";
		texts[88] = "\u9003\u6389,\u5728\u653b\u51fb\u654c\u4eba\u7684\u540c\u65f6.";
		texts[89] = "";
		texts[90] = "\u5728\u653b\u51fb\u654c\u4eba\u7684\u540c\u65f6";
		texts[91] = "\u4e0d\u8981\u4f24\u5230\u65e0\u8f9c\u7684\u4eba";
		texts[92] = "\u5140\u9e6b\u53ef\u4ee5\u5e2e\u4f60\u627e\u5bfb";
		texts[93] = "\u4f60\u7684\u76ee\u6807";
		texts[94] = "";
		texts[95] = "\u63a7\u5236\uff1a";
		texts[96] = "2\u6216UP \uff1a\u4e0a";
		texts[97] = "8\u6216DOWN\uff1a\u4e0b";
		texts[98] = "4\u6216LEFT\uff1a\u5de6";
		texts[99] = "6\u6216RIGHT\uff1a\u53f3";
		texts[100] = "1  3  7  9\uff1a\u659c";
		texts[101] = "5\u6216\u5de6\u8f6f\u952e\uff1a\u5c04\u51fb";

		texts[127] = "\u8fd9\u573a\u51b3\u6597\u73b0\u5728\u5df2\u7ecf\u4e0d\u53ef";
		texts[128] = "\u907f\u514d\u4e86\uff0c\u800c\u4e14\u5bf9\u4e8e\u4f60\u6765";
		texts[129] = "\u8bb2\u5e76\u4e0d\u8f7b\u677e\uff1a\u4f60\u7684\u654c\u4eba";
		texts[130] = "\u5f88\u64c5\u957f\u67aa\u6cd5.";
		texts[131] = "";
		texts[132] = "\u79fb\u52a8\u7bad\u5934\u5728\u6b63\u4e2d\u592e\uff0c";
		texts[133] = "\u5e76\u4e14\u5728\u9650\u5b9a\u65f6\u95f4\u5185\u5b8c\u6210\u3002";
		texts[134] = "";
		texts[135] = "";
		texts[136] = "";
		texts[137] = "\u6211\u4e0d\u77e5\u9053\u5927\u7ea6\u7ff0";
		texts[138] = "\u5728\u90a3\u91cc\uff0c\u4f46\u662f\u7a0d\u540e";
		texts[139] = "\u6211\u5c06\u518d\u770b\u89c1\u4ed6";
		texts[140] = "\u5728\u4e00\u4e2a\u7cd6\u6e56\u7684\u57ce\u5e02";
		texts[141] = "";
		texts[142] = "\u597d\uff0c\u6211\u5c06\u7acb\u523b\u53bb\u8ffd\u9010\u4ed6\uff01 ";
		texts[143] = "\u867d\u7136\uff0c\u5728\u79bb\u5f00\u8fd9\u4e2a\u57ce\u5e02\u4e4b\u524d";
		texts[144] = "\u6211\u8981\u53bb\u627e\u67aa\u68b0\u5e08";
		texts[145] = "";
		texts[146] = "";
		texts[147] = "\u73b0\u5728\u4f60\u6ca1\u6709\u522b\u7684\u9009\u62e9 ";
		texts[148] = "\u6765\u544a\u8bc9\u6211\u5728\u5927\u7ea6\u7ff0\u76d6\u4f0a";
		texts[149] = "\u9690\u85cf\u5728\u90a3\uff0c\u800c\u4e14\u4e0d\u80fd\u8bf4\u8c0e\u3002";
		texts[150] = "";
		texts[151] = "";
		texts[152] = "";
		texts[153] = "";
		texts[154] = "";
		texts[155] = "";
		texts[156] = "";

		texts[157] = "\u55e8\uff01......";
		texts[158] = "\u4f60\u662f\u76f8\u5f53\u5f3a\u58ee\u7684\uff01";
		texts[159] = "\u6211\u5c06\u544a\u8bc9\u4f60\u6211\u77e5\u9053\u7684";
		texts[160] = "\u4ed6\u5c06\u5e26\u4e0a\u7684\u94b1\u548c\u53bb\u91ce\u9a6c\u5e02\u3002";
		texts[161] = "";
		texts[162] = "";
		texts[163] = "";
		texts[164] = "";
		texts[165] = "";
		texts[166] = "";

		texts[167] = "\u73b0\u5728\u5f53\u6211\u544a\u8bc9\u4f60";
		texts[168] = "\u72af\u7f6a\u4e0d\u80fd\u652f\u4ed8\u7684\u65f6\u5019";
		texts[169] = "\u4f60\u5c06\u60f3\u4fe1\u6211";
		texts[170] = "\u4f60\u8981\u4e3a\u4f60\u5df2\u7ecf\u505a\u7684\u4e8b\u60c5\u611f\u5230\u9057\u61be";
		texts[171] = "\u611f\u5230\u9057\u61be";
		texts[172] = "";
		texts[173] = "";
		texts[174] = "";
		texts[175] = "";
		texts[176] = "";

		texts[203] = "\u907f\u5f00\u969c\u788d\u7269";
		texts[204] = "\u65f6\u95f4\u5f88\u521a\u597d";
		texts[205] = "\u5c0f\u5fc3";
		texts[206] = "";
		texts[207] = "";
		texts[208] = "2\u548c\u5411\u4e0a\u952e\uff1a\u8df3";
		texts[209] = "8\u548c\u5411\u4e0b\u952e\uff1a\u8e72";
	
		texts[210] = " \u8bf7\u8f93\u5165";
		texts[211] = "\u4f60\u7684\u5927\u540d";
		texts[212] = "\u81ed\u540d\u662d\u8457\u7684\u5927\u54e5\u7ea6\u7ff0";
		texts[213] = "\u5728\u4ed6\u540c\u4f19\u7684\u5e2e\u52a9\u4e0b\u4ece";
		texts[214] = "\u76d1\u72f1\u91cc\u9762\u9003\u8131\u4e86\u3002";
		texts[215] = "\u73b0\u5728\u4ed6\u5728\u8d85\u7ea7\u8b66\u957f";
		texts[216] = "\u7684\u56fd\u5bb6\u53d1\u52a8\u4e86\u4e00\u4f19\u6050\u6016\u5206\u5b50.";
		texts[217] = "\u5728\u7f8e\u4e3d\u7684\u6469\u7eb3\u54e5\u838e\u62c9";
		texts[218] = "\u7684\u5e2e\u52a9\u4e0b\uff0c\u8d85\u7ea7\u8b66\u957f";
		texts[219] = "\u5c06\u7a7f\u8d8a\u7f8e\u56fd\u897f\u90e8\u6765\u8ba8\u4f10\u5927\u54e5";
		texts[220] = "\u4e54\u5e76\u5c06\u4ed6\u7ec8\u8eab\u76d1\u7981\u3002";
		texts[221] = "\u5728\u8fd9\u4e2a\u5f02\u5e38\u7684\u5c04\u51fb\u6e38\u620f\u4e2d";
		texts[222] = "\u91cd\u65b0\u53d1\u73b0\u8d85\u7ea7\u8b66\u957f\uff01";
		texts[223] = "\u8fd9\u6b21\uff0c\u5e74\u8f7b\u7684\u6469\u7eb3\u54e5\u838e\u62c9\uff0c";
		texts[224] = "\u8868\u73b0\u51fa\u60ca\u4eba\u7684\u6280\u827a\u548c\u52c7\u6c14\uff0c";
		texts[225] = "\u5c06\u966a\u4f34\u5728\u4ed6\u8eab\u8fb9\u3002\u9664\u4e86\u5c04\u51fb\uff0c";
		texts[226] = "\u8fd8\u6709\u9a91\u9a6c\uff0c\u5feb\u901f\u62d4\u62a2\u548c\u53ef";
		texts[227] = "\u8d2d\u4e70\u88c5\u5907\u7684\u5546\u5e97\u3002";
		texts[228] = "\u6469\u7eb3\u54e5\u838e\u62c9\u5305\u542b\u4e86";
		texts[229] = "\u8bb8\u591a\u4eba\u7269\u7684\u5bf9\u8bdd\uff0c\u4e3a\u8fd9\u4e2a";
		texts[230] = "\u5c04\u51fb\u6e38\u620f\u589e\u8272\u5e76\u6e32\u67d3\u4e86\u6c14\u6c1b\u3002";
	
		texts[231] = "\u7248\u672c\u53f7\uff11\uff0e\uff10";
		texts[232] = "\u516c\u53f8\u540d\u79f0\uff1a";
		texts[233] = "\u793a\u4f8b\u8f6f\u4ef6\u5de5\u4f5c\u5ba4";
		texts[234] = "\u5ba2\u670d\u7535\u8bdd  ";
		texts[235] = "\uff10\uff11\uff12\uff13\uff14\uff15\uff16\uff17\uff18\uff19\uff10";
		texts[236] = "";
		texts[237] = "";
		texts[238] = "";

		texts[279] = "\u606d\u559c\u4f60";
		texts[280] = "\u8c22\u8c22\u4f60";
		texts[281] = "\u57ce\u5e02\u5c06\u5f88\u5feb\u5e73\u9759\u4e0b\u6765";

		texts[273] = "\u9ec4   \u77f3";
		texts[274] = "\u7cd6\u6e56\u57ce";
		texts[275] = "\u94f6\u7530\u8425";
		texts[276] = "\u91ce\u9a6c\u57ce";
		texts[277] = "\u53ef  \u7528";
		texts[278] = "\u4e0d\u53ef\u7528";
		
		texts[262] = "\u5e2e\u52a9";
		texts[263] = "\u97f3\u4e50\u5f00";
		texts[264] = "\u97f3\u4e50\u5173";
		texts[265] = "\u66f4\u6539";
		texts[266] = "\u8bed\u8a00";
		texts[267] = "\u521d\u59cb\u5316\u6e38\u620f";

		System.gc();
		}

	/**
	 * Verifie la bonne existance d'une ressource a l'emplacement indique.
	 * @param locationName chemin de la ressource.
	 * @return true si bien accessible, false si erreur.
	 */
	boolean resourceExists(String locationName)
		{ 
		InputStream in = getClass().getResourceAsStream(locationName);
		if (in == null)
			return false;
		try
			{ in.close(); }
		catch (IOException e)
			{ }
		return true; 
		}



  /**
	 * Affiche une chaine de caractere a un endroit precis.
	 * @param g objet graphic sur lequel s'afficher.
	 * @param x position x en pixels.
	 * @param y position y en pixels.
	 * @param text chaine de caractere a afficher.
	 */
	public void drawText(Graphics g, int x, int y, String text)
		{
		drawString(g, x, y, text);
		}
			
	/**
	 * Obtient le nombre de caracteres d'une chaine de caractere d'identifant donne.
	 * @param index identifiant de la chaine de caractere.
	 * @return nombre de caracteres.
	 */
	public int textLength(int index)
		{
		// index must lie within 0..maxStrings-1, and that slot must have been filled, or this
		// throws.
		return texts[index].length();
		}

	/**
	 * Charger les textes traduits
	 */
	boolean loadTexts(String source)
		{
		// char per char read from language file
		// if ArrayError, need to adjust maxStrings
		stringCount = 0;
		// Only the first n bytes after '[' are compared, then the rest is skipped to ']'. So
		// language "en" also matches a label such as "[en_GB]".
		int n = language.length(); // label length, e.g. 2 chars for [en]
		byte[]  oneByte = new byte[1];
		byte[]  lang = language.getBytes();

		InputStream in = getClass().getResourceAsStream(source);
		boolean found = false;
		try
			{
			// find label [fr] in the file, then 
			// start reading until next label [
			while (!found)
				{
				// The end of the file before the label means the file has no such section.
				if (in.read(oneByte) < 0)
					throw new IOException();
				// On a '[', the next n bytes are compared with the language bytes. The first
				// mismatch ends the comparison and clears found.
				if (oneByte[0] == (byte)'[')
					{
					found = true;
					for (int i = 0; i < n; ++i)
						{
						in.read(oneByte);
						if (oneByte[0] != lang[i])
							{
							// Setting i to n leaves the for loop at once.
							i = n;
							found = false;
							}
						}
					// skip to the end of the label
					while (oneByte[0] != (byte)']')
						in.read(oneByte);
					}
				}

			// Lines end with CR LF. The two reads below consume the end of the label line.
			String s = "";
			// skip 2 newlines before reading text
			in.read(oneByte);
			in.read(oneByte);

			// Each byte becomes one char, so the file is read as single-byte text: a byte above
			// 0x7F is the ISO-8859-1 char of the same value.
			while (oneByte[0] != (byte)'[')
				{
				// The end of the file also ends the section.
				if (in.read(oneByte) < 0)
					break;
				while (oneByte[0] == (byte)'\r')
					{
					// This read takes the LF.
					in.read(oneByte); // skip the other newline
					// This read already fetches the first byte of the next line. That byte is
					// tested for CR again (an empty line) and for '[' below, and appended to the
					// freshly emptied s.
					in.read(oneByte);
					// Only lines ended by CR are stored. Text after the last CR and before the
					// next '[' or the end of the file is dropped.
					texts[stringCount] = s;
					s = "";
					stringCount++;
					}
				// The next label ends the section.
				if (oneByte[0] == (byte)'[')
					break;
				else
					s += (char)(oneByte[0] & 0xff);
				}
			in.close();
			}
		catch (IOException e)
			{
			// Lines stored before the error stay in texts, and stringCount counts them.
			System.out.println("ERROR: chargement trad.txt");
			return false;
			}
		return true;
		}

  /**
	 * Affiche une chaine de caractere (identifiee par son indice dans un dictionnaire) a un endroit precis en fonction de l'alignement specifie (valeurs gauche, droit, haut, bas, centre).
	 * @param g objet graphic sur lequel s'afficher.
	 * @param x position x en pixels.
	 * @param y position y en pixels.
	 * @param index indice de la chaine de caractere dans le dictionnaire.
	 * @param anchor alignement.
	 */
	public void drawAlignedText(Graphics g, int x, int y, int index, int anchor)
		{
		int w = 0, h = 0;	
		// x and y act as offsets from the chosen edge or centre. With screenWidth 176 and a width
		// of 31, right alignment adds 145.
		if ((anchor & Graphics.RIGHT) != 0) { w = screenWidth - lineWidths[index]; }
		// With screenHeight 208 and lineHeight 16, bottom alignment adds 192.
		if ((anchor & Graphics.BOTTOM) != 0) { h = screenHeight - lineHeight; }
		// Bit value 2 centres horizontally, giving (176-31)>>1 = 72 with the numbers above. It is
		// tested after RIGHT, so it wins when both bits are set.
		if ((anchor & 2) != 0) { w = (screenWidth - lineWidths[index]) >> 1; }
		// Bit value 1 centres vertically, giving (208-16)>>1 = 96. It wins over BOTTOM.
		if ((anchor & 1) != 0) { h = (screenHeight - lineHeight) >> 1; }

		drawTextById(g, x+w, y+h, index);
		}

	/**
	 * Affiche une chaine de caractere a un endroit precis. Le dessin utilise la case du tableau de texte dont l'indice est specifie.
	 * @param g objet graphic sur lequel s'afficher.
	 * @param x position x en pixels.
	 * @param y position y en pixels.
	 * @param index indice du texte a afficher.
	 */
	public void drawTextById(Graphics g, int x, int y, int index)
		{
		drawString(g, x, y, texts[index]);
		}


	void drawString(Graphics g, int x, int y, String text)
		{
		// This changes the font and colour of g, and the change stays in effect for the caller
		// after return.
		g.setFont(plainFont);
		g.setColor(0x663300);
		// Anchor 0 draws from the top-left corner, so the glyph top lands 10 pixels above the
		// given y.
		g.drawString(text, x, y-10, 0);
		}

	public void drawChar(Graphics g, int x, int y, char c)
		{
		drawString(g, x, y, ""+c);
		}
			
  /**
	 * Affiche la chaine de caractere de travail.
	 * @param g objet graphic sur lequel s'afficher.
	 * @param dx position x en pixels.
	 * @param dy position y en pixels.
	 */
  public void drawCurrentText(Graphics g, int dx, int dy)
		{ drawString(g, dx, dy, currentText); }

  /** Largeur de l'ecran */
  public int screenWidth;
  /** Hauteur de l'ecran */
  public int screenHeight;
	
  /**
	 * Calcule la largeur en pixels d'un nombre entier et l'affiche selon l'alignement specifie.
	 * @param g objet graphic sur lequel s'afficher.
	 * @param x position x en pixels.
	 * @param y position y en pixels.
	 * @param number nombre entier.
	 * @param anchor alignement.
	 */
	public void drawNumberAligned(Graphics g, int x, int y, int number, int anchor)
		{
		// The width is one digitWidth plus one charAdvance per extra digit. For 1234 with the
		// numbers above, that is 8 + 3*9 = 35.
		int x1 = 0, y1 = 0;	
		int ndigits = number;
		int w = digitWidth;

		// Numbers from 0 to 9, and all negatives, count as a single digit, so the minus sign adds
		// no width.
		while (ndigits > 9)
			{
			ndigits /= 10;
			w += charAdvance;
			}	

		if ((anchor & Graphics.RIGHT) != 0) { x1 = screenWidth - w; }
		if ((anchor & Graphics.BOTTOM) != 0) { y1 = screenHeight - lineHeight; }
		if ((anchor & 2) != 0) { x1 = (screenWidth - w) >> 1; }
		if ((anchor & 1) != 0) { y1 = (screenHeight - lineHeight) >> 1; }

		drawText(g, x1+x, y1+y, ""+number);
	}

  /**
	 * Affiche un nombre entier a un endroit precis.
	 * @param g objet graphic sur lequel s'afficher.
	 * @param x position x en pixels.
	 * @param y position y en pixels.
	 * @param n nombre entier.
	*/
	public void drawNumber(Graphics g, int x, int y, int n)
		{ drawString(g, x, y, ""+n); }

	}
