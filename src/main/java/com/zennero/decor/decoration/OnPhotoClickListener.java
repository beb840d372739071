package com.zennero.decor.decoration;

/**
 * Told which photo of a gallery grid was tapped.
 */
public interface OnPhotoClickListener {
    void onPhotoClick(int position);
}
