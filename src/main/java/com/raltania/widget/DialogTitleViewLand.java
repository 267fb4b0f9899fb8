/*
 * Builds a title bar by inflating R.layout.video_title_land into this FrameLayout, then filling it
 * from the title styleable attributes: index 2 supplies the text, index 1 the text size, and
 * indices 3, 4 and 5 the drawables for the left, alternate right and right image views. Attributes
 * are read once in the constructor; afterwards only the text and the left view's click listener
 * can be changed.
 */
package com.raltania.widget;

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

public class DialogTitleViewLand extends FrameLayout {

	private TextView	titleText;

	private Drawable	background;

	private Drawable	leftSrc;

	private Drawable	rightSrc;
	
	private Drawable	rightSrcAlt;

	private ImageView	left_iv;

	private ImageView	right_iv;
	
	private ImageView	right_ivAlt;

	public DialogTitleViewLand(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater.from(context).inflate(R.layout.video_title_land, this);

		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.title);

		String title = typedArray.getString(2);

		titleText = (TextView) findViewById(R.id.title);

		if (title != null)
			titleText.setText(title);


		leftSrc = typedArray.getDrawable(3);

		rightSrcAlt = typedArray.getDrawable(4);
		
		rightSrc = typedArray.getDrawable(5);

		float density = context.getResources().getDisplayMetrics().scaledDensity;

		// Falls back to 24 px when the attribute is absent; the pixel value is converted with the
		// font-scaled density because setTextSize(float) interprets its argument in sp.
		float size = typedArray.getDimensionPixelSize(1, 24);

		size = DisplayUtil.px2sp(size, density);

		titleText.setTextSize(size);

		left_iv = (ImageView) findViewById(R.id.left_iv);

		// A null drawable leaves whatever image the layout already gives the view.
		if (leftSrc != null) {
			left_iv.setImageDrawable(leftSrc);
		}
		
		right_ivAlt = (ImageView) findViewById(R.id.right_iv0);
		
		if (rightSrcAlt != null) {
			right_ivAlt.setImageDrawable(rightSrcAlt);
		}

		right_iv = (ImageView) findViewById(R.id.right_iv);

		if (rightSrc != null) {
			right_iv.setImageDrawable(rightSrc);
		}

		
		typedArray.recycle();
	}

	public void setTitleText(String text) {
		titleText.setText(text);
	}

	public void setLeftButtonListener(View.OnClickListener l) {
		left_iv.setOnClickListener(l);
	}

}
