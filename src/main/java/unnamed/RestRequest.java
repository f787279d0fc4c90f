/*
 * Holds a REST reply either as fixed text or as a Future that will yield an HttpResponse. Setting
 * text cancels and drops any pending Future, so text always wins afterwards. The reply getters
 * return the text as an HttpResponse, return null while the Future is still running, or take its
 * result. A failed get stores an error message so later calls return it without touching the
 * Future again. The file also holds static helpers for the login username, hit-splat definitions
 * and character checks.
 */
package unnamed;

import java.util.concurrent.Future;

public class RestRequest {

   /**
    * Set by the String constructor, which turns null into "", and by a failed get. It stays null
    * while a Future is pending.
    */
   String responseText;
   /**
    * Set only by the Future constructor, and cancelled and nulled whenever text is set.
    */
   Future pendingReply;
   static final int DEFAULT_TIMEOUT = 10;
   public static final int REQUEST_TYPE_POST = 71;
   public static final int REQUEST_TYPE_GET = 98;


   public final String getResponseText() {
      return this.responseText;
   }

   RestRequest(String responseText) {
      this.setResponseText(responseText, -1709682613);
   }

   /**
    * Keeps a non-empty LoginScreen.username as is. Otherwise it copies the remembered name from
    * preferences, notifies the client, and sets usernameRemembered to whether one existed. Each
    * check throws IllegalStateException unless flag is 1857648377.
    */
   static void updateUsername(int flag) {
      try {
         if(null != LoginScreen.username) {
            if(flag != 1857648377) {
               throw new IllegalStateException();
            }

            if(LoginScreen.username.length() > 0) {
               if(flag != 1857648377) {
                  throw new IllegalStateException();
               }

               return;
            }
         }

         if(null != LoginSession.preferences.getUsername(-584717344)) {
            if(flag != 1857648377) {
               throw new IllegalStateException();
            }

            LoginScreen.username = LoginSession.preferences.getUsername(-584717344);
            client.onUsernameChanged(-1);
            client.usernameRemembered = true;
         } else {
            client.usernameRemembered = false;
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "as.af(" + ')');
      }
   }

   /**
    * null becomes "" before storing. cancel(true) lets a running task be interrupted, and nulling
    * the Future makes isResponseMissing report true from then on.
    */
   void setResponseText(String responseText, int flag) {
      try {
         if(responseText == null) {
            if(flag == -1339869162) {
               throw new IllegalStateException();
            }

            responseText = "";
         }

         this.responseText = responseText;
         if(null != this.pendingReply) {
            this.pendingReply.cancel(true);
            this.pendingReply = null;
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "as.ak(" + ')');
      }
   }

   /**
    * False only when no text is set and a Future is pending. Text alone, or neither being set,
    * gives true, and in that second case the getters wrap a null text.
    */
   public boolean isResponseMissing(int flag) {
      try {
         if(this.responseText == null) {
            if(flag != 137471638) {
               throw new IllegalStateException();
            }

            if(null != this.pendingReply) {
               return false;
            }

            if(flag != 137471638) {
               throw new IllegalStateException();
            }
         }

         return true;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "as.aj(" + ')');
      }
   }

   /**
    * Text, or the absence of any Future, counts as ready. Otherwise readiness is Future.isDone.
    * The flag is not read.
    */
   public final boolean isReady(short flag) {
      try {
         if(this.isResponseMissing(137471638)) {
            return true;
         } else {
            return this.pendingReply.isDone();
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "as.az(" + ')');
      }
   }

   RestRequest(Future pendingReply) {
      this.pendingReply = pendingReply;
   }

   public final String getResponse() {
      return this.responseText;
   }

   public final String getResponseChecked(int flag) {
      try {
         return this.responseText;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "as.al(" + ')');
      }
   }

   public final String getResponseTextRaw() {
      return this.responseText;
   }

   public final boolean isDone() {
      return this.isResponseMissing(137471638)?true:this.pendingReply.isDone();
   }

   /**
    * Get the reply that was given to this request
    *
    * @return Returns null if the reply has not yet arrived
    */
   public final HttpResponse getReply() {
      // The first check must come first: when it is true, pendingReply may be null, and isReady
      // would otherwise call isDone on it.
      if(this.isResponseMissing(137471638)) {
         return new HttpResponse(this.responseText);
      } else if(!this.isReady((short)-30219)) {
         return null;
      } else {
         try {
            return (HttpResponse)this.pendingReply.get();
         } catch (Exception e) {
            String message = "Error retrieving REST request reply";
            System.err.println(message + "\r\n" + e);
            this.setResponseText(message, 1918027416);
            return new HttpResponse(message);
         }
      }
   }

   public final HttpResponse getReplyWithLimit(int max) {
      try {
         if(this.isResponseMissing(137471638)) {
            // With text or no Future, a max of 32768 or less throws IllegalStateException. The
            // other paths ignore max.
            if(max <= 32768) {
               throw new IllegalStateException();
            } else {
               return new HttpResponse(this.responseText);
            }
         } else if(!this.isReady((short)-20888)) {
            return null;
         } else {
            try {
               return (HttpResponse)this.pendingReply.get();
            } catch (Exception e) {
               String message = "Error retrieving REST request reply";
               System.err.println(message + "\r\n" + e);
               this.setResponseText(message, 1423475742);
               return new HttpResponse(message);
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "as.af(" + ')');
      }
   }

   public final HttpResponse getReplyNoCheck() {
      if(this.isResponseMissing(137471638)) {
         return new HttpResponse(this.responseText);
      } else if(!this.isReady((short)-6755)) {
         return null;
      } else {
         try {
            return (HttpResponse)this.pendingReply.get();
         } catch (Exception e) {
            String message = "Error retrieving REST request reply";
            System.err.println(message + "\r\n" + e);
            this.setResponseText(message, 363862535);
            return new HttpResponse(message);
         }
      }
   }

   /**
    * Returns the cached definition for id. On a miss, it reads file id from group 32 of the
    * archive, and decodes it only when bytes came back. A missing file still caches and returns a
    * blank definition, so later calls skip the archive. A flag other than 32 throws
    * IllegalStateException.
    */
   public static HitSplatDefinition loadDefinition(int id, byte flag) {
      try {
         HitSplatDefinition def = (HitSplatDefinition)HitSplatDefinition.instanceCache.get(id);
         if(null != def) {
            if(flag != 32) {
               throw new IllegalStateException();
            } else {
               return def;
            }
         } else {
            byte[] buffer = HitSplatDefinition.definitionArchive.getFile(32, id, 2137548768);
            HitSplatDefinition newDef = new HitSplatDefinition();
            if(buffer != null) {
               if(flag != 32) {
                  throw new IllegalStateException();
               }

               newDef.decode(new Buffer(buffer), -824668981);
            }

            HitSplatDefinition.instanceCache.put(newDef, id);
            return newDef;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "as.ak(" + ')');
      }
   }

   public final HttpResponse getReplyFallback() {
      if(this.isResponseMissing(137471638)) {
         return new HttpResponse(this.responseText);
      } else if(!this.isReady((short)-27838)) {
         return null;
      } else {
         try {
            return (HttpResponse)this.pendingReply.get();
         } catch (Exception e) {
            String message = "Error retrieving REST request reply";
            System.err.println(message + "\r\n" + e);
            this.setResponseText(message, 1988709743);
            return new HttpResponse(message);
         }
      }
   }

   /**
    * Accepts printable ASCII 32–126, Latin-1 160–255, and the five code points 8364, 338, 8212,
    * 339 and 376. Every other char gives false. A flag other than 635952730 throws
    * IllegalStateException.
    */
   public static boolean isValidChar(char c, int flag) {
      try {
         if(c >= 32) {
            if(flag != 635952730) {
               throw new IllegalStateException();
            }

            if(c <= 126) {
               if(flag != 635952730) {
                  throw new IllegalStateException();
               }

               return true;
            }
         }

         if(c >= 160) {
            if(flag != 635952730) {
               throw new IllegalStateException();
            }

            if(c <= 255) {
               if(flag != 635952730) {
                  throw new IllegalStateException();
               }

               return true;
            }
         }

         if(c != 8364) {
            if(flag != 635952730) {
               throw new IllegalStateException();
            }

            if(338 != c) {
               if(flag != 635952730) {
                  throw new IllegalStateException();
               }

               if(c != 8212) {
                  if(flag != 635952730) {
                     throw new IllegalStateException();
                  }

                  if(339 != c) {
                     if(c != 376) {
                        return false;
                     }

                     if(flag != 635952730) {
                        throw new IllegalStateException();
                     }
                  }
               }
            }
         }

         return true;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "as.ae(" + ')');
      }
   }
}
