/*
 * Integer identifiers held as public static fields without final. Each use reads the field, so any
 * code can reassign a value at run time. Because the fields are not constant expressions, they
 * cannot serve as switch case labels. The values are sorted in ascending order within each of the
 * two blocks.
 */
package app.ui3;

public abstract class ResourceIds {

	public static int id7f0b002a = 2131427370;
	public static int id7f0b002b = 2131427371;
	public static int id7f0b002c = 2131427372;
	public static int id7f0b002d = 2131427373;
	public static int id7f0b002e = 2131427374;
	public static int id7f0b002f = 2131427375;
	/**
	 * From this point on, the values in this block are no longer consecutive.
	 */
	public static int id7f0b0072 = 2131427442;
	public static int id7f0b00ec = 2131427564;
	public static int id7f0b00f9 = 2131427577;
	public static int id7f0b01fa = 2131427834;
	public static int id7f0b0224 = 2131427876;
	public static int id7f0b0455 = 2131428437;

	/**
	 * These values run up consecutively, one at a time, and the first block's opening entries
	 * carry on the run without a gap.
	 */
	public static int id7f0b0010 = 2131427344;
	public static int id7f0b0011 = 2131427345;
	public static int id7f0b0012 = 2131427346;
	public static int id7f0b0013 = 2131427347;
	public static int id7f0b0014 = 2131427348;
	public static int id7f0b0015 = 2131427349;
	public static int id7f0b0016 = 2131427350;
	public static int id7f0b0017 = 2131427351;
	public static int id7f0b0018 = 2131427352;
	public static int id7f0b0019 = 2131427353;
	public static int id7f0b001a = 2131427354;
	public static int id7f0b001b = 2131427355;
	public static int id7f0b001c = 2131427356;
	public static int id7f0b001d = 2131427357;
	public static int id7f0b001e = 2131427358;
	public static int id7f0b001f = 2131427359;
	public static int id7f0b0020 = 2131427360;
	public static int id7f0b0021 = 2131427361;
	public static int id7f0b0022 = 2131427362;
	public static int id7f0b0023 = 2131427363;
	public static int id7f0b0024 = 2131427364;
	public static int id7f0b0025 = 2131427365;
	public static int id7f0b0026 = 2131427366;
	public static int id7f0b0027 = 2131427367;
	public static int id7f0b0028 = 2131427368;
	public static int id7f0b0029 = 2131427369;
}
