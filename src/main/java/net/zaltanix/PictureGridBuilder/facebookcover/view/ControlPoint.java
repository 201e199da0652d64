/*
 * A point that draws as a filled blue circle and accepts touches only while selected. It moves
 * along the axes its mode allows.
 */
package net.zaltanix.PictureGridBuilder.facebookcover.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PointF;

public class ControlPoint extends PointF {

	public boolean selected;
	private int mRadius = 20;
	public int mode = 0; //0-全体移動、1-横、2-縦
	private Paint mPaint;
	
	
	public ControlPoint() {
		super();
		mPaint= new Paint();
		mPaint.setColor(Color.BLUE);
		mPaint.setStyle(Style.FILL);
		
	}
	/**
	 * 描画処理
	 * @param canvas
	 */
	public void draw(Canvas canvas) {
		if(selected){
			canvas.drawCircle(x, y, mRadius, mPaint);
		}
		
	}
	/**
	 * タッチ判定処理
	 * @param touchX
	 * @param touchY
	 * @return
	 */
	public boolean hitTest(float touchX, float touchY) {
		if(!selected){
			//選択されていなければヒットなし
			return false;
		}
		// Square hit box with exclusive bounds: with x=100 and radius 20, touchX 119 hits and 120
		// misses.
		if( touchX > ( x - mRadius ) &&
			touchX < ( x + mRadius ) &&
			touchY > ( y - mRadius ) &&
			touchY < ( y + mRadius )){
			return true;
		}
		return false;
	}
	public void moveConstrained(float dx, float dy) {
		//mode判定
		switch(mode){
			case 0: //縦＋横
				offset(dx, dy);
				break;
			case 1: //横
				offset(dx, 0);
				break;
			case 2: //縦
				offset(0, dy);
				break;
		}
		
	}

}
