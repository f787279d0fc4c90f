/*
 * Renders the notes of a MIDI synth into PCM buffers. Every render call first mixes the fading
 * tails held by the mixer, then walks each source in the queue, skips finished notes and renders
 * the rest in pieces bounded by source.remaining, calling musicPatch.renderNote between pieces.
 * Skip calls follow the same path with advanceSource and a null buffer. On channels with flag bit
 * 4 and no release position, a note's sample is restarted each time its phase completes a 1048576
 * cycle, and the old stream fades out through the mixer.
 */
package unnamed;

import net.runelite.rs.api.RSMusicPatchPcmStream;

public class MusicPcmStream extends PcmStream implements RSMusicPatchPcmStream
{
	/**
	 * Holds old streams that were still fading after a restart; every render and skip call touches
	 * it before the sources so those tails stay in step.
	 */
	PcmStreamMixer mixer;
	/**
	 * Queue of per-note sources, walked with first() and next(); pollStream carries on from
	 * wherever next() leads.
	 */
	LinkedQueue sources;
	MidiSynth musicPatch;
	static long timestamp;

	MusicPcmStream(MidiSynth musicPatch)
	{
		sources = new LinkedQueue();
		this.mixer = new PcmStreamMixer();
		this.musicPatch = musicPatch;
	}

	/**
	 * Steps with next() past sources whose stream is null and returns the first stream found, or
	 * null once the queue runs out.
	 */
	@Override
	protected PcmStream pollStream()
	{
		try
		{
			PcmSource source;
			do
			{
				source = (PcmSource)sources.next();
				if ((Object)source == null)
				{
					return null;
				}
			} while (source.stream == null);

			return source.stream;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "ml.at(" + ')');
		}
	}

	/**
	 * Returns the first source's stream, or, if it has none, falls through to pollStream, which
	 * keeps scanning from the next source; an empty queue gives null.
	 */
	@Override
	protected PcmStream peekStream()
	{
		try
		{
			PcmSource source = (PcmSource)sources.first();
			if ((Object)source == null)
			{
				return null;
			}
			else
			{
				return (PcmStream)(source.stream != null ? source.stream : this.pollStream());
			}
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "ml.aa(" + ')');
		}
	}

	@Override
	protected int getLoopCount()
	{
		return 0;
	}

	// Renders a source; for phase-wrapping channels the sample is restarted at each wrap
	// and the old one is faded out into the mixer.
	void mixSourceChunked(PcmSource source, int[] buffer, int offset, int length, int end, byte flag)
	{
		try
		{
			// Only channels with flag bit 4 whose note has a negative release position get
			// phase-wrap restarts; all others render straight through at the end.
			if ((this.musicPatch.channelFlags[-1505215401 * source.channel] & 4) != 0 && source.releasePosition * 1684840621 < 0)
			{
				if (flag == 3)
				{
					throw new IllegalStateException();
				}
				// step is the phase advance per output sample: the channel's pitch ratio divided
				// by the output rate.
				int step = this.musicPatch.pitchRatios[source.channel * -1505215401] / (AudioSettings.outputRate * 786316707);

				while (true)
				{
					// Ceiling of (1048576 - phase) / step, the output samples until the phase
					// passes a full cycle; with step 4096 and phase 1000, (4096 + 1048575 - 1000)
					// / 4096 = 256.
					int samples = (step + 1048575 - -2026374001 * source.phase) / step;
					// If the wrap falls beyond this piece, only the phase moves and the loop exits
					// so the piece renders normally.
					if (samples > length)
					{
						if (flag == 3)
						{
							throw new IllegalStateException();
						}
						source.phase += step * length * -1574329745;
						break;
					}

					source.stream.fillBuffer(buffer, offset, samples);
					offset += samples;
					length -= samples;
					// Subtracting 1048576 carries the phase into the next cycle; from phase 0, 256
					// samples at step 4096 leave it at 0.
					source.phase += (samples * step - 1048576) * -1574329745;
					// The crossfade length is one hundredth of the output rate (441 samples at
					// 44100), capped at 262144 / step, a quarter of a cycle; with step 4096 the
					// cap is 64.
					int rampLength = AudioSettings.outputRate * 786316707 / 100;
					int maxRamp = 262144 / step;
					if (maxRamp < rampLength)
					{
						if (flag == 3)
						{
							throw new IllegalStateException();
						}
						rampLength = maxRamp;
					}

					AudioSample oldStream = source.stream;
					// With zero effect depth the new stream picks up at the old stream's position;
					// otherwise it starts from 0, gets the note volume again and receives the ramp
					// length and old position through setRange.
					if (0 == this.musicPatch.effectDepth[-1505215401 * source.channel])
					{
						if (flag == 3)
						{
							throw new IllegalStateException();
						}
						source.stream = AudioSample.create(source.sound, oldStream.getBuffer(), oldStream.getPosition(), oldStream.getRate());
					}
					else
					{
						source.stream = AudioSample.create(source.sound, oldStream.getBuffer(), 0, oldStream.getRate());
						MidiSynth synth = this.musicPatch;
						boolean looping;
						if (source.patch.pitchOffsets[source.key * 1457269447] < 0)
						{
							if (flag == 3)
							{
								throw new IllegalStateException();
							}
							looping = true;
						}
						else
						{
							looping = false;
						}

						synth.applyNoteVolume(source, looping, (byte)-78);
						source.stream.setRange(rampLength, oldStream.getPosition());
					}

					// The same negative pitch-offset test that chose looping above also puts
					// setLoop(-1) on the new stream, whichever branch built it.
					if (source.patch.pitchOffsets[source.key * 1457269447] < 0)
					{
						if (flag == 3)
						{
							throw new IllegalStateException();
						}
						source.stream.setLoop(-1);
					}

					// The old stream is moved on by the ramp length, then rendered from offset all
					// the way to end, the end of the caller's whole span and not of this piece, so
					// its fade covers everything after the restart.
					oldStream.advance(rampLength);
					oldStream.fillBuffer(buffer, offset, end - offset);
					// Only an old stream still fading is handed to the mixer, which then renders
					// it on later calls.
					if (oldStream.isFading())
					{
						if (flag == 3)
						{
							throw new IllegalStateException();
						}
						this.mixer.queueSubStream(oldStream);
					}
				}
			}

			// Renders what is left after the last wrap, or the whole piece when the channel does
			// not wrap.
			source.stream.fillBuffer(buffer, offset, length);
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "ml.ak(" + ')');
		}
	}

	@Override
	protected void fillBuffer(int[] buffer, int offset, int length)
	{
		try
		{
			// Example: length 512 with remaining 200 renders 200 samples, then hands renderNote
			// the other 312; a true result ends this source, otherwise the loop tests against
			// remaining again.
			this.mixer.mixInto(buffer, offset, length);

			for (PcmSource source = (PcmSource)sources.first(); source != null; source = (PcmSource)sources.next())
			{
				if (!this.musicPatch.isNoteFinished(source, (byte)-81))
				{
					int position = offset;
					int left = length;

					while (true)
					{
						if (left <= source.remaining * 2014877643)
						{
							this.mixSourceChunked(source, buffer, position, left, left + position, (byte)-24);
							source.remaining -= 1073829347 * left;
							break;
						}

						// end is passed as position + left so that a restart inside this piece can
						// fade its old stream across the rest of the request.
						this.mixSourceChunked(source, buffer, position, source.remaining * 2014877643, left + position, (byte)70);
						position += 2014877643 * source.remaining;
						left -= source.remaining * 2014877643;
						if (this.musicPatch.renderNote(source, buffer, position, left, -1906573079))
						{
							break;
						}
					}
				}
			}

		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "ml.ac(" + ')');
		}
	}

	@Override
	protected int getLength()
	{
		try
		{
			return 0;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "ml.ab(" + ')');
		}
	}

	void advanceSource(PcmSource source, int count, int flag)
	{
		try
		{
			// Skip counterpart of mixSourceChunked: nothing is rendered, the phase moves by count
			// * step masked into 0..1048575, and a single restart is made even when count spans
			// several cycles.
			if ((this.musicPatch.channelFlags[source.channel * -1505215401] & 4) != 0 && source.releasePosition * 1684840621 < 0)
			{
				if (flag >= 1543266616)
				{
					throw new IllegalStateException();
				}
				int step = this.musicPatch.pitchRatios[-1505215401 * source.channel] / (786316707 * AudioSettings.outputRate);
				// samplesToWrap must read the phase before the next line overwrites it.
				int samplesToWrap = (step + 1048575 - -2026374001 * source.phase) / step;
				source.phase = (count * step + source.phase * -2026374001 & 1048575) * -1574329745;
				if (samplesToWrap <= count)
				{
					if (flag >= 1543266616)
					{
						return;
					}
					if (this.musicPatch.effectDepth[-1505215401 * source.channel] == 0)
					{
						source.stream = AudioSample.create(source.sound, source.stream.getBuffer(), source.stream.getPosition(), source.stream.getRate());
					}
					else
					{
						source.stream = AudioSample.create(source.sound, source.stream.getBuffer(), 0, source.stream.getRate());
						MidiSynth synth = this.musicPatch;
						boolean looping;
						if (source.patch.pitchOffsets[source.key * 1457269447] < 0)
						{
							if (flag >= 1543266616)
							{
								throw new IllegalStateException();
							}
							looping = true;
						}
						else
						{
							looping = false;
						}

						synth.applyNoteVolume(source, looping, (byte)-117);
					}

					if (source.patch.pitchOffsets[source.key * 1457269447] < 0)
					{
						source.stream.setLoop(-1);
					}

					// The new stream skips only the samples since the wrap: with step 4096, phase
					// 0 and count 300, samplesToWrap is 256, the new phase 1228800 & 1048575 =
					// 180224, and count 180224 / 4096 = 44 = 300 - 256.
					count = source.phase * -2026374001 / step;
				}
			}

			source.stream.skipTo(count);
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "ml.al(" + ')');
		}
	}

	/**
	 * Same skip with restart as advanceSource, without the flag argument or exception wrapping.
	 */
	void advanceSourceFast(PcmSource source, int count)
	{
		if ((this.musicPatch.channelFlags[source.channel * -1505215401] & 4) != 0 && source.releasePosition * 1684840621 < 0)
		{
			int step = this.musicPatch.pitchRatios[-1505215401 * source.channel] / (786316707 * AudioSettings.outputRate);
			int samplesToWrap = (step + 1048575 - -2026374001 * source.phase) / step;
			source.phase = (count * step + source.phase * -2026374001 & 1048575) * -1574329745;
			if (samplesToWrap <= count)
			{
				if (this.musicPatch.effectDepth[-1505215401 * source.channel] == 0)
				{
					source.stream = AudioSample.create(source.sound, source.stream.getBuffer(), source.stream.getPosition(), source.stream.getRate());
				}
				else
				{
					source.stream = AudioSample.create(source.sound, source.stream.getBuffer(), 0, source.stream.getRate());
					this.musicPatch.applyNoteVolume(source, source.patch.pitchOffsets[source.key * 1457269447] < 0, (byte)-122);
				}

				if (source.patch.pitchOffsets[source.key * 1457269447] < 0)
				{
					source.stream.setLoop(-1);
				}

				count = source.phase * -2026374001 / step;
			}
		}

		source.stream.skipTo(count);
	}

	/**
	 * Same lookup as peekStream without exception wrapping; the next two methods repeat it.
	 */
	@Override
	protected PcmStream peekFirstStream()
	{
		PcmSource source = (PcmSource)sources.first();
		if (null == source)
		{
			return null;
		}
		else
		{
			return null != source.stream ? source.stream : this.pollStream();
		}
	}

	@Override
	protected PcmStream peekActiveStream()
	{
		PcmSource source = (PcmSource)sources.first();
		if (null == source)
		{
			return null;
		}
		else
		{
			return null != source.stream ? source.stream : this.pollStream();
		}
	}

	@Override
	protected PcmStream peekCurrentStream()
	{
		PcmSource source = (PcmSource)sources.first();
		if (null == source)
		{
			return null;
		}
		else
		{
			return null != source.stream ? source.stream : this.pollStream();
		}
	}

	/**
	 * Same scan as pollStream without exception wrapping.
	 */
	@Override
	protected PcmStream pollNextStream()
	{
		PcmSource source;
		do
		{
			source = (PcmSource)sources.next();
			if ((Object)source == null)
			{
				return null;
			}
		} while (source.stream == null);

		return source.stream;
	}

	@Override
	protected int getGain()
	{
		return 0;
	}

	@Override
	protected int getTempo()
	{
		return 0;
	}

	@Override
	protected int getBalance()
	{
		return 0;
	}

	/**
	 * Moves count samples on without output: the mixer skips first, then each unfinished note
	 * advances in pieces bounded by remaining and passes renderNote a null buffer for the rest;
	 * skipSamples, advanceSamples and skipTo repeat this.
	 */
	@Override
	protected void discardSamples(int count)
	{
		this.mixer.skip(count);

		for (PcmSource source = (PcmSource)sources.first(); null != source; source = (PcmSource)sources.next())
		{
			if (!this.musicPatch.isNoteFinished(source, (byte)-54))
			{
				int left = count;

				while (true)
				{
					if (left <= source.remaining * 2014877643)
					{
						this.advanceSource(source, left, 1251172642);
						source.remaining -= left * 1073829347;
						break;
					}

					this.advanceSource(source, source.remaining * 2014877643, 1135796359);
					left -= source.remaining * 2014877643;
					if (this.musicPatch.renderNote(source, null, 0, left, 727093339))
					{
						break;
					}
				}
			}
		}

	}

	@Override
	protected int getPan()
	{
		return 0;
	}

	@Override
	protected void skipSamples(int count)
	{
		this.mixer.skip(count);

		for (PcmSource source = (PcmSource)sources.first(); null != source; source = (PcmSource)sources.next())
		{
			if (!this.musicPatch.isNoteFinished(source, (byte)-118))
			{
				int left = count;

				while (true)
				{
					if (left <= source.remaining * 2014877643)
					{
						this.advanceSource(source, left, -1160245801);
						source.remaining -= left * 1073829347;
						break;
					}

					this.advanceSource(source, source.remaining * 2014877643, 243137742);
					left -= source.remaining * 2014877643;
					if (this.musicPatch.renderNote(source, null, 0, left, -1169459211))
					{
						break;
					}
				}
			}
		}

	}

	@Override
	protected void advanceSamples(int count)
	{
		this.mixer.skip(count);

		for (PcmSource source = (PcmSource)sources.first(); null != source; source = (PcmSource)sources.next())
		{
			if (!this.musicPatch.isNoteFinished(source, (byte)-116))
			{
				int left = count;

				while (true)
				{
					if (left <= source.remaining * 2014877643)
					{
						this.advanceSource(source, left, 959574553);
						source.remaining -= left * 1073829347;
						break;
					}

					this.advanceSource(source, source.remaining * 2014877643, -2085279690);
					left -= source.remaining * 2014877643;
					if (this.musicPatch.renderNote(source, null, 0, left, 268246164))
					{
						break;
					}
				}
			}
		}

	}

	/**
	 * Same rendering as fillBuffer, without exception wrapping.
	 */
	@Override
	protected void readSamples(int[] buffer, int offset, int length)
	{
		this.mixer.mixInto(buffer, offset, length);

		for (PcmSource source = (PcmSource)sources.first(); source != null; source = (PcmSource)sources.next())
		{
			if (!this.musicPatch.isNoteFinished(source, (byte)-48))
			{
				int position = offset;
				int left = length;

				while (true)
				{
					if (left <= 2014877643 * source.remaining)
					{
						this.mixSourceChunked(source, buffer, position, left, position + left, (byte)48);
						source.remaining -= left * 1073829347;
						break;
					}

					this.mixSourceChunked(source, buffer, position, source.remaining * 2014877643, position + left, (byte)76);
					position += 2014877643 * source.remaining;
					left -= 2014877643 * source.remaining;
					if (this.musicPatch.renderNote(source, buffer, position, left, -213872985))
					{
						break;
					}
				}
			}
		}

	}

	/**
	 * Follows the same wrap, restart and fade steps as mixSourceChunked, with its own constants in
	 * the phase, ramp and index arithmetic.
	 */
	void mixSourceRange(PcmSource source, int[] buffer, int offset, int length, int end)
	{
		if ((this.musicPatch.channelFlags[source.channel * -58755383] & 4) != 0 && source.releasePosition * -1680290845 < 0)
		{
			int step = this.musicPatch.pitchRatios[source.channel * -1189688427] / (AudioSettings.outputRate * 786316707);

			while (true)
			{
				int samples = (step - 1133830683 - source.phase * 445000147) / step;
				if (samples > length)
				{
					source.phase += step * length * -1574329745;
					break;
				}

				source.stream.fillBuffer(buffer, offset, samples);
				offset += samples;
				length -= samples;
				source.phase += (samples * step - 1998140300) * -124678690;
				int rampLength = AudioSettings.outputRate * -1575256544 / 494230627;
				int maxRamp = 1393390817 / step;
				if (maxRamp < rampLength)
				{
					rampLength = maxRamp;
				}

				AudioSample oldStream = source.stream;
				if (0 == this.musicPatch.effectDepth[734533391 * source.channel])
				{
					source.stream = AudioSample.create(source.sound, oldStream.getBuffer(), oldStream.getPosition(), oldStream.getRate());
				}
				else
				{
					source.stream = AudioSample.create(source.sound, oldStream.getBuffer(), 0, oldStream.getRate());
					this.musicPatch.applyNoteVolume(source, source.patch.pitchOffsets[source.key * 1457269447] < 0, (byte)-45);
					source.stream.setRange(rampLength, oldStream.getPosition());
				}

				if (source.patch.pitchOffsets[source.key * -1002037766] < 0)
				{
					source.stream.setLoop(-1);
				}

				oldStream.advance(rampLength);
				oldStream.fillBuffer(buffer, offset, end - offset);
				if (oldStream.isFading())
				{
					this.mixer.queueSubStream(oldStream);
				}
			}
		}

		source.stream.fillBuffer(buffer, offset, length);
	}

	@Override
	protected void skipTo(int count)
	{
		try
		{
			this.mixer.skip(count);

			for (PcmSource source = (PcmSource)sources.first(); null != source; source = (PcmSource)sources.next())
			{
				if (!this.musicPatch.isNoteFinished(source, (byte)-119))
				{
					int left = count;

					while (true)
					{
						if (left <= source.remaining * 2014877643)
						{
							this.advanceSource(source, left, 1273995409);
							source.remaining -= left * 1073829347;
							break;
						}

						this.advanceSource(source, source.remaining * 2014877643, 413223816);
						left -= source.remaining * 2014877643;
						if (this.musicPatch.renderNote(source, null, 0, left, -1618436653))
						{
							break;
						}
					}
				}
			}

		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "ml.ah(" + ')');
		}
	}

	/**
	 * Same skip with restart as advanceSource; advanceSourceAlt below repeats it.
	 */
	void advanceSourceSlow(PcmSource source, int count)
	{
		if ((this.musicPatch.channelFlags[source.channel * -1505215401] & 4) != 0 && source.releasePosition * 1684840621 < 0)
		{
			int step = this.musicPatch.pitchRatios[-1505215401 * source.channel] / (786316707 * AudioSettings.outputRate);
			int samplesToWrap = (step + 1048575 - -2026374001 * source.phase) / step;
			source.phase = (count * step + source.phase * -2026374001 & 1048575) * -1574329745;
			if (samplesToWrap <= count)
			{
				if (this.musicPatch.effectDepth[-1505215401 * source.channel] == 0)
				{
					source.stream = AudioSample.create(source.sound, source.stream.getBuffer(), source.stream.getPosition(), source.stream.getRate());
				}
				else
				{
					source.stream = AudioSample.create(source.sound, source.stream.getBuffer(), 0, source.stream.getRate());
					this.musicPatch.applyNoteVolume(source, source.patch.pitchOffsets[source.key * 1457269447] < 0, (byte)-34);
				}

				if (source.patch.pitchOffsets[source.key * 1457269447] < 0)
				{
					source.stream.setLoop(-1);
				}

				count = -2026374001 * source.phase / step;
			}
		}

		source.stream.skipTo(count);
	}

	void advanceSourceAlt(PcmSource source, int count)
	{
		if ((this.musicPatch.channelFlags[source.channel * -1505215401] & 4) != 0 && source.releasePosition * 1684840621 < 0)
		{
			int step = this.musicPatch.pitchRatios[-1505215401 * source.channel] / (786316707 * AudioSettings.outputRate);
			int samplesToWrap = (step + 1048575 - -2026374001 * source.phase) / step;
			source.phase = (count * step + source.phase * -2026374001 & 1048575) * -1574329745;
			if (samplesToWrap <= count)
			{
				if (this.musicPatch.effectDepth[-1505215401 * source.channel] == 0)
				{
					source.stream = AudioSample.create(source.sound, source.stream.getBuffer(), source.stream.getPosition(), source.stream.getRate());
				}
				else
				{
					source.stream = AudioSample.create(source.sound, source.stream.getBuffer(), 0, source.stream.getRate());
					this.musicPatch.applyNoteVolume(source, source.patch.pitchOffsets[source.key * 1457269447] < 0, (byte)-65);
				}

				if (source.patch.pitchOffsets[source.key * 1457269447] < 0)
				{
					source.stream.setLoop(-1);
				}

				count = -2026374001 * source.phase / step;
			}
		}

		source.stream.skipTo(count);
	}
}
