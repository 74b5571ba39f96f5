// Stand-in for the LikeButton library (com.like), which no registry serves: a star that toggles
// when clicked while enabled and tells its listener; setLiked only shows the state.
package com.like;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class LikeButton extends TextView {
    private boolean liked;
    private OnLikeListener listener;

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setGravity(Gravity.CENTER);
        setTextSize(24);
        setLiked(false);
    }

    public void setLiked(Boolean liked) {
        this.liked = liked;
        setText(liked ? "\u2605" : "\u2606");
        setTextColor(liked ? Color.rgb(230, 120, 0) : Color.DKGRAY);
    }

    public boolean isLiked() {
        return liked;
    }

    public void setOnLikeListener(OnLikeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        if (isEnabled()) {
            setLiked(!liked);
            if (listener != null) {
                if (liked) {
                    listener.liked(this);
                } else {
                    listener.unLiked(this);
                }
            }
        }
        return super.performClick();
    }
}
