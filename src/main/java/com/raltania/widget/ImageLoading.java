/*
 * Shows and hides an ImageView whose drawable is a frame animation, captured once at construction.
 * startAnimateLoading starts the animation and makes the view visible only when it is GONE;
 * stopAnimateLoading only hides it, and only when it is VISIBLE.
 */
package com.raltania.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

public class ImageLoading extends ImageView{
	
	private AnimationDrawable animate;
	
	
	public ImageLoading(Context context) {
		super(context);
		intAnimate();
	}
	
	
	public ImageLoading(Context context, AttributeSet attrs) {
		super(context, attrs);
		intAnimate();
	}
	
	public ImageLoading(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs,defStyle);
		intAnimate();
	}
	
	private void intAnimate(){
		// The cast requires the drawable to be an AnimationDrawable; with the one-argument
		// constructor no drawable is set yet, so animate is null and both methods do nothing.
		animate = (AnimationDrawable) getDrawable();
	}
	
	
	public void startAnimateLoading(){
		if(animate!=null){
			if(getVisibility()==View.GONE){
				Log.d("loading","startAnimateLoading");
				animate.start();
				setVisibility(View.VISIBLE);
			}
		}
		
	}
	
	public void stopAnimateLoading(){
		
		if(animate!=null){
			if(getVisibility()==View.VISIBLE){
				Log.d("loading","stopAnimateLoading");
				
				setVisibility(View.GONE);
			}
		}
		
	}

}
