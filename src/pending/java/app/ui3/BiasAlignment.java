package app.ui3;

import androidx.compose.ui.unit.IntOffsetKt;
import androidx.compose.ui.unit.IntSize;
import androidx.compose.ui.unit.LayoutDirection;
import kotlin.math.MathKt;

/**
 * An [Alignment] implementation which aligns to a point on the curve
 * defined by the equation:
 *
 * <code>f(x) = ((1 + biasX) / 2, (1 + biasY) / 2)</code>
 *
 * The coordinate system is based on [0, 0] corresponding to the top the
 * left corner, and [1, 1] to the bottom right, so relative to the edges of
 * the given bounds, [-1, -1] refers to the top left corner, [1, 1] refers
 * to the bottom right corner, [1, -1] refers to the top right corner,
 * and [-1, 1] refers to the bottom left corner. Values outside of
 * [-1, 1] can be used to align to a point outside the given bounds.
 *
 * @param horizontalBias The relative horizontal position of the alignment
 *   point.
 * @param verticalBias The relative vertical position of the alignment point.
 *
 * @see Alignment
 */
public final class BiasAlignment implements Alignment {
	private final float horizontalBias;
	private final float verticalBias;

	public BiasAlignment(final float horizontalBias, final float verticalBias) {
		this.horizontalBias = horizontalBias;
		this.verticalBias = verticalBias;
	}

	@Override
	public long align(
			final long size,
			final long space,
			final LayoutDirection layoutDirection) {
		// Half the leftover space, e.g. space width 100 and size 40 give 30. If the content is
		// larger than the space, this is negative.
		final var centerX = (IntSize.getWidth(space) - IntSize.getWidth(size)) / 2f;
		final var centerY = (IntSize.getHeight(space) - IntSize.getHeight(size)) / 2f;
		// Mirrors the bias in right-to-left layouts so start still means the leading edge.
		final float resolvedHorizontalBias =
				(layoutDirection == LayoutDirection.Ltr) ?
						horizontalBias : -1 * horizontalBias;

		// Scales 0..2 over the half-gap: bias -1 gives 0, bias 0 gives 30 and bias 1 gives 60 for
		// the example above.
		final var x = centerX * (1 + resolvedHorizontalBias);
		final var y = centerY * (1 + verticalBias);

		// Converts both axes to whole pixels, then packs them into one long offset.
		return IntOffsetKt.IntOffset(MathKt.roundToInt(x), MathKt.roundToInt(y));
	}

	@Override
	public boolean equals(final Object o) {
		if (this == o) return true;
		if (!(o instanceof BiasAlignment)) return false;
		final var that = (BiasAlignment) o;
		// Float.compare treats NaN as equal to NaN and separates 0.0 from -0.0, which matches
		// floatToIntBits in hashCode.
		if (Float.compare(this.horizontalBias, that.horizontalBias) != 0) return false;
		return Float.compare(this.verticalBias, that.verticalBias) == 0;
	}

	@Override
	public int hashCode() {
		// Uses bit patterns so equal objects always hash alike, even for NaN.
		var result = Float.floatToIntBits(horizontalBias);
		result = 31 * result + Float.floatToIntBits(verticalBias);
		return result;
	}

	@Override
	public String toString() {
		return "BiasAlignment(" +
				"horizontalBias=" + horizontalBias +
				", verticalBias=" + verticalBias +
				')';
	}

	/**
	 * Single-axis form of the horizontal bias math with plain ints instead of packed values.
	 */
	public static final class HorizontalBias implements Alignment.HorizontalAlignment {
		private final float bias;

		public HorizontalBias(final float bias) {
			this.bias = bias;
		}

		@Override
		public int align(
				final int size,
				final int space,
				final LayoutDirection layoutDirection) {
			// For example, space 50 and size 10 give 20, and a bias of 1 places the content at 40.
			final var centerX = (space - size) / 2f;
			final float resolvedHorizontalBias =
					(layoutDirection == LayoutDirection.Ltr) ? bias : -1 * bias;
			final var x = centerX * (1 + resolvedHorizontalBias);
			return MathKt.roundToInt(x);
		}

		@Override
		public boolean equals(final Object o) {
			if (this == o) return true;
			if (!(o instanceof HorizontalBias)) return false;
			final var that = (HorizontalBias) o;
			return Float.compare(this.bias, that.bias) == 0;
		}

		@Override
		public int hashCode() {
			return Float.floatToIntBits(bias);
		}

		@Override
		public String toString() {
			return "Horizontal(" +
					"bias=" + bias +
					')';
		}

	}

	/**
	 * Has no layout direction, since vertical placement is never mirrored.
	 */
	public static final class VerticalBias implements Alignment.VerticalAlignment {
		private final float bias;

		public VerticalBias(final float bias) {
			this.bias = bias;
		}

		@Override
		public int align(final int size, final int space) {
			final var centerY = (space - size) / 2f;
			final var y = centerY * (1 + bias);
			return MathKt.roundToInt(y);
		}

		@Override
		public boolean equals(final Object o) {
			if (this == o) return true;
			if (!(o instanceof VerticalBias)) return false;
			final var that = (VerticalBias) o;
			return Float.compare(this.bias, that.bias) == 0;
		}

		@Override
		public int hashCode() {
			return Float.floatToIntBits(bias);
		}

		@Override
		public String toString() {
			return "Vertical(" +
					"bias=" + bias +
					')';
		}
	}
}
