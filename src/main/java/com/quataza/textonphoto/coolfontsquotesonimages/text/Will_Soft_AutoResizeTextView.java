package com.quataza.textonphoto.coolfontsquotesonimages.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.EmbossMaskFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

/**
 * The editable text of a text sticker. The text is shrunk to fit the view, never past the size
 * last given to setTextSize, and drawn in onDraw with a highlight behind it, an outer stroke and
 * shadow, a gradient or pattern fill and an inner shadow.
 */
public class Will_Soft_AutoResizeTextView extends EditText {

    private static final float MIN_TEXT_SIZE_PX = 8;

    private float maxTextSizePx;
    private boolean sizeCacheEnabled;
    private final Map<String, Float> sizeCache = new HashMap<>();

    private int count;
    private int gradientColor1, gradientColor2;
    private Bitmap pattern;
    private float outerStrokeWidth;
    private int outerStrokeColor;
    private float outerShadowRadius, outerShadowDx, outerShadowDy;
    private int outerShadowColor;
    private float innerShadowRadius, innerShadowDx, innerShadowDy;
    private int innerShadowColor;
    private int bgColor;
    // While onDraw swaps colours on the view, the invalidations that this causes are dropped.
    private boolean frozen;

    public Will_Soft_AutoResizeTextView(Context context) {
        this(context, null);
    }

    public Will_Soft_AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSizePx = getTextSize();
    }

    /**
     * Sets the largest size, in sp as TextView takes it, and fits the text again.
     */
    @Override
    public void setTextSize(float size) {
        maxTextSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics());
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSizePx);
        reAdjust();
    }

    public void setEnableSizeCache(boolean enable) {
        sizeCacheEnabled = enable;
        sizeCache.clear();
    }

    /**
     * Shrinks the text until it fits the view's width and height. Before the first layout there
     * is nothing to fit into, and the text keeps its largest size.
     */
    public void reAdjust() {
        int w = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int h = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        String text = getText().toString();
        TextPaint p = getPaint();
        String key = text + "\n" + w + "x" + h + "@" + maxTextSizePx + p.getTypeface() + p.isFakeBoldText() + p.getTextSkewX();
        Float size = sizeCacheEnabled ? sizeCache.get(key) : null;
        if (size == null) {
            size = fittingSize(text, w, h);
            if (sizeCacheEnabled) {
                sizeCache.put(key, size);
            }
        }
        if (size != getTextSize()) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    /**
     * The largest size up to maxTextSizePx at which the text's lines fit into w by h, found by
     * bisection.
     */
    private float fittingSize(String text, int w, int h) {
        TextPaint paint = new TextPaint(getPaint());
        float low = MIN_TEXT_SIZE_PX, high = maxTextSizePx;
        if (fits(text, paint, high, w, h)) {
            return high;
        }
        while (high - low > 0.5f) {
            float mid = (low + high) / 2;
            if (fits(text, paint, mid, w, h)) {
                low = mid;
            } else {
                high = mid;
            }
        }
        return low;
    }

    private boolean fits(String text, TextPaint paint, float size, int w, int h) {
        paint.setTextSize(size);
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, w)
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .setIncludePad(getIncludeFontPadding())
                .build();
        if (layout.getHeight() > h) {
            return false;
        }
        // A word wider than the view is broken by the layout; count that as not fitting.
        for (String word : text.split("\\s+")) {
            if (paint.measureText(word) > w) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        reAdjust();
    }

    @Override
    public void setTypeface(Typeface tf) {
        super.setTypeface(tf);
        reAdjust();
    }

    /**
     * As TextView's, but NORMAL gives the plain style of tf, where TextView would keep a bold or
     * italic tf as it is.
     */
    @Override
    public void setTypeface(Typeface tf, int style) {
        super.setTypeface(style == Typeface.NORMAL && tf != null ? Typeface.create(tf, style) : tf, style);
        reAdjust();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        reAdjust();
    }

    /**
     * The gradient mode for setGradient: 0 linear, 1 radial, 2 emboss; 3 is the pattern fill.
     */
    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    /**
     * Fills the glyphs with c1 and c2 in the mode last given to setCount; (0, 0) turns it off.
     */
    public void setGradient(int c1, int c2) {
        gradientColor1 = c1;
        gradientColor2 = c2;
        invalidate();
    }

    /**
     * Tiles the bitmap inside the glyphs; null clears it.
     */
    public void ImageShader(Bitmap bitmap) {
        pattern = bitmap;
        invalidate();
    }

    /**
     * An outline drawn behind the fill; a width of 0 removes it.
     */
    public void setOuterStroke(float width, int color) {
        outerStrokeWidth = width;
        outerStrokeColor = color;
        invalidate();
    }

    public float getStrokeWidth() {
        return outerStrokeWidth;
    }

    /**
     * The view draws no inner stroke, so there is none to drop.
     */
    public void removeinnerstroke() {
        invalidate();
    }

    /**
     * Sets the one outer shadow, replacing the last one: the sticker calls this again for each
     * change of colour and with (0, 0, 0, 0) for off. A radius or colour of 0 draws nothing.
     */
    public void addOuterShadow(float radius, float dx, float dy, int color) {
        outerShadowRadius = radius;
        outerShadowDx = dx;
        outerShadowDy = dy;
        outerShadowColor = color;
        invalidate();
    }

    public void clearOuterShadows() {
        addOuterShadow(0, 0, 0, 0);
    }

    /**
     * Sets the one inner shadow, replacing the last one, as addOuterShadow does.
     */
    public void addInnerShadow(float radius, float dx, float dy, int color) {
        innerShadowRadius = radius;
        innerShadowDx = dx;
        innerShadowDy = dy;
        innerShadowColor = color;
        invalidate();
    }

    public void clearInnerShadows() {
        addInnerShadow(0, 0, 0, 0);
    }

    /**
     * The highlight colour drawn behind the text; 0 for none.
     */
    public void setBgColor(int color) {
        bgColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        frozen = true;
        TextPaint paint = getPaint();
        int textColor = getCurrentTextColor();
        boolean shadow = outerShadowRadius > 0 && outerShadowColor != 0;
        if (bgColor != 0) {
            canvas.drawColor(bgColor);
        }
        if (outerStrokeWidth > 0) {
            // The outline pass carries the shadow, so the shadow falls behind the whole outline.
            if (shadow) {
                paint.setShadowLayer(outerShadowRadius, outerShadowDx, outerShadowDy, outerShadowColor);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(outerStrokeWidth);
            setTextColor(outerStrokeColor);
            super.onDraw(canvas);
            paint.setStyle(Paint.Style.FILL);
            paint.clearShadowLayer();
            setTextColor(textColor);
        } else if (shadow) {
            paint.setShadowLayer(outerShadowRadius, outerShadowDx, outerShadowDy, outerShadowColor);
        }
        paint.setShader(fillShader());
        if (pattern == null && count == 2 && gradientOn()) {
            paint.setMaskFilter(new EmbossMaskFilter(new float[]{1, 1, 1}, 0.4f, 6, 3.5f));
        }
        super.onDraw(canvas);
        paint.setShader(null);
        paint.setMaskFilter(null);
        paint.clearShadowLayer();
        if (innerShadowRadius > 0 && innerShadowColor != 0) {
            // The inner shadow is the text again, offset and blurred inward, in the shadow colour.
            paint.setMaskFilter(new BlurMaskFilter(innerShadowRadius, BlurMaskFilter.Blur.INNER));
            setTextColor(innerShadowColor);
            canvas.save();
            canvas.translate(innerShadowDx, innerShadowDy);
            super.onDraw(canvas);
            canvas.restore();
            paint.setMaskFilter(null);
            setTextColor(textColor);
        }
        frozen = false;
    }

    private boolean gradientOn() {
        return gradientColor1 != 0 || gradientColor2 != 0;
    }

    private Shader fillShader() {
        if (pattern != null) {
            return new BitmapShader(pattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        }
        if (!gradientOn()) {
            return null;
        }
        int w = getWidth(), h = getHeight();
        if (count == 1) {
            return new RadialGradient(w / 2f, h / 2f, Math.max(1, Math.max(w, h) / 2f),
                    gradientColor1, gradientColor2, Shader.TileMode.CLAMP);
        }
        return new LinearGradient(0, 0, 0, Math.max(1, h), gradientColor1, gradientColor2, Shader.TileMode.CLAMP);
    }

    @Override
    public void invalidate() {
        if (!frozen) {
            super.invalidate();
        }
    }

    @Override
    public void requestLayout() {
        if (!frozen) {
            super.requestLayout();
        }
    }
}
