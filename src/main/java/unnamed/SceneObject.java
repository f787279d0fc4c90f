/*
 * Flies a projectile on a straight horizontal line and a vertical arc of constant acceleration
 * toward a destination that can be changed each cycle. moveTo derives per-cycle speeds and the
 * vertical acceleration from the current position, and setFacing advances the position by them and
 * sets the heading. The moving flag decides whether moveTo starts at the source point or keeps the
 * current place and vertical speed.
 */
package unnamed;

/**
 * A projectile flying through the scene from a source point (worldX, worldY) between two cycles:
 * it shows from cycle level and lands at cycle tileX. transformId and actorIndex name the actor it
 * leaves from and the one it flies to (positive: player index + 1, negative: -(npc index + 1)), x,
 * y and z its current destination, offset the height above the ground it aims at, and subX, subY,
 * subZ where it is now. Int fields are stored encoded; the comments give the read multipliers.
 */
public class SceneObject extends Node2 {

	// read as 1534471891 * plane
	int plane;
	// read as 941170019 * worldX and -1125042955 * worldY
	int worldX;
	int worldY;
	final int startZ;
	// read as 467035077 * level (first cycle) and -884521431 * tileX (last cycle)
	int level;
	int tileX;
	final int slope;
	// read as 1373726165 * transformId, -954339723 * actorIndex and 494262325 * offset
	int transformId;
	int actorIndex;
	int offset;
	// read as 1583318851 * x, 707359503 * y, 124441865 * z
	int x;
	int y;
	int z;
	// the heading, 0..2047, read as 1073677969 * duration
	int duration;
	boolean isHidden;
	boolean moving;
	double subX;
	double subY;
	double subZ;
	double speedX;
	double speedY;
	double speedZ;
	double accelerationZ;

	SceneObject(int id, int plane, int sourceX, int sourceY, int sourceZ, int startCycle, int endCycle, int slope, int startHeight, int sourceIndex, int targetIndex, int endHeight) {
		this.plane = plane * -927835813;
		this.worldX = sourceX * -237417397;
		this.worldY = sourceY * 630118237;
		this.startZ = sourceZ;
		this.level = startCycle * 522527501;
		this.tileX = endCycle * 335656473;
		this.slope = slope;
		this.transformId = sourceIndex * 943500157;
		this.actorIndex = targetIndex * 190443997;
		this.offset = endHeight * -766461411;
		this.isHidden = false;
		this.moving = false;
	}

	/**
	 * Aims at (targetX, targetY, targetZ) so as to land there at the last cycle. The first call
	 * starts it at the source point, climbing at its slope; later calls keep its place and vertical
	 * speed and bend the path toward the new destination.
	 */
	final void moveTo(int targetX, int targetY, int targetZ, int cycle, int unused) {
		// The last cycle counts itself: with last cycle 100, cycle 90 leaves 11 cycles and the
		// last cycle leaves 1, while a later cycle gives 0 or less.
		double remaining = (double) (-884521431 * this.tileX + 1 - cycle);
		// moving only turns true in setFacing, so every moveTo before the first setFacing restarts
		// at the source point.
		if (!this.moving) {
			this.subX = (double) (941170019 * this.worldX);
			this.subY = (double) (-1125042955 * this.worldY);
			this.subZ = (double) this.startZ;
		}

		this.x = targetX * -510476949;
		this.y = targetY * 757406703;
		this.z = targetZ * 1535068473;
		// From subX 0 toward 110 over 11 cycles, speedX is 10, which reaches the target on the
		// last cycle.
		this.speedX = ((double) targetX - this.subX) / remaining;
		this.speedY = ((double) targetY - this.subY) / remaining;
		double horizontal = Math.sqrt(this.speedX * this.speedX + this.speedY * this.speedY);
		if (!this.moving) {
			this.speedZ = -horizontal * Math.tan((double) this.slope * 0.02454369D);
		}

		// Solves subZ + remaining * speedZ + accelerationZ * remaining² / 2 = targetZ, the same
		// motion setFacing applies, so the arc ends at the target height.
		this.accelerationZ = 2.0D * ((double) targetZ - this.subZ - remaining * this.speedZ) / (remaining * remaining);
	}

	/**
	 * Moves it on by the given number of cycles and turns it to face its direction of flight.
	 */
	final void setFacing(int cycles, int unused) {
		this.moving = true;
		this.subX += (double) cycles * this.speedX;
		this.subY += (double) cycles * this.speedY;
		// Uses the vertical speed from before this step, so speedZ must be updated only
		// afterwards.
		this.subZ += 0.5D * this.accelerationZ * (double) cycles * (double) cycles + (double) cycles * this.speedZ;
		this.speedZ += (double) cycles * this.accelerationZ;
		// atan2 takes speedX first; adding 1024 and masking with 2047 wraps any angle, negatives
		// included, into 0..2047.
		int heading = (int) (Math.atan2(this.speedX, this.speedY) * 325.949D) + 1024 & 2047;
		this.duration = heading * 452819569;
	}

	/**
	 * Takes it out of the scene.
	 */
	final void clearState() {
		this.unlink();
	}
}
