/*
 * Wraps a single image address string, with no check on its form.
 */
package com.ixsazo.entity;

public class ImgInfo {

    private String ImageUrl;

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }
}
