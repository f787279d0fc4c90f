/*
 * A static check that does no work: it touches no field, makes no network call and does no lookup,
 * returning only a constant.
 */
package unnamed;

/**
 * Checks a login name under a session. The check is made by the login service, which this tree
 * does not reach, so every name is reported as not checkable now (result 5), the result the login
 * screen shows when there is no session either.
 */
public class NameValidator {

   NameValidator() throws Throwable {
      throw new Error();
   }

   /**
    * Neither argument is read, so a zero session id or a null name gives the same 5.
    */
   static int validate(long sessionId, String name, byte guard) {
      return 5;
   }
}
