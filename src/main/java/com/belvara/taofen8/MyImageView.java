package com.belvara.taofen8;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 商品图片控件，在图片底部叠加一行文字（如返利金额）。
 */
public class MyImageView extends ImageView {
	/**
	 * Null or empty hides the bar; setText stores the value as given.
	 */
	String text;
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint backPaint = new Paint();

	public MyImageView(Context context) {
		super(context);
		initPaint();
	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public MyImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	private void initPaint() {
		textPaint.setColor(Color.WHITE);
		// Scaled by density, so the text is 14dp: 28 pixels on a density-2.0 screen.
		textPaint.setTextSize(14 * getResources().getDisplayMetrics().density);
		// ARGB black at alpha 0x99 (153 of 255), so the image shows through the bar.
		backPaint.setColor(0x99000000);
	}

	/**
	 * 设置叠加在图片底部的文字，null 或空串不显示
	 */
	public void setText(String text) {
		this.text = text;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The image is drawn first so the bar and text are painted over it.
		super.onDraw(canvas);
		if (text == null || text.length() == 0) {
			return;
		}
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		// One line of text plus 4 pixels; the baseline below leaves 2 pixels under the descent.
		float barHeight = fm.descent - fm.ascent + 4;
		int height = getHeight();
		canvas.drawRect(0, height - barHeight, getWidth(), height, backPaint);
		canvas.drawText(text, 4, height - 2 - fm.descent, textPaint);
	}
}
