package com.quataza.textonphoto.coolfontsquotesonimages.ratioctop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.OutputStream;

/**
 * Shows an image under a square crop frame, or a circle in CIRCLE mode, with the outside dimmed.
 * The frame starts as the largest square centred on the image and a drag moves it inside the
 * image. The frame is kept in the bitmap's own pixels, so the crop is at the bitmap's scale.
 */
public class Will_Soft_CropImageView extends ImageView {

    public enum CropMode { SQUARE, CIRCLE }

    private CropMode cropMode = CropMode.SQUARE;
    private Bitmap bitmap;
    private final RectF frame = new RectF();
    private float lastX, lastY;
    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Will_Soft_CropImageView(Context context) {
        this(context, null);
    }

    public Will_Soft_CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        dimPaint.setColor(0xAA000000);
        framePaint.setColor(0xFFFFFFFF);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        if (bm != null) {
            float side = Math.min(bm.getWidth(), bm.getHeight());
            float left = (bm.getWidth() - side) / 2, top = (bm.getHeight() - side) / 2;
            frame.set(left, top, left + side, top + side);
        }
    }

    /**
     * The frame mapped from bitmap pixels to the view.
     */
    private RectF frameOnView() {
        Matrix m = new Matrix(getImageMatrix());
        m.postTranslate(getPaddingLeft(), getPaddingTop());
        RectF r = new RectF();
        m.mapRect(r, frame);
        return r;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        RectF r = frameOnView();
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (cropMode == CropMode.CIRCLE) {
            outside.addOval(r, Path.Direction.CW);
            canvas.drawPath(outside, dimPaint);
            canvas.drawOval(r, framePaint);
        } else {
            outside.addRect(r, Path.Direction.CW);
            canvas.drawPath(outside, dimPaint);
            canvas.drawRect(r, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A drag on the view moves the frame by the same distance on the bitmap's scale.
                float[] scale = new float[9];
                getImageMatrix().getValues(scale);
                float s = scale[Matrix.MSCALE_X] > 0 ? scale[Matrix.MSCALE_X] : 1;
                float dx = (event.getX() - lastX) / s, dy = (event.getY() - lastY) / s;
                dx = Math.max(-frame.left, Math.min(bitmap.getWidth() - frame.right, dx));
                dy = Math.max(-frame.top, Math.min(bitmap.getHeight() - frame.bottom, dy));
                frame.offset(dx, dy);
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            default:
                return true;
        }
    }

    /**
     * The frame's part of the bitmap; in CIRCLE mode the pixels outside the circle are
     * transparent. Null when there is no image.
     */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) {
            return null;
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, Math.round(frame.left), Math.round(frame.top),
                Math.round(frame.width()), Math.round(frame.height()));
        if (cropMode != CropMode.CIRCLE) {
            return cropped;
        }
        Bitmap circle = Bitmap.createBitmap(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circle);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawOval(new RectF(0, 0, cropped.getWidth(), cropped.getHeight()), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(cropped, 0, 0, paint);
        return circle;
    }

    /**
     * Crops, writes the crop as PNG to saveUri, then reports the bitmap and the Uri. With no
     * image, or when the write fails, both callbacks get onError.
     */
    public void startCrop(Uri saveUri, Will_Soft_CropCallback cropCallback, Will_Soft_SaveCallback saveCallback) {
        Bitmap cropped = getCroppedBitmap();
        if (cropped == null) {
            Will_Soft_Logger.e("startCrop: no image to crop");
            cropCallback.onError();
            saveCallback.onError();
            return;
        }
        try (OutputStream os = getContext().getContentResolver().openOutputStream(saveUri)) {
            cropped.compress(Bitmap.CompressFormat.PNG, 100, os);
        } catch (Exception e) {
            Will_Soft_Logger.e("startCrop: could not write " + saveUri, e);
            cropCallback.onError();
            saveCallback.onError();
            return;
        }
        cropCallback.onSuccess(cropped);
        saveCallback.onSuccess(saveUri);
    }
}
