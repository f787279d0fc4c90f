/*
 * Holds one health bar update as a Node2 node with origin X, health ratio, health and span. Each
 * field is stored multiplied by a fixed integer constant, and a getter multiplies it by another
 * constant before returning it. The constructor and setBarState use the same write constants for
 * every field. Two static helpers sit alongside: a count lookup in ScriptStore.scripts and a
 * flooring integer division.
 */
package unnamed;

import net.runelite.rs.api.RSHealthBarUpdate;

public class HealthBarUpdate extends Node2 implements RSHealthBarUpdate
{
	static final int MAX_BAR_LAYER = 5;

	int healthRatio;

	/**
	 * Looks the id up in ScriptStore.scripts. A missing entry yields 0 when src is below 2 and an
	 * IllegalStateException otherwise. Any runtime failure is rethrown through ExceptionWrapper
	 * with a tag.
	 */
	static int getHealthOf(int id, byte src) {
		try {
			ScriptBucket definition = (ScriptBucket) ScriptStore.scripts.get(id);
			if (definition == null) {
				if (src >= 2) throw new IllegalStateException();
				return 0;
			}

			return definition.count(1557589062);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "dy.af(" + ')');
		}
	}

	int health;

	static final int BAR_LAYER = 4;

	static Sprite healthBarSprite;

	int originX;

	public static final int BAR_WIDTH = 34;

	int barSpan;

	void setBarState(final int originX, final int healthRatio, final int health, final int barSpan, final int e) {
		try {
			this.originX = originX * -2017069851;
			this.healthRatio = healthRatio * -754418625;
			this.health = health * -1324510659;
			this.barSpan = -728419779 * barSpan;
		} catch (final RuntimeException e2) {
			throw ExceptionWrapper.wrap(e2, "dy.ak(" + ')');
		}
	}

	void setBarValues(int originX, int healthRatio, int health, int barSpan) {

		this.originX = 1475775993 * originX;

		this.healthRatio = -1196623139 * healthRatio;

		this.health = -1324510659 * health;

		this.barSpan = 1914249483 * barSpan;
	}

	@Override
	public int getHealthRatio() {
		return healthRatio * 1214608319;
	}

	public int getHealth() {
		return health * 1387533589;
	}

	/**
	 * Division that rounds toward negative infinity when the denominator is positive.
	 */
	public static int signedDivide(int numerator, int denominator, byte dummy) {
		try {
			int temp = numerator >>> 31;

			// Adding 1 before dividing and subtracting 1 after turns truncation into flooring for
			// negative numerators. For example, -7 and 2 give (1 - 7) / 2 - 1 = -4, while 7 and 2
			// give 7 / 2 = 3.
			return (temp + numerator) / denominator - temp;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "dy.ac(" + ')');
		}
	}

	HealthBarUpdate(int originX, int healthRatio, int health, int barSpan) {
		this.originX = originX * -2017069851;
		this.healthRatio = healthRatio * -754418625;
		this.health = health * -1324510659;
		this.barSpan = barSpan * -728419779;
	}

}
