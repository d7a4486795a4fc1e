/*
 * Shows one picture, loaded from the app assets or from a content uri or file path, inside a
 * FrameLayout with delete, rotate and scale handle buttons, and lets it be dragged, turned,
 * resized, tinted, filtered, masked, blended and flipped. The touch listeners share the base and
 * margin fields: ACTION_DOWN records a starting state there and ACTION_MOVE reads it, so each drag
 * depends on its own down event running first. Position and size live in the container's
 * FrameLayout.LayoutParams, and free rotation lives in the container's view rotation. getAllDetail
 * copies the editable state into a Will_Soft_StickrImage, and setAllDetail replays it in a fixed
 * order, with the quarter turns applied after a delay. While freeze is true, touches are consumed
 * and no edits or deletes happen.
 */
package com.quataza.textonphoto.coolfontsquotesonimages.text;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quataza.textonphoto.coolfontsquotesonimages.R;
import com.quataza.textonphoto.coolfontsquotesonimages.json.Will_Soft_Utils;
import com.quataza.textonphoto.coolfontsquotesonimages.stickr.Will_Soft_StickrImage;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/*
 * Movable, scalable and rotatable clip art sticker view.
 * It handles masks, blend modes, colour filters and flipping of the image.
 */

@SuppressLint("ClickableViewAccessibility")
public class Will_Soft_ClipArt extends FrameLayout {

    public LayoutInflater mInflater;
    public ImageView image;
    FrameLayout layGroup, layBg;
    Button btndel, btnrot, btnscl, imgring;

    /**
     * Position read from a saved Will_Soft_StickrImage in setAllDetail and then used as the left
     * and top margins.
     */
    int _x, _y;
    /**
     * Container rotation captured on ACTION_DOWN of a rotate drag; each move adds the new angle to
     * it, not to the current rotation.
     */
    float startDegree;

    /**
     * Container size at the start of a scale drag; setAllDetail also stores the restored size here
     * before building the layout params.
     */
    int basew, baseh;
    int margl, margt, margr, margb;
    /**
     * Centre of the container in parent coordinates, fixed on ACTION_DOWN of a rotate drag so the
     * angles on later moves are measured from the same point.
     */
    int pivx, pivy;
    /**
     * Meaning depends on the listener: the finger's offset from the margins in ImageTouch, the
     * finger's vector from the pivot in ImageRotate, and the raw start point in the scale
     * listeners.
     */
    int basex, basey;
    /**
     * When true, the touch listeners return true without changing anything, and delete and the
     * flip methods return early.
     */
    boolean freeze;
    float angle = 0;
    /**
     * opacity is the 0 to 255 image alpha given to ImageView.setAlpha(int); rotate counts quarter
     * turns and only ever holds 0 to 3.
     */
    public int opacity, rotate;
    public String path;
    Activity cntx;
    /**
     * Array from Will_Soft_StickerCommon; only size[0] is read, as the base for the initial size
     * and for the scale limits.
     */
    int[] size;
    int width, height;
    Will_Soft_StickrImage str;
    /**
     * An empty string means no mask, and setShape then does nothing.
     */
    String MaskPath = "";
    /**
     * Matched ignoring case against "SCREEN" and "MULTIPLY" in setBlending; any other value shows
     * bm1 unblended.
     */
    public String BlendMode = "None";
    /**
     * Filter index kept as decimal text so it can be saved, and parsed back with Integer.parseInt
     * in setAllDetail.
     */
    public String FilterType = "0";
    /**
     * bm1 is the loaded picture after resizing and is the source for blending and masking; the
     * constructor makes bm2 the same object. If a gallery load returns null, both stay null.
     */
    public Bitmap bm1, bm2;
    /**
     * Flip state per axis: 1 means mirrored, and 0 or 2 mean normal orientation.
     */
    public int Hcounter = 0;
    public int Vcounter = 0;

    public Will_Soft_ClipArt(Activity context, String Path) {
        super(context);

        DisplayMetrics dis = context.getResources().getDisplayMetrics();
        width = dis.widthPixels;
        height = dis.heightPixels;
        _x = 0;
        _y = 0;
        freeze = false;
        opacity = 255;
        rotate = 0;

        cntx = context;
        size = new Will_Soft_StickerCommon(cntx).getScreenSizeInPixels();
        layGroup = this;
        path = Path;

        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.will_soft_clipsticker, this, true);
        // Starts as a square whose side is half of size[0]; for example, a size[0] of 1080 gives
        // 540 by 540.
        layGroup.setLayoutParams(new FrameLayout.LayoutParams(size[0] / 2, size[0] / 2));

        image = (ImageView) findViewById(R.id.stikerimage);
        // The tag holds the last tint colour. It starts as 0xFFFFFF, which keeps the image as it
        // is, so setImage has a colour to apply before any tint was chosen.
        image.setTag(0xFFFFFF);
        btndel = (Button) findViewById(R.id.close);
        btnrot = (Button) findViewById(R.id.rotate);
        btnscl = (Button) findViewById(R.id.zoom);
        imgring = (Button) findViewById(R.id.outring);

        // Asset pictures are fitted inside 300 by 300 with their aspect kept, while gallery
        // pictures are stretched to exactly 300 by 300.
        if (Path.startsWith("stickers/")) {
            try {
                bm1 = getBitmapFromAsset(Path);
                bm1 = ResizeBitmap(bm1, 300, 300);
                Log.e("stike", "W " + bm1.getWidth() + "\n H " + bm1.getHeight());
                image.setImageBitmap(bm1);
                bm2 = bm1;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                // asset could not be decoded; leave the image empty
            }
        } else {
            bm1 = getBitmap(Path);
            if (bm1 != null) {
                bm1 = Bitmap.createScaledBitmap(bm1, 300, 300, false);
                Log.e("galery", "W " + bm1.getWidth() + "\n H " + bm1.getHeight());
                image.setImageBitmap(bm1);
                bm2 = bm1;
            } else {
                bm1 = bm2;
                image.setImageBitmap(null);
            }
        }

        image.setOnTouchListener(new ImageTouch());
        btnscl.setOnTouchListener(new ImageScale());
        btnrot.setOnTouchListener(new ImageRotate());
        btndel.setOnClickListener(new ImageDelete());
        // The container usually has no parent yet here, so only the margins computed from the
        // display size take effect.
        setLocation();
    }

    private Bitmap getBitmapFromAsset(String strName) throws IOException {
        // decodeStream returns null for data it cannot decode, and open throws IOException for a
        // missing asset; callers handle both cases.
        AssetManager assetManager = cntx.getAssets();
        InputStream istr = assetManager.open(strName);
        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        istr.close();
        return bitmap;
    }

    public Bitmap getBitmap(String path) {
        Bitmap selectedBitmap = null;
        try {
            // The string is first tried as a content uri; on FileNotFoundException it is read as a
            // plain file path, and any other IOException returns null.
            selectedBitmap = MediaStore.Images.Media.getBitmap(cntx.getContentResolver(), Uri.parse(path));

        } catch (FileNotFoundException e) {
            // not a content uri; fall back to a plain file path
            selectedBitmap = BitmapFactory.decodeFile(path);
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return selectedBitmap;
    }

    public void delete() {
        if (!freeze) {
            // The parent's click runs before removal, so its listener still sees this sticker
            // attached; nothing happens while frozen.
            layBg = (FrameLayout) getParent();
            layBg.performClick();
            layBg.removeView(layGroup);
        }
    }

    public void setLocation() {
        layBg = (FrameLayout) getParent();
        FrameLayout.LayoutParams ll2 = (FrameLayout.LayoutParams) layGroup.getLayoutParams();
        // Places the container near the display centre; on a 1080 by 1920 display the left margin
        // is 140 and the top margin is 560.
        ll2.topMargin = (height / 2) - 400;
        ll2.leftMargin = (width / 2) - 400;
        layGroup.setLayoutParams(ll2);
    }

    public void setImageId() {
        // Makes the image's id a fixed 10000 above the container's id, so it can be found again
        // from the container id.
        image.setId(layGroup.getId() + 10000);
    }

    public void disableAll() {
        btndel.setVisibility(View.INVISIBLE);
        btnrot.setVisibility(View.INVISIBLE);
        btnscl.setVisibility(View.INVISIBLE);
        imgring.setVisibility(View.INVISIBLE);
    }

    public void Visibilityshow() {
        image.setVisibility(VISIBLE);
    }
    public void Visibilityhide() {
        image.setVisibility(GONE);
    }
    public void setColor(int color) {
        image.getDrawable().setColorFilter(null);
        // LightingColorFilter(color, 0) multiplies each channel by the matching channel of color
        // divided by 255, so 0xFFFFFF leaves the picture unchanged and 0xFF0000 keeps only red.
        image.getDrawable().setColorFilter(new LightingColorFilter(color, 0));
        // The tag remembers the tint so setImage can apply it again after it swaps the bitmap.
        image.setTag(color);
        layGroup.performLongClick();
    }

    public void setImage(Bitmap bitmap) {
        // Only the first call takes the argument; later calls keep reusing the cached
        // originalBitmap and shadow until resetImage clears the cache.
        if (originalBitmap == null) {
            originalBitmap = bitmap;
            shadowBitmap = shadowImage(originalBitmap);
        }
        if (isShadow) {
            image.setImageBitmap(originalBitmap);
            // The shadow is set as the ImageView background, so it is drawn behind the picture at
            // the same size.
            image.setBackground(new BitmapDrawable(getResources(), shadowBitmap));
        } else {
            image.setImageBitmap(originalBitmap);
            image.setBackgroundResource(0);
        }
        // The alpha and the tint are set again from the opacity field and the tag so that the
        // swapped bitmap looks like the old one.
        int fx = (Integer) image.getTag();
        image.setAlpha(opacity);
        setColor(fx);
        layGroup.performLongClick();
    }

    public void setFreeze(boolean value) {
        freeze = value;
    }

    boolean isShadow;

    public void showShadow(boolean isShadow) {
        this.isShadow = isShadow;
        // Relies on originalBitmap having been cached by an earlier setImage call; only the
        // background changes.
        setImage(originalBitmap);
        layGroup.performLongClick();
    }

    public Bitmap shadowImage(Bitmap bitmap) {
        Bitmap shadow = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shadow);
        int[] offsetXY = new int[2];
        // extractAlpha keeps only the alpha channel, so a bitmap drawn from it takes the paint
        // colour and becomes a solid gray silhouette of the picture's opaque parts.
        Bitmap alpha = bitmap.extractAlpha(new Paint(), offsetXY);
        Paint alphaPaint = new Paint();
        alphaPaint.setColor(0xff555555);
        // The scaled copy has the same size as alpha, so the original alpha bitmap can be recycled
        // right after drawing.
        canvas.drawBitmap(Bitmap.createScaledBitmap(alpha, alpha.getWidth(), alpha.getHeight(), false),
                offsetXY[0], offsetXY[1],
                alphaPaint);
        alpha.recycle();
        return shadow;
    }

    public void adjustOpacity(int opacity) {
        this.opacity = opacity;
        // ImageView.setAlpha(int) sets the image alpha from 0 to 255; it does not change the View
        // alpha that getOpacity reads.
        image.setAlpha(opacity);
    }

    public void resetImage() {
        // Clears the cache so the next setImage call takes its argument and builds a new shadow
        // for it.
        originalBitmap = null;
        layGroup.performLongClick();
    }

    public void changeImageView() {
    }

    /**
     * Callback fired on a double tap on the image, as reported by DoubleTapDetector.
     */
    public interface DoubleTapListener {
        void onDoubleTap();
    }

    DoubleTapListener doubleTaplistener;

    public void setOnDoubleTapListener(DoubleTapListener listener) {
        doubleTaplistener = listener;
    }

    public float getOpacity() {
        // Returns the View alpha, a float from 0 to 1, not the 0 to 255 value that adjustOpacity
        // stores.
        return image.getAlpha();
    }

    /**
     * Tells the double-tap listener, if one is set. Returning false leaves double taps unconsumed.
     */
    class DoubleTapDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (doubleTaplistener != null) {
                doubleTaplistener.onDoubleTap();
            }
            return false;
        }
    }

    class ImageTouch implements OnTouchListener {
        /**
         * A single detector per listener, fed the same events as the drag code, so double taps are
         * detected while dragging.
         */
        final GestureDetector gestureDetector = new GestureDetector(cntx, new DoubleTapDetector());

        @SuppressWarnings("deprecation")
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true consumes the event, so a frozen sticker neither moves nor lets the
            // touch pass through to the views beneath.
            if (freeze) {
                return freeze;

            } else {

                final int x_cord = (int) event.getRawX();
                final int y_cord = (int) event.getRawY();

                final FrameLayout.LayoutParams ll;

                ll = (FrameLayout.LayoutParams) layGroup.getLayoutParams();

                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        // A touch selects the sticker: the container is clicked and its handles
                        // are shown.
                        layGroup.performClick();
                        btndel.setVisibility(View.VISIBLE);
                        btnrot.setVisibility(View.VISIBLE);
                        btnscl.setVisibility(View.VISIBLE);
                        imgring.setVisibility(View.VISIBLE);

                        // Raw screen points minus the margins give the grab offset; for a finger
                        // at x 500 and a left margin of 300, basex is 200, and a move to 650 sets
                        // the margin to 450.
                        basex = (int) (event.getRawX() - ll.leftMargin);
                        basey = (int) (event.getRawY() - ll.topMargin);

                        break;

                    case MotionEvent.ACTION_UP:

                        break;

                    case MotionEvent.ACTION_POINTER_DOWN:

                        break;

                    case MotionEvent.ACTION_POINTER_UP:

                        break;

                    case MotionEvent.ACTION_MOVE:

                        layBg = (FrameLayout) getParent();

                        // keep at least half of the sticker inside the parent
                        if (x_cord - basex > -(layGroup.getWidth() * 1 / 2)
                                && x_cord - basex < layBg.getWidth() - layGroup.getWidth() / 2) {
                            // For example, with a 540 px sticker in a 1080 px parent, only left
                            // margins strictly between -270 and 810 are accepted; a move outside
                            // that range keeps the old margin on that axis only.
                            ll.leftMargin = x_cord - basex;
                        }
                        if (y_cord - basey > -(layGroup.getHeight() * 1 / 2)
                                && y_cord - basey < layBg.getHeight() - layGroup.getHeight() / 2) {
                            ll.topMargin = y_cord - basey;
                        }

                        ll.rightMargin = -1000;
                        ll.bottomMargin = -1000;

                        layGroup.setLayoutParams(ll);

                        break;
                }
                layGroup.invalidate();

                // Runs after the move handling on every event, including when the sticker is
                // frozen.
                gestureDetector.onTouchEvent(event);
            }
            return true;
        }
    }

    class ImageRotate implements OnTouchListener {

        @SuppressWarnings("deprecation")
        public boolean onTouch(View v, MotionEvent event) {

            if (freeze) {
                return freeze;

            } else {

                final FrameLayout.LayoutParams ll;

                ll = (FrameLayout.LayoutParams) layGroup.getLayoutParams();

                layBg = (FrameLayout) getParent();
                final int[] pos = new int[2];
                layBg.getLocationOnScreen(pos);
                // Subtracting the parent's screen position puts the finger in the same coordinates
                // as the margins, so it can be compared with the pivot.
                final int x_cord = (int) event.getRawX() - pos[0];
                final int y_cord = (int) event.getRawY() - pos[1];

                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:

                        startDegree = layGroup.getRotation();

                        pivx = ll.leftMargin + getWidth() / 2;
                        pivy = ll.topMargin + getHeight() / 2;

                        basex = x_cord - pivx;
                        // y is flipped (pivot minus finger) so the vector points up for positive
                        // values, as atan2 expects for counterclockwise angles.
                        basey = pivy - y_cord;

                        break;

                    case MotionEvent.ACTION_UP:
                        break;

                    case MotionEvent.ACTION_POINTER_DOWN:
                        break;

                    case MotionEvent.ACTION_POINTER_UP:

                        break;

                    case MotionEvent.ACTION_MOVE:

                        int postcordx = x_cord - pivx;
                        int postcordy = pivy - y_cord;

                        // Start angle minus current angle gives a clockwise turn, which matches
                        // the sign of View rotation. For example, a start at (100, 0), which is 0
                        // degrees, and a move to (0, -100), which is -90 degrees, give 90
                        // clockwise.
                        int ang = (int) (Math.toDegrees(Math.atan2(basey, basex))
                                - Math.toDegrees(Math.atan2(postcordy, postcordx)));

                        // Each atan2 result lies in -180 to 180, so the difference lies in -360 to
                        // 360, and adding 360 once brings a negative value into 0 to 360.
                        if (ang < 0) {
                            ang += 360;
                        }

                        layGroup.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                        layGroup.setRotation((startDegree + ang) % 360);

                        break;
                }
                layGroup.invalidate();
            }
            return true;
        }
    }

    /**
     * Drags the zoom handle to resize the container about its centre, measuring the drag along the
     * sticker's own rotated axes.
     */
    class ImageScale implements OnTouchListener {

        public boolean onTouch(View v, MotionEvent event) {

            if (freeze) {
                return freeze;

            } else
            {
                final int x_cord = (int) event.getRawX();

                final int y_cord = (int) event.getRawY();


                final FrameLayout.LayoutParams ll;

                ll = (FrameLayout.LayoutParams) layGroup.getLayoutParams();

                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:

                        basex = x_cord;
                        basey = y_cord;
                        basew = layGroup.getWidth();
                        baseh = layGroup.getHeight();
                        margl = ll.leftMargin;
                        margt = ll.topMargin;
                        margr = ll.rightMargin;

                        break;

                    case MotionEvent.ACTION_UP:

                        break;

                    case MotionEvent.ACTION_POINTER_DOWN:
                        break;

                    case MotionEvent.ACTION_POINTER_UP:

                        break;

                    case MotionEvent.ACTION_MOVE:

                        // The drag direction is in screen degrees with y pointing down, which
                        // matches the clockwise View rotation that is subtracted below.
                        float ang = (float) Math.toDegrees(Math.atan2((y_cord - basey), x_cord - basex));

                        if (ang < 0) {
                            ang += 360;
                        }

                        int changex = x_cord - basex;
                        int changey = y_cord - basey;
                        double length = Math.sqrt(changex * changex + changey * changey);

                        // project the drag onto the sticker's rotated axes
                        changex = (int) (length
                                * Math.cos(Math.toRadians(ang - layGroup.getRotation())));

                        // For example, with the view rotated 90 degrees, a drag straight down by
                        // 100 gives an angle of 0 relative to the sticker, so changex is 100,
                        // changey is 0, and the width grows by 200.
                        changey = (int) (length
                                * Math.sin(Math.toRadians(ang - layGroup.getRotation())));

                        // Each side grows by twice the drag while the margin moves back by the
                        // drag, so the centre stays put: margl minus changex plus half of (basew
                        // plus 2 times changex) equals margl plus basew/2.
                        int changedw = basew + (changex * 2);
                        int changedh = baseh + (changey * 2);

                        // Sizes must stay strictly between size[0]/6 and 1.5 times size[0]; for a
                        // size[0] of 1080, that is 181 to 1619 px.
                        if (changedw > size[0] / 6 && changedw < size[0] / 2 + size[0] && changedh > size[0] / 6
                                && changedh < size[0] / 2 + size[0]) {

                            ll.width = changedw;
                            ll.leftMargin = margl - changex;
                            ll.height = changedw;
                            ll.topMargin = margt - changey;
                        }

                        // Each axis is then checked on its own, so a drag that takes one side past
                        // its limit still resizes the other; because this runs after the combined
                        // check, ll.height ends as changedh whenever that value is in range.
                        if (changedw > size[0] / 6 && changedw < size[0] / 2 + size[0]) {

                            ll.width = changedw;
                            ll.leftMargin = margl - changex;
                        }

                        if (changedh > size[0] / 6 && changedh < size[0] / 2 + size[0]) {

                            ll.height = changedh;
                            ll.topMargin = margt - changey;
                        }

                        layGroup.setLayoutParams(ll);

                        break;
                }
                layGroup.invalidate();
                return true;

            }
        }
    }

    class ImageDelete implements OnClickListener {

        public void onClick(View v) {

            if (freeze) {
                return;

            } else {

                // Does the same as delete(): the parent is clicked first and the container is then
                // removed.
                layBg = (FrameLayout) getParent();
                layBg.performClick();
                layBg.removeView(layGroup);
            }
        }
    }

    class ImageFlip implements OnClickListener {

        /**
         * Has its own counter, separate from Hcounter, so a flip made here is not recorded by
         * getAllDetail.
         */
        public int counter = 0;

        @SuppressLint("NewApi")
        public void onClick(View v) {
            if (freeze) {
                return;

            } else {
                counter++;

                layBg = (FrameLayout) getParent();
                layBg.performClick();

                if (counter == 1) {
                    image.setScaleX(-1);
                }
                if (counter == 2) {
                    image.setScaleX(1);
                    counter = 0;
                }
            }
        }
    }

    public void setHorozontal() {
            if (freeze) {
                return;

            } else {
                // Cycles 0, 1, 2: the first call mirrors, and the second restores and resets the
                // counter to 0, so Hcounter stays 0 or 1 after this method.
                Hcounter++;
                if (Hcounter == 1) {
                    image.setScaleX(-1);
                }
                if (Hcounter == 2) {
                    image.setScaleX(1);
                    Hcounter = 0;
                }
            }
    }

    public void setVertical() {
        if (freeze) {
            return;

        } else {
            Vcounter++;
            if (Vcounter == 1) {
                image.setScaleY(-1);
            }
            if (Vcounter == 2) {
                image.setScaleY(1);
                Vcounter = 0;
            }
        }
    }

    public void setMHorozontal() {
            // Replays Hcounter without changing it; a value of 0 leaves the current scale as it
            // is.
            if (Hcounter == 1) {
                image.setScaleX(-1);
            }
            if (Hcounter == 2) {
                image.setScaleX(1);
            }
    }
    public void setMVertical() {
            if (Vcounter == 1) {
                image.setScaleY(-1);
            }
            if (Vcounter == 2) {
                image.setScaleY(1);
            }
    }

    /**
     * Turns the bitmap the view shows, so the image alpha and the colour filter, which the
     * ImageView applies when drawing, are not baked in. rotate counts quarter turns and cycles
     * 0, 1, 2, 3, 0.
     */
    public void rotate() {
        angle = 90;
        // Rotates whatever bitmap is shown now, so mask and blend results applied earlier turn
        // with it; the drawable must be a BitmapDrawable.
        Bitmap b = rotateImage(((BitmapDrawable) image.getDrawable()).getBitmap(), angle);
        image.setImageBitmap(b);

        if (rotate == 3) {
            rotate = 0;
        } else {
            rotate++;
        }
    }

    /**
     * Replays the saved number of quarter turns on the bitmap the view shows.
     */
    public void setRotate() {
        // Each step turns the currently shown bitmap, so the result matches the saved state only
        // when the image starts unrotated, as it does after setBlending and setShape.
        for (int i = 0; i < rotate; i++) {
            angle = 90;
            Bitmap b = rotateImage(((BitmapDrawable) image.getDrawable()).getBitmap(), angle);
            image.setImageBitmap(b);
        }
    }

    public static Bitmap rotateImage(Bitmap src, float degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // With a 90 degree matrix, createBitmap returns the bounding box of the turned image, so a
        // 300 by 200 bitmap becomes 200 by 300; true enables smoothing.
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * Builds a new snapshot on each call from the laid-out position and size; the free rotation is
     * truncated to whole degrees.
     */
    public Will_Soft_StickrImage getAllDetail() {
        str = new Will_Soft_StickrImage();
        str.setMaskPath(MaskPath);
        str.setRotation_angle((int) layGroup.getRotation());
        str.setView_state("No Selected");
        str.setHeight(layGroup.getHeight());
        str.setBlend_mode(BlendMode);
        str.setImage_filter(FilterType);
        str.setWidth(layGroup.getWidth());
        str.setPosition_y(layGroup.getTop());
        str.setOpacity(opacity);
        str.setPosition_x(layGroup.getLeft());
        str.setType("image_view");
        str.setBitmap_path(path);
        str.setHx(Hcounter);
        str.setYx(Vcounter);
        str.setRotation(rotate);
        return str;
    }

    public void setAllDetail(Will_Soft_StickrImage s) {
        basew = s.getWidth();
        baseh = s.getHeight();
        opacity = s.getOpacity();
        _y = s.getPosition_y();
        _x = s.getPosition_x();
        BlendMode = s.getBlend_mode();
        FilterType = s.getImage_filter();
        path = s.getBitmap_path();
        MaskPath = s.getMaskPath();
        Hcounter = s.getHx();
        Vcounter = s.getYx();
        rotate = s.getRotation();
        // The bitmap is set first by setBlending and then by setShape; the alpha and the colour
        // filter are ImageView properties, so they survive later setImageBitmap calls.
        setBlending();
        adjustOpacity(opacity);
        // FilterType is always written by setFilter as a decimal number, so parsing it here gets
        // back the same index.
        setFilter(Integer.parseInt(FilterType));
        setShape();
        setMVertical();
        setMHorozontal();
        layGroup.setRotation(s.getRotation_angle());
        FrameLayout.LayoutParams ll = new FrameLayout.LayoutParams(basew, baseh);
        // A duplicated sticker is shifted 10 px right and down so that it does not sit exactly
        // over the one it was copied from.
        if (Will_Soft_Utils.isImgDuplicate) {
            ll.leftMargin = _x + 10;
            ll.topMargin = _y + 10;
        } else {
            ll.leftMargin = _x;
            ll.topMargin = _y;
        }
        layGroup.setLayoutParams(ll);

        // re-apply the 90 degree steps once the view has been laid out
        Handler hnd = new Handler();
        // new Handler() binds to the calling thread's Looper, so setAllDetail has to run on a
        // thread that has one, such as the main thread.
        hnd.postDelayed(new Runnable() {
            @Override
            public void run() {
                setRotate();
            }
        }, 100);

        layGroup.invalidate();
    }

    /**
     * Replays the saved mask, if there is one, on bm1.
     */
    public void setShape() {
        if (!MaskPath.equalsIgnoreCase("")) {
            try {
                // The mask is an asset read from MaskPath; if it cannot be opened, the image is
                // left as it is.
                Bitmap mask = getBitmapFromAsset(MaskPath);
                shape(mask, MaskPath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void setBlending() {
        int w, h;

        // w and h are the larger of the two bitmaps on each side; since the constructor makes bm2
        // the same object as bm1, they are normally bm1's size.
        if (bm1.getWidth() >= bm2.getWidth()) {
            w = bm1.getWidth();
        } else {
            w = bm2.getWidth();
        }

        if (bm1.getHeight() >= bm2.getHeight()) {
            h = bm1.getHeight();
        } else {
            h = bm2.getHeight();
        }

        Bitmap.Config config = bm1.getConfig();
        // getConfig can return null for some bitmaps, so ARGB_8888 is used as the default.
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }

        if (BlendMode.equalsIgnoreCase("SCREEN")) {
            Bitmap newBitmap = Bitmap.createBitmap(w, h, config);
            Canvas newCanvas = new Canvas(newBitmap);

            newCanvas.drawBitmap(bm1, 0, 0, null);

            Paint paint2 = new Paint();
            paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
            // Draws bm1 over itself, so each opaque channel c becomes 1 minus (1 minus c) squared;
            // a channel of 128 becomes about 191.
            newCanvas.drawBitmap(bm1, 0, 0, paint2);
            image.setImageBitmap(newBitmap);

        } else if (BlendMode.equalsIgnoreCase("MULTIPLY")) {
            Bitmap newBitmap = Bitmap.createBitmap(w, h, config);
            Canvas newCanvas = new Canvas(newBitmap);

            newCanvas.drawBitmap(bm1, 0, 0, null);

            Paint paint2 = new Paint();
            paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
            // Multiplying bm1 by itself squares each opaque channel, so a channel of 128 becomes
            // 64.
            newCanvas.drawBitmap(bm1, 0, 0, paint2);
            image.setImageBitmap(newBitmap);

        } else {
            image.setImageBitmap(bm1);
        }

    }

    public void setVertical(int count) {
        if (count == 1) {
            image.setScaleY(-1);
        }
        if (count == 2) {
            image.setScaleY(1);
        }
        Vcounter = count;
    }

    public void setHorozontal(int count) {
        if (count == 1) {
            image.setScaleX(-1);
        }
        if (count == 2) {
            image.setScaleX(1);
        }
        Hcounter = count;
    }

    Bitmap originalBitmap;
    Bitmap shadowBitmap;

    public void shape(Bitmap mask, String path) {
        // The path is recorded before the null check, so a null mask still saves it while showing
        // bm1 unmasked.
        MaskPath = path;
        Bitmap mutableImage;
        Bitmap selbitmap = null;
        Canvas comboImage;
        Paint paint = null;
        if (mask == null) {
            image.setImageBitmap(bm1);
        } else {
            selbitmap = mask;
            // The mask is fitted inside bm1's size with its aspect kept, and it is drawn from the
            // top-left corner.
            selbitmap = ResizeBitmap(selbitmap, bm1.getWidth(), bm1.getHeight());
            mutableImage = Bitmap.createBitmap(bm1.getWidth(), bm1.getHeight(), Bitmap.Config.ARGB_8888);
            comboImage = new Canvas(mutableImage);

            // keep only the parts of the image covered by the mask
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // DST_IN keeps the drawn bm1 only where the mask has alpha, scaled by that alpha.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            comboImage.drawBitmap(bm1, 0, 0, null);
            comboImage.drawBitmap(selbitmap, 0, 0, paint);
            paint.setXfermode(null);

            image.setImageBitmap(mutableImage);
        }
    }

    public Bitmap ResizeBitmap(Bitmap bit, int layoutwidth, int layoutheight) {
        int newwidth = 0, newheight = 0;
        int imagewidth, imageheight;

        imagewidth = bit.getWidth();
        imageheight = bit.getHeight();

        // Fits the bitmap inside the box with its aspect kept, using integer division. For
        // example, 600 by 400 into 300 by 300 gives 300 by 200, and 1000 by 900 into 300 by 200
        // first gives 300 by 270, then 222 by 200.
        if (imagewidth >= imageheight) {
            newwidth = layoutwidth;
            newheight = (newwidth * imageheight) / imagewidth;
            if (newheight > layoutheight) {
                newwidth = (layoutheight * newwidth) / newheight;
                newheight = layoutheight;
            }
        } else {
            newheight = layoutheight;
            newwidth = (newheight * imagewidth) / imageheight;
            if (newwidth > layoutwidth) {
                newheight = (newheight * layoutwidth) / newwidth;
                newwidth = layoutwidth;
            }
        }
        return Bitmap.createScaledBitmap(bit, newwidth, newheight, true);
    }

    /**
     * Each matrix row maps [R, G, B, A, 1] to one output channel, with offsets in 0 to 255 units;
     * index 0 is the identity, and any index outside 0 to 7 leaves the current filter in place.
     */
    public static ImageView Filter(int filterType, ImageView view) {
        if (filterType == 0) {
            view.setColorFilter(new ColorMatrixColorFilter(new float[] { 1, 0, 0, 0, 0,
                    0, 1, 0, 0, 0,
                    0, 0, 1, 0, 0,
                    0, 0, 0, 1, 0 }));
        } else if (filterType == 1) {
            view.setColorFilter(new ColorMatrixColorFilter(new float[] {

                    0.5f, 0f, 0f, 0f, 0f,
                    0f, 0.2f, 0f, 0f, 0f,
                    0f, 0f, -1.8f, 0f, 0f,
                    -1.0f, 0f, 0f, 1.0f, 0f,
            }));
        } else if (filterType == 2) {
            // Raises contrast around mid-gray: 1.5 times 127.5 minus 63.75 is 127.5, so mid-gray
            // is unchanged, while 200 becomes 236.25 and 50 becomes 11.25.
            float[] defaultColorTransform = {

                    1.5f, 0, 0, 0, -63.75f,

                    0, 1.5f, 0, 0, -63.75f,

                    0, 0, 1.5f, 0, -63.75f,

                    0, 0, 0, 1.0f, 0

            };
            view.setColorFilter(new ColorMatrixColorFilter(defaultColorTransform));
        } else if (filterType == 3) {
            // Doubles each colour channel and halves alpha.
            view.setColorFilter(new ColorMatrixColorFilter(new float[] {

                    2f, 0f, 0f, 0f, 0f,// red

                    0f, 2f, 0f, 0f, 0f,// green

                    0f, 0f, 2f, 0f, 0f,// blue

                    0f, 0f, 0f, .5f, 0f,// alpha

            }));
        } else if (filterType == 4) {
            view.setColorFilter(new ColorMatrixColorFilter(new float[] {

                    1.1953125f, 0f, 0f, 0f, 0f,

                    0f, 43f / 64f, 0f, 0f, 0f,

                    0f, 0f, 51f / 128f, 0f, 0f,

                    0f, 0f, 0f, 1.8671875f, 0f,

            }));
        } else if (filterType == 5) {
            view.setColorFilter(new ColorMatrixColorFilter(new float[] {

                    1.1953125f, 0f, 0f, 0f, 0f,

                    0f, 43f / 64f, 0f, 0f, 0f,

                    0f, 0f, 51f / 128f, 0f, 0f,

                    0f, 0f, 0f, 0.7265625f, 0f,

            }));
        } else if (filterType == 6) {
            view.setColorFilter(new ColorMatrixColorFilter(new float[] {

                    100f / 64f, 0f, 0f, 0f, 0f,

                    0f, 1.565625f, 0f, 0f, 0f,

                    0f, 0f, 2f / 2f, 0f, 0f,

                    0f, 0f, 0f, 1.5234375f, 0f,

            }));
        } else if (filterType == 7) {
            view.setColorFilter(new ColorMatrixColorFilter(new float[] {

                    133f / 128f, 0f, 0f, 0f, 0f,

                    0f, 175f / 128f, 0f, 0f, 0f,

                    0f, 0f, 192f / 128f, 0f, 0f,

                    0f, 0f, 0f, 1.4921875f, 0f,

            }));

        }

        return view;
    }

    public void setFilter(int filterType) {
        // Filter returns the same view it was given, so this assignment does not change which view
        // image refers to.
        image = Filter(filterType, image);
        FilterType = "" + filterType;
    }

    /**
     * Resizes the width alone from the raw horizontal drag, without taking rotation into account;
     * as in ImageScale, the width grows by twice the drag and the margin moves back by the drag so
     * the centre stays put.
     */
    class RightScale implements OnTouchListener {

        public boolean onTouch(View v, MotionEvent event) {

            if (freeze) {
                return freeze;

            } else {
                final int x_cord = (int) event.getRawX();

                final FrameLayout.LayoutParams ll;

                ll = (FrameLayout.LayoutParams) layGroup.getLayoutParams();

                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:

                        basex = x_cord;
                        basew = layGroup.getWidth();
                        baseh = layGroup.getHeight();
                        margl = ll.leftMargin;

                        margr = ll.rightMargin;

                        break;

                    case MotionEvent.ACTION_UP:

                        break;

                    case MotionEvent.ACTION_POINTER_DOWN:
                        break;

                    case MotionEvent.ACTION_POINTER_UP:

                        break;

                    case MotionEvent.ACTION_MOVE:

                        int changex = x_cord - basex;

                        int changedw = basew + (changex * 2);

                        if (changedw > size[0] / 6 && changedw < size[0] / 2 + size[0]) {

                            ll.width = changedw;
                            ll.leftMargin = margl - changex;

                        }

                        layGroup.setLayoutParams(ll);
                        break;
                }
                layGroup.invalidate();
                return true;
            }

        }
    }

    /**
     * Resizes the height alone from the raw vertical drag, keeping the vertical centre fixed in
     * the same way and using the same size[0]/6 to 1.5 times size[0] limits.
     */
    class BottomScale implements OnTouchListener {

        public boolean onTouch(View v, MotionEvent event) {

            if (freeze) {
                return freeze;

            } else {
                final int y_cord = (int) event.getRawY();

                final FrameLayout.LayoutParams ll;
                ll = (FrameLayout.LayoutParams) layGroup.getLayoutParams();

                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:

                        basey = y_cord;

                        baseh = layGroup.getHeight();
                        margt = ll.topMargin;

                        break;

                    case MotionEvent.ACTION_UP:

                        break;

                    case MotionEvent.ACTION_POINTER_DOWN:
                        break;

                    case MotionEvent.ACTION_POINTER_UP:

                        break;

                    case MotionEvent.ACTION_MOVE:

                        int changey = y_cord - basey;

                        int changedh = baseh + (changey * 2);

                        if (changedh > size[0] / 6 && changedh < size[0] / 2 + size[0]) {

                            ll.height = changedh;
                            ll.topMargin = margt - changey;

                        }

                        layGroup.setLayoutParams(ll);
                        break;
                }
                layGroup.invalidate();
                return true;
            }

        }
    }
}
