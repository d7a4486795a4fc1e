/*
 * Plain data holder with no logic: each getter returns whatever its setter last stored. An unset
 * field reads as false, null or 0.
 */
package com.quataza.textonphoto.coolfontsquotesonimages.stickr;

/**
 * The canvas part of a saved design: background, filter and frame paths, blur, ratio parts and filter alpha.
 */
public class Will_Soft_MainCanvas {

    /**
     * Reads false until set, so a design object built without calling the setter has this flag
     * off.
     */
    private boolean background_blur;
    private String background_path;
    private String filter_path;
    private String frame_path;
    /**
     * Width and height are stored separately as whole numbers, and nothing here checks that they
     * are positive.
     */
    private int width;
    private int height;
    /**
     * Starts at 0 until a value is set, like every int field in this class.
     */
    private int filter_alpha;

    public boolean isBackground_blur() {
        return background_blur;
    }

    public void setBackground_blur(boolean background_blur) {
        this.background_blur = background_blur;
    }

    public String getBackground_path() {
        return background_path;
    }

    public void setBackground_path(String background_path) {
        this.background_path = background_path;
    }

    public String getFilter_path() {
        return filter_path;
    }

    public void setFilter_path(String filter_path) {
        this.filter_path = filter_path;
    }

    public String getFrame_path() {
        return frame_path;
    }

    public void setFrame_path(String frame_path) {
        this.frame_path = frame_path;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getFilter_alpha() {
        return filter_alpha;
    }

    public void setFilter_alpha(int filter_alpha) {
        this.filter_alpha = filter_alpha;
    }
}
