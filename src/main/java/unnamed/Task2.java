/*
 * Forms chains of work units: each task holds the one after it, and callers drive it through any
 * of its step names until one returns true. The names call each other in a fixed cycle, with
 * process calling step with STEP_GUARD, so a subclass must override at least one of them or a call
 * recurses until the stack overflows. fail, setError and reportError all set the failed flag and
 * the message the same way.
 */
package unnamed;

/**
 * One step-driven task of the music player. Each call of step does a slice of work and returns
 * true once the task is finished; a finished task hands on the task given to its constructor,
 * which runs after it. A task that fails records an error message and counts as finished.
 *
 * The subclasses override the step under several names, with or without a guard above 709593493.
 * Every name defaults here to the next one, round in a ring, so a subclass that overrides any
 * one name serves them all.
 */
public abstract class Task2 {
   /**
    * The guard process passes back into step(int) to close the ring.
    */
   static final int STEP_GUARD = 1167796700;
   /**
    * The task that runs after this one.
    */
   Task2 next;
   String name;
   boolean failed;
   String error;

   /**
    * The constructor only stores next; failed starts false and error null until fail is called.
    */
   protected Task2(Task2 next) {
      this.next = next;
   }

   /**
    * The task that runs after this one, or null.
    */
   Task2 takeChild(byte check) {
      // check is ignored, and the same next is returned on every call; it is never cleared here.
      return this.next;
   }

   boolean isFailed(byte check) {
      return this.failed;
   }

   String getError(int check) {
      return this.error;
   }

   /**
    * Marks the task failed with message.
    */
   void fail(String message, int check) {
      this.failed = true;
      this.error = message;
   }

   /**
    * setError and reportError are plain aliases of fail; the check values are passed on but never
    * used.
    */
   void setError(String message, int check) {
      this.fail(message, check);
   }

   void reportError(String message, int check) {
      this.fail(message, check);
   }

   /**
    * step(int) starts the ring: step(int), execute(int), tickChecked and advanceFadeTimed, then
    * the unguarded names down to process, which calls step(int) again.
    */
   public boolean step(int guard) {
      return this.execute(guard);
   }

   public boolean execute(int guard) {
      return this.tickChecked(guard);
   }

   public boolean tickChecked(int guard) {
      return this.advanceFadeTimed(guard);
   }

   /**
    * The guard is dropped here: from tick onward the names take no guard, so a subclass overriding
    * one of them never sees it.
    */
   public boolean advanceFadeTimed(int guard) {
      return this.tick();
   }

   public boolean tick() {
      return this.update();
   }

   public boolean update() {
      return this.advance();
   }

   public boolean advance() {
      return this.execute();
   }

   public boolean execute() {
      return this.step();
   }

   public boolean step() {
      return this.poll();
   }

   public boolean poll() {
      return this.tickAlt();
   }

   public boolean tickAlt() {
      return this.tickBase();
   }

   public boolean tickBase() {
      return this.advanceFade();
   }

   public boolean advanceFade() {
      return this.advanceFadeSlow();
   }

   public boolean advanceFadeSlow() {
      return this.advanceFadeFast();
   }

   public boolean advanceFadeFast() {
      return this.process();
   }

   public boolean process() {
      return this.step(STEP_GUARD);
   }
}
