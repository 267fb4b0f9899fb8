/*
 * A bare View subclass built from a Context alone; it adds no fields, drawing or input handling.
 */
package com.raltania.family.wheelview.widget;

import android.content.Context;
import android.view.View;

/**
 * The wheel picker the wheel listeners report about.
 */
public class WheelView extends View {

    public WheelView(Context context) {
        super(context);
    }
}
