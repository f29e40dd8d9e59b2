/*
 * Draws an animated pie-shaped fill over a circular background bitmap, sized by available credit
 * against the credit limit. setCreditDetails sets the target angle and setWidth gives the size,
 * which is read when the window focus changes. onWindowFocusChanged scales the fill bitmap into a
 * shader and builds the square oval the arc is drawn in. onDraw then draws the wedge from the 6
 * o'clock position clockwise and grows it by 15 degrees per frame until it reaches the target.
 */
package com.evtevex.CustomViews.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.evtevex.CustomViews.R;

public class GaugeView extends View {

    private BitmapShader fillShader;
	private RectF oval;
    private Bitmap background, fillBitmap;
    private Paint paint;
    private float start = 90;
    private float sweepLimit;
    private float sweep;
    private float sweepIncrement = 15;
    private float screenWidth;
	
	private BitmapFactory.Options options = new BitmapFactory.Options();
	
	public GaugeView(Context context) {
		this(context, null);
	}
	
	/**
	 * Used as both width and height of the gauge on each window focus change, so it should be set
	 * before the window gains focus.
	 */
	public void setWidth(float _screenWidth){
		screenWidth = _screenWidth;
	}

	public GaugeView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		options.inPurgeable = true;
        options.inInputShareable = true;
		background = BitmapFactory.decodeResource(context.getResources(),R.drawable.empty_circle_with_indicator, options);
		setBackgroundDrawable(new BitmapDrawable(background));
		
		fillBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.full_circle, options);		
		 
	    paint = new Paint();
	    paint.setColor(Color.WHITE);
	    paint.setStyle(Paint.Style.FILL);
	    paint.setStrokeWidth(60);
	    // fillShader is still null at this point; the scaled shader is attached in
	    // onWindowFocusChanged.
	    paint.setShader(fillShader);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// For a plain View, findViewById only returns the view itself when its id matches, so this
		// view must carry the accountGauge id.
		GaugeView gauge = (GaugeView) findViewById(R.id.accountGauge);		
		int width = (int) screenWidth;
		int height = (int) screenWidth;
		gauge.setMinimumWidth(width);
		gauge.setMinimumHeight(height);
		Bitmap resizedbitmap = Bitmap.createScaledBitmap(fillBitmap,width, height, true);
		fillShader = new BitmapShader(resizedbitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		// Width and height both come from screenWidth, so lowest always ends up equal to that
		// width.
		float lowest = 0;
		if(height == width){
			lowest = height;
		} else if(height > width){
			lowest = width;
			} else if(height < width){
					lowest = height;
			}
		// The oval sits at the origin, so the arc fills the top-left square of side lowest.
		oval = new RectF(0,0,lowest,lowest);
		paint.setShader(fillShader);
	}
	
	//credit limit is max value on entire gauge, available credit is the filled part of the gauge
	public void setCreditDetails(double creditLimit, double availableCredit){
		// Worked: limit 1000 and available 250 give 360/1000*250 = 90 degrees, a quarter circle; a
		// zero limit keeps a full 360. Resetting sweep to 0 restarts the fill animation from
		// empty.
		sweepLimit = 360;
		sweep = 0;		
		if(creditLimit != 0){
			sweepLimit = (float) ((float) (360/creditLimit)*availableCredit);
		}
	}
	
	 /**
	  * Decodes twice: the first pass only reads the image bounds into options, the second decodes
	  * pixels with the sample size computed from those bounds.
	  */
	 public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId,int reqWidth, int reqHeight) {

	        final BitmapFactory.Options options = new BitmapFactory.Options();
	        options.inJustDecodeBounds = true;
	        BitmapFactory.decodeResource(res, resId, options);

	        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

	        options.inJustDecodeBounds = false;
	        return BitmapFactory.decodeResource(res, resId, options);
	    }
	 
	 /**
	  * Worked: an 1200x800 image for 300x300 gives a width ratio of 4 and a height ratio of 3
	  * (2.67 rounded); the smaller, 3, is returned so the result stays close to the requested
	  * size. Images no larger than requested keep 1.
	  */
	 public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		 	final int height = options.outHeight;
		 	final int width = options.outWidth;
		 	int inSampleSize = 1;
		 	if (height > reqHeight || width > reqWidth) {
		 		final int heightRatio = Math.round((float) height / (float) reqHeight);
		 		final int widthRatio = Math.round((float) width / (float) reqWidth);
		 		inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		 	}
		 	return inSampleSize;
	 	} 
	
	private void drawArc(Canvas canvas,RectF oval, Paint paint) {
		if (oval != null) {
    		// With useCenter true the arc is closed through the centre, drawing a pie wedge rather
    		// than a curved band.
    		canvas.drawArc(oval, start, sweep, true, paint);
    		// Requesting a redraw from every draw keeps onDraw running each frame for as long as
    		// the oval exists.
    		invalidate();
    	}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		drawArc(canvas, oval, paint);
		// The check runs before the increment, so the last drawn sweep can pass the limit by up to
		// 15 degrees. A limit of 100 ends at 105. Nothing is drawn before the oval is set, so the
		// sweep waits for it.
		if(oval != null && sweep < sweepLimit){
			sweep = sweep + sweepIncrement;
			invalidate();
		}
	}
}
