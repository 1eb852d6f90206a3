/*
 * An ImageView that draws its bitmap with only the top corners rounded. The corner radii come from
 * the widthRound and heightRound XML attributes, default 10, and are used as the x and y radii of
 * drawRoundRect. Each draw builds a shader paint from the current bitmap, fills a rounded
 * rectangle, and then draws the bitmap's lower half unrounded on top, which covers the bottom
 * corners.
 */
package com.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.yuanfen.widget.R;

public class HalfCircleImageView extends ImageView {

	private int widthRound = 10; // 默认为10
	private int heightRound = 10; // 默认为10
	private Paint mPaint;

	public HalfCircleImageView(Context context) {
		super(context);
	}

	public HalfCircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		getXMLData(context, attrs);
	}

	public HalfCircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		getXMLData(context, attrs);
	}

	private void getXMLData(Context context, AttributeSet attrs) {
		// 获取自定义的属性
		TypedArray myTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.HalfCircleImageView);

		widthRound = myTypedArray.getInteger(R.styleable.HalfCircleImageView_widthRound, 10);
		heightRound = myTypedArray.getInteger(R.styleable.HalfCircleImageView_heightRound, 10);
		myTypedArray.recycle();
	}

	// 初始化"画笔"
	private void initPaint(Bitmap mBitmap) {

		// 构造一个BitmapShader
		BitmapShader bitmapShader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP);
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setShader(bitmapShader);	
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return;
		}
		Bitmap bit = ((BitmapDrawable) drawable).getBitmap();
		initPaint(bit);
		int w = getWidth();
		int h = getHeight();
		// The drawn area is clipped to the smaller of view and bitmap, without scaling: a 300x200
		// view showing a 100x80 bitmap draws 100x80.
		if (w > bit.getWidth()) {
			w = bit.getWidth();
		}
		if (h > bit.getHeight()) {
			h = bit.getHeight();
		}

		// 下半部门
		Bitmap bmpBottom = Bitmap.createBitmap(bit, 0, h / 2, w, h / 2);
		canvas.drawRoundRect(new RectF(0, 0, w, h), widthRound,
				heightRound, mPaint);
		canvas.drawBitmap(bmpBottom, 0, h / 2, mPaint);

	}

}
