/*
 * Maps the gap between a value and a reference to one of nine color bands, and returns the tag
 * that ColorMath.colorTag builds from the chosen color. Most bands throw unless check equals 1,
 * and the catch wraps that exception. The constructor always throws an Error, so the class is only
 * reached through its static method.
 */
package unnamed;

public class ChangeColor {
	static final int OFFSET = (int) 1076101384;
    static int counter;
    public static final int SIZE = 256;
    
	 // Picks a color from red (value far below reference) over yellow to green (value far above reference).
	 static final String changeColor(int reference, int value, byte check)
	  {
	  try {
		int yellow = (int) 16776960;
		int lightOrange = (int) 16756736;
		int darkOrange = (int) 16740352;
		int redOrange = (int) 16723968;
		int Red = (int) 16711680;
		int limeGreen = (int) 8453888;
		int green = (int) 65280;
		int teal = (int) 4259584;
	    // Int subtraction wraps on overflow, so extreme inputs can land in the opposite band. For
	    // example, reference 10 and value 5 give -5, which falls in the under -3 band and picks
	    // darkOrange.
	    int difference = value - reference;

	    if(difference < -9) 
	    {
	    	if(check == 1)
		      return ColorMath.colorTag(Red, 1395652670);
	    	throw new IllegalStateException();
	    }
	    else if(difference < -6)
	    {
	    	if(check == 1)
	        	return ColorMath.colorTag(redOrange, 1395652670);
	    	throw new IllegalStateException();
	    } 
	    else if(difference < -3)
	    {		      if(check == 1)
		        return ColorMath.colorTag(darkOrange, 1395652670);
		      throw new IllegalStateException();
	    } else if(difference < 0) {
	    	if(check == 1)
    			return ColorMath.colorTag(lightOrange, 1395652670);
	    	throw new IllegalStateException();
	    } else if(difference > 9)
	    {
	    	if(check == 1)
		      return ColorMath.colorTag(green, 1395652670);
	    	throw new IllegalStateException();
	    } 
	    else if(difference > 6)
	    {
	        // The 7 to 9 band and the zero band at the end return without testing check.
	        return ColorMath.colorTag(teal, 1395652670);
	    } else if(difference > 3)
	    {
	    	if(check == 1)
	      		return ColorMath.colorTag(limeGreen, 1395652670);
	    	throw new IllegalStateException();
	    } else if(difference > 0)
	    {
	    	if(check == 1)
	    		return ColorMath.colorTag(0xC0FF00, 1395652670);
	    	throw new IllegalStateException();
	    } else {
	    	return ColorMath.colorTag(yellow, 1395652670);
	    }
	  } catch (RuntimeException e) {
		  // Every RuntimeException, including the check failures above, is rethrown through
		  // ExceptionWrapper.wrap with a fixed label.
		  throw ExceptionWrapper.wrap(e, new StringBuilder().append("mq.mo(").append(')').toString());
	  }
	  }

	ChangeColor() throws Throwable
	  {
	        throw new Error();
	  }

}
