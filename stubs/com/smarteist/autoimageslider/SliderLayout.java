package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/** Stand-in for the autoimageslider library's SliderLayout: a flipper over its slides' images. */
public class SliderLayout extends ViewFlipper {
    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSliderView(DefaultSliderView sliderView) {
        addView(sliderView.imageView);
    }
}
