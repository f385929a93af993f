/*
 * Style identifiers held as public static fields without final and sorted by value. Since they are
 * not compile-time constants, any code can reassign them.
 */
package app.ui3;

public abstract class StyleIds {

	public static int style7f14006e = 2132017262;
	public static int style7f14006f = 2132017263;
	public static int style7f1400c3 = 2132017347;
	public static int style7f1400c5 = 2132017349;
	public static int style7f1400dc = 2132017372;
	public static int style7f140198 = 2132017560;
	public static int style7f14019a = 2132017562;
	public static int style7f140240 = 2132017728;
	public static int style7f140251 = 2132017745;
	public static int style7f14026a = 2132017770;
	public static int style7f14026c = 2132017772;
	public static int style7f140296 = 2132017814;
	public static int style7f140297 = 2132017815;
	public static int style7f1402c6 = 2132017862;
	/**
	 * Only a few neighbouring pairs, such as this one, hold consecutive values.
	 */
	public static int style7f140310 = 2132017936;
	public static int style7f140311 = 2132017937;
	public static int style7f14031a = 2132017946;

}
