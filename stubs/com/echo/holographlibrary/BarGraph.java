// Stands in for BarGraph of the HoloGraphLibrary (holographlibrary), written for this project.
package com.echo.holographlibrary;

import java.util.ArrayList;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Draws one bar per entry, side by side, each as tall as its value compared with the largest
 * value. The value is written over each bar and the name under it. Negative values draw no bar.
 */
public class BarGraph extends View {

	private ArrayList<Bar> bars = new ArrayList<Bar>();
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

	public BarGraph(Context context) {
		super(context);
		init();
	}

	public BarGraph(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		textPaint.setColor(Color.GRAY);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
				getResources().getDisplayMetrics()));
		paint.setStyle(Paint.Style.FILL);
	}

	/** Keeps the list itself, not a copy; call setBars again after changing it. */
	public void setBars(ArrayList<Bar> bars) {
		this.bars = bars != null ? bars : new ArrayList<Bar>();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bars.isEmpty()) {
			return;
		}

		float left = getPaddingLeft();
		float top = getPaddingTop();
		float width = getWidth() - getPaddingLeft() - getPaddingRight();
		float height = getHeight() - getPaddingTop() - getPaddingBottom();

		Paint.FontMetrics fm = textPaint.getFontMetrics();
		float lineHeight = fm.descent - fm.ascent;
		// a line of text for the value over the bar and one for the name under it
		float barArea = height - 2 * lineHeight;
		if (width <= 0 || barArea <= 0) {
			return;
		}

		float max = 0;
		for (Bar bar : bars) {
			max = Math.max(max, bar.getValue());
		}

		float slot = width / bars.size();
		float barWidth = slot * 0.6f;
		float bottom = top + lineHeight + barArea;
		for (int i = 0; i < bars.size(); i++) {
			Bar bar = bars.get(i);
			float cx = left + slot * i + slot / 2;
			float barHeight = max > 0 && bar.getValue() > 0 ? barArea * bar.getValue() / max : 0;

			paint.setColor(bar.getColor());
			canvas.drawRect(cx - barWidth / 2, bottom - barHeight, cx + barWidth / 2, bottom, paint);

			String value = String.valueOf(bar.getValue());
			canvas.drawText(value, cx, bottom - barHeight - fm.descent, textPaint);

			String name = bar.getName() != null ? bar.getName() : "";
			name = TextUtils.ellipsize(name, textPaint, slot, TextUtils.TruncateAt.END).toString();
			canvas.drawText(name, cx, bottom - fm.ascent, textPaint);
		}
	}
}
