/*
 * Gathers the client's fixed texts in static finals and runs the offer-list script opcodes.
 * executeOp reads and writes the script stacks in ScriptVars through encoded stack pointers.
 * Opcode 3900 stores a comparator in offerOrder. Opcodes 3901 to 3903 build a fresh list from
 * offerEvents on every call and sort it with that comparator, so an order chosen by 3900 lasts
 * until the next 3900. offerEvents slots, offerOrder and targetInterfaceId are the only state that
 * changes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The client's fixed texts: chat and friend-list notices, chat effect prefixes, menu verbs,
 * loading-screen progress texts and the three lines the login box shows for each login result,
 * plus the interface the running script last targeted, and the script ops of the offer list.
 */
public class ChatConstants {
   // read as 2024379245 * targetInterfaceId
   static int targetInterfaceId;

   // Chat notices.
   static final String PREFIX = "<col=ef1020>";
   /**
    * Closes the tag that PREFIX opens, and a notice is the text between the two; PREFIX_TEXT and
    * SUFFIX_TEXT hold the same two values.
    */
   static final String SUFFIX = "</col>";
   static final String PREFIX_TEXT = "<col=ef1020>";
   static final String SUFFIX_TEXT = "</col>";
   static final String systemName = "System";
   static final String nullName = "null";
   /**
    * Texts that start with a space follow a name, as in a name then " is already on your friend
    * list".
    */
   static final String alreadyOnFriendList = " is already on your friend list";
   static final String alreadyOnIgnoreList = " is already on your ignore list";
   static final String ignoreListFull = "Your ignore list is full.";
   static final String cannotIgnoreSelf = "You can't add yourself to your own ignore list";
   static final String listNotice = "Your friend list is full.";
   /**
    * namePrefix and nameSuffix wrap a name to give "Please remove " + name + " from your ignore
    * list first"; linePrefix and lineSuffix do the same for the friend list.
    */
   static final String namePrefix = "Please remove ";
   static final String nameSuffix = " from your ignore list first";
   static final String linePrefix = "Please remove ";
   static final String lineSuffix = " from your friend list first";
   static final String loggedInSuffix = " has logged in.";
   static final String loggedOutSuffix = " has logged out.";

   // Chat effect prefixes: colours 0 to 12, then the pattern prefix followed by up to eight
   // base-36 digits and ':', then the motion effects 1 to 5.
   static final String colorPrefix0 = "yellow:";
   static final String colorPrefix1 = "red:";
   static final String colorPrefix2 = "green:";
   static final String colorPrefix3 = "cyan:";
   static final String colorPrefix4 = "purple:";
   static final String colorPrefix5 = "white:";
   static final String colorPrefix6 = "flash1:";
   static final String colorPrefix7 = "flash2:";
   static final String colorPrefix8 = "flash3:";
   static final String colorPrefix9 = "glow1:";
   static final String colorPrefix10 = "glow2:";
   static final String colorPrefix11 = "glow3:";
   static final String colorPrefix12 = "glow4:";
   static final String patternPrefix = "pattern";
   static final String effectPrefix1 = "wave:";
   static final String effectPrefix2 = "wave2:";
   static final String effectPrefix3 = "shake:";
   static final String effectPrefix4 = "scroll:";
   static final String effectPrefix5 = "slide:";

   // Menu verbs and labels.
   static final String TYPE_PLAYER = "Use";
   static final String TYPE_NPC = "Take";
   static final String TYPE_GAME = "Walk here";
   static final String TYPE_CANCEL = "Examine";
   static final String DEFAULT_TARGET = "";
   static final String closeLabel = "Close";
   static final String continueLabel = "Continue";
   static final String waitingText = "Please wait...";
   /**
    * tooltipText and loadingMessage hold the same text.
    */
   static final String tooltipText = "Loading - please wait.";
   static final String loadingMessage = "Loading - please wait.";

   // Loading-screen progress texts; the percentage texts get the number and '%' appended.
   static final String MSG_STAGE_20 = "Starting game engine...";
   static final String MSG_PERCENT = "Checking for updates - ";
   static final String MSG_PERCENT_30 = "Preparing game engine";
   static final String MSG_STAGE_40 = "Loaded update list";
   /**
    * For example, "Loading config - " with 40 appended reads "Loading config - 40%".
    */
   static final String MSG_PERCENT_40 = "Loading config - ";
   static final String MSG_STAGE_50 = "Loaded config";
   static final String MSG_STAGE_60 = "Prepared sound engine";
   static final String MSG_STAGE_60B = "Loaded sprites";
   static final String MSG_PERCENT_70 = "Loading sprites - ";
   static final String MSG_PERCENT_LOW = "Loading textures - ";
   static final String MSG_PERCENT_80 = "Loading fonts - ";
   static final String MSG_STAGE_80 = "Loaded fonts";
   static final String MSG_PERCENT_90 = "Loading title screen - ";
   static final String MSG_STAGE_90 = "Loaded textures";
   static final String MSG_STAGE_92 = "Loaded input handler";
   static final String MSG_PERCENT_94 = "Loading wordpack - ";
   static final String MSG_STAGE_94 = "Loaded wordpack";
   static final String MSG_PERCENT_96 = "Loading interfaces - ";
   static final String MSG_STAGE_98 = "Loaded interfaces";
   static final String MSG_PERCENT_100 = "Loading world map - ";
   static final String MSG_STAGE_100 = "Loaded title screen";
   static final String MSG_STAGE_100B = "Loaded world map";

   // The login box: its three prompt lines, and the three lines shown for each login result.
   static final String valueA = "";
   static final String valueB = "Enter your username and password.";
   static final String valueC = "";
   static final String textA = "";
   static final String textB = "Logging in...";
   static final String textC = "";
   static final String loginIndex24Line1 = "";
   static final String loginIndex24Line2 = "Connecting to server...";
   static final String loginIndex24Line3 = "";
   static final String emptyNameLine1 = "";
   static final String emptyNameLine2 = "Please enter your username.";
   static final String emptyNameLine3 = "";
   static final String defaultResponseLine1 = "Unexpected server response";
   static final String defaultResponseLine2 = "Please try using a different world.";
   static final String defaultResponseLine3 = "";
   /**
    * Each numbered response follows the same pattern: a blank first line, the refusal with its
    * code, then "Please try again.".
    */
   static final String responseMinus3Line1 = "";
   static final String responseMinus3Line2 = "Login refused (response -3).";
   static final String responseMinus3Line3 = "Please try again.";
   static final String responseMinus2Line1 = "";
   static final String responseMinus2Line2 = "Login refused (response -2).";
   static final String responseMinus2Line3 = "Please try again.";
   static final String responseMinus1Line1 = "";
   static final String responseMinus1Line2 = "Login refused (response -1).";
   static final String responseMinus1Line3 = "Please try again.";
   static final String response5Line1 = "";
   static final String response5Line2 = "Login refused (response 5).";
   static final String response5Line3 = "Please try again.";
   static final String response6Line1 = "";
   static final String response6Line2 = "Login refused (response 6).";
   static final String response6Line3 = "Please try again.";
   static final String response7Line1 = "";
   static final String response7Line2 = "Login refused (response 7).";
   static final String response7Line3 = "Please try again.";
   static final String response8Line1 = "";
   static final String response8Line2 = "Login refused (response 8).";
   static final String response8Line3 = "Please try again.";
   static final String response9Line1 = "";
   static final String response9Line2 = "Login refused (response 9).";
   static final String response9Line3 = "Please try again.";
   static final String response10Line1 = "";
   static final String response10Line2 = "Login refused (response 10).";
   static final String response10Line3 = "Please try again.";
   static final String response11Line1 = "";
   static final String response11Line2 = "Login refused (response 11).";
   static final String response11Line3 = "Please try again.";
   static final String response12Line1 = "";
   static final String response12Line2 = "Login refused (response 12).";
   static final String response12Line3 = "Please try again.";
   static final String response13Line1 = "";
   static final String response13Line2 = "Login refused (response 13).";
   static final String response13Line3 = "Please try again.";
   static final String response14Line1 = "";
   static final String response14Line2 = "Login refused (response 14).";
   static final String response14Line3 = "Please try again.";
   static final String response16Line1 = "";
   static final String response16Line2 = "Login refused (response 16).";
   static final String response16Line3 = "Please try again.";
   static final String response17Line1 = "";
   static final String response17Line2 = "Login refused (response 17).";
   static final String response17Line3 = "Please try again.";
   static final String response19Line1 = "";
   static final String response19Line2 = "Login refused (response 19).";
   static final String response19Line3 = "Please try again.";
   static final String response20Line1 = "";
   static final String response20Line2 = "Login refused (response 20).";
   static final String response20Line3 = "Please try again.";
   static final String response22Line1 = "";
   static final String response22Line2 = "Login refused (response 22).";
   static final String response22Line3 = "Please try again.";
   static final String response23Line1 = "";
   static final String response23Line2 = "Login refused (response 23).";
   static final String response23Line3 = "Please try again.";
   static final String response24Line1 = "";
   static final String response24Line2 = "Login refused (response 24).";
   static final String response24Line3 = "Please try again.";
   static final String response25Line1 = "";
   static final String response25Line2 = "Login refused (response 25).";
   static final String response25Line3 = "Please try again.";
   static final String response26Line1 = "";
   static final String response26Line2 = "Login refused (response 26).";
   static final String response26Line3 = "Please try again.";
   static final String response27Line1 = "";
   static final String response27Line2 = "Login refused (response 27).";
   static final String response27Line3 = "Please try again.";
   static final String response31Line1 = "";
   static final String response31Line2 = "Login refused (response 31).";
   static final String response31Line3 = "Please try again.";
   static final String response37Line1 = "";
   static final String response37Line2 = "Login refused (response 37).";
   static final String response37Line3 = "Please try again.";
   static final String response38Line1 = "";
   static final String response38Line2 = "Login refused (response 38).";
   static final String response38Line3 = "Please try again.";
   static final String response56Line1 = "";
   static final String response56Line2 = "Login refused (response 56).";
   static final String response56Line3 = "Please try again.";
   static final String response57Line1 = "";
   static final String response57Line2 = "Login refused (response 57).";
   static final String response57Line3 = "Please try again.";
   static final String response62Line1 = "";
   static final String response62Line2 = "Login refused (response 62).";
   static final String response62Line3 = "Please try again.";
   static final String response63Line1 = "";
   static final String response63Line2 = "Login refused (response 63).";
   static final String response63Line3 = "Please try again.";
   static final String response65Line1 = "";
   static final String response65Line2 = "Login refused (response 65).";
   static final String response65Line3 = "Please try again.";
   static final String response73Line1 = "";
   static final String response73Line2 = "Login refused (response 73).";
   static final String response73Line3 = "Please try again.";
   static final String response74Line1 = "";
   static final String response74Line2 = "Login refused (response 74).";
   static final String response74Line3 = "Please try again.";
   /**
    * The result sets follow the same three-line pattern, with "Request failed" in place of "Login
    * refused".
    */
   static final String result2Line1 = "";
   static final String result2Line2 = "Request failed (result 2).";
   static final String result2Line3 = "Please try again.";
   static final String result3Line1 = "";
   static final String result3Line2 = "Request failed (result 3).";
   static final String result3Line3 = "Please try again.";
   static final String result4Line1 = "";
   static final String result4Line2 = "Request failed (result 4).";
   static final String result4Line3 = "Please try again.";
   static final String result5Line1 = "";
   static final String result5Line2 = "Request failed (result 5).";
   static final String result5Line3 = "Please try again.";
   static final String result6Line1 = "";
   static final String result6Line2 = "Request failed (result 6).";
   static final String result6Line3 = "Please try again.";
   static final String result7Line1 = "";
   static final String result7Line2 = "Request failed (result 7).";
   static final String result7Line3 = "Please try again.";

   ChatConstants() throws Throwable {
      throw new Error();
   }

   // The account's offers as the offer lists show them, by slot (set as each offer comes), and
   // the comparator they are listed by (none: slot order)
   static final GrandExchangeEvent[] offerEvents = new GrandExchangeEvent[8];
   /**
    * Null until the first 3900 runs; it is kept across calls, so a chosen order stays in force.
    */
   static Comparator offerOrder;

   /**
    * Script opcodes 3900 to 3999, the offer list: 3900 lists the offers by the popped order (0 age,
    * 1 item name, 2 unit price, 3 total quantity, 4 world); 3901 pushes how many are listed; 3902
    * and 3903 push the item name and item id of the popped place in the list. Any other is
    * unhandled (2).
    */
   static int executeOp(int opcode, Script args, boolean flag, int guard) {
      if (3900 == opcode) {
         // A fresh set of comparators is made on every 3900, and the popped value indexes it. Only
         // 0 to 4 are valid; any other value throws ArrayIndexOutOfBoundsException.
         Comparator[] orders = {new OfferAgeComparator(), new OfferNameComparator(), new OfferPriceComparator(), new OfferTotalQuantityComparator(), new OfferWorldComparator()};
         // Pops one int: the encoded pointer is lowered, then the slot it now names is read.
         offerOrder = orders[ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833]];
         // Returns before any list is built, so choosing an order costs no sort.
         return 1;
      }

      // Built again on every call from the non-null slots, so offers set since the last call
      // appear. Empty slots are skipped: offers in slots 0 and 5 are listed as places 0 and 1.
      List<GrandExchangeEvent> listed = new ArrayList<>();
      for (GrandExchangeEvent event : offerEvents) {
         if (null != event) {
            listed.add(event);
         }
      }

      if (null != offerOrder) {
         // List.sort is stable, so offers the comparator ranks equal keep their slot order; with
         // no order set the list stays in slot order.
         listed.sort(offerOrder);
      }

      if (3901 == opcode) {
         // Pushes one int: the pointer is raised first, then the slot just below it takes the
         // count.
         ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = listed.size();
         return 1;
      } else if (3902 == opcode || 3903 == opcode) {
         // Pops the list place; a place outside 0 to size - 1 throws IndexOutOfBoundsException
         // from List.get.
         GrandExchangeEvent event = listed.get(ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833]);
         if (3902 == opcode) {
            // Names go on the string stack, which has its own encoded pointer in
            // ScriptAttribute.stackPointer.
            ScriptVars.stringStack[(ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1] = event.getName(0);
         } else {
            // The item id comes from the event's offer, not from the event itself.
            ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = event.offer.getItemId();
         }

         return 1;
      }

      // Reached by opcodes other than 3900 to 3903 only after the list has been built and sorted;
      // flag and guard are never read.
      return 2;
   }
}
