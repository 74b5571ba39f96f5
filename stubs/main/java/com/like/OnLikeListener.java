// Stand-in for the LikeButton library (com.like), which no registry serves: what its listener gets.
package com.like;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
