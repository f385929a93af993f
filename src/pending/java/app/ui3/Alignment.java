/*
 * Defines how content of a given size is placed within the available space: a two-dimensional
 * align over packed size values, plus separate horizontal and vertical forms over plain ints.
 * Companion holds preset bias-based instances. A bias of -1 means start or top, 0 means center and
 * 1 means end or bottom. Only the forms that cover the horizontal axis take a layout direction,
 * which decides which side is start.
 */
package app.ui3;

import androidx.compose.ui.unit.LayoutDirection;

public interface Alignment {

	Companion Default = Companion.INSTANCE;

	/**
	 * @param size Size of the content being aligned.
	 * @param space Space where the content will be placed.
	 * @param layoutDirection Defines the direction of the layout, between left
	 *   to right, and right to left.
	 *
	 * @return Position relative to the container's top-left corner.
	 */
	public long align (final long size, final long space, final LayoutDirection layoutDirection);

	/**
	 * The horizontal-only form needs the layout direction, because start and end swap sides in
	 * right-to-left layouts.
	 */
	interface HorizontalAlignment {
		public int align (final int size, final int space, final LayoutDirection layoutDirection);
	}

	/**
	 * The vertical-only form takes no direction, since top and bottom do not depend on it.
	 */
	public interface VerticalAlignment {
		public int align (final int size, final int space);
	}

	public final class Companion {
		static final Companion INSTANCE = new Companion();

		/**
		 * Each preset takes the horizontal bias first, then the vertical bias. For Center, content
		 * 20 wide in a space 100 wide gets centerX = 40, so x = 40 * (1 + 0) = 40.
		 */
		private static final Alignment TopStart = new BiasAlignment(-1f, -1f);
		private static final Alignment TopCenter = new BiasAlignment(0f, -1f);
		/**
		 * In right-to-left layouts the horizontal bias is negated, so TopEnd with content 20 wide
		 * in a space 100 wide gives x = 40 * (1 - 1) = 0.
		 */
		private static final Alignment TopEnd = new BiasAlignment(1f, -1f);
		private static final Alignment CenterStart = new BiasAlignment(-1f, 0f);
		private static final Alignment Center = new BiasAlignment(0f, 0f);
		private static final Alignment CenterEnd = new BiasAlignment(1f, 0f);
		private static final Alignment BottomStart = new BiasAlignment(-1f, 1f);
		private static final Alignment BottomCenter = new BiasAlignment(0f, 1f);
		private static final Alignment BottomEnd = new BiasAlignment(1f, 1f);

		/**
		 * Vertical presets: Top with content 10 high in a space 50 high gives y = 20 * (1 - 1) =
		 * 0, while Bottom gives 20 * 2 = 40.
		 */
		private static final VerticalAlignment Top =
				new BiasAlignment.VerticalBias(-1f);
		private static final VerticalAlignment CenterVertically =
				new BiasAlignment.VerticalBias(0f);
		private static final VerticalAlignment Bottom =
				new BiasAlignment.VerticalBias(1f);

		/**
		 * In left-to-right layouts Start places the content at 0 and End places it at space minus
		 * size. In right-to-left layouts the two swap.
		 */
		private static final HorizontalAlignment Start =
				new BiasAlignment.HorizontalBias(-1f);
		private static final HorizontalAlignment CenterHorizontally =
				new BiasAlignment.HorizontalBias(0f);
		private static final HorizontalAlignment End =
				new BiasAlignment.HorizontalBias(1f);

		/**
		 * The private constructor keeps INSTANCE as the only Companion, reached through
		 * Alignment.Default.
		 */
		private Companion() {}

		public final HorizontalAlignment getCenterHorizontally() {
			return CenterHorizontally;
		}

		public final VerticalAlignment getCenterVertically() {
			return CenterVertically;
		}

		public final Alignment getBottomCenter() {
			return BottomCenter;
		}

		public final Alignment getBottomEnd() {
			return BottomEnd;
		}

		public final Alignment getBottomStart() {
			return BottomStart;
		}

		public final Alignment getCenter() {
			return Center;
		}

		public final Alignment getCenterEnd() {
			return CenterEnd;
		}

		public final Alignment getCenterStart() {
			return CenterStart;
		}

		public final HorizontalAlignment getEnd() {
			return End;
		}


		public final HorizontalAlignment getStart() {
			return Start;
		}

		public final VerticalAlignment getTop() {
			return Top;
		}

		public final Alignment getTopCenter() {
			return TopCenter;
		}

		public final Alignment getTopEnd() {
			return TopEnd;
		}

		public final Alignment getTopStart() {
			return TopStart;
		}

	}
}
