/*
 * One shared static flag, false until login code sets it.
 */
package unnamed;

/**
 * Whether the login server asked for a date of birth, which login page 7 then asks for.
 */
public class AgeGate {
	static boolean dateOfBirthRequired;

	AgeGate() throws Throwable {
		throw new Error();
	}
}
