/*
 * Holds a block of byte samples together with its sample rate and loop bounds, and rescales them
 * in place through a Decimator. The three resample methods follow one procedure. Each replaces the
 * sample array, scales the rate, then maps the loop start and end to new positions while keeping
 * how the two bounds relate. applyResampler exposes that procedure through the RSRawSound
 * interface.
 */
package unnamed;

import net.runelite.rs.api.RSDecimator;
import net.runelite.rs.api.RSRawSound;

public class RawSound extends Playable implements RSRawSound
{
	/**
	 * Loop bounds are sample positions. Equal bounds are treated as a single point and stay equal
	 * after any resample.
	 */
	public int loopStart;
	public int sampleRate;
	int loopEnd;
	public byte[] samples;
	public boolean looping;

	/**
	 * Mutates this sound and returns it so the call can be chained. The Decimator decides the new
	 * sample array, the new rate and where each bound lands.
	 */
	public RawSound resampleLoop(Decimator decimator)
	{
		this.samples = decimator.resample(this.samples, (byte) 70);
		this.sampleRate = decimator.scaleRate(this.sampleRate, (byte) 112);
		// Equal bounds are scaled only once and the result is copied into both fields, so rounding
		// cannot split them apart.
		if (this.loopStart == this.loopEnd)
		{
			this.loopEnd = decimator.scalePosition(this.loopEnd, (byte) -22);
			this.loopStart = this.loopEnd;
		}
		else
		{
			this.loopStart = decimator.scalePosition(this.loopStart, (byte) -57);
			this.loopEnd = decimator.scalePosition(this.loopEnd, (byte) -48);
			// When two distinct bounds land on the same scaled position, loopStart is moved back
			// one sample so the range stays non-empty. For example, bounds 10 and 11 that both
			// scale to 5 end up as 4 and 5.
			if (this.loopStart == this.loopEnd)
			{
				this.loopStart--;
			}
		}

		return this;
	}

	/**
	 * Stores the array reference as given; looping keeps its default of false.
	 */
	RawSound(int sampleRate, byte[] samples, int loopStart, int loopEnd)
	{
		this.sampleRate = sampleRate;
		this.samples = samples;
		this.loopStart = loopStart;
		this.loopEnd = loopEnd;
	}

	RawSound(int sampleRate, byte[] samples, int loopStart, int loopEnd, boolean looping)
	{
		this.sampleRate = sampleRate;
		this.samples = samples;
		this.loopStart = loopStart;
		this.loopEnd = loopEnd;
		this.looping = looping;
	}

	public RawSound resampleBuffered(Decimator decimator)
	{
		this.samples = decimator.resample(this.samples, (byte) 12);
		this.sampleRate = decimator.scaleRate(this.sampleRate, (byte) 44);
		if (this.loopStart == this.loopEnd)
		{
			this.loopEnd = decimator.scalePosition(this.loopEnd, (byte) -51);
			this.loopStart = this.loopEnd;
		}
		else
		{
			this.loopStart = decimator.scalePosition(this.loopStart, (byte) -20);
			this.loopEnd = decimator.scalePosition(this.loopEnd, (byte) -92);
			if (this.loopStart == this.loopEnd)
			{
				this.loopStart--;
			}
		}

		return this;
	}

	public RawSound resample(Decimator decimator)
	{
		this.samples = decimator.resample(this.samples, (byte) 19);
		this.sampleRate = decimator.scaleRate(this.sampleRate, (byte) 56);
		if (this.loopStart == this.loopEnd)
		{
			this.loopEnd = decimator.scalePosition(this.loopEnd, (byte) -12);
			this.loopStart = this.loopEnd;
		}
		else
		{
			this.loopStart = decimator.scalePosition(this.loopStart, (byte) -3);
			this.loopEnd = decimator.scalePosition(this.loopEnd, (byte) -75);
			if (this.loopStart == this.loopEnd)
			{
				this.loopStart--;
			}
		}

		return this;
	}

	/**
	 * Casts to Decimator, so an RSDecimator of any other class causes a ClassCastException.
	 */
	@Override
	public RSRawSound applyResampler(RSDecimator decimator)
	{
		return resample((Decimator) decimator);
	}

}
