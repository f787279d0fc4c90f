package unnamed;

/**
 * The kinds run from 0 to 22 with no 16, plus DEFAULT at 255.
 */
public class ColorKind {

	public static final ColorKind KIND_B = new ColorKind(0);

	public static final ColorKind KIND_T = new ColorKind(1);

	public static final ColorKind KIND_U = new ColorKind(2);

	public static final ColorKind KIND_D = new ColorKind(3);

	public static final ColorKind KIND_E = new ColorKind(4);

	public static final ColorKind KIND_F = new ColorKind(5);

	public static final ColorKind KIND_G = new ColorKind(6);

	public static final ColorKind KIND_H = new ColorKind(7);

	public static final ColorKind KIND_I = new ColorKind(8);

	public static final ColorKind KIND_J = new ColorKind(9);

	public static final ColorKind KIND_K = new ColorKind(10);

	public static final ColorKind KIND_L = new ColorKind(11);

	public static final ColorKind KIND_M = new ColorKind(12);

	public static final ColorKind KIND_N = new ColorKind(13);

	public static final ColorKind KIND_O = new ColorKind(14);

	public static final ColorKind KIND_P = new ColorKind(15);

	/**
	 * DEFAULT uses 255, which lies outside the 0 to 22 run, so it cannot share an index with
	 * another kind.
	 */
	static final ColorKind DEFAULT = new ColorKind(255);

	public static final ColorKind KIND_Q = new ColorKind(17);

	public static final ColorKind KIND_A = new ColorKind(18);

	public static final ColorKind KIND_R = new ColorKind(19);

	public static final ColorKind KIND_S = new ColorKind(20);

	public static final ColorKind KIND_C = new ColorKind(21);

	public static final ColorKind KIND_V = new ColorKind(22);

	public final int index;

	ColorKind(int index) {
		// index keeps the argument times -1329732963 with int wraparound. Only compare it with
		// values scaled the same way.
		this.index = -1329732963 * index;
	}
}
