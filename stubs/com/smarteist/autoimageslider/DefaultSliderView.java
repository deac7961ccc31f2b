package com.smarteist.autoimageslider;

import android.content.Context;
import android.widget.ImageView;

/** Stand-in for the autoimageslider library's DefaultSliderView: one slide's image; it fetches nothing. */
public class DefaultSliderView {
    final ImageView imageView;
    private String imageUrl;

    public DefaultSliderView(Context context) {
        imageView = new ImageView(context);
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {
        imageView.setScaleType(scaleType);
    }
}
