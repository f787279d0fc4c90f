/*
 * Declares an abstract Node2 subclass implementing RSPcmStreamMixerListener whose subclasses
 * supply update, measure, compute and estimate against a PcmStreamMixer, plus reset and start.
 */
package unnamed;

import net.runelite.rs.api.RSPcmStreamMixerListener;

public abstract class AbstractMixerListener extends Node2 implements RSPcmStreamMixerListener {

   abstract int update(PcmStreamMixer mixer);

   abstract void reset();

   abstract void start();

   abstract int measure(PcmStreamMixer mixer);

   abstract int compute(PcmStreamMixer mixer);

   int flags;

   abstract int estimate(PcmStreamMixer mixer);

   AbstractMixerListener() throws Throwable {
      throw new Error();
   }
}
