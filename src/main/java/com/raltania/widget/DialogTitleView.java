/*
 * A title bar view that inflates the title layout into itself and fills it from XML attributes:
 * title text, text size and up to three icons. Later code can change the text and attach a
 * listener to the left icon.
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

public class DialogTitleView extends FrameLayout{
	private ImageView left_iv,right_iv0,right_iv;
	private TextView titleText;
	private Drawable leftSrc,rightSrc0,rightSrc,background;
	
	public DialogTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.title, this);	
		
		// Attributes are read by index in the title styleable: 1 is the text size, 2 the title, 3
		// the left icon, and 4 and 5 the right icons. An absent value leaves the layout's own
		// setting.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.title);
		
		String title = a.getString(2);
		titleText = (TextView) findViewById(R.id.title);
		if(title!=null){
			titleText.setText(title);
		}
		leftSrc = a.getDrawable(3); 
		rightSrc0 = a.getDrawable(4); 
		rightSrc = a.getDrawable(5);
		
		float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		// Text size defaults to 24 px and is converted to sp because setTextSize(float) expects
		// sp.
		float textSize = a.getDimensionPixelSize(1, 24);
		textSize = DisplayUtil.px2sp(textSize, scaledDensity);
		titleText.setTextSize(textSize);
		
		left_iv = (ImageView) findViewById(R.id.left_iv);
		if(leftSrc!=null){
			left_iv.setImageDrawable(leftSrc);;
		}
				
		right_iv0 = (ImageView) findViewById(R.id.right_iv0);
		if(rightSrc0!=null){
			right_iv0.setImageDrawable(rightSrc0);;
		}
		
		right_iv = (ImageView) findViewById(R.id.right_iv);
		if(rightSrc!=null){
			right_iv.setImageDrawable(rightSrc);;
		}
		
		
		a.recycle();
	}
	
	public void setTitleText(String text){
		titleText.setText(text);
	}
	
	public void setLeftButtonListener(View.OnClickListener l){
		left_iv.setOnClickListener(l);
	}

}
