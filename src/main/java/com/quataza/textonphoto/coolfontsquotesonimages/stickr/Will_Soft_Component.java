/*
 * Holds a design's text and image stickers in two lists. Getters return the live list, so adding
 * to a returned list changes this component. Setters replace the list object itself.
 */
package com.quataza.textonphoto.coolfontsquotesonimages.stickr;

import java.util.ArrayList;
import java.util.List;

/**
 * The stickers of a design, texts and images in separate lists that start empty.
 */
public class Will_Soft_Component {

    private List<Will_Soft_StickrText> stickrTexts = new ArrayList<>();
    private List<Will_Soft_StickrImage> stickrImages = new ArrayList<>();

    public List<Will_Soft_StickrText> getStickrTexts() {
        return stickrTexts;
    }

    /**
     * Passing null here makes getStickrTexts return null instead of an empty list.
     */
    public void setStickrTexts(List<Will_Soft_StickrText> stickrTexts) {
        this.stickrTexts = stickrTexts;
    }

    public List<Will_Soft_StickrImage> getStickrImages() {
        return stickrImages;
    }

    public void setStickrImages(List<Will_Soft_StickrImage> stickrImages) {
        this.stickrImages = stickrImages;
    }
}
