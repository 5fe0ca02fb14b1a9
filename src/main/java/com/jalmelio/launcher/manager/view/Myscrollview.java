/*
 * A ScrollView that claims a gesture only when its motion is mostly vertical, so horizontal swipes
 * still reach its children. On every touch event it also reports getScrollY to a
 * PageChangeListener if one is set, and on ACTION_UP it sends a message to its ScrollHandler after
 * 5 ms.
 */
package com.jalmelio.launcher.manager.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class Myscrollview extends ScrollView{
	private float lastX;
	private float lastY;
	private float totalDx;
	private float totalDy;
	private final int touchSlop;
	private final int DIRECTION_VERTICAL = 0;
	private final int DIRECTION_HORIZONTAL = 1;
	private final int DIRECTION_UNSET = -1;
	private int scrollDirection;
public Myscrollview(Context context) {
		this(context,null);
		
	}

	public Myscrollview(Context context, AttributeSet attrs) {

		this(context, attrs, 0);
	}
	public Myscrollview(Context context,AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean result = false;
		switch(ev.getAction()){
		case MotionEvent.ACTION_DOWN:{
			
			totalDx = 0;
			totalDy = 0;
			lastX = ev.getX();
			lastY = ev.getY();
			scrollDirection = DIRECTION_UNSET;
			break;
		}
		case MotionEvent.ACTION_MOVE:{
			
			float curX = ev.getX();
			float curY = ev.getY();
			 // These are sums of absolute per-move deltas, so they measure path length rather than
			 // net displacement.
			 totalDx += Math.abs(curX-lastX);
			 totalDy += Math.abs(curY-lastY);
			lastX = curX;
			lastY = curY;
			break;
		}
		}
		
		// ScrollView decides first, and the direction check can only turn a yes into a no. The
		// direction is locked once per gesture, after either total passes touch slop. Until then
		// it stays unset and the result is false.
		result = super.onInterceptTouchEvent(ev);
		if(result){
			if((totalDy>touchSlop||totalDx>touchSlop)&&scrollDirection == DIRECTION_UNSET){
				//如果上下滑动的距离大于左右滑动的距离，则表明用户想纵向滑动，否则表明想横向滑动
				if(Math.abs(totalDy)>Math.abs(totalDx)){
					scrollDirection = DIRECTION_VERTICAL;
				}else{
					scrollDirection = DIRECTION_HORIZONTAL;
				}
			}
			result = (scrollDirection == DIRECTION_VERTICAL);
		}
		
		return result;
	}
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if(this.scrollListener!=null){
			scrollY = this.getScrollY();
			this.scrollListener.onScroll(scrollY);
		}
		switch(ev.getAction()){
		case MotionEvent.ACTION_UP:{
			// The delay lets ScrollView process this ACTION_UP in the super call below before the
			// handler runs.
			scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 5);
			break;
		}
		
		}
		return super.onTouchEvent(ev);
	}
	Handler scrollHandler = new ScrollHandler(this);
	
	PageChangeListener scrollListener;
	int scrollY;
	public final void setScrollListener(PageChangeListener l) {
		this.scrollListener = l;
	}
	
}
