/*
 * Circular progress indicator. setValue stores the value, picks the label, converts the value to a
 * sweep angle and requests a redraw. onDraw paints a grey ring, the centred label and a coloured
 * arc running clockwise from the top. Size and centre come from the view width alone, so the
 * drawing assumes a view at least as tall as it is wide.
 */
package com.cydetix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.quarira.framework.viewmanager.VKViewManager;

public class AGRoundProgressView extends View {
	private Paint paint =new Paint();
	/**
	 * Static fields are shared by every instance, so the text size set in one constructor applies
	 * to all of them.
	 */
	private static int roundColor = Color.LTGRAY;//背景圆的颜色
	private static float textSize=60.0f;//中间进度百分比的字体大小
    private static float roundWidth=4.0f;//圆的宽度
	private int roundProgressColor;//圆弧的颜色
	private int textColor;//中间进度百分比的字符串的颜色
	private int progress;//当前进度
	private float textWidth;
	private String txt;
	private int degree;//圆弧角度
	public AGRoundProgressView(Context context){
		this(context,null);
	}
	public AGRoundProgressView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}
	public AGRoundProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint.setAntiAlias(true);//抗锯齿
		// Text size scales with window density: at density 2 it is 34 px.
		textSize = VKViewManager.getWindowDpi() * 17;
		paint.setTextSize(textSize);
		roundProgressColor=Color.RED;
		textColor=Color.BLUE;
		progress=25;
		// The initial value is drawn in translucent grey, because setValue overwrites the red and
		// blue set just above.
		setValue(25 , 0x80808080);
	}
	/**
	 * value is expected in 0..100. At 100, fixed text replaces the percentage and the grey ring is
	 * hidden. Degree example: 25 maps to 90.
	 */
	public  synchronized void setValue(int value,int color)
	{
		roundProgressColor=color;
		textColor=color;
		progress=value;
		if (value==100) txt="募集已满";
		else  txt=value+"%";
		 // Half the label width, subtracted from the centre so the text is centred horizontally.
		 textWidth = paint.measureText(txt)/2;//测量字体宽度，我们需要根据字体的宽度设置在圆环中间
		 // Integer maths truncates: a value of 33 gives 11880 / 100 = 118 degrees.
		 degree=progress*360/100;
		// postInvalidate lets this be called from a background thread, and synchronized serialises
		// concurrent updates.
		postInvalidate();
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		//圆心坐标
		int centre=getWidth()/2;
        //画圆圈,半径为宽度一半减去半个环宽
        int radius=(int) (centre-roundWidth/2);
		if (progress!=100) {
			paint.setColor(roundColor);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(roundWidth);//设置圆环宽度
			canvas.drawCircle(centre, centre, radius,paint);//画出圆环
		}
		paint.setStrokeWidth(0);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(textColor);
		// The baseline sits half the text size below the centre, which roughly centres the text
		// vertically.
		canvas.drawText(txt, centre-textWidth,
				centre+ textSize/ 2, paint);//画出进度百分比
		if (progress>0) {
			paint.setStrokeWidth(roundWidth);
			paint.setColor(roundProgressColor);
			RectF oval = new RectF(centre - radius, centre - radius, centre
					+ radius, centre + radius);
			paint.setStyle(Paint.Style.STROKE);
			// Starting at -90 puts zero at twelve o'clock, and a positive sweep runs clockwise.
			canvas.drawArc(oval, -90,degree, false, paint);//根据进度画圆弧
		}
	}
}
