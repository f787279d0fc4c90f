/*
 * Holds a piecewise-linear curve as paired arrays of time points and amplitudes, filled from a
 * Buffer, and steps through it one sample per call. A reader fills duration, start, end and the
 * point arrays, and a reset clears the playback cursor. Repeated nextSample calls with the same
 * length then walk the curve. The four readers, the two resets and the four step methods each
 * share identical bodies.
 */
package unnamed;

import net.runelite.rs.api.RSSoundEnvelope;

public class SoundEnvelope implements RSSoundEnvelope {
  int current;
  
  int[] durations;
  
  int[] amplitudes;
  
  int start;
  
  int end;
  
  int segment;
  
  int duration;
  
  int segmentCount = 2;
  
  int step;
  
  int segmentEnd;
  
  int elapsed;
  
  /**
   * The default curve has two points, amplitude 0 at time 0 and 65535 at time 65535, which is a
   * full-scale ramp.
   */
  SoundEnvelope() {
    this.durations = new int[2];
    this.amplitudes = new int[2];
    this.durations[0] = 0;
    this.durations[1] = 65535;
    this.amplitudes[0] = 0;
    this.amplitudes[1] = 65535;
  }
  
  final void readEnvelope(Buffer buffer) {
    this.duration = buffer.readInt(-330222725);
    this.start = buffer.readByte((byte)103);
    this.end = buffer.readByte((byte)111);
    readSegments(buffer);
  }
  
  /**
   * Must run before each new pass, because elapsed, segment and current otherwise carry over from
   * the previous pass.
   */
  final void resetState() {
    this.segmentEnd = 0;
    this.segment = 0;
    this.step = 0;
    this.current = 0;
    this.elapsed = 0;
  }
  
  /**
   * Replaces both arrays with segmentCount entries each, read as alternating shorts of time then
   * amplitude. A count of 0 makes the next nextSample call index out of bounds.
   */
  final void readSegments(Buffer buffer) {
    this.segmentCount = buffer.readInt(792672370);
    this.durations = new int[this.segmentCount];
    this.amplitudes = new int[this.segmentCount];
    for (int i = 0; i < this.segmentCount; i++) {
      this.durations[i] = buffer.readShort(-1518258977);
      this.amplitudes[i] = buffer.readShort(1172019003);
    } 
  }
  
  /**
   * Works in fixed point with 15 fractional bits and returns the value from before the step is
   * added. With the default curve and length 100, the first call returns 0. The next point falls
   * at sample 99, so step is 2147450880 / 99 = 21691423, and the second call returns 661.
   */
  final int nextSample(int length) {
    if (this.elapsed >= this.segmentEnd) {
      // Amplitudes up to 65535 still fit in an int after the 15-bit shift; 65536 would overflow.
      this.current = this.amplitudes[this.segment++] << 15;
      // Past the last point, segment stays at the final index, so every further call resets
      // current to the last amplitude and returns that amplitude.
      if (this.segment >= this.segmentCount)
        this.segment = this.segmentCount - 1; 
      this.segmentEnd = (int)((this.durations[this.segment] / 65536.0D) * length);
      // This check avoids dividing by zero when the next point falls at or before the current
      // sample; in that case step keeps its earlier value.
      if (this.segmentEnd > this.elapsed)
        this.step = ((this.amplitudes[this.segment] << 15) - this.current) / (this.segmentEnd - this.elapsed); 
    } 
    this.current += this.step;
    this.elapsed++;
    return this.current - this.step >> 15;
  }
  
  final void readEnvelopeAlt(Buffer buffer) {
    this.duration = buffer.readInt(-141961278);
    this.start = buffer.readByte((byte)88);
    this.end = buffer.readByte((byte)116);
    readSegments(buffer);
  }
  
  final int nextSampleB(int length) {
    if (this.elapsed >= this.segmentEnd) {
      this.current = this.amplitudes[this.segment++] << 15;
      if (this.segment >= this.segmentCount)
        this.segment = this.segmentCount - 1; 
      this.segmentEnd = (int)((this.durations[this.segment] / 65536.0D) * length);
      if (this.segmentEnd > this.elapsed)
        this.step = ((this.amplitudes[this.segment] << 15) - this.current) / (this.segmentEnd - this.elapsed); 
    } 
    this.current += this.step;
    this.elapsed++;
    return this.current - this.step >> 15;
  }
  
  final void readEnvelopeRaw(Buffer buffer) {
    this.duration = buffer.readInt(2056754740);
    this.start = buffer.readByte((byte)58);
    this.end = buffer.readByte((byte)115);
    readSegments(buffer);
  }
  
  final void resetPlayback() {
    this.segmentEnd = 0;
    this.segment = 0;
    this.step = 0;
    this.current = 0;
    this.elapsed = 0;
  }
  
  final int nextSampleC(int length) {
    if (this.elapsed >= this.segmentEnd) {
      this.current = this.amplitudes[this.segment++] << 15;
      if (this.segment >= this.segmentCount)
        this.segment = this.segmentCount - 1; 
      this.segmentEnd = (int)((this.durations[this.segment] / 65536.0D) * length);
      if (this.segmentEnd > this.elapsed)
        this.step = ((this.amplitudes[this.segment] << 15) - this.current) / (this.segmentEnd - this.elapsed); 
    } 
    this.current += this.step;
    this.elapsed++;
    return this.current - this.step >> 15;
  }
  
  final void readEnvelopeCompact(Buffer buffer) {
    this.duration = buffer.readInt(-638966476);
    this.start = buffer.readByte((byte)54);
    this.end = buffer.readByte((byte)82);
    readSegments(buffer);
  }
  
  final int nextSampleD(int length) {
    if (this.elapsed >= this.segmentEnd) {
      this.current = this.amplitudes[this.segment++] << 15;
      if (this.segment >= this.segmentCount)
        this.segment = this.segmentCount - 1; 
      this.segmentEnd = (int)((this.durations[this.segment] / 65536.0D) * length);
      if (this.segmentEnd > this.elapsed)
        this.step = ((this.amplitudes[this.segment] << 15) - this.current) / (this.segmentEnd - this.elapsed); 
    } 
    this.current += this.step;
    this.elapsed++;
    return this.current - this.step >> 15;
  }
}
