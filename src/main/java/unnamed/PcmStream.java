/*
 * Drives one node of PcmMixer's stream tree. render either adds samples or moves the stream on by
 * the same count, chosen by the active flag that the mixer's last scheduling pass left, so a
 * stream over budget stays in time without costing output. Each operation is a ring of forwarding
 * methods, and a call entering at any name travels round until it meets the one the subclass
 * defines. A subclass must define at least one name in each ring that gets called on it; with
 * none, the forwarding never ends and the stack overflows.
 */
package unnamed;

import net.runelite.rs.api.RSPcmStream;

/**
 * A source of PCM samples that adds into an int buffer, interleaved in stereo; a mixer's
 * substreams are its children. PcmMixer marks the streams its budget allows active, and render
 * fills an active stream and skips an inactive one. The subclasses override each operation (fill,
 * skip, first child, next child, cost) under several names; each name defaults here to the next
 * name of the same operation, round in a ring, so overriding any one serves them all.
 */
public abstract class PcmStream extends Node2 implements RSPcmStream {
   /**
    * Set by PcmMixer's scheduling pass for the streams within its budget, cleared when the pass
    * resets the tree.
    */
   boolean active;
   /**
    * The sound this stream plays, or null; PcmMixer charges each stream's cost to its budget.
    */
   Playable playable;
   /**
    * PcmMixer's scheduling chain within one slot; separate from the Node2 links that hold the
    * stream in its parent's list.
    */
   PcmStream next;
   /**
    * The slot key PcmMixer queued this stream under, 0..255.
    */
   int sortKey;

   protected PcmStream() {
   }

   /**
    * Renders length samples if the last scheduling pass made this stream active, else moves it on
    * by the same count without output.
    */
   final void render(int[] samples, int offset, int length) {
      // The flag is read on each call, so a stream's mode follows the newest scheduling pass. Both
      // branches cover length samples, which keeps an inactive stream at the same position in its
      // sound as one that played.
      if (this.active) {
         this.fillSamples(samples, offset, length);
      } else {
         this.skipSamples(length);
      }
   }

   /**
    * Same as render.
    */
   final void mix(int[] samples, int offset, int length) {
      this.render(samples, offset, length);
   }

   /**
    * The share of the parent's slot key a child keeps, over 256.
    */
   int scale() {
      // The default keeps 255 of 256 parts, so a parent key of 200 scaled by it would come to 200
      // * 255 / 256, that is 199 in integer arithmetic.
      return 255;
   }

   // Fill: adds length samples from offset into samples.

   protected void fillSamples(int[] samples, int offset, int length) {
      // render enters the fill ring here; the ring runs through six names and closes at mixInto.
      this.mixSamples(samples, offset, length);
   }

   protected void mixSamples(int[] samples, int offset, int length) {
      this.mixBlock(samples, offset, length);
   }

   protected void mixBlock(int[] samples, int offset, int length) {
      this.fillBuffer(samples, offset, length);
   }

   protected void fillBuffer(int[] samples, int offset, int length) {
      this.readSamples(samples, offset, length);
   }

   protected void readSamples(int[] samples, int offset, int length) {
      this.mixInto(samples, offset, length);
   }

   protected void mixInto(int[] samples, int offset, int length) {
      this.fillSamples(samples, offset, length);
   }

   // Skip: moves on by count samples without output.

   protected void skipSamples(int count) {
      // render enters the skip ring here; it has eight names and closes at skipTime.
      this.skip(count);
   }

   protected void skip(int count) {
      this.tick(count);
   }

   protected void tick(int count) {
      this.skipTo(count);
   }

   protected void skipTo(int count) {
      this.discardSamples(count);
   }

   protected void discardSamples(int count) {
      this.advanceSamples(count);
   }

   protected void advanceSamples(int count) {
      this.advanceTime(count);
   }

   protected void advanceTime(int count) {
      this.skipTime(count);
   }

   protected void skipTime(int count) {
      this.skipSamples(count);
   }

   // First child: starts the walk over the substreams, null when there are none.

   protected PcmStream firstSubStream() {
      // Thirteen names, closing at getOutputStream; a stream with no substreams still needs one of
      // them overridden to return null before anything walks it.
      return this.firstChild();
   }

   protected PcmStream firstChild() {
      return this.firstSubStreamBackup();
   }

   protected PcmStream firstSubStreamBackup() {
      return this.peekSubStream();
   }

   protected PcmStream peekSubStream() {
      return this.peekSubStreamAlt();
   }

   protected PcmStream peekSubStreamAlt() {
      return this.peekStream();
   }

   protected PcmStream peekStream() {
      return this.peekFirstStream();
   }

   protected PcmStream peekFirstStream() {
      return this.peekActiveStream();
   }

   protected PcmStream peekActiveStream() {
      return this.peekCurrentStream();
   }

   protected PcmStream peekCurrentStream() {
      return this.getSequencer();
   }

   protected PcmStream getSequencer() {
      return this.getMixer();
   }

   protected PcmStream getMixer() {
      return this.getAuxStream();
   }

   protected PcmStream getAuxStream() {
      return this.getOutputStream();
   }

   protected PcmStream getOutputStream() {
      return this.firstSubStream();
   }

   // Next child: continues the walk, null after the last substream.

   protected PcmStream nextSubStream() {
      // Seven names, closing at getSubstreamB. Nothing in this class tracks the walk, so a
      // subclass that returns children keeps its own position, and a first-child call must start
      // each walk before these continue it.
      return this.nextSibling();
   }

   protected PcmStream nextSibling() {
      return this.nextSubStreamAlt();
   }

   protected PcmStream nextSubStreamAlt() {
      return this.pollStream();
   }

   protected PcmStream pollStream() {
      return this.pollNextStream();
   }

   protected PcmStream pollNextStream() {
      return this.getSubstream();
   }

   protected PcmStream getSubstream() {
      return this.getSubstreamB();
   }

   protected PcmStream getSubstreamB() {
      return this.nextSubStream();
   }

   // Cost: what one scheduling pass charges for this stream against PcmMixer's limit.

   protected int advance() {
      // Nineteen names, closing at getSpeed. The base supplies no value, so every stream the
      // scheduling pass can reach must override one of them.
      return this.getStreamCount();
   }

   protected int getStreamCount() {
      return this.getActiveCount();
   }

   protected int getActiveCount() {
      return this.getDelay();
   }

   protected int getDelay() {
      return this.getDelayAlt();
   }

   protected int getDelayAlt() {
      return this.getOffset();
   }

   protected int getOffset() {
      return this.getMaxSamples();
   }

   protected int getMaxSamples() {
      return this.getLoopCount();
   }

   protected int getLoopCount() {
      return this.getLength();
   }

   protected int getLength() {
      return this.getGain();
   }

   protected int getGain() {
      return this.getTempo();
   }

   protected int getTempo() {
      return this.getBalance();
   }

   protected int getBalance() {
      return this.getPan();
   }

   protected int getPan() {
      return this.getChannelCount();
   }

   protected int getChannelCount() {
      return this.getOutputOffset();
   }

   protected int getOutputOffset() {
      return this.getLatency();
   }

   protected int getLatency() {
      return this.getBankCount();
   }

   protected int getBankCount() {
      return this.getLoopStart();
   }

   protected int getLoopStart() {
      return this.getSpeed();
   }

   protected int getSpeed() {
      return this.advance();
   }
}
