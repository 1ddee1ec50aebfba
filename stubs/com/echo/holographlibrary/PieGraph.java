// Stands in for PieGraph of the HoloGraphLibrary (holographlibrary), written for this project.
package com.echo.holographlibrary;

import java.util.ArrayList;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws its slices as a pie, or as a ring when the inner circle ratio is above 0. Each slice's
 * angle is in proportion to its value; negative values count as 0. Slices go clockwise from
 * the top, in the order they were added.
 */
public class PieGraph extends View {

	private ArrayList<PieSlice> slices = new ArrayList<PieSlice>();
	private int padding = 0;
	private int innerCircleRatio = 0;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF oval = new RectF();

	public PieGraph(Context context) {
		super(context);
	}

	public PieGraph(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addSlice(PieSlice slice) {
		slices.add(slice);
		invalidate();
	}

	/**
	 * Gap between neighbouring slices, in degrees. 0 leaves no gap. A single slice that fills
	 * the whole circle gets no gap.
	 */
	public void setPadding(int padding) {
		this.padding = Math.max(0, padding);
		invalidate();
	}

	/**
	 * Radius of the empty centre as a share of the outer radius, from 0 (full pie) to 255
	 * (nothing left). For example, 100 leaves a hole of 100/255 of the radius.
	 */
	public void setInnerCircleRatio(int ratio) {
		this.innerCircleRatio = Math.max(0, Math.min(255, ratio));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		float total = 0;
		int visibles = 0;
		for (PieSlice slice : slices) {
			if (slice.getValue() > 0) {
				total += slice.getValue();
				visibles++;
			}
		}
		if (total <= 0) {
			return;
		}

		float left = getPaddingLeft();
		float top = getPaddingTop();
		float width = getWidth() - getPaddingLeft() - getPaddingRight();
		float height = getHeight() - getPaddingTop() - getPaddingBottom();
		float radius = Math.min(width, height) / 2;
		if (radius <= 0) {
			return;
		}
		float cx = left + width / 2;
		float cy = top + height / 2;
		float inner = radius * innerCircleRatio / 255f;

		float gap = visibles > 1 ? padding : 0;
		float start = -90;
		if (inner <= 0) {
			// full pie: filled wedges from the centre
			paint.setStyle(Paint.Style.FILL);
			oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		} else {
			// ring: thick arcs between the inner and the outer circle
			float thickness = radius - inner;
			float middle = inner + thickness / 2;
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(thickness);
			paint.setStrokeCap(Paint.Cap.BUTT);
			oval.set(cx - middle, cy - middle, cx + middle, cy + middle);
		}
		for (PieSlice slice : slices) {
			if (slice.getValue() <= 0) {
				continue;
			}
			float sweep = 360 * slice.getValue() / total;
			paint.setColor(slice.getColor());
			canvas.drawArc(oval, start + gap / 2, Math.max(0, sweep - gap), inner <= 0, paint);
			start += sweep;
		}
	}
}
