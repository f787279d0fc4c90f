/*
 * Matrix4 holds a 4×4 float transform in a 16-entry array whose layout is fixed by transformPoint:
 * entries 0, 4, 8 and 12 produce x, and the translation sits in entries 12 to 14. A matrix is
 * filled from a Matrix transform, from a quaternion or pose, from a Buffer (sixteen raw floats or
 * compact angles plus a translation), or set to identity, zero, scale or diagonal forms. It is
 * then combined in place by multiply, add and invert, and read back as Euler angles, per-axis
 * lengths or single transformed coordinates. A static pool is sized by initPool during class
 * initialization and stores instances handed back by recycle and its variants, which synchronize
 * on the current pool array. Many methods come in pairs that differ only in an extra byte, short
 * or int argument and in rethrowing RuntimeExceptions through ExceptionWrapper with a tag.
 */
package unnamed;

import java.util.Arrays;

public final class Matrix4 {
	/**
	 * Starts as an empty array and is replaced during class initialization by initPool(100).
	 * Returned matrices are stored in it, and recycle, returnToPool and releaseToPool lock on
	 * whatever array this field refers to at the moment of the call.
	 */
	public static Matrix4[] pool = new Matrix4[0];
	static final float EPSILON = 0.0001F;
	/**
	 * Holds the pool capacity in the same scaled form as PoolState.instanceCount. It is meaningful
	 * only through the multiplications in the pool methods, not as a plain count.
	 */
	static int poolSize;
	/**
	 * Entries 0 to 2, 4 to 6 and 8 to 10 form the linear part and 12 to 14 the translation.
	 * Entries 3, 7, 11 and 15 feed the fourth output of transformPoint and take part in multiply,
	 * invert and the determinant. Most methods index positions up to 15 directly, so the array
	 * must keep exactly 16 entries.
	 */
	public float[] values = new float[16];
	/**
	 * Shared identity instance filled by the no-argument constructor. Its values array is public,
	 * so a write through IDENTITY.values is seen by every other user of this field.
	 */
	public static final Matrix4 IDENTITY;

	static final String CACHE_FILE_NAME = "main_file_cache.idx255";

	static {
		// IDENTITY is built only after initPool has returned.
		initPool(100);
		IDENTITY = new Matrix4();
	}

	/**
	 * Copies the nine linear fields of transform into entries 0 to 2, 4 to 6 and 8 to 10 and its
	 * position into 12 to 14. It then forces 3, 7 and 11 to zero and 15 to one, so the result has
	 * no projective part whatever the matrix held before.
	 */
	public void copyFromTransform(Matrix transform) {
		values[0] = transform.scaleX;
		values[1] = transform.shearX;
		values[2] = transform.rotZ;
		values[3] = 0.0F;
		values[4] = transform.rotX;
		values[5] = transform.scaleY;
		values[6] = transform.rotY;
		values[7] = 0.0F;
		values[8] = transform.rotY2;
		values[9] = transform.scaleZ;
		values[10] = transform.scaleZ0;
		values[11] = 0.0F;
		values[12] = transform.posX;
		values[13] = transform.posY;
		values[14] = transform.posZ;
		values[15] = 1.0F;
	}

	/**
	 * Starts as identity, so transformPoint on a new matrix returns the input point unchanged with
	 * a fourth output of 1.
	 */
	public Matrix4() {
		setIdentity((byte) 105);
	}

	/**
	 * Copies all 16 entries of other into this matrix's own array, so later changes to either
	 * matrix do not affect the other. A null other fails inside copyFrom and is rethrown through
	 * ExceptionWrapper.
	 */
	public Matrix4(Matrix4 other) {
		copyFrom(other, (byte) 3);
	}

	/**
	 * flag selects the encoding readMatrix reads: true for compact angles plus translation, false
	 * for sixteen raw floats. The constant passed is above readMatrix's threshold, so its guard
	 * never throws from this constructor.
	 */
	public Matrix4(Buffer buffer, boolean flag) {
		readMatrix(buffer, flag, 2040678529);
	}

	/**
	 * Fills values from buffer in one of two encodings. A RuntimeException from the reads,
	 * including the IllegalStateException thrown when i is at or below the threshold, is rethrown
	 * through ExceptionWrapper with a short tag.
	 */
	void readMatrix(Buffer buffer, boolean flag, int i) {
		try {
			if (flag) {
				if (i <= 1413000687) {
					throw new IllegalStateException();
				}
				// compact form: three angles as 14-bit fractions of a full turn, then a translation
				Matrix transform = new Matrix();
				// Each angle keeps only the low 14 bits of its short, 0 to 16383, scaled to a
				// fraction of 2π. For example 4096 gives 4096 / 16384 = 0.25 of a turn, or π/2
				// radians, while 16384 becomes 0 because the mask drops bit 14.
				transform.rotateZ((float) (6.283185307179586 * ((buffer.readShort((byte) 10) & 0x3fff) / 16384.0F)),
						(byte) 0);
				transform.rotateY(
						(float) ((buffer.readShort((byte) 4) & 0x3fff) / 16384.0F * 6.283185307179586),
						(short) 9242);
				transform.rotateX((float) ((buffer.readShort((byte) 26) & 0x3fff) / 16384.0F * 6.283185307179586),
						-275523790);
				// The three translation components come from three further shorts, used unscaled,
				// after the Z, Y and X rotations have been applied to the fresh Matrix. Reordering
				// these calls would change the composed transform and also change which buffer
				// field feeds which component. setFromTransform then copies the result and forces
				// the last row to 0, 0, 0, 1.
				transform.translateTagged(buffer.readShort((byte) 5), buffer.readShort((byte) 109),
						buffer.readShort((byte) -4), -746462731);
				setFromTransform(transform, -1194566833);
			} else {
				// Raw form: sixteen floats are read straight into values in index order. The
				// stream must therefore use the same layout, with the translation in the
				// thirteenth to fifteenth floats.
				for (int i1 = 0; i1 < 16; i1++) {
					// The threshold check runs before each read, so a low i throws before the
					// first float is consumed and values is left unchanged.
					if (i <= 1413000687) {
						throw new IllegalStateException();
					}
					values[i1] = buffer.readFloat(2040282597);
				}
			}
		} catch (RuntimeException e) {
			// ExceptionWrapper.wrap receives the original exception plus a tag string, and its
			// result is what gets thrown. Callers therefore see that result rather than the raw
			// RuntimeException.
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ql.aj(").append(')').toString());
		}
	}

	/**
	 * Returns three angles in radians from entries 0, 1, 2, 5, 6, 9 and 10: index 1 from the
	 * arcsine of entry 2 and the other two by atan2. mode must be 1 whenever entry 2 is below
	 * 0.999, or an IllegalStateException is thrown and wrapped. The branch for entry 2 at or above
	 * 0.999 never checks mode.
	 */
	float[] getEulerAngles(byte mode) {
		try {
			float[] angles = new float[3];
			float euler1 = angles[1];
			float euler0 = angles[0];
			float euler2 = angles[2];
			// Entries strictly between −0.999 and 0.999 use the regular formulas. Outside that
			// band the cosine would approach zero, so the fallback fixes index 0 at zero and puts
			// the remaining rotation into index 2. A NaN in entry 2 fails the first test and lands
			// in the fallback.
			if (values[2] < 0.999) {
				if (mode != 1) {
					throw new IllegalStateException();
				} else if (values[2] > -0.999) {
					if (mode != 1) {
						throw new IllegalStateException();
					} else {
						// For entry 2 equal to 0.5, index 1 becomes −asin(0.5) = −π/6, and cosY =
						// cos(−π/6) ≈ 0.866.
						euler1 = (float) -Math.asin(values[2]);
						double cosY = Math.cos(euler1);
						// cosY is positive here because euler1 lies strictly between −π/2 and π/2.
						// Dividing both atan2 arguments by it therefore changes their size but not
						// the resulting angle.
						euler0 = (float) Math.atan2(values[6] / cosY, values[10] / cosY);
						euler2 = (float) Math.atan2(values[1] / cosY, values[0] / cosY);
					}
				} else {
					euler0 = 0.0F;
					// With entry 2 at or below −0.999, atan2(entry 2, 0) evaluates to −π/2, and
					// index 2 is recovered from entries 9 and 5 alone.
					euler1 = (float) Math.atan2(values[2], 0.0);
					euler2 = (float) Math.atan2(-values[9], values[5]);
				}
			} else {
				euler0 = 0.0F;
				// With entry 2 at or above 0.999, atan2(entry 2, 0) evaluates to +π/2. As in the
				// other fallback, index 2 comes from −entry 9 and entry 5.
				euler1 = (float) Math.atan2(values[2], 0.0);
				euler2 = (float) Math.atan2(-values[9], values[5]);
			}
			angles[1] = euler1;
			angles[0] = euler0;
			angles[2] = euler2;
			return angles;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ql.az(").append(')').toString());
		}
	}

	/**
	 * Returns angles in radians with index 0 taken from −asin(entry 6). mode must be below 1 in
	 * the regular branch, and in the near-singular branch when entry 6 is negative; otherwise an
	 * IllegalStateException is thrown and wrapped. The text-building methods pass negative bytes,
	 * which satisfy both checks.
	 */
	public float[] getEulerAnglesAlt(byte mode) {
		try {
			float[] angles = new float[3];
			angles[0] = (float) -Math.asin(values[6]);
			// The regular branch needs |cos(angle 0)| above 0.005, which holds while |entry 6| is
			// below about 0.99999. For entry 6 = 0, angle 0 is −0.0 and its cosine is 1. A NaN in
			// entry 6 makes this test false.
			if (Math.abs(Math.cos(angles[0])) > 0.005) {
				if (mode >= 1) {
					throw new IllegalStateException();
				}

				double m2 = values[2];
				double m10 = values[10];
				double m4 = values[4];
				double m5 = values[5];

				// For the identity matrix both calls evaluate atan2(0, 1), so angles 1 and 2 are
				// 0.
				angles[1] = (float) Math.atan2(m2, m10);
				angles[2] = (float) Math.atan2(m4, m5);
			} else {
				double m1 = values[1];
				double m0 = values[0];

				// In the near-singular case angle 2 is set to zero and angle 1 comes from entries
				// 1 and 0. Its sign is flipped when entry 6 is zero, positive or NaN, since each
				// of those fails the less-than test.
				if (values[6] < 0.0F) {
					if (mode >= 1) {
						throw new IllegalStateException();
					}

					angles[1] = (float) Math.atan2(m1, m0);
				} else {
					angles[1] = (float) -Math.atan2(m1, m0);
				}

				angles[2] = 0.0F;
			}

			return angles;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ql.af(").append(')').toString());
		}
	}

	/**
	 * Writes only the 3×3 part, entries 0 to 2, 4 to 6 and 8 to 10, from pairwise products of q
	 * that treat q.x as the scalar part. Entries 3, 7, 11 and 12 to 15 keep their previous values.
	 * Every written entry is quadratic in q, so doubling all four components multiplies each
	 * written entry by four; q is not normalized here.
	 */
	public void setFromQuaternion(Quaternion q, int i) {
		try {
			float xx = q.x * q.x;
			float xy = q.y * q.x;
			float xz = q.z * q.x;
			float xw = q.w * q.x;

			float yy = q.y * q.y;
			float yz = q.y * q.z;
			float yw = q.w * q.y;

			float zz = q.z * q.z;
			float zw = q.w * q.z;

			float ww = q.w * q.w;

			// For q with x = 1 and y, z, w all 0, entries 0, 5 and 10 become 1 and the six
			// off-diagonal entries 0, which is the identity rotation.
			values[0] = yy + xx - ww - zz;
			values[1] = yz + xw + yz + xw;
			values[2] = yw + (yw - xz - xz);
			values[4] = yz - xw - xw + yz;
			values[5] = zz + xx - yy - ww;
			values[6] = zw + (xy + zw) + xy;
			values[8] = yw + (yw + xz) + xz;
			values[9] = zw + (zw - xy - xy);
			values[10] = xx + ww - zz - yy;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ql.ap(").append(')').toString());
		}
	}

	/**
	 * Passes the groups at entries 0 to 2, 4 to 6 and 8 to 10 to Vec3.magnitudeAt and returns the
	 * three results in that order. These groups are what transformPoint adds for unit x, y and z
	 * inputs, leaving out the translation.
	 */
	public float[] getScale() {
		float[] scales = new float[3];

		// Extract columns
		Vec3 col0 = new Vec3(values[0], values[1], values[2]);
		Vec3 col1 = new Vec3(values[4], values[5], values[6]);
		Vec3 col2 = new Vec3(values[8], values[9], values[10]);

		scales[0] = col0.magnitudeAt(1133551478);
		scales[1] = col1.magnitudeAt(1133551478);
		scales[2] = col2.magnitudeAt(1133551478);

		return scales;
	}

	/**
	 * Same entry mapping as copyFromTransform: linear fields into the 3×3 part, position into 12
	 * to 14, and 0, 0, 0, 1 in the last row.
	 */
	public void assignFromTransform(Matrix src) {
		values[0] = src.scaleX;
		values[1] = src.shearX;
		values[2] = src.rotZ;
		values[3] = 0.0F;
		values[4] = src.rotX;
		values[5] = src.scaleY;
		values[6] = src.rotY;
		values[7] = 0.0F;
		values[8] = src.rotY2;
		values[9] = src.scaleZ;
		values[10] = src.scaleZ0;
		values[11] = 0.0F;
		values[12] = src.posX;
		values[13] = src.posY;
		values[14] = src.posZ;
		values[15] = 1.0F;
	}

	/**
	 * Sets a uniform scale through setScale, which first resets to identity, so any earlier
	 * rotation and translation are lost. For s = 2 the diagonal becomes 2, 2, 2, 1.
	 */
	public void setUniformScaleWithFlag(float s, int i) {
		try {
			setScale(s, s, s, (short) -9579);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ql.ac(").append(')').toString());
		}
	}

	/**
	 * Gives the same result as setDiagonal(sx, sy, sz, 1): off-diagonal and translation entries
	 * are cleared and entry 15 stays 1.
	 */
	public void setScale(float sx, float sy, float sz, short s) {
		try {
			// The identity reset must come before the three diagonal writes; done after them, it
			// would overwrite them with 1.
			setIdentity((byte) 36);
			values[0] = sx;
			values[5] = sy;
			values[10] = sz;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ql.ao(").append(')').toString());
		}
	}

	/**
	 * Adds mtx entry by entry into this matrix over values.length entries. Passing this matrix as
	 * mtx doubles every entry, since each entry is read just before it is written.
	 */
	public void add(Matrix4 mtx, byte b) {
		try {
			for (int i = 0; i < values.length; i++) {
				// b must be above 15. The check runs before the first addition, so a low b throws
				// with every entry unchanged.
				if (b <= 15) {
					throw new IllegalStateException();
				}
				values[i] += mtx.values[i];
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ql.ah(").append(')').toString());
		}
	}

	/**
	 * Compares all 16 entries with !=, so 0.0 and −0.0 count as equal and a NaN entry makes a
	 * matrix unequal even to itself. A null or non-Matrix4 argument returns false. matchesMatrix,
	 * equalsMatrix and equals give the same answers.
	 */
	public boolean sameElements(Object obj) {
		if (!(obj instanceof Matrix4)) {
			return false;
		} else {
			Matrix4 other = (Matrix4) obj;
			for (int i = 0; i < 16; i++) {
				if (values[i] != other.values[i]) {
					return false;
				}
			}
			return true;
		}
	}

	/**
	 * Returns the x coordinate that transformPoint writes to out[0] for the point (a0, a1, a2).
	 * For identity with entry 12 = 5, the point (1, 2, 3) gives 1 + 5 = 6.
	 */
	public float getTransformedX(float a0, float a1, float a2) {
		return a1 * values[4] + a0 * values[0] + a2 * values[8] + values[12];
	}

	/**
	 * Sets all 16 entries to zero, after which the determinant is 0. zeroMatrix, setAllZero,
	 * resetToZero and clearMatrix write the same values.
	 */
	public void clearElements(byte b) {
		try {
			values[0] = 0.0F;
			values[1] = 0.0F;
			values[2] = 0.0F;
			values[3] = 0.0F;
			values[4] = 0.0F;
			values[5] = 0.0F;
			values[6] = 0.0F;
			values[7] = 0.0F;
			values[8] = 0.0F;
			values[9] = 0.0F;
			values[10] = 0.0F;
			values[11] = 0.0F;
			values[12] = 0.0F;
			values[13] = 0.0F;
			values[14] = 0.0F;
			values[15] = 0.0F;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ql.at(").append(')').toString());
		}
	}

	/**
	 * Overwrites all 16 entries: x, y, z and w go to positions 0, 5, 10 and 15, and every other
	 * entry becomes 0, so any translation is dropped. setDiagonalWithFlag, setDiagonalValues and
	 * setDiagonalTo write the same values.
	 */
	public void setDiagonal(float x, float y, float z, float w) {
		values[0] = x;
		values[1] = 0.0F;
		values[2] = 0.0F;
		values[3] = 0.0F;
		values[4] = 0.0F;
		values[5] = y;
		values[6] = 0.0F;
		values[7] = 0.0F;
		values[8] = 0.0F;
		values[9] = 0.0F;
		values[10] = z;
		values[11] = 0.0F;
		values[12] = 0.0F;
		values[13] = 0.0F;
		values[14] = 0.0F;
		values[15] = w;
	}

	/**
	 * Evaluates the determinant as 24 signed products. Each product takes one entry from each
	 * group of four, with no position within a group repeated. For identity only 0 × 5 × 10 × 15
	 * survives, giving 1; setDiagonal(2, 2, 2, 1) gives 8. A matrix and its transpose share a
	 * determinant, so the result does not depend on reading the groups as rows or columns.
	 */
	float determinant(byte b) {
		try {
			return values[8] * (values[5] * values[3]) * values[14]
					+ (values[7] * values[2] * values[8] * values[13]
							+ (values[11] * (values[2] * values[5]) * values[12]
									+ (values[12] * (values[1] * values[7] * values[10])
											+ (values[6] * values[0] * values[11] * values[13]
													+ (values[0] * values[5] * values[10] * values[15]
															- values[5] * values[0] * values[11] * values[14]
															- values[15] * (values[6] * values[0] * values[9]))
													+ values[9] * (values[0] * values[7]) * values[14]
													- values[13] * (values[7] * values[0] * values[10])
													- values[15] * (values[4] * values[1] * values[10])
													+ values[1] * values[4] * values[11] * values[14]
													+ values[8] * (values[1] * values[6]) * values[15]
													- values[12] * (values[11] * (values[6] * values[1]))
													- values[14] * (values[7] * values[1] * values[8]))
											+ values[9] * (values[2] * values[4]) * values[15]
											- values[11] * (values[4] * values[2]) * values[13]
											- values[15] * (values[8] * (values[5] * values[2]))))
							- values[2] * values[7] * values[9] * values[12]
							- values[14] * (values[3] * values[4] * values[9])
							+ values[13] * (values[3] * values[4] * values[10]))
					- values[12] * (values[3] * values[5] * values[10])
					- values[13] * (values[8] * (values[6] * values[3]))
					+ values[12] * (values[9] * (values[6] * values[3]));
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ql.ax(").append(')').toString());
		}
	}

	/**
	 * Same formula and result as getTransformedX.
	 */
	public float transformX(float a0, float a1, float a2) {
		return a1 * values[4] + a0 * values[0] + a2 * values[8] + values[12];
	}

	public void setDiagonalWithFlag(float x, float y, float z, float w, int i) {
		try {
			values[0] = x;
			values[1] = 0.0F;
			values[2] = 0.0F;
			values[3] = 0.0F;
			values[4] = 0.0F;
			values[5] = y;
			values[6] = 0.0F;
			values[7] = 0.0F;
			values[8] = 0.0F;
			values[9] = 0.0F;
			values[10] = z;
			values[11] = 0.0F;
			values[12] = 0.0F;
			values[13] = 0.0F;
			values[14] = 0.0F;
			values[15] = w;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ql.au(").append(')').toString());
		}
	}

	/**
	 * Builds a full affine matrix from pose. The 3×3 part comes from pose.surface using the same
	 * quadratic terms as setFromQuaternion, and the translation comes from pose.diffuse. Unlike
	 * setFromQuaternion, it also writes the last row, so no earlier entry survives.
	 */
	public void setFromPose(Material pose, int i) {
		try {
			float xx = pose.surface.x * pose.surface.x;
			float xy = pose.surface.x * pose.surface.y;
			float xz = pose.surface.z * pose.surface.x;
			float xw = pose.surface.w * pose.surface.x;

			float yy = pose.surface.y * pose.surface.y;
			float yz = pose.surface.z * pose.surface.y;
			float yw = pose.surface.w * pose.surface.y;

			float zz = pose.surface.z * pose.surface.z;
			float zw = pose.surface.w * pose.surface.z;

			float ww = pose.surface.w * pose.surface.w;

			this.values[0] = yy + xx - ww - zz;
			this.values[1] = xw + (yz + (xw + yz));
			this.values[2] = yw - xz - xz + yw;

			this.values[4] = yz - xw - xw + yz;
			this.values[5] = xx + zz - yy - ww;
			this.values[6] = zw + (zw + xy) + xy;

			this.values[8] = yw + (yw + xz) + xz;
			this.values[9] = zw - xy - xy + zw;
			this.values[10] = xx + ww - zz - yy;

			// mat refers to the same array as this.values, so writes through either name land in
			// one array.
			float[] mat = this.values;
			this.values[7] = 0.0F;
			this.values[11] = 0.0F;
			mat[3] = 0.0F;

			// Translation comes from pose.diffuse while entry 15 is pinned to 1. transformPoint
			// therefore adds pose.diffuse unchanged to every transformed point.
			this.values[12] = pose.diffuse.x;
			this.values[13] = pose.diffuse.y;
			this.values[14] = pose.diffuse.z;
			this.values[15] = 1.0F;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ql.aq(").append(')').toString());
		}
	}

	/**
	 * Returns the y coordinate that transformPoint writes to out[1]: a0·entry 1 + a1·entry 5 +
	 * a2·entry 9 + entry 13. For identity with entry 13 = 4, the point (1, 2, 3) gives 6.
	 */
	public float transformY(float a0, float a1, float a2, int a3) {
		try {
			return values[13] + (a1 * values[5] + a0 * values[1] + a2 * values[9]);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ql.ad(").append(')').toString());
		}
	}

	public void zeroMatrix() {
		values[0] = 0.0F;
		values[1] = 0.0F;
		values[2] = 0.0F;
		values[3] = 0.0F;
		values[4] = 0.0F;
		values[5] = 0.0F;
		values[6] = 0.0F;
		values[7] = 0.0F;
		values[8] = 0.0F;
		values[9] = 0.0F;
		values[10] = 0.0F;
		values[11] = 0.0F;
		values[12] = 0.0F;
		values[13] = 0.0F;
		values[14] = 0.0F;
		values[15] = 0.0F;
	}

	/**
	 * Returns the z coordinate that transformPoint writes to out[2], built from entries 2, 6, 10
	 * and the translation entry 14.
	 */
	public float transformZ(float a0, float a1, float a2, byte b) {
		try {
			return a2 * values[10] + (a1 * values[6] + a0 * values[2]) + values[14];
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ql.ai(").append(')').toString());
		}
	}

	/**
	 * Renders the 16 entries as four newline-ended lines of four consecutive entries separated by
	 * tabs. In the layout transformPoint uses, each printed line is one column, and the
	 * translation appears on the fourth line. The two Euler calls before the loop leave values
	 * unchanged, and their results are not kept.
	 */
	@Override
	public String toString() {
		try {
			StringBuilder sb = new StringBuilder();
			// The byte passed is negative, below getEulerAnglesAlt's limit of 1, and the next call
			// passes exactly 1. Neither angle method throws from here.
			getEulerAnglesAlt((byte) -37);
			getEulerAngles((byte) 1);
			for (int row = 0; row < 4; ++row) {
				for (int col = 0; col < 4; ++col) {
					if (col > 0)
						sb.append("\t");
					float val = values[row * 4 + col];
					// Math.sqrt(val * val) is the magnitude of val, so entries within about 1e-4
					// of zero, including −0.0, print as 0.0. For example, −0.00005 prints as 0.0,
					// while 0.0002 prints unchanged.
					if (Math.sqrt(val * val) < 9.999999747378752E-5)
						val = 0.0F;
					sb.append(val);
				}
				sb.append("\n");
			}
			return sb.toString();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ql.toString(").append(')').toString());
		}
	}

	/**
	 * Hashes the 16 entries through Arrays.hashCode, which works on their bit patterns, and adds a
	 * fixed 31. Matrices whose arrays match bit for bit always share a hash, and computeHash
	 * returns the same number.
	 */
	@Override
	public int hashCode() {
		try {
			int prime = 31;
			return 1 * 31 + Arrays.hashCode(this.values);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ql.hashCode(").append(')').toString());
		}
	}

	/**
	 * Replaces this matrix with its inverse using the adjugate. Each of the 16 results is a
	 * cofactor sum over the original entries multiplied by 1 / determinant. For setDiagonal(2, 2,
	 * 2, 1) the determinant is 8, so entry 0 becomes (2 × 2 × 1) / 8 = 0.5 and entry 15 becomes 8
	 * / 8 = 1.
	 */
	public void invert(int i) {
		try {
			// A singular matrix gives a zero determinant, and float 1 / 0 yields Infinity, so the
			// entries become infinite or NaN. No exception is thrown in that case.
			float det = 1.0F / determinant((byte) 1);
			float m0 = (values[14] * (values[7] * values[9])
					+ (values[13] * (values[11] * values[6])
							+ (values[10] * values[5] * values[15] - values[11] * values[5] * values[14]
									- values[15] * (values[6] * values[9])))
					- values[13] * (values[7] * values[10])) * det;
			float m1 = det * (values[2] * values[9] * values[15]
					+ (values[14] * (values[1] * values[11]) + -values[1] * values[10] * values[15])
					- values[11] * values[2] * values[13] - values[3] * values[9] * values[14]
					+ values[13] * (values[10] * values[3]));
			float m2 = det * (values[14] * (values[5] * values[3])
					+ (values[13] * (values[2] * values[7])
							+ (values[1] * values[6] * values[15] - values[14] * (values[7] * values[1])
									- values[15] * (values[5] * values[2])))
					- values[13] * (values[6] * values[3]));
			float m3 = det * (values[9] * (values[3] * values[6])
					+ (values[11] * (values[2] * values[5])
							+ (values[7] * values[1] * values[10] + values[6] * -values[1] * values[11])
							- values[9] * (values[2] * values[7]) - values[3] * values[5] * values[10]));
			float m4 = det * (values[15] * (values[10] * -values[4]) + values[14] * (values[11] * values[4])
					+ values[8] * values[6] * values[15] - values[6] * values[11] * values[12]
					- values[14] * (values[8] * values[7]) + values[7] * values[10] * values[12]);
			float m5 = (values[2] * values[11] * values[12]
					+ (values[15] * (values[10] * values[0]) - values[14] * (values[11] * values[0])
							- values[15] * (values[2] * values[8]))
					+ values[3] * values[8] * values[14] - values[10] * values[3] * values[12]) * det;
			float m6 = det * (values[15] * (values[2] * values[4])
					+ (-values[0] * values[6] * values[15] + values[14] * (values[0] * values[7]))
					- values[12] * (values[7] * values[2]) - values[3] * values[4] * values[14]
					+ values[12] * (values[3] * values[6]));
			float m7 = (values[10] * (values[3] * values[4])
					+ (values[6] * values[0] * values[11] - values[0] * values[7] * values[10]
							- values[4] * values[2] * values[11] + values[2] * values[7] * values[8])
					- values[6] * values[3] * values[8]) * det;
			float m8 = det * (values[7] * values[8] * values[13]
					+ (values[5] * values[11] * values[12]
							+ (values[15] * (values[4] * values[9]) - values[4] * values[11] * values[13]
									- values[15] * (values[8] * values[5])))
					- values[12] * (values[7] * values[9]));
			float m9 = (values[1] * values[8] * values[15]
					+ (values[13] * (values[11] * values[0]) + values[15] * (-values[0] * values[9]))
					- values[12] * (values[11] * values[1]) - values[13] * (values[3] * values[8])
					+ values[12] * (values[3] * values[9])) * det;
			float m10 = det * (values[7] * values[1] * values[12]
					+ (values[15] * (values[5] * values[0]) - values[13] * (values[7] * values[0])
							- values[15] * (values[1] * values[4]))
					+ values[3] * values[4] * values[13] - values[3] * values[5] * values[12]);
			float m11 = (values[11] * (values[1] * values[4])
					+ (values[11] * (values[5] * -values[0]) + values[0] * values[7] * values[9])
					- values[8] * (values[7] * values[1]) - values[9] * (values[4] * values[3])
					+ values[8] * (values[5] * values[3])) * det;
			float m12 = (values[12] * (values[9] * values[6])
					+ (-values[4] * values[9] * values[14] + values[10] * values[4] * values[13]
							+ values[8] * values[5] * values[14] - values[12] * (values[10] * values[5])
							- values[13] * (values[6] * values[8]))) * det;
			float m13 = det * (values[12] * (values[1] * values[10])
					+ (values[14] * (values[0] * values[9]) - values[0] * values[10] * values[13]
							- values[1] * values[8] * values[14])
					+ values[13] * (values[8] * values[2]) - values[2] * values[9] * values[12]);
			float m14 = (values[6] * values[0] * values[13] + values[14] * (-values[0] * values[5])
					+ values[4] * values[1] * values[14] - values[12] * (values[6] * values[1])
					- values[2] * values[4] * values[13] + values[5] * values[2] * values[12]) * det;
			float m15 = det * (values[6] * values[1] * values[8]
					+ (values[0] * values[5] * values[10] - values[9] * (values[0] * values[6])
							- values[10] * (values[1] * values[4]))
					+ values[9] * (values[4] * values[2]) - values[2] * values[5] * values[8]);
			// All sixteen results are held in locals first, because every cofactor reads entries
			// that earlier writes would otherwise already have replaced.
			values[0] = m0;
			values[1] = m1;
			values[2] = m2;
			values[3] = m3;
			values[4] = m4;
			values[5] = m5;
			values[6] = m6;
			values[7] = m7;
			values[8] = m8;
			values[9] = m9;
			values[10] = m10;
			values[11] = m11;
			values[12] = m12;
			values[13] = m13;
			values[14] = m14;
			values[15] = m15;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ql.ay(").append(')').toString());
		}
	}

	/**
	 * Same computation as getScale, with a RuntimeException from magnitudeAt rethrown through
	 * ExceptionWrapper.
	 */
	public float[] getAxisScales(byte b) {
		try {
			float[] scales = new float[3];
			Vec3 col0 = new Vec3(this.values[0], this.values[1], this.values[2]);
			Vec3 col1 = new Vec3(this.values[4], this.values[5], this.values[6]);
			Vec3 col2 = new Vec3(this.values[8], this.values[9], this.values[10]);

			scales[0] = col0.magnitudeAt(1133551478);
			scales[1] = col1.magnitudeAt(1133551478);
			scales[2] = col2.magnitudeAt(1133551478);

			return scales;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ql.an(").append(')').toString());
		}
	}

	/**
	 * Same entries as setFromPose, without exception wrapping.
	 */
	public void assignFromPose(Material p) {
		float xx = p.surface.x * p.surface.x;
		float xy = p.surface.x * p.surface.y;
		float xz = p.surface.z * p.surface.x;
		float xw = p.surface.w * p.surface.x;

		float yy = p.surface.y * p.surface.y;
		float yz = p.surface.z * p.surface.y;
		float yw = p.surface.w * p.surface.y;

		float zz = p.surface.z * p.surface.z;
		float zw = p.surface.w * p.surface.z;

		float ww = p.surface.w * p.surface.w;

		this.values[0] = yy + xx - ww - zz;
		this.values[1] = xw + (yz + (xw + yz));
		this.values[2] = yw - xz - xz + yw;

		this.values[4] = yz - xw - xw + yz;
		this.values[5] = xx + zz - yy - ww;
		this.values[6] = zw + (zw + xy) + xy;

		this.values[8] = yw + (yw + xz) + xz;
		this.values[9] = zw - xy - xy + zw;
		this.values[10] = xx + ww - zz - yy;

		float[] mat = this.values;
		this.values[7] = 0.0F;
		this.values[11] = 0.0F;
		mat[3] = 0.0F;

		this.values[12] = p.diffuse.x;
		this.values[13] = p.diffuse.y;
		this.values[14] = p.diffuse.z;
		this.values[15] = 1.0F;
	}

	/**
	 * Applies this matrix to (a0, a1, a2) with an implied fourth input of 1. out[0] to out[2]
	 * receive the coordinates, and out[3] receives the fourth output from entries 3, 7, 11 and 15
	 * when out has room. out must hold at least three entries, or the write throws and is wrapped.
	 * For identity with translation (5, 0, 0), the point (1, 2, 3) becomes (6, 2, 3, 1).
	 */
	public void transformPoint(float a0, float a1, float a2, float[] out, int n) {
		try {
			out[0] = a0 * values[0] + a1 * values[4] + a2 * values[8] + values[12];
			out[1] = values[13] + (a2 * values[9] + (a1 * values[5] + a0 * values[1]));
			out[2] = values[14] + (a0 * values[2] + a1 * values[6] + a2 * values[10]);
			// An array longer than three selects the four-output form; a three-entry array
			// receives only the coordinates.
			if (out.length > 3) {
				// When n is at or above this threshold, out[3] keeps whatever it held, although
				// out[0] to out[2] have already been written.
				if (n >= 141794881) {
					return;
				}
				out[3] = a1 * values[7] + a0 * values[3] + a2 * values[11] + values[15];
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ql.as(").append(')').toString());
		}
	}

	/**
	 * Same comparison as sameElements.
	 */
	public boolean matchesMatrix(Object obj) {
		if (!(obj instanceof Matrix4)) {
			return false;
		} else {
			Matrix4 other = (Matrix4) obj;
			for (int i = 0; i < 16; i++) {
				if (values[i] != other.values[i]) {
					return false;
				}
			}
			return true;
		}
	}

	/**
	 * Same comparison as sameElements.
	 */
	public boolean equalsMatrix(Object obj) {
		if (!(obj instanceof Matrix4)) {
			return false;
		} else {
			Matrix4 other = (Matrix4) obj;
			for (int i = 0; i < 16; i++) {
				if (values[i] != other.values[i]) {
					return false;
				}
			}
			return true;
		}
	}

	/**
	 * Same value as hashCode.
	 */
	public int computeHash() {
		int prime = 31;
		return 1 * prime + Arrays.hashCode(this.values);
	}

	/**
	 * Stores this matrix in the shared pool when the scaled counter check passes; otherwise the
	 * call changes nothing. The check and the store both run while holding the lock on the current
	 * pool array. Callers locking that same array, including returnToPool and releaseToPool,
	 * cannot interleave between the two steps.
	 */
	public void recycle(byte b) {
		try {
			synchronized (pool) {
				// the pool counters are stored scaled by multiplicative constants
				if (-1830068443 * PoolState.instanceCount < poolSize * -1072253169 - 1) {
					// The compound assignment updates PoolState.instanceCount first, and the
					// updated value, scaled and reduced by one, becomes the slot index. The
					// counter change and the store therefore happen together under the lock.
					pool[(PoolState.instanceCount -= 403069779) * -1830068443 - 1] = this;
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ql.al(").append(')').toString());
		}
	}

	/**
	 * Builds the same text as toString, without exception wrapping.
	 */
	public String formatMatrix() {
		StringBuilder sb = new StringBuilder();
		getEulerAnglesAlt((byte) -77);
		getEulerAngles((byte) 1);
		for (int row = 0; row < 4; ++row) {
			for (int col = 0; col < 4; ++col) {
				if (col > 0)
					sb.append("\t");
				float val = values[row * 4 + col];
				if (Math.sqrt(val * val) < 9.999999747378752E-5)
					val = 0.0F;
				sb.append(val);
			}
			sb.append("\n");
		}
		return sb.toString();
	}

	/**
	 * Reads the same three groups as getScale, entries 0 to 2, 4 to 6 and 8 to 10, and returns the
	 * same values.
	 */
	public float[] getRowScales() {
		float[] scales = new float[3];

		Vec3 col0 = new Vec3(this.values[0], this.values[1], this.values[2]);
		Vec3 col1 = new Vec3(this.values[4], this.values[5], this.values[6]);
		Vec3 col2 = new Vec3(this.values[8], this.values[9], this.values[10]);

		scales[0] = col0.magnitudeAt(1133551478);
		scales[1] = col1.magnitudeAt(1133551478);
		scales[2] = col2.magnitudeAt(1133551478);

		return scales;
	}

	/**
	 * Builds the same text as toString, without exception wrapping.
	 */
	public String matrixToString() {
		StringBuilder sb = new StringBuilder();
		getEulerAnglesAlt((byte) -4);
		getEulerAngles((byte) 1);
		for (int row = 0; row < 4; ++row) {
			for (int col = 0; col < 4; ++col) {
				if (col > 0)
					sb.append("\t");
				float val = values[row * 4 + col];
				if (Math.sqrt(val * val) < 9.999999747378752E-5)
					val = 0.0F;
				sb.append(val);
			}
			sb.append("\n");
		}
		return sb.toString();
	}

	/**
	 * Replaces the pool with a fresh empty array of size slots, stores size in scaled form and
	 * resets the counter. Matrices in the old array are dropped, and later pool calls lock on the
	 * new array. poolSize is written before the allocation, so a negative size leaves it changed
	 * when NegativeArraySizeException is thrown.
	 */
	static void resetPool(int size) {
		poolSize = size * 471554031;
		pool = new Matrix4[size];
		PoolState.instanceCount = 0;
	}

	/**
	 * Same steps as resetPool; the static initializer calls it with 100 before IDENTITY is
	 * created.
	 */
	static void initPool(int size) {
		poolSize = size * 471554031;
		pool = new Matrix4[size];
		PoolState.instanceCount = 0;
	}

	/**
	 * Same formula as getTransformedX, with a RuntimeException rethrown through ExceptionWrapper.
	 */
	public float getTransformedXFlag(float a0, float a1, float a2, int a3) {
		try {
			return a1 * values[4] + a0 * values[0] + a2 * values[8] + values[12];
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ql.aw(").append(')').toString());
		}
	}

	public void returnToPool() {
		synchronized (pool) {
			if (-1830068443 * PoolState.instanceCount < poolSize * -1072253169 - 1) {
				pool[(PoolState.instanceCount -= 403069779) * -1830068443 - 1] = this;
			}
		}
	}

	/**
	 * Reads the same two encodings as readMatrix, but with no threshold argument and no exception
	 * wrapping. The compact form still masks each angle to 14 bits, applies Z, Y and X rotations,
	 * adds the translation, and copies the result through setFromTransform.
	 */
	void readFromBuffer(Buffer buffer, boolean flag) {
		if (flag) {
			Matrix t = new Matrix();
			t.rotateZ((float) (6.283185307179586 * ((buffer.readShort((byte) -43) & 0x3fff) / 16384.0F)),
					(byte) 0);
			t.rotateY((float) ((buffer.readShort((byte) -7) & 0x3fff) / 16384.0F * 6.283185307179586),
					(short) 3923);
			t.rotateX((float) ((buffer.readShort((byte) 70) & 0x3fff) / 16384.0F * 6.283185307179586),
					444972499);
			t.translateTagged(buffer.readShort((byte) -33), buffer.readShort((byte) -113), buffer.readShort((byte) -68),
					100931219);
			setFromTransform(t, -1194566833);
		} else {
			for (int i = 0; i < 16; i++) {
				values[i] = buffer.readFloat(2032093712);
			}
		}
	}

	/**
	 * Same computation as getScale.
	 */
	public float[] getScaleVector() {
		float[] scales = new float[3];

		Vec3 col0 = new Vec3(values[0], values[1], values[2]);
		Vec3 col1 = new Vec3(values[4], values[5], values[6]);
		Vec3 col2 = new Vec3(values[8], values[9], values[10]);

		scales[0] = col0.magnitudeAt(1133551478);
		scales[1] = col1.magnitudeAt(1133551478);
		scales[2] = col2.magnitudeAt(1133551478);

		return scales;
	}

	/**
	 * Same angles as getEulerAngles, without the mode check or wrapping, returned in index order
	 * 0, 1, 2.
	 */
	float[] getEulerZYX() {
		float euler0 = 0.0F;
		float euler1 = 0.0F;
		float euler2 = 0.0F;

		// Both bounds are tested together, so a NaN in entry 2 takes the fallback and returns 0
		// for index 0.
		if (values[2] < 0.999 && values[2] > -0.999) {
			euler1 = (float) (-Math.asin(values[2]));
			double cosY = Math.cos(euler1);

			euler0 = (float) Math.atan2(values[6] / cosY, values[10] / cosY);

			euler2 = (float) Math.atan2(values[1] / cosY, values[0] / cosY);
		} else {
			euler0 = 0.0F;
			euler1 = (float) Math.atan2(values[2], 0.0);
			euler2 = (float) Math.atan2(-values[9], values[5]);
		}

		return new float[] { euler0, euler1, euler2 };
	}

	/**
	 * Same angles as getEulerAnglesAlt, without the mode checks or wrapping.
	 */
	public float[] getEulerXYZ() {
		float rotX = 0.0F;
		float rotY = 0.0F;
		float rotZ = 0.0F;

		// rotX alone decides the branch below. Its cosine must exceed 0.005 in magnitude for rotY
		// and rotZ to come from entries 2 and 10 and entries 4 and 5.
		rotX = (float) (-Math.asin(values[6]));

		if (Math.abs(Math.cos(rotX)) > 0.005) {
			double m2 = values[2];
			double m10 = values[10];
			double m4 = values[4];
			double m5 = values[5];
			rotY = (float) Math.atan2(m2, m10);
			rotZ = (float) Math.atan2(m4, m5);
		} else {
			double m1 = values[1];
			double m0 = values[0];
			if (values[6] < 0.0F) {
				rotY = (float) Math.atan2(m1, m0);
			} else {
				rotY = (float) -Math.atan2(m1, m0);
			}
			rotZ = 0.0F;
		}

		return new float[] { rotX, rotY, rotZ };
	}

	/**
	 * Same angles as getEulerXYZ and getEulerAnglesAlt, without mode checks or wrapping.
	 */
	public float[] getEulerXYZAlt() {
		float rotX = 0.0F;
		float rotY = 0.0F;
		float rotZ = 0.0F;

		rotX = (float) (-Math.asin(values[6]));

		if (Math.abs(Math.cos(rotX)) > 0.005) {
			double m2 = values[2];
			double m10 = values[10];
			double m4 = values[4];
			double m5 = values[5];
			rotY = (float) Math.atan2(m2, m10);
			rotZ = (float) Math.atan2(m4, m5);
		} else {
			double m1 = values[1];
			double m0 = values[0];
			if (values[6] < 0.0F) {
				rotY = (float) Math.atan2(m1, m0);
			} else {
				rotY = (float) -Math.atan2(m1, m0);
			}
			rotZ = 0.0F;
		}

		return new float[] { rotX, rotY, rotZ };
	}


	/**
	 * Writes 1 on positions 0, 5, 10 and 15 and 0 everywhere else. The constructor, setScale and
	 * setScaleXYZ rely on it to clear earlier contents. resetIdentity, loadIdentity and
	 * setToIdentity write the same values.
	 */
	public void setIdentity(byte b) {
		try {
			values[0] = 1.0F;
			values[1] = 0.0F;
			values[2] = 0.0F;
			values[3] = 0.0F;
			values[4] = 0.0F;
			values[5] = 1.0F;
			values[6] = 0.0F;
			values[7] = 0.0F;
			values[8] = 0.0F;
			values[9] = 0.0F;
			values[10] = 1.0F;
			values[11] = 0.0F;
			values[12] = 0.0F;
			values[13] = 0.0F;
			values[14] = 0.0F;
			values[15] = 1.0F;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ql.aa(").append(')').toString());
		}
	}

	public void resetIdentity() {
		values[0] = 1.0F;
		values[1] = 0.0F;
		values[2] = 0.0F;
		values[3] = 0.0F;
		values[4] = 0.0F;
		values[5] = 1.0F;
		values[6] = 0.0F;
		values[7] = 0.0F;
		values[8] = 0.0F;
		values[9] = 0.0F;
		values[10] = 1.0F;
		values[11] = 0.0F;
		values[12] = 0.0F;
		values[13] = 0.0F;
		values[14] = 0.0F;
		values[15] = 1.0F;
	}

	public void loadIdentity() {
		values[0] = 1.0F;
		values[1] = 0.0F;
		values[2] = 0.0F;
		values[3] = 0.0F;
		values[4] = 0.0F;
		values[5] = 1.0F;
		values[6] = 0.0F;
		values[7] = 0.0F;
		values[8] = 0.0F;
		values[9] = 0.0F;
		values[10] = 1.0F;
		values[11] = 0.0F;
		values[12] = 0.0F;
		values[13] = 0.0F;
		values[14] = 0.0F;
		values[15] = 1.0F;
	}

	public void setAllZero() {
		values[0] = 0.0F;
		values[1] = 0.0F;
		values[2] = 0.0F;
		values[3] = 0.0F;
		values[4] = 0.0F;
		values[5] = 0.0F;
		values[6] = 0.0F;
		values[7] = 0.0F;
		values[8] = 0.0F;
		values[9] = 0.0F;
		values[10] = 0.0F;
		values[11] = 0.0F;
		values[12] = 0.0F;
		values[13] = 0.0F;
		values[14] = 0.0F;
		values[15] = 0.0F;
	}

	public void resetToZero() {
		values[0] = 0.0F;
		values[1] = 0.0F;
		values[2] = 0.0F;
		values[3] = 0.0F;
		values[4] = 0.0F;
		values[5] = 0.0F;
		values[6] = 0.0F;
		values[7] = 0.0F;
		values[8] = 0.0F;
		values[9] = 0.0F;
		values[10] = 0.0F;
		values[11] = 0.0F;
		values[12] = 0.0F;
		values[13] = 0.0F;
		values[14] = 0.0F;
		values[15] = 0.0F;
	}

	public void clearMatrix() {
		values[0] = 0.0F;
		values[1] = 0.0F;
		values[2] = 0.0F;
		values[3] = 0.0F;
		values[4] = 0.0F;
		values[5] = 0.0F;
		values[6] = 0.0F;
		values[7] = 0.0F;
		values[8] = 0.0F;
		values[9] = 0.0F;
		values[10] = 0.0F;
		values[11] = 0.0F;
		values[12] = 0.0F;
		values[13] = 0.0F;
		values[14] = 0.0F;
		values[15] = 0.0F;
	}

	/**
	 * Builds the same text as toString, without exception wrapping.
	 */
	public String dumpMatrix() {
		StringBuilder sb = new StringBuilder();
		getEulerAnglesAlt((byte) -19);
		getEulerAngles((byte) 1);
		for (int row = 0; row < 4; ++row) {
			for (int col = 0; col < 4; ++col) {
				if (col > 0)
					sb.append("\t");
				float val = values[row * 4 + col];
				if (Math.sqrt(val * val) < 9.999999747378752E-5)
					val = 0.0F;
				sb.append(val);
			}
			sb.append("\n");
		}
		return sb.toString();
	}

	/**
	 * Copies all 16 entries from other with System.arraycopy. other may be this matrix, since
	 * arraycopy handles the same array as source and target; a null other throws
	 * NullPointerException.
	 */
	public void copyFromMatrix(Matrix4 other) {
		System.arraycopy(other.values, 0, values, 0, 16);
	}

	/**
	 * Same result as setUniformScaleWithFlag: identity with s on entries 0, 5 and 10.
	 */
	public void setUniformScale(float s) {
		setScale(s, s, s, (short) -31425);
	}


	/**
	 * Same result as setScale(x, y, z, …). The identity reset must come first, or it would
	 * overwrite the three diagonal writes.
	 */
	public void setScaleXYZ(float x, float y, float z) {
		setIdentity((byte) 60);
		values[0] = x;
		values[5] = y;
		values[10] = z;
	}

	/**
	 * Same entries as setFromPose, without exception wrapping.
	 */
	public void loadFromPose(Material pose) {
		float xx = pose.surface.x * pose.surface.x;
		float xy = pose.surface.x * pose.surface.y;
		float xz = pose.surface.z * pose.surface.x;
		float xw = pose.surface.w * pose.surface.x;

		float yy = pose.surface.y * pose.surface.y;
		float yz = pose.surface.z * pose.surface.y;
		float yw = pose.surface.w * pose.surface.y;

		float zz = pose.surface.z * pose.surface.z;
		float zw = pose.surface.w * pose.surface.z;

		float ww = pose.surface.w * pose.surface.w;

		this.values[0] = yy + xx - ww - zz;
		this.values[1] = xw + (yz + (xw + yz));
		this.values[2] = yw - xz - xz + yw;

		this.values[4] = yz - xw - xw + yz;
		this.values[5] = xx + zz - yy - ww;
		this.values[6] = zw + (zw + xy) + xy;

		this.values[8] = yw + (yw + xz) + xz;
		this.values[9] = zw - xy - xy + zw;
		this.values[10] = xx + ww - zz - yy;

		float[] mat = this.values;
		this.values[7] = 0.0F;
		this.values[11] = 0.0F;
		mat[3] = 0.0F;

		this.values[12] = pose.diffuse.x;
		this.values[13] = pose.diffuse.y;
		this.values[14] = pose.diffuse.z;
		this.values[15] = 1.0F;
	}

	/**
	 * Same element-wise sum as add, without the b guard or wrapping. Passing this matrix doubles
	 * every entry.
	 */
	public void addInPlace(Matrix4 other) {
		for (int i = 0; i < values.length; i++) {
			values[i] += other.values[i];
		}
	}

	/**
	 * Same store as recycle, without exception wrapping.
	 */
	public void releaseToPool() {
		synchronized (pool) {
			if (-1830068443 * PoolState.instanceCount < poolSize * -1072253169 - 1) {
				pool[(PoolState.instanceCount -= 403069779) * -1830068443 - 1] = this;
			}
		}
	}

	/**
	 * Same expression and result as determinant.
	 */
	float computeDeterminant() {
		float det = values[8] * (values[5] * values[3]) * values[14]
				+ (values[7] * values[2] * values[8] * values[13]
						+ (values[11] * (values[2] * values[5]) * values[12]
								+ (values[12] * (values[1] * values[7] * values[10])
										+ (values[6] * values[0] * values[11] * values[13]
												+ (values[0] * values[5] * values[10] * values[15]
														- values[5] * values[0] * values[11] * values[14]
														- values[15] * (values[6] * values[0] * values[9]))
												+ values[9] * (values[0] * values[7]) * values[14]
												- values[13] * (values[7] * values[0] * values[10])
												- values[15] * (values[4] * values[1] * values[10])
												+ values[1] * values[4] * values[11] * values[14]
												+ values[8] * (values[1] * values[6]) * values[15]
												- values[12] * (values[11] * (values[6] * values[1]))
												- values[14] * (values[7] * values[1] * values[8]))
										+ values[9] * (values[2] * values[4]) * values[15]
										- values[11] * (values[4] * values[2]) * values[13]
										- values[15] * (values[8] * (values[5] * values[2]))))
						- values[2] * values[7] * values[9] * values[12]
						- values[14] * (values[3] * values[4] * values[9])
						+ values[13] * (values[3] * values[4] * values[10]))
				- values[12] * (values[3] * values[5] * values[10])
				- values[13] * (values[8] * (values[6] * values[3]))
				+ values[12] * (values[9] * (values[6] * values[3]));
		return det;
	}

	/**
	 * Replaces this matrix with a product. Result entry 4r + c is the dot product of this matrix's
	 * entries 4r to 4r + 3 with other's entries c, c + 4, c + 8 and c + 12. For points, the result
	 * applies this matrix first and other second. A translation by (1, 0, 0) multiplied by
	 * setDiagonal(2, 2, 2, 1) maps the origin to (2, 0, 0).
	 */
	public void multiply(Matrix4 other, int i) {
		try {
			float n0 = values[3] * other.values[12]
					+ (other.values[8] * values[2] + (values[0] * other.values[0] + other.values[4] * values[1]));
			float n1 = values[2] * other.values[9]
					+ (values[1] * other.values[5] + values[0] * other.values[1]) + other.values[13] * values[3];
			float n2 = values[3] * other.values[14] + (other.values[2] * values[0] + other.values[6] * values[1]
					+ other.values[10] * values[2]);
			float n3 = values[3] * other.values[15]
					+ (values[2] * other.values[11] + (other.values[7] * values[1] + values[0] * other.values[3]));
			float n4 = other.values[8] * values[6]
					+ (values[5] * other.values[4] + values[4] * other.values[0]) + other.values[12] * values[7];
			float n5 = values[7] * other.values[13]
					+ (values[6] * other.values[9] + (values[5] * other.values[5] + values[4] * other.values[1]));
			float n6 = other.values[14] * values[7] + (other.values[10] * values[6]
					+ (values[5] * other.values[6] + values[4] * other.values[2]));
			float n7 = values[7] * other.values[15]
					+ (values[6] * other.values[11] + (other.values[7] * values[5] + other.values[3] * values[4]));
			float n8 = values[10] * other.values[8]
					+ (values[9] * other.values[4] + other.values[0] * values[8]) + other.values[12] * values[11];
			float n9 = other.values[13] * values[11] + (values[8] * other.values[1]
					+ values[9] * other.values[5] + other.values[9] * values[10]);
			float n10 = other.values[14] * values[11] + (values[9] * other.values[6]
					+ values[8] * other.values[2] + values[10] * other.values[10]);
			float n11 = other.values[11] * values[10]
					+ (values[9] * other.values[7] + values[8] * other.values[3]) + values[11] * other.values[15];
			float n12 = other.values[8] * values[14]
					+ (values[12] * other.values[0] + values[13] * other.values[4]) + other.values[12] * values[15];
			float n13 = other.values[9] * values[14]
					+ (values[13] * other.values[5] + values[12] * other.values[1]) + values[15] * other.values[13];
			float n14 = values[15] * other.values[14] + (other.values[6] * values[13]
					+ values[12] * other.values[2] + values[14] * other.values[10]);
			float n15 = other.values[11] * values[14]
					+ (values[12] * other.values[3] + values[13] * other.values[7]) + values[15] * other.values[15];
			// The products are kept in sixteen locals until all are computed, so the result is
			// correct even when other is this matrix.
			values[0] = n0;
			values[1] = n1;
			values[2] = n2;
			values[3] = n3;
			values[4] = n4;
			values[5] = n5;
			values[6] = n6;
			values[7] = n7;
			values[8] = n8;
			values[9] = n9;
			values[10] = n10;
			values[11] = n11;
			values[12] = n12;
			values[13] = n13;
			values[14] = n14;
			values[15] = n15;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ql.av(").append(')').toString());
		}
	}

	/**
	 * Same element-wise sum as addInPlace.
	 */
	public void accumulate(Matrix4 delta) {
		for (int i = 0; i < values.length; i++) {
			values[i] += delta.values[i];
		}
	}

	/**
	 * Same entry mapping as copyFromTransform.
	 */
	public void loadFromTransform(Matrix transform) {
		values[0] = transform.scaleX;
		values[1] = transform.shearX;
		values[2] = transform.rotZ;
		values[3] = 0.0F;
		values[4] = transform.rotX;
		values[5] = transform.scaleY;
		values[6] = transform.rotY;
		values[7] = 0.0F;
		values[8] = transform.rotY2;
		values[9] = transform.scaleZ;
		values[10] = transform.scaleZ0;
		values[11] = 0.0F;
		values[12] = transform.posX;
		values[13] = transform.posY;
		values[14] = transform.posZ;
		values[15] = 1.0F;
	}

	/**
	 * Same steps as resetPool.
	 */
	static void allocatePool(int size) {
		poolSize = size * 471554031;
		pool = new Matrix4[size];
		PoolState.instanceCount = 0;
	}

	/**
	 * Same expression and result as determinant.
	 */
	float calcDeterminant() {
		float det = values[8] * (values[5] * values[3]) * values[14]
				+ (values[7] * values[2] * values[8] * values[13]
						+ (values[11] * (values[2] * values[5]) * values[12]
								+ (values[12] * (values[1] * values[7] * values[10])
										+ (values[6] * values[0] * values[11] * values[13]
												+ (values[0] * values[5] * values[10] * values[15]
														- values[5] * values[0] * values[11] * values[14]
														- values[15] * (values[6] * values[0] * values[9]))
												+ values[9] * (values[0] * values[7]) * values[14]
												- values[13] * (values[7] * values[0] * values[10])
												- values[15] * (values[4] * values[1] * values[10])
												+ values[1] * values[4] * values[11] * values[14]
												+ values[8] * (values[1] * values[6]) * values[15]
												- values[12] * (values[11] * (values[6] * values[1]))
												- values[14] * (values[7] * values[1] * values[8]))
										+ values[9] * (values[2] * values[4]) * values[15]
										- values[11] * (values[4] * values[2]) * values[13]
										- values[15] * (values[8] * (values[5] * values[2]))))
						- values[2] * values[7] * values[9] * values[12]
						- values[14] * (values[3] * values[4] * values[9])
						+ values[13] * (values[3] * values[4] * values[10]))
				- values[12] * (values[3] * values[5] * values[10])
				- values[13] * (values[8] * (values[6] * values[3]))
				+ values[12] * (values[9] * (values[6] * values[3]));
		return det;
	}

	/**
	 * Same product as multiply, without exception wrapping; this matrix is applied first, then in.
	 */
	public void multiplyBy(Matrix4 in) {
		float n0 = values[3] * in.values[12]
				+ (in.values[8] * values[2] + (values[0] * in.values[0] + in.values[4] * values[1]));
		float n1 = values[2] * in.values[9]
				+ (values[1] * in.values[5] + values[0] * in.values[1]) + in.values[13] * values[3];
		float n2 = values[3] * in.values[14] + (in.values[2] * values[0] + in.values[6] * values[1]
				+ in.values[10] * values[2]);
		float n3 = values[3] * in.values[15]
				+ (values[2] * in.values[11] + (in.values[7] * values[1] + values[0] * in.values[3]));
		float n4 = in.values[8] * values[6]
				+ (values[5] * in.values[4] + values[4] * in.values[0]) + in.values[12] * values[7];
		float n5 = values[7] * in.values[13]
				+ (values[6] * in.values[9] + (values[5] * in.values[5] + values[4] * in.values[1]));
		float n6 = in.values[14] * values[7]
				+ (in.values[10] * values[6] + (values[5] * in.values[6] + values[4] * in.values[2]));
		float n7 = values[7] * in.values[15]
				+ (values[6] * in.values[11] + (in.values[7] * values[5] + in.values[3] * values[4]));
		float n8 = values[10] * in.values[8]
				+ (values[9] * in.values[4] + in.values[0] * values[8]) + in.values[12] * values[11];
		float n9 = in.values[13] * values[11] + (values[8] * in.values[1]
				+ values[9] * in.values[5] + in.values[9] * values[10]);
		float n10 = in.values[14] * values[11] + (values[9] * in.values[6]
				+ values[8] * in.values[2] + values[10] * in.values[10]);
		float n11 = in.values[11] * values[10]
				+ (values[9] * in.values[7] + values[8] * in.values[3]) + values[11] * in.values[15];
		float n12 = in.values[8] * values[14]
				+ (values[12] * in.values[0] + values[13] * in.values[4]) + in.values[12] * values[15];
		float n13 = in.values[9] * values[14]
				+ (values[13] * in.values[5] + values[12] * in.values[1]) + values[15] * in.values[13];
		float n14 = values[15] * in.values[14]
				+ (in.values[6] * values[13] + values[12] * in.values[2] + values[14] * in.values[10]);
		float n15 = in.values[11] * values[14]
				+ (values[12] * in.values[3] + values[13] * in.values[7]) + values[15] * in.values[15];
		values[0] = n0;
		values[1] = n1;
		values[2] = n2;
		values[3] = n3;
		values[4] = n4;
		values[5] = n5;
		values[6] = n6;
		values[7] = n7;
		values[8] = n8;
		values[9] = n9;
		values[10] = n10;
		values[11] = n11;
		values[12] = n12;
		values[13] = n13;
		values[14] = n14;
		values[15] = n15;
	}

	/**
	 * Same expression and result as determinant.
	 */
	float getDeterminant() {
		float det = values[8] * (values[5] * values[3]) * values[14]
				+ (values[7] * values[2] * values[8] * values[13]
						+ (values[11] * (values[2] * values[5]) * values[12]
								+ (values[12] * (values[1] * values[7] * values[10])
										+ (values[6] * values[0] * values[11] * values[13]
												+ (values[0] * values[5] * values[10] * values[15]
														- values[5] * values[0] * values[11] * values[14]
														- values[15] * (values[6] * values[0] * values[9]))
												+ values[9] * (values[0] * values[7]) * values[14]
												- values[13] * (values[7] * values[0] * values[10])
												- values[15] * (values[4] * values[1] * values[10])
												+ values[1] * values[4] * values[11] * values[14]
												+ values[8] * (values[1] * values[6]) * values[15]
												- values[12] * (values[11] * (values[6] * values[1]))
												- values[14] * (values[7] * values[1] * values[8]))
										+ values[9] * (values[2] * values[4]) * values[15]
										- values[11] * (values[4] * values[2]) * values[13]
										- values[15] * (values[8] * (values[5] * values[2]))))
						- values[2] * values[7] * values[9] * values[12]
						- values[14] * (values[3] * values[4] * values[9])
						+ values[13] * (values[3] * values[4] * values[10]))
				- values[12] * (values[3] * values[5] * values[10])
				- values[13] * (values[8] * (values[6] * values[3]))
				+ values[12] * (values[9] * (values[6] * values[3]));
		return det;
	}

	/**
	 * Same inverse as invert, without exception wrapping; a zero determinant likewise fills the
	 * entries with infinite or NaN values.
	 */
	public void invertInPlace() {
		float det = 1.0F / determinant((byte) 1);
		float m0 = (values[14] * (values[7] * values[9])
				+ (values[13] * (values[11] * values[6])
						+ (values[10] * values[5] * values[15] - values[11] * values[5] * values[14]
								- values[15] * (values[6] * values[9])))
				- values[13] * (values[7] * values[10])) * det;
		float m1 = det * (values[2] * values[9] * values[15]
				+ (values[14] * (values[1] * values[11]) + -values[1] * values[10] * values[15])
				- values[11] * values[2] * values[13] - values[3] * values[9] * values[14]
				+ values[13] * (values[10] * values[3]));
		float m2 = det * (values[14] * (values[5] * values[3])
				+ (values[13] * (values[2] * values[7])
						+ (values[1] * values[6] * values[15] - values[14] * (values[7] * values[1])
								- values[15] * (values[5] * values[2])))
				- values[13] * (values[6] * values[3]));
		float m3 = det * (values[9] * (values[3] * values[6])
				+ (values[11] * (values[2] * values[5])
						+ (values[7] * values[1] * values[10] + values[6] * -values[1] * values[11])
						- values[9] * (values[2] * values[7]) - values[3] * values[5] * values[10]));
		float m4 = det * (values[15] * (values[10] * -values[4]) + values[14] * (values[11] * values[4])
				+ values[8] * values[6] * values[15] - values[6] * values[11] * values[12]
				- values[14] * (values[8] * values[7]) + values[7] * values[10] * values[12]);
		float m5 = (values[2] * values[11] * values[12]
				+ (values[15] * (values[10] * values[0]) - values[14] * (values[11] * values[0])
						- values[15] * (values[2] * values[8]))
				+ values[3] * values[8] * values[14] - values[10] * values[3] * values[12]) * det;
		float m6 = det * (values[15] * (values[2] * values[4])
				+ (-values[0] * values[6] * values[15] + values[14] * (values[0] * values[7]))
				- values[12] * (values[7] * values[2]) - values[3] * values[4] * values[14]
				+ values[12] * (values[3] * values[6]));
		float m7 = (values[10] * (values[3] * values[4])
				+ (values[6] * values[0] * values[11] - values[0] * values[7] * values[10]
						- values[4] * values[2] * values[11] + values[2] * values[7] * values[8])
				- values[6] * values[3] * values[8]) * det;
		float m8 = det * (values[7] * values[8] * values[13]
				+ (values[5] * values[11] * values[12]
						+ (values[15] * (values[4] * values[9]) - values[4] * values[11] * values[13]
								- values[15] * (values[8] * values[5])))
				- values[12] * (values[7] * values[9]));
		float m9 = (values[1] * values[8] * values[15]
				+ (values[13] * (values[11] * values[0]) + values[15] * (-values[0] * values[9]))
				- values[12] * (values[11] * values[1]) - values[13] * (values[3] * values[8])
				+ values[12] * (values[3] * values[9])) * det;
		float m10 = det * (values[7] * values[1] * values[12]
				+ (values[15] * (values[5] * values[0]) - values[13] * (values[7] * values[0])
						- values[15] * (values[1] * values[4]))
				+ values[3] * values[4] * values[13] - values[3] * values[5] * values[12]);
		float m11 = (values[11] * (values[1] * values[4])
				+ (values[11] * (values[5] * -values[0]) + values[0] * values[7] * values[9])
				- values[8] * (values[7] * values[1]) - values[9] * (values[4] * values[3])
				+ values[8] * (values[5] * values[3])) * det;
		float m12 = (values[12] * (values[9] * values[6])
				+ (-values[4] * values[9] * values[14] + values[10] * values[4] * values[13]
						+ values[8] * values[5] * values[14] - values[12] * (values[10] * values[5])
						- values[13] * (values[6] * values[8]))) * det;
		float m13 = det * (values[12] * (values[1] * values[10])
				+ (values[14] * (values[0] * values[9]) - values[0] * values[10] * values[13]
						- values[1] * values[8] * values[14])
				+ values[13] * (values[8] * values[2]) - values[2] * values[9] * values[12]);
		float m14 = (values[6] * values[0] * values[13] + values[14] * (-values[0] * values[5])
				+ values[4] * values[1] * values[14] - values[12] * (values[6] * values[1])
				- values[2] * values[4] * values[13] + values[5] * values[2] * values[12]) * det;
		float m15 = det * (values[6] * values[1] * values[8]
				+ (values[0] * values[5] * values[10] - values[9] * (values[0] * values[6])
						- values[10] * (values[1] * values[4]))
				+ values[9] * (values[4] * values[2]) - values[2] * values[5] * values[8]);
		values[0] = m0;
		values[1] = m1;
		values[2] = m2;
		values[3] = m3;
		values[4] = m4;
		values[5] = m5;
		values[6] = m6;
		values[7] = m7;
		values[8] = m8;
		values[9] = m9;
		values[10] = m10;
		values[11] = m11;
		values[12] = m12;
		values[13] = m13;
		values[14] = m14;
		values[15] = m15;
	}

	/**
	 * Same inverse as invert, without exception wrapping.
	 */
	public void invertMatrix() {
		float det = 1.0F / determinant((byte) 1);
		float m0 = (values[14] * (values[7] * values[9])
				+ (values[13] * (values[11] * values[6])
						+ (values[10] * values[5] * values[15] - values[11] * values[5] * values[14]
								- values[15] * (values[6] * values[9])))
				- values[13] * (values[7] * values[10])) * det;
		float m1 = det * (values[2] * values[9] * values[15]
				+ (values[14] * (values[1] * values[11]) + -values[1] * values[10] * values[15])
				- values[11] * values[2] * values[13] - values[3] * values[9] * values[14]
				+ values[13] * (values[10] * values[3]));
		float m2 = det * (values[14] * (values[5] * values[3])
				+ (values[13] * (values[2] * values[7])
						+ (values[1] * values[6] * values[15] - values[14] * (values[7] * values[1])
								- values[15] * (values[5] * values[2])))
				- values[13] * (values[6] * values[3]));
		float m3 = det * (values[9] * (values[3] * values[6])
				+ (values[11] * (values[2] * values[5])
						+ (values[7] * values[1] * values[10] + values[6] * -values[1] * values[11])
						- values[9] * (values[2] * values[7]) - values[3] * values[5] * values[10]));
		float m4 = det * (values[15] * (values[10] * -values[4]) + values[14] * (values[11] * values[4])
				+ values[8] * values[6] * values[15] - values[6] * values[11] * values[12]
				- values[14] * (values[8] * values[7]) + values[7] * values[10] * values[12]);
		float m5 = (values[2] * values[11] * values[12]
				+ (values[15] * (values[10] * values[0]) - values[14] * (values[11] * values[0])
						- values[15] * (values[2] * values[8]))
				+ values[3] * values[8] * values[14] - values[10] * values[3] * values[12]) * det;
		float m6 = det * (values[15] * (values[2] * values[4])
				+ (-values[0] * values[6] * values[15] + values[14] * (values[0] * values[7]))
				- values[12] * (values[7] * values[2]) - values[3] * values[4] * values[14]
				+ values[12] * (values[3] * values[6]));
		float m7 = (values[10] * (values[3] * values[4])
				+ (values[6] * values[0] * values[11] - values[0] * values[7] * values[10]
						- values[4] * values[2] * values[11] + values[2] * values[7] * values[8])
				- values[6] * values[3] * values[8]) * det;
		float m8 = det * (values[7] * values[8] * values[13]
				+ (values[5] * values[11] * values[12]
						+ (values[15] * (values[4] * values[9]) - values[4] * values[11] * values[13]
								- values[15] * (values[8] * values[5])))
				- values[12] * (values[7] * values[9]));
		float m9 = (values[1] * values[8] * values[15]
				+ (values[13] * (values[11] * values[0]) + values[15] * (-values[0] * values[9]))
				- values[12] * (values[11] * values[1]) - values[13] * (values[3] * values[8])
				+ values[12] * (values[3] * values[9])) * det;
		float m10 = det * (values[7] * values[1] * values[12]
				+ (values[15] * (values[5] * values[0]) - values[13] * (values[7] * values[0])
						- values[15] * (values[1] * values[4]))
				+ values[3] * values[4] * values[13] - values[3] * values[5] * values[12]);
		float m11 = (values[11] * (values[1] * values[4])
				+ (values[11] * (values[5] * -values[0]) + values[0] * values[7] * values[9])
				- values[8] * (values[7] * values[1]) - values[9] * (values[4] * values[3])
				+ values[8] * (values[5] * values[3])) * det;
		float m12 = (values[12] * (values[9] * values[6])
				+ (-values[4] * values[9] * values[14] + values[10] * values[4] * values[13]
						+ values[8] * values[5] * values[14] - values[12] * (values[10] * values[5])
						- values[13] * (values[6] * values[8]))) * det;
		float m13 = det * (values[12] * (values[1] * values[10])
				+ (values[14] * (values[0] * values[9]) - values[0] * values[10] * values[13]
						- values[1] * values[8] * values[14])
				+ values[13] * (values[8] * values[2]) - values[2] * values[9] * values[12]);
		float m14 = (values[6] * values[0] * values[13] + values[14] * (-values[0] * values[5])
				+ values[4] * values[1] * values[14] - values[12] * (values[6] * values[1])
				- values[2] * values[4] * values[13] + values[5] * values[2] * values[12]) * det;
		float m15 = det * (values[6] * values[1] * values[8]
				+ (values[0] * values[5] * values[10] - values[9] * (values[0] * values[6])
						- values[10] * (values[1] * values[4]))
				+ values[9] * (values[4] * values[2]) - values[2] * values[5] * values[8]);
		values[0] = m0;
		values[1] = m1;
		values[2] = m2;
		values[3] = m3;
		values[4] = m4;
		values[5] = m5;
		values[6] = m6;
		values[7] = m7;
		values[8] = m8;
		values[9] = m9;
		values[10] = m10;
		values[11] = m11;
		values[12] = m12;
		values[13] = m13;
		values[14] = m14;
		values[15] = m15;
	}

	/**
	 * Same inverse as invert, without exception wrapping.
	 */
	public void invertSelf() {
		float det = 1.0F / determinant((byte) 1);
		float m0 = (values[14] * (values[7] * values[9])
				+ (values[13] * (values[11] * values[6])
						+ (values[10] * values[5] * values[15] - values[11] * values[5] * values[14]
								- values[15] * (values[6] * values[9])))
				- values[13] * (values[7] * values[10])) * det;
		float m1 = det * (values[2] * values[9] * values[15]
				+ (values[14] * (values[1] * values[11]) + -values[1] * values[10] * values[15])
				- values[11] * values[2] * values[13] - values[3] * values[9] * values[14]
				+ values[13] * (values[10] * values[3]));
		float m2 = det * (values[14] * (values[5] * values[3])
				+ (values[13] * (values[2] * values[7])
						+ (values[1] * values[6] * values[15] - values[14] * (values[7] * values[1])
								- values[15] * (values[5] * values[2])))
				- values[13] * (values[6] * values[3]));
		float m3 = det * (values[9] * (values[3] * values[6])
				+ (values[11] * (values[2] * values[5])
						+ (values[7] * values[1] * values[10] + values[6] * -values[1] * values[11])
						- values[9] * (values[2] * values[7]) - values[3] * values[5] * values[10]));
		float m4 = det * (values[15] * (values[10] * -values[4]) + values[14] * (values[11] * values[4])
				+ values[8] * values[6] * values[15] - values[6] * values[11] * values[12]
				- values[14] * (values[8] * values[7]) + values[7] * values[10] * values[12]);
		float m5 = (values[2] * values[11] * values[12]
				+ (values[15] * (values[10] * values[0]) - values[14] * (values[11] * values[0])
						- values[15] * (values[2] * values[8]))
				+ values[3] * values[8] * values[14] - values[10] * values[3] * values[12]) * det;
		float m6 = det * (values[15] * (values[2] * values[4])
				+ (-values[0] * values[6] * values[15] + values[14] * (values[0] * values[7]))
				- values[12] * (values[7] * values[2]) - values[3] * values[4] * values[14]
				+ values[12] * (values[3] * values[6]));
		float m7 = (values[10] * (values[3] * values[4])
				+ (values[6] * values[0] * values[11] - values[0] * values[7] * values[10]
						- values[4] * values[2] * values[11] + values[2] * values[7] * values[8])
				- values[6] * values[3] * values[8]) * det;
		float m8 = det * (values[7] * values[8] * values[13]
				+ (values[5] * values[11] * values[12]
						+ (values[15] * (values[4] * values[9]) - values[4] * values[11] * values[13]
								- values[15] * (values[8] * values[5])))
				- values[12] * (values[7] * values[9]));
		float m9 = (values[1] * values[8] * values[15]
				+ (values[13] * (values[11] * values[0]) + values[15] * (-values[0] * values[9]))
				- values[12] * (values[11] * values[1]) - values[13] * (values[3] * values[8])
				+ values[12] * (values[3] * values[9])) * det;
		float m10 = det * (values[7] * values[1] * values[12]
				+ (values[15] * (values[5] * values[0]) - values[13] * (values[7] * values[0])
						- values[15] * (values[1] * values[4]))
				+ values[3] * values[4] * values[13] - values[3] * values[5] * values[12]);
		float m11 = (values[11] * (values[1] * values[4])
				+ (values[11] * (values[5] * -values[0]) + values[0] * values[7] * values[9])
				- values[8] * (values[7] * values[1]) - values[9] * (values[4] * values[3])
				+ values[8] * (values[5] * values[3])) * det;
		float m12 = (values[12] * (values[9] * values[6])
				+ (-values[4] * values[9] * values[14] + values[10] * values[4] * values[13]
						+ values[8] * values[5] * values[14] - values[12] * (values[10] * values[5])
						- values[13] * (values[6] * values[8]))) * det;
		float m13 = det * (values[12] * (values[1] * values[10])
				+ (values[14] * (values[0] * values[9]) - values[0] * values[10] * values[13]
						- values[1] * values[8] * values[14])
				+ values[13] * (values[8] * values[2]) - values[2] * values[9] * values[12]);
		float m14 = (values[6] * values[0] * values[13] + values[14] * (-values[0] * values[5])
				+ values[4] * values[1] * values[14] - values[12] * (values[6] * values[1])
				- values[2] * values[4] * values[13] + values[5] * values[2] * values[12]) * det;
		float m15 = det * (values[6] * values[1] * values[8]
				+ (values[0] * values[5] * values[10] - values[9] * (values[0] * values[6])
						- values[10] * (values[1] * values[4]))
				+ values[9] * (values[4] * values[2]) - values[2] * values[5] * values[8]);
		values[0] = m0;
		values[1] = m1;
		values[2] = m2;
		values[3] = m3;
		values[4] = m4;
		values[5] = m5;
		values[6] = m6;
		values[7] = m7;
		values[8] = m8;
		values[9] = m9;
		values[10] = m10;
		values[11] = m11;
		values[12] = m12;
		values[13] = m13;
		values[14] = m14;
		values[15] = m15;
	}

	/**
	 * Same inverse as invert, without exception wrapping. The result replaces this matrix rather
	 * than going to another one.
	 */
	public void invertTo() {
		float det = 1.0F / determinant((byte) 1);
		float m0 = (values[14] * (values[7] * values[9])
				+ (values[13] * (values[11] * values[6])
						+ (values[10] * values[5] * values[15] - values[11] * values[5] * values[14]
								- values[15] * (values[6] * values[9])))
				- values[13] * (values[7] * values[10])) * det;
		float m1 = det * (values[2] * values[9] * values[15]
				+ (values[14] * (values[1] * values[11]) + -values[1] * values[10] * values[15])
				- values[11] * values[2] * values[13] - values[3] * values[9] * values[14]
				+ values[13] * (values[10] * values[3]));
		float m2 = det * (values[14] * (values[5] * values[3])
				+ (values[13] * (values[2] * values[7])
						+ (values[1] * values[6] * values[15] - values[14] * (values[7] * values[1])
								- values[15] * (values[5] * values[2])))
				- values[13] * (values[6] * values[3]));
		float m3 = det * (values[9] * (values[3] * values[6])
				+ (values[11] * (values[2] * values[5])
						+ (values[7] * values[1] * values[10] + values[6] * -values[1] * values[11])
						- values[9] * (values[2] * values[7]) - values[3] * values[5] * values[10]));
		float m4 = det * (values[15] * (values[10] * -values[4]) + values[14] * (values[11] * values[4])
				+ values[8] * values[6] * values[15] - values[6] * values[11] * values[12]
				- values[14] * (values[8] * values[7]) + values[7] * values[10] * values[12]);
		float m5 = (values[2] * values[11] * values[12]
				+ (values[15] * (values[10] * values[0]) - values[14] * (values[11] * values[0])
						- values[15] * (values[2] * values[8]))
				+ values[3] * values[8] * values[14] - values[10] * values[3] * values[12]) * det;
		float m6 = det * (values[15] * (values[2] * values[4])
				+ (-values[0] * values[6] * values[15] + values[14] * (values[0] * values[7]))
				- values[12] * (values[7] * values[2]) - values[3] * values[4] * values[14]
				+ values[12] * (values[3] * values[6]));
		float m7 = (values[10] * (values[3] * values[4])
				+ (values[6] * values[0] * values[11] - values[0] * values[7] * values[10]
						- values[4] * values[2] * values[11] + values[2] * values[7] * values[8])
				- values[6] * values[3] * values[8]) * det;
		float m8 = det * (values[7] * values[8] * values[13]
				+ (values[5] * values[11] * values[12]
						+ (values[15] * (values[4] * values[9]) - values[4] * values[11] * values[13]
								- values[15] * (values[8] * values[5])))
				- values[12] * (values[7] * values[9]));
		float m9 = (values[1] * values[8] * values[15]
				+ (values[13] * (values[11] * values[0]) + values[15] * (-values[0] * values[9]))
				- values[12] * (values[11] * values[1]) - values[13] * (values[3] * values[8])
				+ values[12] * (values[3] * values[9])) * det;
		float m10 = det * (values[7] * values[1] * values[12]
				+ (values[15] * (values[5] * values[0]) - values[13] * (values[7] * values[0])
						- values[15] * (values[1] * values[4]))
				+ values[3] * values[4] * values[13] - values[3] * values[5] * values[12]);
		float m11 = (values[11] * (values[1] * values[4])
				+ (values[11] * (values[5] * -values[0]) + values[0] * values[7] * values[9])
				- values[8] * (values[7] * values[1]) - values[9] * (values[4] * values[3])
				+ values[8] * (values[5] * values[3])) * det;
		float m12 = (values[12] * (values[9] * values[6])
				+ (-values[4] * values[9] * values[14] + values[10] * values[4] * values[13]
						+ values[8] * values[5] * values[14] - values[12] * (values[10] * values[5])
						- values[13] * (values[6] * values[8]))) * det;
		float m13 = det * (values[12] * (values[1] * values[10])
				+ (values[14] * (values[0] * values[9]) - values[0] * values[10] * values[13]
						- values[1] * values[8] * values[14])
				+ values[13] * (values[8] * values[2]) - values[2] * values[9] * values[12]);
		float m14 = (values[6] * values[0] * values[13] + values[14] * (-values[0] * values[5])
				+ values[4] * values[1] * values[14] - values[12] * (values[6] * values[1])
				- values[2] * values[4] * values[13] + values[5] * values[2] * values[12]) * det;
		float m15 = det * (values[6] * values[1] * values[8]
				+ (values[0] * values[5] * values[10] - values[9] * (values[0] * values[6])
						- values[10] * (values[1] * values[4]))
				+ values[9] * (values[4] * values[2]) - values[2] * values[5] * values[8]);
		values[0] = m0;
		values[1] = m1;
		values[2] = m2;
		values[3] = m3;
		values[4] = m4;
		values[5] = m5;
		values[6] = m6;
		values[7] = m7;
		values[8] = m8;
		values[9] = m9;
		values[10] = m10;
		values[11] = m11;
		values[12] = m12;
		values[13] = m13;
		values[14] = m14;
		values[15] = m15;
	}

	/**
	 * Same values as setDiagonal.
	 */
	public void setDiagonalValues(float x, float y, float z, float w) {
		values[0] = x;
		values[1] = 0.0F;
		values[2] = 0.0F;
		values[3] = 0.0F;
		values[4] = 0.0F;
		values[5] = y;
		values[6] = 0.0F;
		values[7] = 0.0F;
		values[8] = 0.0F;
		values[9] = 0.0F;
		values[10] = z;
		values[11] = 0.0F;
		values[12] = 0.0F;
		values[13] = 0.0F;
		values[14] = 0.0F;
		values[15] = w;
	}

	/**
	 * Same values as setDiagonal.
	 */
	public void setDiagonalTo(float x, float y, float z, float w) {
		values[0] = x;
		values[1] = 0.0F;
		values[2] = 0.0F;
		values[3] = 0.0F;
		values[4] = 0.0F;
		values[5] = y;
		values[6] = 0.0F;
		values[7] = 0.0F;
		values[8] = 0.0F;
		values[9] = 0.0F;
		values[10] = z;
		values[11] = 0.0F;
		values[12] = 0.0F;
		values[13] = 0.0F;
		values[14] = 0.0F;
		values[15] = w;
	}

	/**
	 * Same as transformPoint, except that out[3] is always written when out has more than three
	 * entries.
	 */
	public void transformPointInto(float x, float y, float z, float[] out) {
		out[0] = x * values[0] + y * values[4] + z * values[8] + values[12];
		out[1] = values[13] + (z * values[9] + (values[5] * y + x * values[1]));
		out[2] = values[14] + (x * values[2] + values[6] * y + z * values[10]);
		if (out.length > 3) {
			out[3] = y * values[7] + x * values[3] + z * values[11] + values[15];
		}
	}

	/**
	 * Same as transformPointInto.
	 */
	public void transformPointTo(float x, float y, float z, float[] out) {
		out[0] = x * values[0] + y * values[4] + z * values[8] + values[12];
		out[1] = values[13] + (z * values[9] + (values[5] * y + x * values[1]));
		out[2] = values[14] + (x * values[2] + values[6] * y + z * values[10]);
		if (out.length > 3) {
			out[3] = y * values[7] + x * values[3] + z * values[11] + values[15];
		}
	}

	/**
	 * Same values as setIdentity.
	 */
	public void setToIdentity() {
		values[0] = 1.0F;
		values[1] = 0.0F;
		values[2] = 0.0F;
		values[3] = 0.0F;
		values[4] = 0.0F;
		values[5] = 1.0F;
		values[6] = 0.0F;
		values[7] = 0.0F;
		values[8] = 0.0F;
		values[9] = 0.0F;
		values[10] = 1.0F;
		values[11] = 0.0F;
		values[12] = 0.0F;
		values[13] = 0.0F;
		values[14] = 0.0F;
		values[15] = 1.0F;
	}

	/**
	 * Same comparison as sameElements, with RuntimeExceptions rethrown through ExceptionWrapper.
	 */
	@Override
	public boolean equals(Object obj) {
		try {
			if (!(obj instanceof Matrix4)) {
				return false;
			} else {
				Matrix4 other = (Matrix4) obj;
				for (int i = 0; i < 16; i++) {
					if (values[i] != other.values[i]) {
						return false;
					}
				}
				return true;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ql.equals(").append(')').toString());
		}
	}

	/**
	 * Same formula as getTransformedX.
	 */
	public float computeX(float a0, float a1, float a2) {
		return a1 * values[4] + a0 * values[0] + a2 * values[8] + values[12];
	}

	/**
	 * Same formula as getTransformedX.
	 */
	public float computeTransformedX(float a0, float a1, float a2) {
		return a1 * values[4] + a0 * values[0] + a2 * values[8] + values[12];
	}

	/**
	 * Same formula as transformY.
	 */
	public float computeTransformedY(float a0, float a1, float a2) {
		return values[13] + (a1 * values[5] + a0 * values[1] + a2 * values[9]);
	}

	/**
	 * Same formula as transformY.
	 */
	public float computeY(float a0, float a1, float a2) {
		return values[13] + (a1 * values[5] + a0 * values[1] + a2 * values[9]);
	}

	/**
	 * Same copy as copyFromMatrix, with a failure such as a null src rethrown through
	 * ExceptionWrapper. The copy constructor relies on it.
	 */
	public void copyFrom(Matrix4 src, byte b) {
		try {
			System.arraycopy(src.values, 0, values, 0, 16);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ql.ab(").append(')').toString());
		}
	}

	/**
	 * Same mapping as copyFromTransform. readMatrix and readFromBuffer use it to copy their
	 * composed Matrix into values.
	 */
	public void setFromTransform(Matrix transform, int i) {
		try {
			values[0] = transform.scaleX;
			values[1] = transform.shearX;
			values[2] = transform.rotZ;
			values[3] = 0.0F;
			values[4] = transform.rotX;
			values[5] = transform.scaleY;
			values[6] = transform.rotY;
			values[7] = 0.0F;
			values[8] = transform.rotY2;
			values[9] = transform.scaleZ;
			values[10] = transform.scaleZ0;
			values[11] = 0.0F;
			values[12] = transform.posX;
			values[13] = transform.posY;
			values[14] = transform.posZ;
			values[15] = 1.0F;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ql.ae(").append(')').toString());
		}
	}

	/**
	 * Same computation as getScale.
	 */
	public float[] getLengths() {
		float[] scales = new float[3];

		Vec3 col0 = new Vec3(values[0], values[1], values[2]);
		Vec3 col1 = new Vec3(values[4], values[5], values[6]);
		Vec3 col2 = new Vec3(values[8], values[9], values[10]);

		scales[0] = col0.magnitudeAt(1133551478);
		scales[1] = col1.magnitudeAt(1133551478);
		scales[2] = col2.magnitudeAt(1133551478);

		return scales;
	}

	/**
	 * Same computation as getScale; xAxis, yAxis and zAxis are the groups at entries 0, 4 and 8.
	 */
	public float[] getScaleTriple() {
		float[] scaleTriple = new float[3];

		Vec3 xAxis = new Vec3(values[0], values[1], values[2]);
		Vec3 yAxis = new Vec3(values[4], values[5], values[6]);
		Vec3 zAxis = new Vec3(values[8], values[9], values[10]);

		scaleTriple[0] = xAxis.magnitudeAt(1133551478);
		scaleTriple[1] = yAxis.magnitudeAt(1133551478);
		scaleTriple[2] = zAxis.magnitudeAt(1133551478);

		return scaleTriple;
	}

	/**
	 * Same angles as getEulerZYX: u is index 0, alpha is index 1 from −asin(entry 2), and beta is
	 * index 2.
	 */
	float[] getEulerAnglesB() {
		float u = 0.0F;
		float alpha = 0.0F;
		float beta = 0.0F;

		// Outside the open band from −0.999 to 0.999, or on NaN, u is 0 and alpha becomes ±π/2
		// following the sign of entry 2.
		if (values[2] < 0.999 && values[2] > -0.999) {
			alpha = (float) (-Math.asin(values[2]));
			double cAlpha = Math.cos(alpha);
			u = (float) Math.atan2(values[6] / cAlpha, values[10] / cAlpha);
			beta = (float) Math.atan2(values[1] / cAlpha, values[0] / cAlpha);
		} else {
			u = 0.0F;
			alpha = (float) Math.atan2(values[2], 0.0);
			beta = (float) Math.atan2(-values[9], values[5]);
		}

		return new float[] { u, alpha, beta };
	}

}
