// Stand-in for Lyft's Android SDK, which no registry serves: the "Ride with Lyft" button.
package com.lyft.lyftbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.lyft.networking.ApiConfig;

public class LyftButton extends Button {
    private ApiConfig apiConfig;

    public LyftButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Ride with Lyft");
    }

    public void setLyftStyle(LyftStyle style) {
        setBackgroundColor(style.background);
        setTextColor(style.text);
    }

    public void setApiConfig(ApiConfig apiConfig) {
        this.apiConfig = apiConfig;
    }
}
