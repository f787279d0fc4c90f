/*
 * Builds SecureRandom instances that have already drawn one int. call() is the Callable entry
 * point, so the work can run on another thread, and it wraps any RuntimeException with a location
 * tag; four other public methods build the generator the same way without wrapping.
 */
package unnamed;

import java.security.SecureRandom;
import java.util.concurrent.Callable;

import net.runelite.rs.api.RSSecureRandomCallable;

public class SecureRandomTask implements Callable, RSSecureRandomCallable {

   static final int INIT_FLAG = 1;
   static final int BUFFER_SIZE = 33554432;
   static final int RETRY_COUNT = 3;
   static final int ENABLED_FLAG = 1;

	public Object generateSecureRandom()
	{
		SecureRandom random = new SecureRandom();
		random.nextInt();
		return random;
	}

   SecureRandomTask() {
   }

	public Object openSecureRandom()
	{
		SecureRandom random = new SecureRandom();
		random.nextInt();
		return random;
	}

   @Override
public Object call() {
      try {
         SecureRandom random = new SecureRandom();
         // Drawing one value forces the generator to seed itself now
         random.nextInt();
         return random;
      } catch (RuntimeException e) {
         // A RuntimeException from building or seeding is passed to ExceptionWrapper.wrap with a
         // tag naming this method, and whatever that returns is thrown.
         throw ExceptionWrapper.wrap(e, "ds.call(" + ')');
      }
   }

	public Object prepareSecureRandom()
	{
		SecureRandom random = new SecureRandom();
		random.nextInt();
		return random;
	}

	public Object createSecureRandom()
	{
		SecureRandom random = new SecureRandom();
		random.nextInt();
		return random;
	}
}
