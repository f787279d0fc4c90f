/*
 * A plain value type for rotations, with field-wise equality and a matching hash; toString prints
 * the four components in order.
 */
package unnamed;

/**
 * A rotation as four floats, x the scalar part (see Matrix4.setFromQuaternion); a new one is the
 * identity, x = 1. Equality compares the components exactly.
 */
public class Quaternion {
	float x;
	float y;
	float z;
	float w;

	public Quaternion() {
		this.x = 1.0F;
	}

	public boolean equals(Object object) {
		if (this == object) {
			return true;
		} else if (!(object instanceof Quaternion)) {
			return false;
		} else {
			Quaternion other = (Quaternion) object;
			// Uses ==, so distinct objects holding NaN never match, and 0.0 matches -0.0; adding
			// 0.0F in hashCode turns -0.0 into 0.0, so those equal values hash alike.
			return this.x == other.x && this.y == other.y && this.z == other.z && this.w == other.w;
		}
	}

	public int hashCode() {
		int result = 1;
		result = 31 * result + Float.floatToIntBits(this.x + 0.0F);
		result = 31 * result + Float.floatToIntBits(this.y + 0.0F);
		result = 31 * result + Float.floatToIntBits(this.z + 0.0F);
		result = 31 * result + Float.floatToIntBits(this.w + 0.0F);
		return result;
	}

	public String toString() {
		return this.x + ", " + this.y + ", " + this.z + ", " + this.w;
	}
}
