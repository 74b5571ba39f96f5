// Stand-in for Lyft's Android SDK, which no registry serves: the button's colours.
package com.lyft.lyftbutton;

import android.graphics.Color;

public enum LyftStyle {
    HOT_PINK(Color.rgb(255, 0, 191), Color.WHITE);

    final int background;
    final int text;

    LyftStyle(int background, int text) {
        this.background = background;
        this.text = text;
    }
}
