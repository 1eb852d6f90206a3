/*
 * Clips the image to a rounded rectangle that is inset by half the border width, then strokes the
 * border along the same shape. The border is therefore centred on the clip edge and stays inside
 * the view. The path and paint are reused across draws, and setRound and setBorder only store
 * values and request a redraw.
 */
package com.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：图片裁成椭圆，可带边框
 */
public class CircleImageView extends ImageView {

	private int widthRound; // 圆角半径，0 表示取宽高的一半（正椭圆）
	/**
	 * Vertical radius, with the same 0 rule as widthRound.
	 */
	private int heightRound;
	private int borderColor;
	private int borderWidth;
	private final Path path = new Path();
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setRound(int widthRound, int heightRound) {
		this.widthRound = widthRound;
		this.heightRound = heightRound;
		invalidate();
	}

	public void setBorder(int color, int width) {
		this.borderColor = color;
		this.borderWidth = width;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A stroke straddles its path, so insetting by half its width keeps the whole border
		// inside the view.
		float half = borderWidth / 2f;
		RectF rect = new RectF(half, half, getWidth() - half, getHeight() - half);
		// Example: a 100x60 view with no border and both radii 0 gives rx 50 and ry 30, a full
		// ellipse. widthRound 10 gives rx 10. Radii larger than half a side are capped at half.
		float rx = widthRound > 0 ? Math.min(widthRound, rect.width() / 2) : rect.width() / 2;
		float ry = heightRound > 0 ? Math.min(heightRound, rect.height() / 2) : rect.height() / 2;
		path.reset();
		path.addRoundRect(rect, rx, ry, Path.Direction.CW);
		// save and restore limit the clip to the image, so the border drawn next is not clipped.
		canvas.save();
		canvas.clipPath(path);
		super.onDraw(canvas);
		canvas.restore();
		// With width 0, only the clipped image is drawn.
		if (borderWidth > 0) {
			borderPaint.setStyle(Paint.Style.STROKE);
			borderPaint.setColor(borderColor);
			borderPaint.setStrokeWidth(borderWidth);
			canvas.drawRoundRect(rect, rx, ry, borderPaint);
		}
	}
}
