/*
 * Mutable record holding every setting of one text sticker: text, font, colours, gradient, stroke,
 * shadow, highlight, layout and position. It has one getter and one setter per field and no
 * validation or derived values. Booleans start false, ints 0 and strings null until set. Each
 * optional effect is kept as an enable flag plus its parameters, so the parameters stay stored
 * while the effect is off.
 */
package com.quataza.textonphoto.coolfontsquotesonimages.stickr;

/**
 * One text sticker of a saved design, as Will_Soft_TextArt stores and restores it.
 */
public class Will_Soft_StickrText {

    /**
     * An int code that this class neither defines nor checks.
     */
    private int text_align;
    private boolean highlight_enabled;
    private boolean reflection;
    private int text_color;
    /**
     * Size holds whole units only, so a fractional size must be rounded by the caller before
     * setting.
     */
    private int text_size;
    /**
     * A path string, null until set; nothing here loads or checks the font.
     */
    private String typeface_path;
    /**
     * The two gradient colours are plain ints, independent of text_color. gradient_type and
     * color_type below are free strings that nothing here interprets.
     */
    private int gradient_color_one;
    private int gradient_color_two;
    /**
     * Offsets and radius are ints, so fractional shadow values cannot be stored.
     */
    private int shadow_dx;
    private int shadow_dy;
    private String type;
    private int shadow_radius;
    /**
     * A single int that nothing wraps into the 0 to 359 range.
     */
    private int rotation_angle;
    /**
     * Bold, underline, italic and reflection are separate flags that can be combined freely.
     */
    private boolean bold;
    /**
     * Height and width are separate from text_size; setting one does not resize the other.
     */
    private int height;
    private int width;
    /**
     * Stored as an int with no unit or range check.
     */
    private int linespacing;
    private boolean underline;
    private int stroke_width;
    /**
     * Starts at 0 until set, as for every int here.
     */
    private int opacity;
    /**
     * Position is held in whole units; callers holding float coordinates must convert them before
     * setting.
     */
    private int position_x;
    private int position_y;
    private String gradient_type;
    /**
     * A free string that this class does not interpret.
     */
    private String view_state;
    /**
     * The sticker's string, null until set; an empty string is stored as given.
     */
    private String text;
    /**
     * Colour and alpha are kept apart, so the highlight's opacity can change without touching its
     * colour.
     */
    private int highlight_color;
    private int highlight_alpha;
    private int stroke_color;
    private int shadow_color;
    private boolean strikethrough; // the italic flag, named after its saved key
    private String color_type;
    /**
     * When this is false, stroke_width and stroke_color still keep their last values.
     */
    private boolean stroke_enabled;
    /**
     * Likewise, the shadow colour, offsets and radius stay stored while this flag is false.
     */
    private boolean shadow_enabled;

    public int getText_align() {
        return text_align;
    }

    public void setText_align(int text_align) {
        this.text_align = text_align;
    }

    public boolean isHighlight_enabled() {
        return highlight_enabled;
    }

    public void setHighlight_enabled(boolean highlight_enabled) {
        this.highlight_enabled = highlight_enabled;
    }

    /**
     * Its getter is named getReflection, not isReflection as for the other booleans here.
     */
    public boolean getReflection() {
        return reflection;
    }

    public void setReflection(boolean reflection) {
        this.reflection = reflection;
    }

    public int getText_color() {
        return text_color;
    }

    public void setText_color(int text_color) {
        this.text_color = text_color;
    }

    public int getText_size() {
        return text_size;
    }

    public void setText_size(int text_size) {
        this.text_size = text_size;
    }

    public String getTypeface_path() {
        return typeface_path;
    }

    public void setTypeface_path(String typeface_path) {
        this.typeface_path = typeface_path;
    }

    public int getGradient_color_one() {
        return gradient_color_one;
    }

    public void setGradient_color_one(int gradient_color_one) {
        this.gradient_color_one = gradient_color_one;
    }

    public int getGradient_color_two() {
        return gradient_color_two;
    }

    public void setGradient_color_two(int gradient_color_two) {
        this.gradient_color_two = gradient_color_two;
    }

    public int getShadow_dx() {
        return shadow_dx;
    }

    public void setShadow_dx(int shadow_dx) {
        this.shadow_dx = shadow_dx;
    }

    public int getShadow_dy() {
        return shadow_dy;
    }

    public void setShadow_dy(int shadow_dy) {
        this.shadow_dy = shadow_dy;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getShadow_radius() {
        return shadow_radius;
    }

    public void setShadow_radius(int shadow_radius) {
        this.shadow_radius = shadow_radius;
    }

    public int getRotation_angle() {
        return rotation_angle;
    }

    public void setRotation_angle(int rotation_angle) {
        this.rotation_angle = rotation_angle;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getLinespacing() {
        return linespacing;
    }

    public void setLinespacing(int linespacing) {
        this.linespacing = linespacing;
    }

    public boolean isUnderline() {
        return underline;
    }

    public void setUnderline(boolean underline) {
        this.underline = underline;
    }

    public int getStroke_width() {
        return stroke_width;
    }

    public void setStroke_width(int stroke_width) {
        this.stroke_width = stroke_width;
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

    public String getGradient_type() {
        return gradient_type;
    }

    public void setGradient_type(String gradient_type) {
        this.gradient_type = gradient_type;
    }

    public String getView_state() {
        return view_state;
    }

    public void setView_state(String view_state) {
        this.view_state = view_state;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getHighlight_color() {
        return highlight_color;
    }

    public void setHighlight_color(int highlight_color) {
        this.highlight_color = highlight_color;
    }

    public int getHighlight_alpha() {
        return highlight_alpha;
    }

    public void setHighlight_alpha(int highlight_alpha) {
        this.highlight_alpha = highlight_alpha;
    }

    public int getStroke_color() {
        return stroke_color;
    }

    public void setStroke_color(int stroke_color) {
        this.stroke_color = stroke_color;
    }

    public int getShadow_color() {
        return shadow_color;
    }

    public void setShadow_color(int shadow_color) {
        this.shadow_color = shadow_color;
    }

    /**
     * Callers storing the italic flag go through this pair, since the class has no separately
     * named italic accessor.
     */
    public boolean isStrikethrough() {
        return strikethrough;
    }

    public void setStrikethrough(boolean strikethrough) {
        this.strikethrough = strikethrough;
    }

    public String getColor_type() {
        return color_type;
    }

    public void setColor_type(String color_type) {
        this.color_type = color_type;
    }

    public boolean isStroke_enabled() {
        return stroke_enabled;
    }

    public void setStroke_enabled(boolean stroke_enabled) {
        this.stroke_enabled = stroke_enabled;
    }

    public boolean isShadow_enabled() {
        return shadow_enabled;
    }

    public void setShadow_enabled(boolean shadow_enabled) {
        this.shadow_enabled = shadow_enabled;
    }
}
