/*
 * Orders UserEntry objects by their scaled world value, ascending or descending as fixed at
 * construction, and hands ties to compareChained from the ComparatorChain parent; compare and the
 * compareFirst, compareSecond and compareThird entry points all route through compareKeys. The
 * static drawSidePanel paints the pre-game title screen once per call. It first recomputes the
 * shared horizontal offsets in LoginScreen and LoginLayout from the canvas width. It then draws
 * either the background, loading bar and the login dialog chosen by client.gameState and
 * LoginScreen.screenState, or, when LoginScreen.worldSelectOpen is set, the world grid with its
 * lazily loaded sprites, returning early. After the login path it adds flames, the music toggle
 * and the world button.
 */
package unnamed;

import net.runelite.rs.api.RSUserComparator3;

/**
 * The only instance field is the direction flag, so an instance's ordering is fixed once it is
 * constructed; the rest of the class is the static title-screen drawing routine.
 */
public class WorldComparator3 extends ComparatorChain implements RSUserComparator3 {
	
	
	/**
	 * When true, compareKeys returns A minus B, so lower world values sort first; when false it
	 * returns B minus A, reversing the order. It is final and set only by the constructor.
	 */
	final boolean ascending;

	
	public static final int SORT_FIELD_ONE = 3;
	static final int SORT_FIELD_TWO = 3;

	
	public WorldComparator3(boolean z) {
		ascending = z;
	}

	/**
	 * Returns the difference of the two scaled world values when they differ, so only its sign
	 * decides the order. Example: ascending, with A at 5 and B at 3, gives 2, so A sorts after B;
	 * descending gives -2. Equal values fall through to compareChained, which gets its own
	 * constant third argument. The dummy parameter must stay below 1733703, or throwEx throws
	 * instead; each caller in this class passes a negative constant, so that branch is not taken
	 * by them.
	 */
	int compareKeys(UserEntry entryA, UserEntry entryB, int dummy) {
		try {
			// The test is symmetric, so both orderings of the same pair agree on whether the
			// tie-break is needed.
			if((entryB.world) * 580704417 != entryA.world*580704417)
				return dummy >= 1733703 ? throwEx() : (ascending ? ((entryA.world)*580704417 - (entryB.world*580704417)) : (entryB.world*580704417 - ((entryA.world)*580704417)));
			// Only reached on equal world values; the chained comparator then decides, and its
			// result is returned unchanged.
			return compareChained(entryA, entryB, -1930533841);
		} catch (RuntimeException e) {
			// Any RuntimeException from the comparison or the chain is rethrown through
			// ExceptionWrapper.wrap with a fixed location tag, so failures carry a marker for this
			// method.
			throw ExceptionWrapper.wrap(e, "eu.ak(" + ')');
		}
	}

	/**
	 * Both arguments must be UserEntry; the casts sit outside any try here, so a wrong type
	 * surfaces as a plain ClassCastException rather than a wrapped one.
	 */
	public int compareFirst(Object oa, Object ob) {
			return compareKeys((UserEntry) oa, (UserEntry) ob, -804404374);
}

	/**
	 * Same contract as compareFirst, differing only in the constant passed to compareKeys.
	 */
	public int compareSecond(Object oa, Object ob) {
		UserEntry entryA = (UserEntry) oa;
		UserEntry entryB = (UserEntry) ob;
		return  compareKeys(entryA, entryB, -853226692);
		}

	/**
	 * Same contract again; all of these entry points order identically because compareKeys ignores
	 * its third argument below the throw threshold.
	 */
	public int compareThird(Object compare1, Object compare2) {
		UserEntry comp1 = (UserEntry) compare1;
		UserEntry comp2 = (UserEntry) compare2;
		return  compareKeys(comp1, comp2, -1965140130);
		}

	/**
	 * The Comparator entry point used by sorts. Unlike the compareFirst-style methods, the casts
	 * run inside the try, so a non-UserEntry argument is also wrapped by ExceptionWrapper.
	 */
	@Override
	public int compare(Object comp1, Object comp2) {
			try {
				return compareKeys((UserEntry) comp1, (UserEntry) comp2, -1338189892);
			} catch (RuntimeException e) {
				throw ExceptionWrapper.wrap(e, "eu.compare(" + ')');
			}
	}

  /**
   * Gives the same result as compareKeys, but without the argument check or the exception
   * wrapping, so any exception from compareChained propagates as is.
   */
  int compareByIndex(UserEntry entryA, UserEntry entryB) {
    if(entryB.world*580704417 != entryA.world*580704417)
      return ascending ? entryA.world * 580704417 - entryB.world*580704417
                       : entryB.world * 580704417 - entryA.world*580704417;
    return compareChained(entryA, entryB, -2070631930);
  }

  /**
   * Compares differently scaled products of the two world values. When the two test expressions
   * match, the chained comparator decides, and its result is returned directly.
   */
  int compareByCount(UserEntry entryA, UserEntry entryB) {
    if(entryB.world*891601815 != -657529713*entryA.world)
      return ascending ? -503490540 * entryA.world - entryB.world*1240841465
                       : -828152183 * entryB.world - entryA.world*955703974;
    return compareChained(entryA, entryB, -1093143114);
  }

  /**
   * Draws one frame of the title screen using three fonts: model_light for most text, model_normal
   * for secondary text, and model_bold for emphasised lines. The parameter i must exceed 3000 for
   * anything beyond the background to appear. At or below it, the login path throws
   * IllegalStateException once the loading bar or info text has been drawn. The world-select path
   * returns before loading or drawing its grid. Exceptions thrown inside the try are wrapped by
   * ExceptionWrapper.
   */
  static void drawSidePanel(Model2 model_light, Model2 model_normal, Model2 model_bold, short i)
  {
		// Called before the try, so the hook runs even when the drawing later throws, and any
		// exception it raises is not wrapped.
		client.drawTitleHook(model_light, model_normal, model_bold);
	  try
	  {
	    // Halves the space left over beyond the 765-pixel-wide title area so that area sits
	    // centered. If the width expression is 1005, the padding is 120. At 1006 it is still 120,
	    // since integer division truncates. At 700 it is -32, because Java truncates toward zero.
	    LoginScreen.xPadding = 2115109239 * ((client.canvasWidth * -1021134085 - 765) / 2);
	    // The three assignments depend on each other in order: loginBoxX is built from xPadding
	    // and boxCenterX from loginBoxX. Every later x position in this method derives from one of
	    // them, so they must be refreshed before any drawing.
	    LoginScreen.loginBoxX = -1234977505*LoginScreen.xPadding - 53042470;
	    LoginLayout.boxCenterX = LoginScreen.loginBoxX*-99156625 - 968956180;

	    // The world-select path returns at its end, so the flames, music toggle and world button
	    // below are drawn only on the login path.
	    if(!LoginScreen.worldSelectOpen)
	    {
	      // background halves
	      InventoryDefinition.pool.drawOpaque(LoginScreen.xPadding * -684644281, 0);
	      // The right background half starts 382 pixels after the left one. The logo below is
	      // centered on that same seam.
	      LoginScreen.backgroundRight.drawOpaque(LoginScreen.xPadding * -684644281 + 382, 0);

	      // logo
	      ClientRefresher.titleBar.drawTransparent(LoginScreen.xPadding * -684644281 + 382 - ClientRefresher.titleBar.width/2, 18);

	      // the dummy argument guards the drawing
	      if(client.gameState * -1485751769 != 0 && i <= 3000)
	        throw new IllegalStateException();

	      // loading bar
	      if(client.gameState * -1485751769 == 0 || client.gameState * -1485751769 == 5)
	      {
	        // Lifts the whole loading block 20 pixels. The label is drawn at 225, the frame at
	        // 233, and the status text at 256.
	        int yOff = 20;
	        // The vertical layout is label, then the outer frame 304 by 34, then the inner black
	        // frame 302 by 32, then the 30-pixel-high fill, all centered on the box center plus
	        // 180.
	        model_light.drawCentered(Strings.loading, LoginScreen.loginBoxX * -1270478887 + 180, 245 - yOff, 16777215, -1);
	        Rasterizer.drawRect(-1270478887*LoginScreen.loginBoxX + 180 - 152, 253 - yOff, 304, 34, 9179409);
	        Rasterizer.drawRect(LoginScreen.loginBoxX*-1270478887 + 180 - 151, 254 - yOff, 302, 32, 0);
	        // The filled width is the loading-percent expression itself. Example: a value of 120
	        // fills 120 pixels from center minus 150, and the black fill that follows covers the
	        // remaining 180 of the 300-pixel track.
	        Rasterizer.fillRectangle(LoginScreen.loginBoxX*-1270478887 + 180 - 150, 255 - yOff, -1403308569 * LoginScreen.loadingPercent, 30, 9179409);

	        // hide inactive space on bar
	        Rasterizer.fillRectangle(LoginScreen.loginBoxX*-1270478887 + 180 - 150 + (-1403308569) * LoginScreen.loadingPercent, 255 - yOff, 300 - (-1403308569) * LoginScreen.loadingPercent, 30, 0);

	        // The status line sits 21 pixels below the bar label, inside the frame area.
	        model_light.drawCentered(LoginScreen.loadingText, LoginScreen.loginBoxX*-1270478887 + 180, 276 - yOff, 16777215, -1);
	      }

	      // info text
	      if(client.gameState * -1485751769 == 20)
	      {
	        // In state 20 the dialog sprite is centered on both axes around (center, 271). In
	        // states 10, 11 and 50 it is drawn from its top-left corner instead.
	        LoginScreen.loginBox.drawTransparent(-1270478887*LoginScreen.loginBoxX + 180 - LoginScreen.loginBox.width/2, 271 - LoginScreen.loginBox.height/2);

	        // The three response lines land at 201, 216 and 231. The extra 7 after them puts the
	        // field row at 253.
	        int yPos_2 = 201;

	        // line 1
	        model_light.drawCentered(LoginScreen.response1, LoginScreen.loginBoxX * -1270478887 + 180, yPos_2, 16776960, 0);
	        yPos_2 += 15;

	        // line 2
	        model_light.drawCentered(LoginScreen.response2, LoginScreen.loginBoxX * -1270478887 + 180, yPos_2, 16776960, 0);
	        yPos_2 += 15;

	        // line 3
	        model_light.drawCentered(LoginScreen.response3, LoginScreen.loginBoxX * -1270478887 + 180, yPos_2, 16776960, 0);
	        yPos_2 += 15;
	        yPos_2 += 7;

	        // In screen states 4 and 10, the username and password fields are left out and only
	        // the three response lines show.
	        if(4 != -79033559*LoginScreen.screenState && (-79033559)*LoginScreen.screenState != 10)
	        {
	          // username and password fields
	          model_light.draw(Strings.usernameLabel, LoginScreen.loginBoxX*-1270478887 + 180 - 110, yPos_2, 16777215, 0);
	          int offset = 200;

	          String str;
	          // When hiding is on, the username is replaced by stars of the same length, so the
	          // width loop below measures stars rather than letters.
	          if(LoginSession.preferences.isUsernameHidden(1419652177))
	            str = TextUtil.repeat('*', LoginScreen.username.length(), -439952169);
	          else
	            str = LoginScreen.username;

	          // Drops characters from the end until the text fits in 200 pixels, so the start of
	          // the username stays visible.
	          while(model_light.stringWidth(str) > offset)
	            str = str.substring(0, str.length()-1);

	          // Only the username passes through TextSource.decode; the password line is built
	          // from stars alone.
	          model_light.draw(TextSource.decode(str), LoginScreen.loginBoxX*-1270478887 + 180 - 70, yPos_2, 16777215, 0);
	          yPos_2 += 15;

	          // The password is always masked, whatever the hide preference says.
	          str = TextUtil.repeat('*', LoginScreen.password.length(), -1881345525);

	          // Unlike the username above, the masked password is trimmed from the front, keeping
	          // its tail.
	          while(model_light.stringWidth(str) > offset)
	            str = str.substring(1);

	          model_light.draw(Strings.passwordLabel + str, LoginScreen.loginBoxX*-1270478887 + 180 - 108, yPos_2, 16777215, 0);
	          yPos_2 += 15;
	        }
	      }

	      // Together with the earlier state check, this means that with i at or below 3000 no
	      // state gets past this point; state 0 reaches it after drawing its loading bar.
	      if(i <= 3000)
	        throw new IllegalStateException();

	      // States 10, 11 and 50 share the dialog drawn here. Its sprite is anchored at
	      // (loginBoxX, 171), and screenState selects the contents.
	      if(10 == -1485751769*client.gameState || 11 == -1485751769*client.gameState || 50 == -1485751769*client.gameState)
	      {
	        LoginScreen.loginBox.drawTransparent(-1270478887*LoginScreen.loginBoxX, 171);

	        // The welcome screen has a title at 251 and two buttons centered 80 pixels either side
	        // of the box center.
	        if((-79033559)*LoginScreen.screenState == 0)
	        {
	          int yPos_3 = 251;

	          // title
	          model_light.drawCentered(Strings.welcome, LoginScreen.loginBoxX * -1270478887 + 180, yPos_3, 16776960, 0);
	          yPos_3 += 30;

	          // buttons
	          int xPos = -1270478887*LoginScreen.loginBoxX + 180 - 80;
	          int yPos_4 = 291;
	          // Each button sprite is drawn 73 pixels left of and 20 pixels above its anchor. The
	          // wrapped label is laid out in a 144-by-40 box starting at that same corner.
	          LoginScreen.buttonSprite.drawTransparent(xPos - 73, yPos_4 - 20);
	          model_light.drawLines(Strings.newUser, xPos - 73, yPos_4 - 20, 144, 40, 16777215, 0, 1, 1, 0);
	          xPos = -1270478887*LoginScreen.loginBoxX + 180 + 80;
	          LoginScreen.buttonSprite.drawTransparent(xPos - 73, yPos_4 - 20);
	          model_light.drawLines(Strings.existingUser, xPos - 73, yPos_4 - 20, 144, 40, 16777215, 0, 1, 1, 0);
	        }
	        else if(1 == LoginScreen.screenState * -79033559)
	        {
	          // warning
	          model_light.drawCentered(LoginScreen.response0, LoginScreen.loginBoxX * -1270478887 + 180, 201, 16776960, 0);
	          // The body lines sit at 236, 251 and 266, below the warning at 201. The buttons are
	          // anchored at 321, and their labels sit 5 pixels below the anchor.
	          int yPos_3 = 236;

	          // instructions
	          model_light.drawCentered(LoginScreen.response1, LoginScreen.loginBoxX * -1270478887 + 180, yPos_3, 16777215, 0);
	          yPos_3 += 15;
	          model_light.drawCentered(LoginScreen.response2, LoginScreen.loginBoxX * -1270478887 + 180, yPos_3, 16777215, 0);
	          yPos_3 += 15;
	          model_light.drawCentered(LoginScreen.response3, LoginScreen.loginBoxX * -1270478887 + 180, yPos_3, 16777215, 0);
	          yPos_3 += 15;

	          // buttons
	          int val = -1270478887*LoginScreen.loginBoxX + 180 - 80;
	          int yPos_4 = 321;
	          LoginScreen.buttonSprite.drawTransparent(val - 73, yPos_4 - 20);
	          model_light.drawCentered(Strings.continueLabel, val, yPos_4+5, 16777215, 0);
	          val = -1270478887*LoginScreen.loginBoxX + 180 + 80;
	          LoginScreen.buttonSprite.drawTransparent(val - 73, yPos_4 - 20);
	          model_light.drawCentered(Strings.cancel, val, yPos_4+5, 16777215, 0);
	        }
	        else if(2 == (-79033559)*LoginScreen.screenState)
	        {
	          // The credentials screen centers on LoginLayout.boxCenterX rather than loginBoxX
	          // plus 180. Response lines land at 201, 216 and 231, and the fields at 253 and 268.
	          int yPos_3 = 201;

	          // instructions
	          model_light.drawCentered(LoginScreen.response1, LoginLayout.boxCenterX * -2057094345, yPos_3, 16776960, 0);
	          yPos_3 += 15;
	          model_light.drawCentered(LoginScreen.response2, LoginLayout.boxCenterX * -2057094345, yPos_3, 16776960, 0);
	          yPos_3 += 15;
	          model_light.drawCentered(LoginScreen.response3, (-2057094345) * LoginLayout.boxCenterX, yPos_3, 16776960, 0);
	          yPos_3 += 15;
	          yPos_3 += 7;

	          // username and password fields
	          model_light.draw(Strings.usernameLabel, LoginLayout.boxCenterX * -2057094345 - 110, yPos_3, 16777215, 0);
	          int offset = 200;

	          String str;
	          // Masking here goes through SortArrows.mask, not the star repeat used in state 20.
	          if(LoginSession.preferences.isUsernameHidden(123368518))
	            str = SortArrows.mask(LoginScreen.username, 2009375285);
	          else
	            str = LoginScreen.username;

	          // Trims from the front so the end of the username, where typing happens, stays
	          // visible.
	          while(model_light.stringWidth(str) > offset)
	            str = str.substring(1);

	          // The cursor is appended only when field 0 has focus, and only while the cycle value
	          // modulo 40 is below 20. At cycle 45 it shows (45 % 40 = 5); at 65 it is hidden
	          // (25).
	          model_light.draw(new StringBuilder().append(TextSource.decode(str))
	        		  .append((0 == -355769989*LoginScreen.currentField && (-1456841351*client.cycle) % 40 < 20 ? new StringBuilder().append(ColorMath.colorTag(16776960, 1395652670)).append(TextCursor.symbol).toString() : "")).toString(),
	        		  (-2057094345) * LoginLayout.boxCenterX - 70, yPos_3, 16777215, 0);
	          yPos_3 += 15;

	          str = SortArrows.mask(LoginScreen.password, 2009375285);

	          while(model_light.stringWidth(str) > offset)
	            str = str.substring(1);

	          // Field 1 gets the same blinking cursor as field 0, after the masked password.
	          model_light.draw(new StringBuilder().append(Strings.passwordLabel).append(str)
	        		  .append((1 == -355769989*LoginScreen.currentField && (-1456841351*client.cycle) % 40 < 20 ? new StringBuilder().append(ColorMath.colorTag(16776960, 1395652670)).append(TextCursor.symbol).toString() : "")).toString(),
	        		  LoginLayout.boxCenterX * -2057094345 - 108, yPos_3, 16777215, 0);

	          // remember me

	          yPos_3 += 15;
	          // Both checkboxes share row 277: remember-username at center minus 117 and
	          // hide-username at center plus 24.
	          int yPos_4 = 277;
	          final int xPos = -2057094345*LoginLayout.boxCenterX + -117;
	          // The sprite depends on both the checked state and the hover state, so hovering
	          // changes the box without toggling it.
	          CacheEntry2 temp = Checkboxes.getSprite(client.usernameRemembered, LoginScreen.rememberUsernameHovered, 709857085);
	          temp.drawTransparent(xPos, yPos_4);
	          // The label starts 5 pixels past the sprite's own width, so it follows the sprite
	          // size. Its baseline is 13 below the sprite top.
	          model_normal.draw(Strings.rememberUsername, xPos + (5 + temp.width), yPos_4 + 13, 16776960, 0);

	          // hide username

	          int xPos_2 = -2057094345*LoginLayout.boxCenterX + 24;
	          temp = Checkboxes.getSprite(LoginSession.preferences.isUsernameHidden(1775552977), LoginScreen.hideUsernameHovered, 709857085);
	          temp.drawTransparent(xPos_2, yPos_4);
	          model_normal.draw(Strings.hideUsername, xPos_2 + (5 + temp.width), yPos_4 + 13, 16776960, 0);
	          yPos_4 += 15;

	          // buttons
	          int val = -2057094345*LoginLayout.boxCenterX - 80;
	          final int yPos_5 = 321;
	          LoginScreen.buttonSprite.drawTransparent(val - 73, yPos_5 - 20);
	          model_light.drawCentered(Strings.login, val, yPos_5+5, 16777215, 0);
	          val = -2057094345*LoginLayout.boxCenterX + 80;
	          LoginScreen.buttonSprite.drawTransparent(val - 73, yPos_5 - 20);
	          model_light.drawCentered(Strings.cancel, val, yPos_5+5, 16777215, 0);
	          // The link row lies below the buttons, at y 357.
	          int yPos_6 = 357;

	          // Only a link mode of 2 selects the alternate text; every other value uses the
	          // primary link text.
	          switch(LoginScreen.linkMode * 1661503897)
	          {
	          case 2:
	            SortArrows.linkText = Strings.primaryLinkAlternate;
	            break;

	          default:
	            SortArrows.linkText = Strings.primaryLink;
	            break;
	          }

	          // Both hit rectangles are rebuilt on every frame, 11 pixels high and as wide as
	          // their text in the normal font, so changes to the texts are picked up without extra
	          // bookkeeping.
	          PrimaryLink.bounds = new Rectangle(LoginLayout.boxCenterX * -2057094345, yPos_6, model_normal.stringWidth(SortArrows.linkText), 11);
	          SecondaryLink.bounds = new Rectangle(LoginLayout.boxCenterX * -2057094345, yPos_6, model_normal.stringWidth(Strings.secondaryLink), 11);
	          model_normal.drawCentered(SortArrows.linkText, LoginLayout.boxCenterX * -2057094345, yPos_6, 16777215, 0);
	        }
	        else if(-79033559*LoginScreen.screenState == 3)
	        {
	          int yPos_3 = 201;

	          // title
	          model_light.drawCentered(Strings.invalidTitle, LoginScreen.loginBoxX *-1270478887 + 180, yPos_3, 16776960, 0);
	          yPos_3 += 20;

	          // instructions
	          model_normal.drawCentered(Strings.invalidLine1, LoginScreen.loginBoxX*-1270478887 + 180, yPos_3, 16776960, 0);
	          yPos_3 += 20;
	          model_normal.drawCentered(Strings.invalidLine2, LoginScreen.loginBoxX * -1270478887 + 180, yPos_3, 16776960, 0);
	          yPos_3 += 15;

	          // buttons
	          int val = -1270478887*LoginScreen.loginBoxX + 180;
	          int yPos_4 = 276;
	          LoginScreen.buttonSprite.drawTransparent(val - 73, yPos_4 - 20);
	          model_bold.drawCentered(Strings.tryAgain, val, yPos_4+5, 16777215, 0);
	          val = LoginScreen.loginBoxX*-1270478887 + 180;
	          yPos_4 = 326;
	          LoginScreen.buttonSprite.drawTransparent(val - 73, yPos_4 - 20);
	          model_bold.drawCentered(Strings.recoverAccount, val, yPos_4+5, 16777215, 0);
	        }
	        else if(LoginScreen.screenState*-79033559 == 4)
	        {
	          // PIN entry

	          model_light.drawCentered(Strings.authenticatorTitle, LoginScreen.loginBoxX * -1270478887 + 180, 201, 16776960, 0);
	          // The authenticator screen's response lines fall at 236, 251 and 266, leaving the
	          // PIN row at 281.
	          int yPos_3 = 236;

	          // info
	          model_light.drawCentered(LoginScreen.response1, LoginScreen.loginBoxX * -1270478887 + 180, yPos_3, 16777215, 0);
	          yPos_3 += 15;
	          model_light.drawCentered(LoginScreen.response2, LoginScreen.loginBoxX * -1270478887 + 180, yPos_3, 16777215, 0);
	          yPos_3 += 15;
	          model_light.drawCentered(LoginScreen.response3, LoginScreen.loginBoxX * -1270478887 + 180, yPos_3, 16777215, 0);
	          yPos_3 += 15;

	          // PIN requester
	          model_light.draw(Strings.pinLabel + TextUtil.repeat('*', ColorUtils.label.length(), -2131238058)
	        		  + ((-1456841351*client.cycle) % 40 < 20 ? new StringBuilder().append(ColorMath.colorTag(16776960, 1395652670)).append(TextCursor.symbol).toString() : ""),
	            LoginScreen.loginBoxX*-1270478887 + 180 - 108, yPos_3, 16777215, 0);
	          // The trust text steps back 8 pixels, so its two lines sit at 273 and 288, to the
	          // right of the PIN row, which starts at center minus 108 while the trust text starts
	          // at center minus 9.
	          yPos_3 -= 8;

	          // trust checkbox

	          model_light.draw(Strings.trustLine1, LoginScreen.loginBoxX*-1270478887 + 180 - 9, yPos_3, 16776960, 0);
	          yPos_3 += 15;
	          model_light.draw(Strings.trustLine2, LoginScreen.loginBoxX * -1270478887 + 180 - 9, yPos_3, 16776960, 0);
	          // The checkbox goes 15 pixels past the end of the second trust line. Its top is that
	          // line's baseline minus the font ascent, so it lines up with the text.
	          int xPos = LoginScreen.loginBoxX*-1270478887 + 180 - 9 + model_light.stringWidth(Strings.trustLine2) + 15;
	          int yPos_4 = yPos_3 - model_light.ascent;
	          CacheEntry2 sprite;

	          // The checkbox image is picked directly from two shared sprites by the trust flag.
	          // No hover state applies here.
	          if(LoginScreen.trustDevice)
	            sprite = TextUtil.config;
	          else
	            sprite = PointRasterizer.sharedBuffer;

	          sprite.drawTransparent(xPos, yPos_4);
	          yPos_3 += 15;

	          // buttons
	          int val = -1270478887*LoginScreen.loginBoxX + 180 - 80;
	          int yPos_5 = 321;
	          LoginScreen.buttonSprite.drawTransparent(val - 73, yPos_5 - 20);
	          model_light.drawCentered(Strings.continueLabel, val, yPos_5+5, 16777215, 0);
	          val = -1270478887*LoginScreen.loginBoxX + 180 + 80;
	          LoginScreen.buttonSprite.drawTransparent(val - 73, yPos_5 - 20);
	          model_light.drawCentered(Strings.cancel, val, yPos_5+5, 16777215, 0);
	          // The link is 36 pixels below the button anchor, at 357, the same row the
	          // credentials screen uses.
	          model_normal.drawCentered(Strings.primaryLink, LoginScreen.loginBoxX*-1270478887 + 180, yPos_5 + 36, 16777215, 0);
	        }
	        else if((-79033559)*LoginScreen.screenState == 5)
	        {
	          model_light.drawCentered(Strings.recoveryTitle, LoginScreen.loginBoxX * -1270478887 + 180, 201, 16776960, 0);

	          // Recovery lines sit at 221, 236 and 251; the extra 14 puts the input row at 280.
	          int yPos_3 = 221;

	          // instructions
	          model_bold.drawCentered(LoginScreen.response1, LoginScreen.loginBoxX*-1270478887 + 180, yPos_3, 16776960, 0);
	          yPos_3 += 15;
	          model_bold.drawCentered(LoginScreen.response2, LoginScreen.loginBoxX*-1270478887 + 180, yPos_3, 16776960, 0);
	          yPos_3 += 15;
	          model_bold.drawCentered(LoginScreen.response3, LoginScreen.loginBoxX*-1270478887 + 180, yPos_3, 16776960, 0);
	          yPos_3 += 15;
	          yPos_3 += 14;

	          // input field
	          model_light.draw(Strings.emailLabel, LoginScreen.loginBoxX*-1270478887 + 180 - 145, yPos_3, 16777215, 0);
	          int offset = 174;

	          // The text is trimmed from the front to 174 pixels, narrower than the 200 used for
	          // credentials because the label is wider.
	          String str = RecoveryInput.getText(-1822669547);

	          while(model_light.stringWidth(str) > offset)
	            str = str.substring(1);

	          model_light.draw(new StringBuilder().append(TextSource.decode(str))
	        		  .append((-1456841351*client.cycle) % 40 < 20 ? new StringBuilder().append(ColorMath.colorTag(16776960, 1395652670)).append(TextCursor.symbol).toString() : "" ).toString(),
	            LoginScreen.loginBoxX*-1270478887 + 180 - 34, yPos_3, 16777215, 0);
	          yPos_3 += 15;

	          // buttons
	          int val = LoginScreen.loginBoxX*-1270478887 + 180 - 80;
	          int yPos_5 = 321;
	          LoginScreen.buttonSprite.drawTransparent(val - 73, yPos_5 - 20);
	          model_light.drawCentered(Strings.recover, val, yPos_5+5, 16777215, 0);
	          val = LoginScreen.loginBoxX*-1270478887 + 180 + 80;
	          LoginScreen.buttonSprite.drawTransparent(val - 73, yPos_5 - 20);
	          model_light.drawCentered(Strings.back, val, yPos_5+5, 16777215, 0);
	          // The secondary link here centers on boxCenterX, while the rest of this screen uses
	          // loginBoxX plus 180.
	          model_normal.drawCentered(Strings.secondaryLink, LoginLayout.boxCenterX * -2057094345, 356, 268435455, 0);
	        }
	        else if(6 == (-79033559)*LoginScreen.screenState)
	        {
	          int yPos_3 = 201;

	          // instructions
	          model_light.drawCentered(LoginScreen.response1, LoginScreen.loginBoxX*-1270478887 + 180, yPos_3, 16776960, 0);
	          yPos_3 += 15;
	          model_light.drawCentered(LoginScreen.response2, LoginScreen.loginBoxX*-1270478887 + 180, yPos_3, 16776960, 0);
	          yPos_3 += 15;
	          model_light.drawCentered(LoginScreen.response3, LoginScreen.loginBoxX*-1270478887 + 180, yPos_3, 16776960, 0);
	          yPos_3 += 15;

	          // buttons
	          int val = -1270478887*LoginScreen.loginBoxX + 180;
	          int yPos_4 = 321;
	          LoginScreen.buttonSprite.drawTransparent(val - 73, yPos_4 - 20);
	          model_light.drawCentered(Strings.back, val, yPos_4+5, 16777215, 0);
	          
	        }
	        else if((-79033559)*LoginScreen.screenState == 7)
	        {
	          // The date entry appears only while a date of birth is required and not yet
	          // submitted; otherwise the age notice is shown.
	          if(AgeGate.dateOfBirthRequired && !client.dateOfBirthSubmitted)
	          {
	            // date entry
	            int yPos_3 = 201;

	            // title instructions
	            model_light.drawCentered(LoginScreen.response1, LoginLayout.boxCenterX * -2057094345, yPos_3, 16776960, 0);
	            yPos_3 += 15;
	            model_light.drawCentered(LoginScreen.response2, LoginLayout.boxCenterX * -2057094345, yPos_3, 16776960, 0);
	            yPos_3 += 15;
	            model_light.drawCentered(LoginScreen.response3, LoginLayout.boxCenterX*-2057094345, yPos_3, 16776960, 0);
	            int val = LoginLayout.boxCenterX*-2057094345 - 150;
	            yPos_3 += 10;

	            // date fields
	            for(int field = 0; field < 8; field++)
	            {
	              // Fields advance 35 pixels, or 50 after fields 1 and 3, with a slash drawn 13
	              // pixels left of the next field. From center minus 150 the starts are -150,
	              // -115, -65, -30, 20, 55, 90 and 125, grouping the fields as two, two and four.
	              LoginScreen.buttonSprite.drawScaled(val, yPos_3, 30, 40);
	              // A null entry shows as empty. The cursor is drawn only in the field at
	              // dateFieldIndex, during the same 20-of-40 blink phase used elsewhere.
	              model_light.draw((null == LoginScreen.dateFields[field] ? "" : LoginScreen.dateFields[field])
	            		  + (LoginScreen.dateFieldIndex *-1312520673 == field & (-1456841351*client.cycle) % 40 < 20 ? new StringBuilder().append(ColorMath.colorTag(16776960, 1395652670)).append(TextCursor.symbol).toString() : "" ), val + 10, yPos_3 + 27, 16777215, 0);
	              if(1 == field || 3 == field)
	              {
	                val += 50;
	                model_light.draw(TextSource.decode("/"), val - 13, yPos_3 + 27, 16777215, 0);
	              }
	              else
	                val += 35;
	            }

	            // buttons
	            val = -2057094345*LoginLayout.boxCenterX - 80;
	            int yPos_5 = 321;
	            LoginScreen.buttonSprite.drawTransparent(val - 73, yPos_5 - 20);
	            model_light.drawCentered("Submit", val, yPos_5+5, 16777215, 0);
	            val = -2057094345*LoginLayout.boxCenterX + 80;
	            LoginScreen.buttonSprite.drawTransparent(val - 73, yPos_5 - 20);
	            model_light.drawCentered(Strings.cancel, val, yPos_5+5, 16777215, 0);
	          }              else
	            {
	              // The age notice starts at 216. It has a title, two bold lines, and two buttons
	              // anchored at 321.
	              int yPos_3 = 216;

	              // instructions
	              model_light.drawCentered(Strings.ageNoticeTitle, LoginScreen.loginBoxX*-1270478887 + 180, yPos_3, 16776960, 0);
	              yPos_3 += 15;
	              model_bold.drawCentered(Strings.ageNoticeLine1, LoginScreen.loginBoxX*-1270478887 + 180, yPos_3, 16776960, 0);
	              yPos_3 += 15;
	              model_bold.drawCentered(Strings.ageNoticeLine2, LoginScreen.loginBoxX*-1270478887 + 180, yPos_3, 16776960, 0);
	              yPos_3 += 15;

	              // buttons
	              int val = -1270478887*LoginScreen.loginBoxX + 180 - 80;
	              int yPos_4 = 321;
	              LoginScreen.buttonSprite.drawTransparent(val - 73, yPos_4 - 20);
	              model_light.drawCentered(Strings.ageNoticeButton, val, yPos_4+5, 16777215, 0);
	              val = -1270478887*LoginScreen.loginBoxX + 180 + 80;
	              LoginScreen.buttonSprite.drawTransparent(val - 73, yPos_4 - 20);
	              model_light.drawCentered(Strings.back, val, yPos_4+5, 16777215, 0);
	            }
	        }
	        else if((-79033559)*LoginScreen.screenState == 8)
	        {
	          // The restricted screen has the same layout as the age notice, with its own strings
	          // and button label.
	          int yPos_3 = 216;

	          // instructions
	          model_light.drawCentered(Strings.restrictedTitle, LoginScreen.loginBoxX*-1270478887 + 180, yPos_3, 16776960, 0);
	          yPos_3 += 15;
	          model_bold.drawCentered(Strings.restrictedLine1, LoginScreen.loginBoxX*-1270478887 + 180, yPos_3, 16776960, 0);
	          yPos_3 += 15;
	          model_bold.drawCentered(Strings.restrictedLine2, LoginScreen.loginBoxX*-1270478887 + 180, yPos_3, 16776960, 0);
	          yPos_3 += 15;

	          // buttons
	          int val = -1270478887*LoginScreen.loginBoxX + 180 - 80;
	          int yPos_4 = 321;
	          LoginScreen.buttonSprite.drawTransparent(val - 73, yPos_4 - 20);
	          model_light.drawCentered(Strings.restrictedButton, val, yPos_4+5, 16777215, 0);
	          val = LoginScreen.loginBoxX*-1270478887 + 180 + 80;
	          LoginScreen.buttonSprite.drawTransparent(val - 73, yPos_4 - 20);
	          model_light.drawCentered(Strings.back, val, yPos_4+5, 16777215, 0);
	        }
	        else if(9 == LoginScreen.screenState * -79033559)
	        {
	          // The response lines are spaced 25 apart here, landing at 221, 246 and 271. A single
	          // centered button is anchored at 311.
	          int yPos_3 = 221;

	          // instructions
	          model_light.drawCentered(LoginScreen.response1, LoginScreen.loginBoxX*-1270478887 + 180, yPos_3, 16776960, 0);
	          yPos_3 += 25;
	          model_light.drawCentered(LoginScreen.response2, LoginScreen.loginBoxX*-1270478887 + 180, yPos_3, 16776960, 0);
	          yPos_3 += 25;
	          model_light.drawCentered(LoginScreen.response3, LoginScreen.loginBoxX*-1270478887 + 180, yPos_3, 16776960, 0);
	          int val = LoginScreen.loginBoxX*-1270478887 + 180;
	          int yPos_4 = 311;
	          LoginScreen.buttonSprite.drawTransparent(val - 73, yPos_4 - 20);
	          model_light.drawCentered(Strings.tryAgain, val, yPos_4+5, 16777215, 0);
	        }
	        else if(10 == LoginScreen.screenState * -79033559)
	        {
	          // title and progress indicator
	          int xPos = -1270478887*LoginScreen.loginBoxX + 180;
	          // The welcome title sits at 209, and the graphic row starts 20 lower, at 229, with
	          // the font sprite 109 pixels left of center.
	          int yPos_3 = 209;
	          model_light.drawCentered(Strings.welcome, -1270478887*LoginScreen.loginBoxX + 180, yPos_3, 16776960, 0);
	          yPos_3 += 20;
	          final int xPos_2 = xPos - 45 - 64;
	          final int yPos_4 = yPos_3;
	          TextRange.font.drawTransparent(xPos_2, yPos_4);

	          // With no connecting message, the play-now sprite moves down to 247. Otherwise it
	          // sits at 234, and the message is drawn at 282.
	          if(LoginScreen.connectingMessage.isEmpty())
	            ArchiveHolder.playNowText.drawTransparent(xPos - 48, yPos_4 + 18);
	          else
	          {
	          	ArchiveHolder.playNowText.drawTransparent(xPos - 48, yPos_4+5);
	            model_light.drawCentered(LoginScreen.connectingMessage, xPos, yPos_4 + 68 - 15, 16776960, 0);
	          }
	        }
	        else if(12 == LoginScreen.screenState * -79033559)
	        {
	          // The terms lines are 17 apart starting at 216, centered on boxCenterX, with accept
	          // and decline buttons 80 pixels either side.
	          int xPos = LoginLayout.boxCenterX * -2057094345;
	          int yPos_3 = 216;

	          // text
	          model_bold.drawCentered(Strings.termsLine1, xPos, yPos_3, 16777215, 0);
	          yPos_3 += 17;
	          model_bold.drawCentered(Strings.termsLine2, xPos, yPos_3, 16777215, 0);
	          yPos_3 += 17;
	          model_bold.drawCentered(Strings.termsLine3, xPos, yPos_3, 16777215, 0);
	          yPos_3 += 17;
	          model_bold.drawCentered(Strings.termsLine4, xPos, yPos_3, 16777215, 0);

	          // buttons
	          int xPos_2 = LoginLayout.boxCenterX * -2057094345 - 80;
	          int yPos_4 = 311;
	          LoginScreen.buttonSprite.drawTransparent(xPos_2 - 73, yPos_4 - 20);
	          model_light.drawCentered(Strings.accept, xPos_2, yPos_4 + 5, 16777215, 0);
	          xPos_2 = -2057094345*LoginLayout.boxCenterX + 80;
	          LoginScreen.buttonSprite.drawTransparent(xPos_2 - 73, yPos_4 - 20);
	          model_light.drawCentered(Strings.decline, xPos_2, yPos_4 + 5, 16777215, 0);
	        }
	        else if(-79033559*LoginScreen.screenState == 13)
	        {
	          // Two bold lines at 231 and 251, then a single back button anchored at 311.
	          int yPos_3 = 231;

	          model_bold.drawCentered(Strings.declinedLine1, LoginScreen.loginBoxX * -1270478887 + 180, yPos_3, 16777215, 0);
	          yPos_3 += 20;
	          model_bold.drawCentered(Strings.declinedLine2, LoginScreen.loginBoxX*-1270478887 + 180, yPos_3, 16777215, 0);
	          int xPos = LoginScreen.loginBoxX*-1270478887 + 180;
	          int yPos_4 = 311;
	          LoginScreen.buttonSprite.drawTransparent(xPos - 73, yPos_4 - 20);
	          model_light.drawCentered(Strings.back, xPos, yPos_4+5, 16777215, 0);
	        }
	        else if((-79033559)*LoginScreen.screenState == 14)
	        {
	          // The three lines default to empty, so a reason outside 0 to 2 draws blank text
	          // after resetWorldState has been called.
	          int yPos_3 = 201;

	          // informational text
	          String header = "";
	          String line2 = "";
	          String line3 = "";

	          // Reasons 0, 1 and 2 each supply three lines; any other value only triggers
	          // MapSectionType.resetWorldState.
	          switch(13511489*LoginScreen.messageReason)
	          {
	          case 0:
	            header = Strings.disabledLine1;
	            line2 = Strings.disabledLine2;
	            line3 = Strings.disabledLine3;
	            break;

	          case 1:
	            header = Strings.lockedLine1;
	            line2 = Strings.lockedLine2;
	            line3 = Strings.lockedLine3;
	            break;

	          case 2:
	            header = Strings.restrictedAccountLine1;
	            line2 = Strings.restrictedAccountLine2;
	            line3 = Strings.restrictedAccountLine3;
	            break;

	          default:
	            MapSectionType.resetWorldState(false, (byte)43);
	            break;
	          }

	          model_light.drawCentered(header, LoginScreen.loginBoxX*-1270478887 + 180, yPos_3, 16776960, 0);
	          yPos_3 += 20;
	          model_light.drawCentered(line2, LoginScreen.loginBoxX*-1270478887 + 180, yPos_3, 16776960, 0);
	          yPos_3 += 20;
	          model_light.drawCentered(line3, LoginScreen.loginBoxX*-1270478887 + 180, yPos_3, 16776960, 0);
	          int xPos = LoginScreen.loginBoxX*-1270478887 + 180;
	          int yPos_4 = 276;
	          LoginScreen.buttonSprite.drawTransparent(xPos - 73, yPos_4 - 20);

	          // Reason 1 labels the upper button Unlock. Every other reason, including the default
	          // case, labels it Support.
	          if(1 == 13511489*LoginScreen.messageReason)
	            model_light.drawCentered(Strings.unlock, xPos, yPos_4+5, 16777215, 0);
	          else
	            model_light.drawCentered(Strings.support, xPos, yPos_4+5, 16777215, 0);

	          xPos = -1270478887*LoginScreen.loginBoxX + 180;
	          yPos_4 = 326;
	          LoginScreen.buttonSprite.drawTransparent(xPos - 73, yPos_4 - 20);
	          model_light.drawCentered(Strings.back, xPos, yPos_4+5, 16777215, 0);
	        }
	        else if(24 == -79033559*LoginScreen.screenState)
	        {
	          // Three white response lines from 221, then one centered OK button anchored at 301.
	          int yPos_3 = 221;

	          // instructions
	          model_light.drawCentered(LoginScreen.response1, LoginScreen.loginBoxX*-1270478887 + 180, yPos_3, 16777215, 0);
	          yPos_3 += 15;
	          model_light.drawCentered(LoginScreen.response2, -1270478887*LoginScreen.loginBoxX + 180, yPos_3, 16777215, 0);
	          yPos_3 += 15;
	          model_light.drawCentered(LoginScreen.response3, -1270478887*LoginScreen.loginBoxX + 180, yPos_3, 16777215, 0);
	          yPos_3 += 15;
	          int val = -1270478887*LoginScreen.loginBoxX + 180;
	          int yPos_4 = 301;
	          LoginScreen.buttonSprite.drawTransparent(val - 73, yPos_4 - 20);
	          model_light.drawCentered(Strings.ok, val, yPos_4+5, 16777215, 0);
	        }
	        else if(32 == -79033559*LoginScreen.screenState)
	        {
	          // State 32 repeats the age-notice layout of state 7's fallback, with the same
	          // strings and positions.
	          int yPos_3 = 216;

	          // instructions
	          model_light.drawCentered(Strings.ageNoticeTitle, LoginScreen.loginBoxX*-1270478887 + 180, yPos_3, 16776960, 0);
	          yPos_3 += 15;
	          model_bold.drawCentered(Strings.ageNoticeLine1, LoginScreen.loginBoxX * -1270478887 + 180, yPos_3, 16776960, 0);
	          yPos_3 += 15;
	          model_bold.drawCentered(Strings.ageNoticeLine2, LoginScreen.loginBoxX * -1270478887 + 180, yPos_3, 16776960, 0);
	          yPos_3 += 15;

	          // buttons
	          int val = LoginScreen.loginBoxX*-1270478887 + 180 - 80;
	          int yPos_4 = 321;
	          LoginScreen.buttonSprite.drawTransparent(val - 73, yPos_4 - 20);
	          model_light.drawCentered(Strings.ageNoticeButton, val, yPos_4+5, 16777215, 0);
	          val = LoginScreen.loginBoxX*-1270478887 + 180 + 80;
	          LoginScreen.buttonSprite.drawTransparent(val - 73, yPos_4 - 20);
	          model_light.drawCentered(Strings.back, val, yPos_4+5, 16777215, 0);
	        }
	        else if(LoginScreen.screenState * -79033559 == 33)
	        {
	          int yPos_3 = 201;

	          // instructions
	          model_light.drawCentered(LoginScreen.response1, LoginScreen.loginBoxX*-1270478887 + 180, yPos_3, 16776960, 0);
	          yPos_3 += 20;
	          model_normal.drawCentered(LoginScreen.response2, LoginScreen.loginBoxX * -1270478887 + 180, yPos_3, 16776960, 0);
	          yPos_3 += 20;
	          model_normal.drawCentered(LoginScreen.response3, LoginScreen.loginBoxX*-1270478887 + 180, yPos_3, 16776960, 0);
	          yPos_3 += 15;

	          // buttons
	          int val = LoginScreen.loginBoxX*-1270478887 + 180;
	          int yPos_4 = 276;
	          LoginScreen.buttonSprite.drawTransparent(val - 73, yPos_4 - 20);
	          model_bold.drawCentered(Strings.proceed, val, yPos_4+5, 16777215, 0);
	          val = -1270478887*LoginScreen.loginBoxX + 180;
	          yPos_4 = 326;
	          LoginScreen.buttonSprite.drawTransparent(val - 73, yPos_4 - 20);
	          model_bold.drawCentered(Strings.back, val, yPos_4+5, 16777215, 0);
	        }
	      }
	    }
	    else
	    {
	      // With i at or below 3000, the world list is left undrawn, and neither its sprites nor
	      // the rest of the title screen are drawn.
	      if(i <= 3000)
	        return;

	      // load the world select sprites on first use
	      if(WorldSelectBackground.sprites == null)
	      {
	        // Each sprite set below is loaded only while its holder is null. A failed load leaves
	        // it null, so the load is retried on the next call, and every later use checks for
	        // null first.
	        Archive archive = SpriteIndex.messageQueue;
	        Sprite[] backSprites;
	        // If the named file is not available, the background set stays null and the whole grid
	        // below is skipped for this frame.
	        if(!archive.tryLoadFile("sl_back", "", 1189634521))
	          backSprites = null;
	        else
	        {
	          int group = archive.getGroupId("sl_back", (byte)-42);
	          backSprites = SpriteLoader.loadSprites(archive, group, archive.getFileId(group, "", 246585311));
	        }
	        WorldSelectBackground.sprites = backSprites;
	      }
	      // Flags, sort arrows and stars use the by-name loader, which returns the set directly.
	      if(FlagSprites.flags == null)
	        FlagSprites.flags = SpriteLoader.loadSpritesByName(SpriteIndex.messageQueue, "sl_flags", "");
	      if(SortArrows.arrows == null)
	        SortArrows.arrows = SpriteLoader.loadSpritesByName(SpriteIndex.messageQueue, "sl_arrows", "");
	      if(null == StarSprites.stars)
	        StarSprites.stars = SpriteLoader.loadSpritesByName(SpriteIndex.messageQueue, "sl_stars", "");
	      // The single page arrows are loaded separately, each with its own constant argument.
	      if(null == LeftArrow.sprite)
	        LeftArrow.sprite = SpriteLoader.loadSprite(SpriteIndex.messageQueue, "leftarrow", "", 1245471463);
	      if(null == RightArrow.sprite)
	        RightArrow.sprite = SpriteLoader.loadSprite(SpriteIndex.messageQueue, "rightarrow", "", -293776188);

	      // header
	      Rasterizer.fillRectangle(LoginScreen.xPadding * -684644281, 23, 765, 480, 0);
	      // The 23-pixel header is split into a 125-pixel title cell and a 640-pixel strip, each
	      // with its own gradient.
	      Rasterizer.fillGradient(-684644281 * LoginScreen.xPadding, 0, 125, 23, 12425273, 9135624);
	      Rasterizer.fillGradient(LoginScreen.xPadding * -684644281 + 125, 0, 640, 23, 5197647, 2697513);
	      model_light.drawCentered(Strings.worldSelectTitle, LoginScreen.xPadding * -684644281 + 62, 15, 0, -1);

	      if(null != StarSprites.stars)
	      {
	        // Star 1 marks the members label on the upper line and star 0 the free label 11 pixels
	        // below, both at x plus 140.
	        StarSprites.stars[1].drawTransparent(140 + -684644281 * LoginScreen.xPadding, 1);
	        model_normal.draw(Strings.membersWorldsLabel, LoginScreen.xPadding * -684644281 + 152, 10, 16777215, -1);
	        StarSprites.stars[0].drawTransparent(-684644281 * LoginScreen.xPadding + 140, 12);
	        model_normal.draw(Strings.freeWorldsLabel, LoginScreen.xPadding * -684644281 + 152, 21, 16777215, -1);
	      }

	      // sort columns, the arrow pair of the active column shows its direction
	      if(SortArrows.arrows != null)
	      {
	        int xPos = LoginScreen.xPadding * -684644281 + 280;
	        // Each column heading has two arrows 15 pixels apart. Only the active column swaps in
	        // arrow 2 for direction 0, or arrow 3 for direction 1. Example: sorting on column 1
	        // with direction 1 draws arrows 0 and 3 at 390; the other three columns draw 0 and 1.
	        SortArrows.arrows[0 == World.sortColumns[0] && 0 == World.sortDirections[0] ? 2 : 0].drawTransparent(xPos, 4);
	        SortArrows.arrows[World.sortColumns[0] == 0 && 1 == World.sortDirections[0] ? 3 : 1].drawTransparent(15 + xPos, 4);
	        model_light.draw(Strings.worldColumnLabel, 32 + xPos, 17, 16777215, -1);

	        xPos = 390 + LoginScreen.xPadding * -684644281;
	        SortArrows.arrows[World.sortColumns[0] == 1 && World.sortDirections[0] == 0 ? 2 : 0].drawTransparent(xPos, 4);
	        SortArrows.arrows[World.sortColumns[0] == 1 && World.sortDirections[0] == 1 ? 3 : 1].drawTransparent(15 + xPos, 4);
	        model_light.draw(Strings.playersColumnLabel, 32 + xPos, 17, 16777215, -1);

	        xPos = 500 + LoginScreen.xPadding * -684644281;
	        SortArrows.arrows[2 == World.sortColumns[0] && 0 == World.sortDirections[0] ? 2 : 0].drawTransparent(xPos, 4);
	        SortArrows.arrows[World.sortColumns[0] == 2 && 1 == World.sortDirections[0] ? 3 : 1].drawTransparent(xPos + 15, 4);
	        model_light.draw(Strings.locationColumnLabel, xPos + 32, 17, 16777215, -1);

	        xPos = -684644281 * LoginScreen.xPadding + 610;
	        SortArrows.arrows[3 == World.sortColumns[0] && 0 == World.sortDirections[0] ? 2 : 0].drawTransparent(xPos, 4);
	        SortArrows.arrows[3 == World.sortColumns[0] && 1 == World.sortDirections[0] ? 3 : 1].drawTransparent(15 + xPos, 4);
	        model_light.draw(Strings.typeColumnLabel, 32 + xPos, 17, 16777215, -1);
	      }

	      // cancel button
	      Rasterizer.fillRectangle(708 + LoginScreen.xPadding * -684644281, 4, 50, 16, 0);
	      // The cancel area is a 50-by-16 black box at x plus 708, with its label centered 25
	      // pixels in.
	      model_normal.drawCentered(Strings.cancel, 25 + (-684644281 * LoginScreen.xPadding + 708), 16, 16777215, -1);
	      // Reset before the grid is drawn, so it names a world only if a cell is hovered during
	      // this frame.
	      LoginScreen.hoveredWorldIndex = 438877931;

	      if(WorldSelectBackground.sprites != null)
	      {
	        // The starting grid holds as many cells as fit: 765 / 89 - 1 = 7 columns and 480 / 20
	        // = 24 rows.
	        int cellWidth = 88;
	        int cellHeight = 19;
	        int columns = 765 / (1 + cellWidth) - 1;
	        int rows = 480 / (cellHeight + 1);

	        // shrink the grid while a smaller one still holds every world
	        while(true)
	        {
	          int prevRows = rows;
	          int prevColumns = columns;
	          if((columns - 1) * rows >= World.count * 2131264189)
	            columns--;
	          if((rows - 1) * columns >= World.count * 2131264189)
	            rows--;
	          if(columns * (rows - 1) >= 2131264189 * World.count)
	            rows--;
	          if(rows == prevRows && prevColumns == columns)
	            break;
	        }

	        // The gaps are capped at 5. For 3 columns of 17 rows, the raw gaps are 125 and 8, both
	        // clamped to 5. That leaves margins of 245 and 38.
	        int xGap = (765 - cellWidth * columns) / (1 + columns);
	        if(xGap > 5)
	          xGap = 5;
	        int yGap = (480 - rows * cellHeight) / (1 + rows);
	        if(yGap > 5)
	          yGap = 5;
	        int xMargin = (765 - cellWidth * columns - (columns - 1) * xGap) / 2;
	        int yMargin = (480 - rows * cellHeight - (rows - 1) * yGap) / 2;
	        // The page count is the number of columns the worlds need beyond those on screen. With
	        // 50 worlds in 17 rows, 66 / 17 = 3 columns minus 3 gives 0 extra pages.
	        LoginScreen.worldSelectPagesCount = 1402664335 * ((World.count * 2131264189 + rows - 1) / rows - columns);

	        // Each page arrow is vertically centered on the canvas height. The left one shows from
	        // page 1 on, and the right one while the page is below the page count.
	        if(LeftArrow.sprite != null && -651306129 * LoginScreen.worldSelectPage > 0)
	          LeftArrow.sprite.drawTransparent(8, 46472907 * CanvasBounds.canvasHeight / 2 - LeftArrow.sprite.height / 2);
	        if(null != RightArrow.sprite && LoginScreen.worldSelectPage * -651306129 < LoginScreen.worldSelectPagesCount * -801470097)
	          RightArrow.sprite.drawTransparent(client.canvasWidth * -1021134085 - RightArrow.sprite.width - 8,
	                  46472907 * CanvasBounds.canvasHeight / 2 - RightArrow.sprite.height / 2);

	        int cellY = 23 + yMargin;
	        int cellX = xMargin + LoginScreen.xPadding * -684644281;
	        int rowIndex = 0;
	        boolean hovering = false;
	        // Pages advance by one column: the first index is rows times page. With 17 rows, page
	        // 2 starts at world 34.
	        int column = LoginScreen.worldSelectPage * -651306129;

	        for(int index = rows * column; index < 2131264189 * World.count; index++)
	        {
	          // Stops once a full screen of columns has been drawn, even if worlds remain.
	          if(column - LoginScreen.worldSelectPage * -651306129 >= columns)
	            break;

	          World world = DefinitionCache2.definitions[index];
	          boolean selectable = true;
	          // A population of -1 shows as offline, and anything above 1980 shows as full. Either
	          // case makes the cell unselectable, so it gets no hover highlight and no tooltip.
	          String populationText = Integer.toString(1068316549 * world.population);
	          if(world.population * 1068316549 == -1)
	          {
	            populationText = Strings.offline;
	            selectable = false;
	          }
	          else if(world.population * 1068316549 > 1980)
	          {
	            populationText = Strings.full;
	            selectable = false;
	          }

	          StorageConfig worldType = null;
	          int idColor = 0;
	          // Tested in this order, and the first match wins, so a world with several flags
	          // takes the earliest type. Each type has a free and a members variant; only PvP
	          // worlds get a nonzero id color.
	          if(world.isBetaWorld(918975274))
	            worldType = world.isMembers((byte)29) ? StorageConfig.MODE_3 : StorageConfig.MODE_2;
	          else if(world.isDeadmanWorld((byte)-60))
	            worldType = world.isMembers((byte)69) ? StorageConfig.MODE_5 : StorageConfig.MODE_4;
	          else if(world.isPvpWorld(386339978))
	          {
	            idColor = 16711680;
	            worldType = world.isMembers((byte)42) ? StorageConfig.MODE_7 : StorageConfig.MODE_6;
	          }
	          else if(world.isHighRiskWorld((byte)-122))
	            worldType = world.isMembers((byte)26) ? StorageConfig.MODE_9 : StorageConfig.MODE_8;
	          else if(world.isSeasonalWorld(686436199))
	            worldType = world.isMembers((byte)72) ? StorageConfig.MODE_11 : StorageConfig.MODE_10;
	          else if(world.isTotalLevelWorld(1943712944))
	            worldType = world.isMembers((byte)110) ? StorageConfig.MODE_13 : StorageConfig.MODE_12;
	          else if(world.isSpeedrunWorld((byte)91))
	            worldType = world.isMembers((byte)77) ? StorageConfig.MODE_15 : StorageConfig.MODE_14;

	          // fall back to the plain background when there is no sprite for the type
	          if(worldType == null || worldType.ordinal * -1967129303 >= WorldSelectBackground.sprites.length)
	            worldType = world.isMembers((byte)110) ? StorageConfig.MODE_1 : StorageConfig.MODE_0;

	          // The hit test is half-open: a cell covers cellX to cellX plus 87 and cellY to cellY
	          // plus 18. Only selectable cells react.
	          if(LayoutState.mouseX * 1924775019 >= cellX
	                  && -423215907 * LayoutState.mouseY >= cellY && LayoutState.mouseX * 1924775019 < cellWidth + cellX
	                  && LayoutState.mouseY * -423215907 < cellHeight + cellY && selectable)
	          {
	            LoginScreen.hoveredWorldIndex = index * -438877931;
	            // A hovered cell is drawn blended at 128 instead of opaque, which is the only
	            // visual hover cue.
	            WorldSelectBackground.sprites[worldType.ordinal * -1967129303].drawBlended(cellX, cellY, 128, 16777215);
	            hovering = true;
	          }
	          else
	            WorldSelectBackground.sprites[worldType.ordinal * -1967129303].drawOpaque(cellX, cellY);

	          if(FlagSprites.flags != null)
	            FlagSprites.flags[(world.isMembers((byte)67) ? 8 : 0) + world.location * -157204183].drawTransparent(29 + cellX, cellY);

	          // The id is centered 15 pixels into the cell, and the population 60 pixels in. Both
	          // baselines are 5 below the cell's vertical middle.
	          model_light.drawCentered(Integer.toString(world.id * 1955345391), 15 + cellX, 5 + (cellHeight / 2 + cellY), idColor, -1);
	          model_normal.drawCentered(populationText, 60 + cellX, cellY + cellHeight / 2 + 5, 268435455, -1);
	          // Cells fill column by column: after the last row, y resets to the top margin and x
	          // steps one cell plus gap.
	          cellY += yGap + cellHeight;
	          if(++rowIndex >= rows)
	          {
	            cellY = 23 + yMargin;
	            cellX += xGap + cellWidth;
	            rowIndex = 0;
	            column++;
	          }
	        }

	        // activity tooltip of the hovered world
	        if(hovering)
	        {
	          // The stored index is read back with its own constant. The tooltip is as wide as the
	          // text plus 6 and as high as the ascent plus 8, placed 25 below the cursor. If it
	          // would pass 480, it flips above: at mouse y 460 with height 20, 505 > 480, so it
	          // moves to 415.
	          String activity = DefinitionCache2.definitions[LoginScreen.hoveredWorldIndex * -1791818179].activity;
	          int tooltipWidth = model_normal.stringWidth(activity) + 6;
	          int tooltipHeight = model_normal.ascent + 8;
	          int tooltipY = LayoutState.mouseY * -423215907 + 25;
	          if(tooltipHeight + tooltipY > 480)
	            tooltipY = -423215907 * LayoutState.mouseY - 25 - tooltipHeight;
	          Rasterizer.fillRectangle(1924775019 * LayoutState.mouseX - tooltipWidth / 2, tooltipY, tooltipWidth, tooltipHeight, 16777120);
	          Rasterizer.drawRect(1924775019 * LayoutState.mouseX - tooltipWidth / 2, tooltipY, tooltipWidth, tooltipHeight, 0);
	          model_normal.drawCentered(activity, LayoutState.mouseX * 1924775019, model_normal.ascent + tooltipY + 4, 0, -1);
	        }
	      }
	      // Leaves before the flames, music toggle and world button, which only belong to the
	      // login view.
	      return;
	    }

	    // flames on both sides
	    if(client.gameState * -1485751769 >= 10)
	    {
	      // The current clip is saved into the four-int array and restored after both flame
	      // animations, so later drawing is not confined to the title area.
	      int[] vp_state = new int[4];
	      Rasterizer.saveClip(vp_state);
	      Rasterizer.setClip(LoginScreen.xPadding * -684644281, 0, 765 + LoginScreen.xPadding * -684644281, 46472907 * CanvasBounds.canvasHeight);
	      // The left flames start 22 pixels left of the title area, and the right ones at x plus
	      // 659 (765 + 22 - 128). Both animate from the client cycle.
	      PathFinder.sharedCache.drawAnimation(LoginScreen.xPadding * -684644281 - 22, -1456841351*client.cycle, (byte)53);
	      PathFinder.sharedCache.drawAnimation(22 + 765 + LoginScreen.xPadding * -684644281 - 128, -1456841351*client.cycle, (byte)11);
	      Rasterizer.restoreClip(vp_state);
	    }

	    // title music toggle
	    TextCell.titleMute[LoginSession.preferences.isTitleMusicDisabled(1442327363) ? 1 : 0].drawTransparent(LoginScreen.xPadding * -684644281 + 765 - 40, 463);

	    // The world button appears only past game state 5, and only while the layout cache is the
	    // standard mode.
	    if(client.gameState * -1485751769 > 5 && NamedEntry.layoutCache == ClientModes.standard)
	    {
	      // world switch button
	      if(null != WorldButton.texturePool)
	      {
	        int pos_x = LoginScreen.xPadding * -684644281 + 5;
	        int pos_y = 463;
	        int width = 100;
	        int height = 35;
	        WorldButton.texturePool.drawTransparent(pos_x, pos_y);
	        model_light.drawCentered(Strings.worldLabel + " " + 2015442527*client.currentWorld, pos_x + (width/2), pos_y + (height/2) - 2, 16777215, 0);

	        // While a resource request is pending, the hint line shows the busy text instead of
	        // the switch hint.
	        if(null != ResourceState.request)
	          model_normal.drawCentered(Strings.worldSwitchBusy, pos_x + (width/2), pos_y + (height/2) + 12, 16777215, 0);
	        else
	          model_normal.drawCentered(Strings.worldSwitchHint, pos_x + (width/2), pos_y + (height/2) + 12, 16777215, 0);
	      }
	      else
	      {
	        // Loaded lazily on the first qualifying frame; the button itself is first drawn on a
	        // later call.
	        WorldButton.texturePool = SpriteLoader.loadSprite(SpriteIndex.messageQueue, "sl_button", "", 1623256989);
	      }
	    }
	  } catch (RuntimeException e) {
	    // Wraps failures from the body with this method's fixed tag. The hook call above is
	    // outside this handler.
	    throw ExceptionWrapper.wrap(e, "eu.au(" + ')');
	  }
	}

	/**
	 * Declared to return int so it can sit in the ternary inside compareKeys, but it always throws
	 * and never returns.
	 */
	private int throwEx()
	{
		throw new IllegalStateException();
	}
}
