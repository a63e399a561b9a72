/*
 * Draws a circular progress indicator. The constructor decodes a background bitmap once. Each
 * onDraw stretches that bitmap over the whole view, then paints a translucent filled wedge and a
 * thick stroked arc. Both start at the top and sweep in proportion to the value stored by
 * setValue. dip2px turns the inset margins into pixels so the rings keep their place across screen
 * densities.
 */
package com.teltatia.BLE;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BarImageView extends ImageView {
 
    private final Paint paint;
    private Bitmap srcImage;
    private final Context context;
    
    Shader mLinearGradient3 = null;
    int prgValues = 0;
    private int color = 0xff00ff00;
    private float dpValue = -1;
    private final int mRectColors[] = {0xff000000,color,0xffffffff};
	private Shader rectShader = new LinearGradient(0, 0, 600, 0, mRectColors,null, Shader.TileMode.MIRROR);
	private Paint mRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
 
    public BarImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
       
        this.context = context;
        srcImage = BitmapFactory.decodeResource(getResources(),  R.drawable.filter_progress);        
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
    }
 
    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        paint.setStrokeWidth(40);
     
        // 定义裁剪区域
        Rect src = new Rect(0, 0, srcImage.getWidth(), srcImage.getHeight());
        Rect dst = new Rect(0, 0, getWidth(), getHeight());    
        
        canvas.drawBitmap(srcImage, src, dst, paint);
        paint.setColor(Color.argb(100, 0, 0, 88));
        paint.setStyle(Paint.Style.FILL);
        // The wedge sits 40dp in from every edge. A value of 25 gives a sweep of 25 * 3.6 = 90
        // degrees, clockwise from 270 (the top), so it fills the top-right quarter.
        RectF oval = new RectF(dip2px(40), dip2px(40), getWidth() - dip2px(40), getHeight()- dip2px(40));            	
		// The value counts as a percentage, at 3.6 degrees per unit, and the (int) cast truncates:
		// 33 gives 118.8, drawn as 118 degrees.
		canvas.drawArc(oval,270,(int)(dpValue*3.6),true,paint);	
        paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.argb(200, 0, 88, 0));
		// The stroked arc uses a 30dp inset, outside the wedge's 40dp one, and its 40px stroke
		// width is split evenly across that oval's edge.
		RectF oval1 = new RectF(dip2px(30), dip2px(30), getWidth() - dip2px(30), getHeight() -dip2px(30));				
		canvas.drawArc(oval1,270,(int)(dpValue*3.6),false,paint);	

    }
    
   
    /**
     * @Title: dip2px
     * @Description: dp 转为像素值
     * @param dpValue dp值
     * @return int 像素值
     */
    public int dip2px(float dpValue) {  
        final float scale = context.getResources().getDisplayMetrics().density;  
        // Adding 0.5 before the int cast rounds to the nearest pixel: 15dp at density 1.5 gives
        // 22.5 + 0.5 = 23.
        return (int) (dpValue * scale + 0.5f);  
    }  
    
    public void setColor(int color) {
    	this.color = color;
    	// Replaces the middle stop of the three-stop gradient, then rebuilds the shader, because a
    	// LinearGradient cannot be recolored after it is constructed.
    	mRectColors[1] = color;
    	rectShader = new LinearGradient(0, 0,600, 0,mRectColors, null, Shader.TileMode.MIRROR);   
    }
    
    public void setValue(float dpValue) {
    	// Only stores the value; the new sweep appears on the view's next draw.
    	this.dpValue = dpValue;
    }
}
