/*
 * Turns a numeric login response code into what the login screen shows, and lets the client
 * refresh its current combat target. dispatchAction picks one branch per code. Most branches put
 * up three lines of text through WorldMapSection.setConfigStrings, some move the login screen to
 * another index through ParamDefinition.updateLoginIndex, and a few do both or change the game
 * state. Unless a branch returns early, the method then sets game state 10 and compares the screen
 * index with the value saved on entry; if it is unchanged and the login session is active, the
 * screen moves to index 9. Screen index, link mode, message reason and the retry flag are shared
 * static fields on LoginScreen and client.
 */
package unnamed;

public class ActionDispatcher extends BaseDefinition {
   public static final int DATE_PAGE = 9;
   static final int DEFAULT_TYPE = 0;
   public static final String INVALID_DATE_MESSAGE = "Date not valid.";
   public static DualNodeLruCache cache = new DualNodeLruCache(64);
   static Actor3 dialogState;

   /**
    * Refreshes the entity of the player the client holds as its combat target. The stored index is
    * multiplied by 845393953 before each use. A negative result means there is no target, and an
    * empty slot in scene.players is skipped, so updateEntity only runs for a player who is
    * present.
    */
   static void processClientEntry(Scene scene, int guard) {
      try {
         if (845393953 * client.combatTargetPlayerIndex >= 0 && null != scene.players[client.combatTargetPlayerIndex * 845393953]) {
            PolynomialRoots.updateEntity(scene, client.combatTargetPlayerIndex * 845393953, false, 1193690701);
         }

      } catch (RuntimeException e) {
         // Any RuntimeException is rethrown wrapped with a tag for this method, so the caller sees
         // the failure instead of a silent partial update.
         throw ExceptionWrapper.wrap(e, "ib.jy(" + ')');
      }
   }

   /**
    * The constructor always throws, so the class is never instantiated and only its static members
    * are used.
    */
   ActionDispatcher() throws Throwable {
      throw new Error();
   }

   /**
    * guard must be 1512426424. In most branches any other value throws IllegalStateException. For
    * codes 8, 11, 12, 17, 22, 23, 25 and 32 it returns without doing anything. The branches for
    * codes 4, 6, 20, 27, 38, 55, 57, 65, 71 and 73 do not check it themselves, but the shared tail
    * still does.
    */
   static void dispatchAction(int code, int guard) {
      try {
         // The screen index on entry, read through the same multiplier used at the end, so the
         // tail can tell whether the chosen branch moved the screen.
         int previousLoginIndex = LoginScreen.screenState * -79033559;
         if (code == -3) {
            if (guard != 1512426424) {
               throw new IllegalStateException();
            }

            WorldMapSection.setConfigStrings(ChatConstants.responseMinus3Line1, ChatConstants.responseMinus3Line2, ChatConstants.responseMinus3Line3, 773048245);
         } else if (code == -2) {
            if (guard != 1512426424) {
               throw new IllegalStateException();
            }

            WorldMapSection.setConfigStrings(ChatConstants.responseMinus2Line1, ChatConstants.responseMinus2Line2, ChatConstants.responseMinus2Line3, 1810102780);
         } else if (-1 == code) {
            if (guard != 1512426424) {
               throw new IllegalStateException();
            }

            WorldMapSection.setConfigStrings(ChatConstants.responseMinus1Line1, ChatConstants.responseMinus1Line2, ChatConstants.responseMinus1Line3, -577787674);
         } else if (3 == code) {
            if (guard != 1512426424) {
               throw new IllegalStateException();
            }

            ParamDefinition.updateLoginIndex(3, 804827833);
            // Code 3 moves to screen 3 and writes a fixed stored value to linkMode; code 5 writes
            // a different one and shows text instead of changing screen.
            LoginScreen.linkMode = -1929069911;
         } else if (4 == code) {
            // Codes 4, 18 and 32 all move to screen 14 and differ only in the value written to
            // messageReason.
            ParamDefinition.updateLoginIndex(14, 429625332);
            LoginScreen.messageReason = 0;
         } else if (code == 5) {
            if (guard != 1512426424) {
               throw new IllegalStateException();
            }

            LoginScreen.linkMode = 436827474;
            WorldMapSection.setConfigStrings(ChatConstants.response5Line1, ChatConstants.response5Line2, ChatConstants.response5Line3, 307823620);
         } else if (code == 68) {
            // On the first code 68 the client sets retryAttempted, calls LoginRequester.resend and
            // returns, which skips the tail so game state and screen stay as they are. A later 68
            // with the flag still set shows the same lines as code 6. Nothing in this method
            // clears the flag.
            if (!client.retryAttempted) {
               if (guard != 1512426424) {
                  throw new IllegalStateException();
               }

               client.retryAttempted = true;
               LoginRequester.resend(516326430);
               return;
            }

            WorldMapSection.setConfigStrings(ChatConstants.response6Line1, ChatConstants.response6Line2, ChatConstants.response6Line3, 766509812);
         } else if (!client.ignoreResponse6 && 6 == code) {
            WorldMapSection.setConfigStrings(ChatConstants.response6Line1, ChatConstants.response6Line2, ChatConstants.response6Line3, -602268906);
         } else if (7 == code) {
            if (guard != 1512426424) {
               throw new IllegalStateException();
            }

            WorldMapSection.setConfigStrings(ChatConstants.response7Line1, ChatConstants.response7Line2, ChatConstants.response7Line3, -1299907267);
         } else if (8 == code) {
            // For this code a wrong guard returns quietly rather than throwing, so neither the
            // message nor the tail runs.
            if (guard != 1512426424) {
               return;
            }

            WorldMapSection.setConfigStrings(ChatConstants.response8Line1, ChatConstants.response8Line2, ChatConstants.response8Line3, -313581974);
         } else if (9 == code) {
            if (guard != 1512426424) {
               throw new IllegalStateException();
            }

            WorldMapSection.setConfigStrings(ChatConstants.response9Line1, ChatConstants.response9Line2, ChatConstants.response9Line3, -1034988601);
         } else if (code == 10) {
            if (guard != 1512426424) {
               throw new IllegalStateException();
            }

            WorldMapSection.setConfigStrings(ChatConstants.response10Line1, ChatConstants.response10Line2, ChatConstants.response10Line3, -1212459290);
         } else if (11 == code) {
            if (guard != 1512426424) {
               return;
            }

            WorldMapSection.setConfigStrings(ChatConstants.response11Line1, ChatConstants.response11Line2, ChatConstants.response11Line3, -552674167);
         } else if (12 == code) {
            if (guard != 1512426424) {
               return;
            }

            WorldMapSection.setConfigStrings(ChatConstants.response12Line1, ChatConstants.response12Line2, ChatConstants.response12Line3, 359089386);
         } else if (13 == code) {
            if (guard != 1512426424) {
               throw new IllegalStateException();
            }

            WorldMapSection.setConfigStrings(ChatConstants.response13Line1, ChatConstants.response13Line2, ChatConstants.response13Line3, -1238232638);
         } else if (code == 14) {
            if (guard != 1512426424) {
               throw new IllegalStateException();
            }

            WorldMapSection.setConfigStrings(ChatConstants.response14Line1, ChatConstants.response14Line2, ChatConstants.response14Line3, 554138405);
         } else if (code == 16) {
            if (guard != 1512426424) {
               throw new IllegalStateException();
            }

            WorldMapSection.setConfigStrings(ChatConstants.response16Line1, ChatConstants.response16Line2, ChatConstants.response16Line3, 894562631);
            // Code 16 shows its lines and also moves to screen 33, so the tail sees a changed
            // index and leaves the screen alone.
            ParamDefinition.updateLoginIndex(33, 208960088);
         } else if (code == 17) {
            if (guard != 1512426424) {
               return;
            }

            WorldMapSection.setConfigStrings(ChatConstants.response17Line1, ChatConstants.response17Line2, ChatConstants.response17Line3, 197416548);
         } else if (code == 18) {
            if (guard != 1512426424) {
               throw new IllegalStateException();
            }

            ParamDefinition.updateLoginIndex(14, -1947928867);
            LoginScreen.messageReason = -861117247;
         } else if (code == 19) {
            if (guard != 1512426424) {
               throw new IllegalStateException();
            }

            WorldMapSection.setConfigStrings(ChatConstants.response19Line1, ChatConstants.response19Line2, ChatConstants.response19Line3, 877297872);
         } else if (code == 20) {
            WorldMapSection.setConfigStrings(ChatConstants.response20Line1, ChatConstants.response20Line2, ChatConstants.response20Line3, -1267506593);
         } else if (code == 22) {
            if (guard != 1512426424) {
               return;
            }

            WorldMapSection.setConfigStrings(ChatConstants.response22Line1, ChatConstants.response22Line2, ChatConstants.response22Line3, -944421048);
         } else if (code == 23) {
            if (guard != 1512426424) {
               return;
            }

            WorldMapSection.setConfigStrings(ChatConstants.response23Line1, ChatConstants.response23Line2, ChatConstants.response23Line3, 43006860);
         } else if (24 == code) {
            if (guard != 1512426424) {
               throw new IllegalStateException();
            }

            WorldMapSection.setConfigStrings(ChatConstants.response24Line1, ChatConstants.response24Line2, ChatConstants.response24Line3, 936381218);
         } else if (code == 25) {
            if (guard != 1512426424) {
               return;
            }

            WorldMapSection.setConfigStrings(ChatConstants.response25Line1, ChatConstants.response25Line2, ChatConstants.response25Line3, -867189266);
         } else if (26 == code) {
            if (guard != 1512426424) {
               throw new IllegalStateException();
            }

            WorldMapSection.setConfigStrings(ChatConstants.response26Line1, ChatConstants.response26Line2, ChatConstants.response26Line3, -332454488);
         } else if (27 == code) {
            WorldMapSection.setConfigStrings(ChatConstants.response27Line1, ChatConstants.response27Line2, ChatConstants.response27Line3, -133869340);
         } else if (code == 31) {
            if (guard != 1512426424) {
               throw new IllegalStateException();
            }

            WorldMapSection.setConfigStrings(ChatConstants.response31Line1, ChatConstants.response31Line2, ChatConstants.response31Line3, -1052787901);
         } else if (code == 32) {
            if (guard != 1512426424) {
               return;
            }

            ParamDefinition.updateLoginIndex(14, -24374986);
            LoginScreen.messageReason = -1722234494;
         } else if (37 == code) {
            if (guard != 1512426424) {
               throw new IllegalStateException();
            }

            WorldMapSection.setConfigStrings(ChatConstants.response37Line1, ChatConstants.response37Line2, ChatConstants.response37Line3, 46079997);
         } else if (38 == code) {
            WorldMapSection.setConfigStrings(ChatConstants.response38Line1, ChatConstants.response38Line2, ChatConstants.response38Line3, -426563369);
         } else if (code == 74) {
            if (guard != 1512426424) {
               throw new IllegalStateException();
            }

            WorldMapSection.setConfigStrings(ChatConstants.response74Line1, ChatConstants.response74Line2, ChatConstants.response74Line3, 1568346303);
         } else if (55 == code) {
            // Code 55 only moves to screen 8 and shows no text.
            ParamDefinition.updateLoginIndex(8, -56737281);
         } else if (code == 56) {
            if (guard != 1512426424) {
               throw new IllegalStateException();
            }

            WorldMapSection.setConfigStrings(ChatConstants.response56Line1, ChatConstants.response56Line2, ChatConstants.response56Line3, -1724779000);
            // Codes 56 and 57 set game state 11 and return, so both the state-10 step and the
            // screen-9 check in the tail are skipped.
            GameSession.updateGameState(11, -1438891682);
            return;
         } else if (code == 57) {
            WorldMapSection.setConfigStrings(ChatConstants.response57Line1, ChatConstants.response57Line2, ChatConstants.response57Line3, 883115397);
            GameSession.updateGameState(11, -1438891682);
            return;
         } else if (code == 61) {
            if (guard != 1512426424) {
               throw new IllegalStateException();
            }

            // Code 61 asks for a date of birth on screen 7, using literal text instead of
            // ChatConstants lines.
            WorldMapSection.setConfigStrings("", "Please enter your date of birth (DD/MM/YYYY)", "", 550083731);
            ParamDefinition.updateLoginIndex(7, -1243557263);
         } else if (code == 62) {
            if (guard != 1512426424) {
               throw new IllegalStateException();
            }

            // Codes 62, 63, 65 and 67 set state 10 and screen 9 themselves and return before the
            // tail; 67 reuses the lines of 65.
            GameSession.updateGameState(10, -1438891682);
            ParamDefinition.updateLoginIndex(9, 1310384966);
            WorldMapSection.setConfigStrings(ChatConstants.response62Line1, ChatConstants.response62Line2, ChatConstants.response62Line3, 262012223);
            return;
         } else if (code == 63) {
            if (guard != 1512426424) {
               throw new IllegalStateException();
            }

            GameSession.updateGameState(10, -1438891682);
            ParamDefinition.updateLoginIndex(9, 1705362764);
            WorldMapSection.setConfigStrings(ChatConstants.response63Line1, ChatConstants.response63Line2, ChatConstants.response63Line3, 242054295);
            return;
         } else if (code == 65) {
            GameSession.updateGameState(10, -1438891682);
            ParamDefinition.updateLoginIndex(9, 1837597554);
            WorldMapSection.setConfigStrings(ChatConstants.response65Line1, ChatConstants.response65Line2, ChatConstants.response65Line3, -181821359);
            return;
         } else if (67 == code) {
            if (guard != 1512426424) {
               throw new IllegalStateException();
            }

            GameSession.updateGameState(10, -1438891682);
            ParamDefinition.updateLoginIndex(9, 1837597554);
            WorldMapSection.setConfigStrings(ChatConstants.response65Line1, ChatConstants.response65Line2, ChatConstants.response65Line3, -181821359);
            return;
         } else if (code == 71) {
            GameSession.updateGameState(10, -1438891682);
            ParamDefinition.updateLoginIndex(7, -1297508667);
            // Codes 71 and 73 do not return, so they also run the tail. They move to screens 7 and
            // 6, so the screen-9 check only applies if the screen already had that index.
            WorldMapSection.setConfigStrings("There was a problem updating your DOB.", "Please try again later. If the problem ", "persists, please contact Examplesoft Support.", -858253845);
         } else if (73 == code) {
            GameSession.updateGameState(10, -1438891682);
            ParamDefinition.updateLoginIndex(6, 784399907);
            WorldMapSection.setConfigStrings(ChatConstants.response73Line1, ChatConstants.response73Line2, ChatConstants.response73Line3, -503657896);
         } else if (code == 72) {
            if (guard != 1512426424) {
               throw new IllegalStateException();
            }

            GameSession.updateGameState(10, -1438891682);
            // Code 72 moves to screen 32 and sets no new text.
            ParamDefinition.updateLoginIndex(32, 173841443);
         } else {
            // Every other code, including 0, 1, 2 and any value not listed above, shows the
            // default three lines.
            WorldMapSection.setConfigStrings(ChatConstants.defaultResponseLine1, ChatConstants.defaultResponseLine2, ChatConstants.defaultResponseLine3, 1637842535);
         }

         // Reached by every branch that did not return, so each such outcome ends in game state
         // 10.
         GameSession.updateGameState(10, -1438891682);
         boolean indexChanged;
         // Example: code 7 only sets text, so the index is unchanged. Code 3 arriving while
         // already on screen 3 also counts as unchanged.
         if (previousLoginIndex != LoginScreen.screenState * -79033559) {
            if (guard != 1512426424) {
               return;
            }

            indexChanged = true;
         } else {
            indexChanged = false;
         }

         if (!indexChanged) {
            if (guard != 1512426424) {
               throw new IllegalStateException();
            }

            // With the screen unchanged and the login session active, screen 9 is forced. For
            // example, code 9 with an active session shows its lines and then ends on screen 9.
            if (client.loginSession.isActive(2079005457)) {
               if (guard != 1512426424) {
                  throw new IllegalStateException();
               }

               ParamDefinition.updateLoginIndex(9, 1877282538);
            }
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ib.ib(" + ')');
      }
   }
}
