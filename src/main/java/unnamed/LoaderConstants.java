/*
 * Holds code constants and a setter that publishes an archive as OfferCacheUtil.cacheLock; the
 * constructor throws, so the class is used only statically.
 */
package unnamed;

public class LoaderConstants
{
	static final int TEN_CODE = 10;
	static final int NUM_334 = 334;
	static final int THREE_CODE = 3;
	static final int FOUR_CODE = 4;
	static final int TWO_CODE_DF = 2;
	static final int ELEVEN_CODE = 11;
	static final int SEVENTEEN_CODE = 17;
	static final int ONE_CODE = 1;

	LoaderConstants() throws Throwable
	{
		throw new Error();
	}

	/**
	 * Replaces any archive set earlier.
	 */
	public static void setActiveContext(Archive archive, byte mode)
	{
		try {
			OfferCacheUtil.cacheLock = archive;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "df.ak(" + ')');
		}
	}
}
