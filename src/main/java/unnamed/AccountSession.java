/*
 * Reports whether an account session is active; isActive ignores its guard and always returns
 * false.
 */
package unnamed;

/**
 * The account session the client logs in with; while it is active, the login screen goes to
 * login page 9 when a login response leaves the page unchanged. No session here becomes active.
 */
public class AccountSession {
   AccountSession() {
   }

   boolean isActive(int guard) {
      return false;
   }
}
