/*
 * Mutable record of one image sticker, with one getter and one setter per field and no checks.
 * Strings start null and numbers start 0 until set. Every setter stores its argument exactly as
 * given.
 */
package com.quataza.textonphoto.coolfontsquotesonimages.stickr;

/**
 * One image sticker of a saved design, as Will_Soft_ClipArt stores and restores it. Yx and Hx are the vertical and horizontal flip counters, rotation the number of quarter turns.
 */
public class Will_Soft_StickrImage {

    private String view_state;
    private int width;
    private int height;
    private String type;
    private String bitmap_path;
    /**
     * The only camelCase field in the class; its accessors are getMaskPath and setMaskPath.
     */
    private String maskPath;
    /**
     * Kept apart from rotation below; setting one never changes the other.
     */
    private int rotation_angle;
    /**
     * Reads 0 until set, like every int field here.
     */
    private int opacity;
    /**
     * Positions are ints, so a caller holding float coordinates must convert them before setting,
     * and fractions are lost.
     */
    private int position_x;
    private int position_y;
    private String blend_mode;
    private String image_filter;
    private int yx;
    private int hx;
    /**
     * A count rather than degrees: for example, 3 stands for 3 × 90 = 270 degrees. Nothing wraps
     * it, so 5 is stored as 5, not as 1.
     */
    private int rotation;

    public String getView_state() {
        return view_state;
    }

    public void setView_state(String view_state) {
        this.view_state = view_state;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBitmap_path() {
        return bitmap_path;
    }

    public void setBitmap_path(String bitmap_path) {
        this.bitmap_path = bitmap_path;
    }

    public String getMaskPath() {
        return maskPath;
    }

    public void setMaskPath(String maskPath) {
        this.maskPath = maskPath;
    }

    public int getRotation_angle() {
        return rotation_angle;
    }

    public void setRotation_angle(int rotation_angle) {
        this.rotation_angle = rotation_angle;
    }

    public int getOpacity() {
        return opacity;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public int getPosition_x() {
        return position_x;
    }

    public void setPosition_x(int position_x) {
        this.position_x = position_x;
    }

    public int getPosition_y() {
        return position_y;
    }

    public void setPosition_y(int position_y) {
        this.position_y = position_y;
    }

    public String getBlend_mode() {
        return blend_mode;
    }

    public void setBlend_mode(String blend_mode) {
        this.blend_mode = blend_mode;
    }

    public String getImage_filter() {
        return image_filter;
    }

    public void setImage_filter(String image_filter) {
        this.image_filter = image_filter;
    }

    public int getYx() {
        return yx;
    }

    public void setYx(int yx) {
        this.yx = yx;
    }

    public int getHx() {
        return hx;
    }

    public void setHx(int hx) {
        this.hx = hx;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }
}
