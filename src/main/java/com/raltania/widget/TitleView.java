/*
 * Inflates R.layout.title into this FrameLayout and configures it from the title styleable: index
 * 2 gives the text, index 1 the text size, and indices 3 and 5 the left and right images. By
 * default a click on the left image finishes the hosting Activity; setLeftButtonListener replaces
 * that behaviour.
 */
package com.raltania.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltania.Hummingbird.R;
import com.raltania.util.DisplayUtil;

public class TitleView extends FrameLayout {

	private TextView	titleText;

	private Drawable	background;

	private Drawable	leftSrc;

	private Drawable	rightSrc;

	private ImageView	left_iv;

	private ImageView	right_iv;

	public TitleView(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater.from(context).inflate(R.layout.title, this);

		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.title);

		String title = typedArray.getString(2);

		titleText = (TextView) findViewById(R.id.title);

		if (title != null)
			titleText.setText(title);

		leftSrc = typedArray.getDrawable(3);

		rightSrc = typedArray.getDrawable(5);

		float density = context.getResources().getDisplayMetrics().scaledDensity;

		// Defaults to 24 px; the px2sp conversion with scaled density matches setTextSize(float),
		// which takes sp.
		float size = typedArray.getDimensionPixelSize(1, 24);

		size = DisplayUtil.px2sp(size, density);

		titleText.setTextSize(size);

		left_iv = (ImageView) findViewById(R.id.left_iv);

		if (leftSrc != null) {
			left_iv.setImageDrawable(leftSrc);
		}

		right_iv = (ImageView) findViewById(R.id.right_iv);

		if (rightSrc != null) {
			right_iv.setImageDrawable(rightSrc);
		}
		
		// The cast needs the view to be inflated with an Activity context, otherwise the click
		// throws ClassCastException.
		left_iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((Activity) getContext()).finish();
			}
		});

		typedArray.recycle();
	}

	public void setTitleText(String text) {
		titleText.setText(text);
	}
	
	public void setLeftButtonListener(View.OnClickListener l){
		left_iv.setOnClickListener(l);
	}

}
