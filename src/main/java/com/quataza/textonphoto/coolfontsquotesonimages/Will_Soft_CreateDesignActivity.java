/*
 * Runs the design editor: a canvas made of a background (asset, gallery picture or plain colour),
 * a filter overlay, a frame overlay and movable text and image stickers held in stkrFrame.
 * onCreate binds the views, builds thumbnail strips from the asset folders, then starts the canvas
 * according to the "type" extra: a template background with styled text, a white canvas, or a
 * design rebuilt from JSON. Text tools act on selectview and image tools on selectdClipview, and
 * one shared colour picker routes its result by ColorPikerType. Next walks stkrFrame's children
 * and fills the static will_Soft_Person, MyDesign and final_bm before opening the saving screen.
 */
package com.quataza.textonphoto.coolfontsquotesonimages;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jaredrummler.android.colorpicker.ColorPanelView;
import com.jaredrummler.android.colorpicker.ColorPickerView;
import com.quataza.textonphoto.coolfontsquotesonimages.blur.Will_Soft_BlurBuilder;
import com.quataza.textonphoto.coolfontsquotesonimages.json.Will_Soft_GetJsonUtil;
import com.quataza.textonphoto.coolfontsquotesonimages.json.Will_Soft_SetJsonUtil;
import com.quataza.textonphoto.coolfontsquotesonimages.json.Will_Soft_Utils;
import com.quataza.textonphoto.coolfontsquotesonimages.ratioctop.Will_Soft_CropCallback;
import com.quataza.textonphoto.coolfontsquotesonimages.ratioctop.Will_Soft_CropImageView;
import com.quataza.textonphoto.coolfontsquotesonimages.ratioctop.Will_Soft_SaveCallback;
import com.quataza.textonphoto.coolfontsquotesonimages.stickr.Will_Soft_Component;
import com.quataza.textonphoto.coolfontsquotesonimages.stickr.Will_Soft_MainCanvas;
import com.quataza.textonphoto.coolfontsquotesonimages.stickr.Will_Soft_Person;
import com.quataza.textonphoto.coolfontsquotesonimages.stickr.Will_Soft_StickrImage;
import com.quataza.textonphoto.coolfontsquotesonimages.stickr.Will_Soft_StickrText;
import com.quataza.textonphoto.coolfontsquotesonimages.text.Will_Soft_ClipArt;
import com.quataza.textonphoto.coolfontsquotesonimages.text.Will_Soft_TextArt;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most editing state lives in plain fields of this activity rather than in the sticker views:
 * which sticker is selected, which picker target is open, the background, filter and frame paths,
 * and the aspect ratio parts. The public static fields are written here and keep their last values
 * after the activity is gone.
 */
public class Will_Soft_CreateDesignActivity extends Activity {

    /**
     * Request codes for the four gallery pickers. onActivityResult switches on them to decide
     * whether the picked picture becomes an image sticker (55), a text pattern (44), the
     * background (33) or the filter overlay (65).
     */
    public static final int RESULT_FROM_IMG_GALERY = 55;
    public static final int RESULT_FROM_PATTERN_GALERY = 44;
    public static final int RESULT_FROM_BG_GALERY = 33;
    public static final int RESULT_FROM_FILTER_GALERY = 65;
    /**
     * Snapshot of the canvas, taken by the Next handler from manFrame's drawing cache just before
     * the saving activity starts; null until Next is pressed for the first time.
     */
    public static Bitmap final_bm = null;
    /**
     * The text sticker most recently built by AddTextArtView, the duplicate button or the design
     * restore; each of those reassigns it, so it is not always the selected one.
     */
    public static Will_Soft_TextArt tvs;
    /**
     * Likewise, the image sticker most recently built by AddClipArtView, the duplicate button or
     * the restore.
     */
    public static Will_Soft_ClipArt cls;
    /**
     * Canvas settings built fresh by each Next press: blur flag, filter alpha, frame, filter and
     * background paths, and the ratio parts.
     */
    public static Will_Soft_MainCanvas can;
    /**
     * Background bitmap as shown in template_img, already blurred when blur is on; null for a
     * plain colour background, which is what makes the blur button do nothing in that case.
     */
    public static Bitmap templateBp;
    /**
     * Filter and frame overlay bitmaps, each scaled to fit a screenWidth square before it is
     * shown.
     */
    public static Bitmap filterBp;
    public static Bitmap framBp;
    /**
     * Design record: read as input by the design branch of onCreate and replaced by a new instance
     * on each Next press, holding the canvas settings and the component list.
     */
    public static Will_Soft_Person will_Soft_Person;
    /**
     * Sticker detail lists. The design branch takes them from the parsed record, and Next rebuilds
     * them from stkrFrame's children; a missing list falls back to an empty one.
     */
    public static List<Will_Soft_StickrImage> img_list;
    public static List<Will_Soft_StickrText> text_list;
    /**
     * Display size in pixels, set in onCreate. screenWidth is both the canvas width and the side
     * of the square box that every background, filter and frame is scaled into.
     */
    public static int screenWidth;
    public static int screenHeight;
    /**
     * JSON text of the design, written by the Next handler through Will_Soft_SetJsonUtil; stays
     * null until Next runs.
     */
    public static String MyDesign = null;
    private static final String PROGRESS_DIALOG = "ProgressDialog";
    /**
     * Selected text sticker: the target of every text tool, the font size slider, picker types 1
     * and 4 to 6, and template restyling. It is set when a text sticker is created, duplicated,
     * restored or tapped.
     */
    Will_Soft_TextArt selectview = null;
    /**
     * Selected image sticker: the target of crop, flip, rotate, blend, shape, filter, opacity,
     * duplicate and front. It is set when an image sticker is created, duplicated, restored or
     * tapped.
     */
    Will_Soft_ClipArt selectdClipview = null;
    /**
     * File names listed from the asset folders in onCreate. Click handlers index these arrays by
     * thumbnail position. For backgrounds, filters, frames and shapes, the full-size picture is
     * then opened under the same name from bg, filter, frame or shape.
     */
    String[] stickr = null;
    String[] fonta = null;
    String[] shapea = null;
    String[] patterna = null;
    String[] filtera = null;
    String[] bga = null;
    String[] templatea = null;
    String[] framea = null;
    /**
     * List views over the arrays above, made with Arrays.asList. They are used as loop bounds and
     * for the thumbnail paths loaded by Glide, and they keep their arrays' order.
     */
    List<String> stikerList;
    List<String> bgList;
    List<String> filterList;
    List<String> templateList;
    List<String> frameList;
    List<String> fontList;
    List<String> patternList;
    List<String> shapeList;
    /**
     * Panels toggled by the toolbar. visiblity() hides the canvas-level ones and visiblity2() the
     * sticker-level ones, and onBackPressed closes them one at a time.
     */
    private HorizontalScrollView stickerScroll, fontScroll, bgScroll, templateScroll, frameScroll;
    HorizontalScrollView format_lay, stiker_filter_scroll, shape_scroll, adjust_lay;
    LinearLayout ratio, pattern_lay, set_color_type, shadow_color_lay, stroke_color_lay,
            hiligt_color_lay, text_coloe_lay, plain_lay, pattern_linear;
    RelativeLayout font_size_lay;
    TextView plain, gradint, pattern;
    private LinearLayout sizeLay, bgLay, stickerLay, templateLay, frameLay, filterLay, fontLay;
    private ImageView back, next, gallery, textbox, nsize, random, bgGallery, blur, paint,
            template_img, frame_img, frame, filter, filter_img, sricker, size, bg, none, filterGallery, template;
    private FrameLayout manFrame, stkrFrame;
    private ColorPanelView newColorPanelView;
    private ColorPickerView colorPickerView;
    private SeekBar opacitySlider;
    private SeekBar fontSizeSlider;
    private RelativeLayout header, upfooter;
    private HorizontalScrollView footer;
    private LinearLayout mainMenu, filterScroll;
    /**
     * Source of view ids for stickers. It is incremented before each sticker is created, so the
     * first sticker gets id 1. DisableAll, Next and template clicks find stickers again through
     * these ids with findViewById.
     */
    private int counter;
    /**
     * ratioUnit and frameHeight are written by calculateRatio: ratioUnit is one part of the width
     * ratio in pixels, and frameHeight is the canvas height derived from it.
     */
    int ratioUnit, frameHeight, width, height;
    TextView b1, b2, b3;
    /**
     * Filter overlay alpha, passed to ImageView.setAlpha(int), which takes 0 to 255. It starts at
     * 80 in findViews, is replaced by a restored design's value and follows the opacity slider;
     * Next saves it.
     */
    int alpha;
    /**
     * Unblurred copy of the background while blur is on, null while it is off. The blur button,
     * the background pickers and Next all read the blur state from whether this is null.
     */
    Bitmap TemplateRender = null;
    /**
     * Selects which value the shared colour picker's OK button applies: 0 background, 1 text
     * colour, 2 gradient colour one, 3 gradient colour two, 4 shadow colour, 5 stroke colour, 6
     * highlight colour. Each opening button sets it before showing the picker.
     */
    int ColorPikerType;
    Button btnOK, btnCancel, square, circle;
    /**
     * wr and hr are the current ratio parts set by calculateRatio. bg_w and bg_h hold the same
     * parts for saving, e.g. 4 and 3 for a 4:3 canvas, not pixel sizes.
     */
    int hr, wr, bg_w, bg_h;
    TextView croping;

    /**
     * Binds every view from the content layout, so it must run after setContentView. Besides the
     * lookups, it sets start values: picker target 0, gradient colours red and blue, counter 0,
     * filter alpha 80, plain colour type, and the picker's first colour from the saved preference.
     */
    private void findViews() {
        header = (RelativeLayout) findViewById(R.id.header);

        back = (ImageView) findViewById(R.id.back);
        next = (ImageView) findViewById(R.id.next);
        upfooter = (RelativeLayout) findViewById(R.id.upfooter);
        sizeLay = (LinearLayout) findViewById(R.id.size_lay);
        gallery = (ImageView) findViewById(R.id.gallery);
        textbox = (ImageView) findViewById(R.id.textbox);
        nsize = (ImageView) findViewById(R.id.nsize);
        random = (ImageView) findViewById(R.id.random);
        bgScroll = (HorizontalScrollView) findViewById(R.id.bg_scroll);
        bgLay = (LinearLayout) findViewById(R.id.bg_lay);
        blur = (ImageView) findViewById(R.id.blur);
        bgGallery = (ImageView) findViewById(R.id.bg_gallery);
        paint = (ImageView) findViewById(R.id.paint);
        ColorPikerType = 0;
        color1 = 0xFFFF0000;
        color2 = 0xFF0000FF;

        stickerScroll = (HorizontalScrollView) findViewById(R.id.sticker_scroll);
        stickerLay = (LinearLayout) findViewById(R.id.sticker_lay);

        fontScroll = (HorizontalScrollView) findViewById(R.id.font_scroll);

        fontLay = (LinearLayout) findViewById(R.id.font_lay);
        frameScroll = (HorizontalScrollView) findViewById(R.id.frame_scroll);
        templateScroll = (HorizontalScrollView) findViewById(R.id.template_scroll);
        templateLay = (LinearLayout) findViewById(R.id.template_lay);
        frameLay = (LinearLayout) findViewById(R.id.frame_lay);

        none = (ImageView) findViewById(R.id.none);
        filterScroll = (LinearLayout) findViewById(R.id.filter_scroll);
        opacitySlider = (SeekBar) findViewById(R.id.opacity_slider);
        filterLay = (LinearLayout) findViewById(R.id.filter_lay);
        filterGallery = (ImageView) findViewById(R.id.filter_gallery);

        footer = (HorizontalScrollView) findViewById(R.id.footer);
        mainMenu = (LinearLayout) findViewById(R.id.main_menu);
        size = (ImageView) findViewById(R.id.size);
        template = (ImageView) findViewById(R.id.template);
        bg = (ImageView) findViewById(R.id.bg);
        sricker = (ImageView) findViewById(R.id.sricker);
        filter = (ImageView) findViewById(R.id.filter);
        frame = (ImageView) findViewById(R.id.frame);

        manFrame = (FrameLayout) findViewById(R.id.manFrame);
        template_img = (ImageView) findViewById(R.id.template_img);
        stkrFrame = (FrameLayout) findViewById(R.id.stkrFrame);
        filter_img = (ImageView) findViewById(R.id.filter_img);
        frame_img = (ImageView) findViewById(R.id.frame_img);


        b1 = (TextView) findViewById(R.id.one);
        b2 = (TextView) findViewById(R.id.two);
        b3 = (TextView) findViewById(R.id.three);
        ratio = (LinearLayout) findViewById(R.id.set_ratio);

        colopiker_layl = (LinearLayout) findViewById(R.id.colopiker_lay);

        fontSizeSlider = (SeekBar) findViewById(R.id.font_slider);
        btnOK = (Button) findViewById(R.id.okButton);
        btnCancel = (Button) findViewById(R.id.cancelButton);
        blending_lay = (LinearLayout) findViewById(R.id.blending_lay);
        none_blend = (Button) findViewById(R.id.blend_none);
        sceen = (Button) findViewById(R.id.screen);
        multyply = (Button) findViewById(R.id.multuply);
        crop = (ImageView) findViewById(R.id.croop);
        fliph = (ImageView) findViewById(R.id.flipH);
        flipv = (ImageView) findViewById(R.id.flipV);
        flip = (ImageView) findViewById(R.id.flip);
        img_duplict = (Button) findViewById(R.id.img_duplicate);
        img_front = (Button) findViewById(R.id.img_front);
        adjust_lay = (HorizontalScrollView) findViewById(R.id.adjust_lay);
        img_opacity_lay = (RelativeLayout) findViewById(R.id.img_opacity_lay);
        img_opacity_slider = (SeekBar) findViewById(R.id.img_opacity_slider);


        counter = 0;
        alpha = 80;

        // color_3 is the last background colour confirmed in the picker (OK with ColorPikerType
        // 0); it defaults to opaque black on first use.
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        final int initialColor = preferences.getInt("color_3", 0xFF000000);

        pattern_gallery = (ImageView) findViewById(R.id.pattern_gallery);
        pattern_linear = (LinearLayout) findViewById(R.id.pattern_linear);


        colorPickerView = (ColorPickerView) findViewById(R.id.cpv_color_picker_view);

        final ColorPanelView oldColorPanelView = (ColorPanelView) findViewById(R.id.cpv_color_panel_old);
        newColorPanelView = (ColorPanelView) findViewById(R.id.cpv_color_panel_new);


        ((LinearLayout) oldColorPanelView.getParent()).setPadding(
                colorPickerView.getPaddingLeft(), 0, colorPickerView.getPaddingRight(), 0);

        // The old panel keeps showing the start colour while newColorPanelView follows the picker,
        // so the two can be compared.
        colorPickerView.setColor(initialColor, true);
        oldColorPanelView.setColor(initialColor);
        color_type_value = "plain";
        format = (ImageView) findViewById(R.id.format);
        font = (ImageView) findViewById(R.id.font);
        txt_size = (ImageView) findViewById(R.id.txt_size);
        txt_color = (ImageView) findViewById(R.id.txt_color);
        txt_shadow = (ImageView) findViewById(R.id.txt_shadow);
        txt_stroke = (ImageView) findViewById(R.id.txt_stroke);
        txt_hiligt = (ImageView) findViewById(R.id.txt_hiligt);
        text_stiker_lay = (RelativeLayout) findViewById(R.id.text_stiker_lay);
        format_lay = (HorizontalScrollView) findViewById(R.id.format_lay);
        font_size_lay = (RelativeLayout) findViewById(R.id.font_size_lay);
        left_alin = (ImageView) findViewById(R.id.left_alin);
        center = (ImageView) findViewById(R.id.center);
        right_alin = (ImageView) findViewById(R.id.right_alin);

        bold = (ImageView) findViewById(R.id.bold);

        uline = (ImageView) findViewById(R.id.uline);
        italic = (ImageView) findViewById(R.id.italic);

        duplicate = (Button) findViewById(R.id.duplicate);
        front = (Button) findViewById(R.id.front);
        stiker_filter_scroll = (HorizontalScrollView) findViewById(R.id.stiker_filter_scroll);
        stiker_filter_lay = (LinearLayout) findViewById(R.id.stiker_filter_lay);
        shape_scroll = (HorizontalScrollView) findViewById(R.id.shape_scroll);
        shapeLay = (LinearLayout) findViewById(R.id.shape_lay);
        shape_none = (ImageView) findViewById(R.id.shape_none);

        text_coloe_lay = (LinearLayout) findViewById(R.id.text_coloe_lay);
        color_type = (ImageView) findViewById(R.id.color_type);

        crop_lay = (RelativeLayout) findViewById(R.id.crop_lay);
        mCropView = (Will_Soft_CropImageView) findViewById(R.id.cropImageView);

        square = (Button) findViewById(R.id.square);
        circle = (Button) findViewById(R.id.buttonCircle);
        croping = (TextView) findViewById(R.id.croping);
        plain_lay = (LinearLayout) findViewById(R.id.plain_lay);
        edit_color = (ImageView) findViewById(R.id.edit_color);
        txt_reflaction = (ImageView) findViewById(R.id.txt_reflaction);

        gradint_lay = (LinearLayout) findViewById(R.id.gradint_lay);
        color_one = (ImageView) findViewById(R.id.color_one);
        color_two = (ImageView) findViewById(R.id.color_two);
        color_spinner = (Spinner) findViewById(R.id.color_spinner);
        apply = (Button) findViewById(R.id.apply);

        pattern_lay = (LinearLayout) findViewById(R.id.pattern_lay);
        set_color_type = (LinearLayout) findViewById(R.id.set_color_type);
        plain = (TextView) findViewById(R.id.plain);
        gradint = (TextView) findViewById(R.id.gradint);
        pattern = (TextView) findViewById(R.id.pattern);
        shadow_color_lay = (LinearLayout) findViewById(R.id.shadow_color_lay);
        shadowSwitch = (Switch) findViewById(R.id.shadowSwitch);
        shdow_color_type = (ImageView) findViewById(R.id.shdow_color_type);
        stroke_color_lay = (LinearLayout) findViewById(R.id.stroke_color_lay);
        strokeSwitch = (Switch) findViewById(R.id.strokeSwitch);
        stroke_color_type = (ImageView) findViewById(R.id.stroke_color_type);

        img_stiker_lay = (RelativeLayout) findViewById(R.id.img_stiker_lay);

        adjust = (ImageView) findViewById(R.id.adjust);
        opcity = (ImageView) findViewById(R.id.opcity);
        blending = (ImageView) findViewById(R.id.blending);
        shape = (ImageView) findViewById(R.id.shape);
        str_filter = (ImageView) findViewById(R.id.str_filter);
        hiligt_color_lay = (LinearLayout) findViewById(R.id.hiligt_color_lay);
        hiligt_Switch = (Switch) findViewById(R.id.hiligt_Switch);
        hiligt_color_type = (ImageView) findViewById(R.id.hiligt_color_type);
    }

    ImageView color_one, color_two, edit_color, font, txt_color, txt_shadow, txt_stroke, format,
            pattern_gallery, txt_size, right_alin, center, left_alin, bold, uline, italic, txt_reflaction,
            color_type, shape_none, shdow_color_type, stroke_color_type, crop, adjust, opcity,
            blending, fliph, flipv, flip, shape, str_filter, hiligt_color_type, txt_hiligt;
    Will_Soft_CropImageView mCropView;
    Spinner color_spinner;
    Button apply;
    LinearLayout gradint_lay, shapeLay, stiker_filter_lay;


    Button none_blend, sceen, multyply, img_duplict, img_front, duplicate, front;

    LinearLayout blending_lay;
    RelativeLayout img_opacity_lay, crop_lay, img_stiker_lay, text_stiker_lay;
    SeekBar img_opacity_slider;
    Switch shadowSwitch, strokeSwitch, hiligt_Switch;
    private int selectedView, selectedContView;
    int color1, color2;

    /**
     * Neither outcome is handled here; the croping handler reads the result straight from
     * mCropView.getCroppedBitmap after starting the crop.
     */
    private final Will_Soft_CropCallback mCropCallback = new Will_Soft_CropCallback() {
        @Override
        public void onSuccess(Bitmap cropped) {
        }

        @Override
        public void onError() {
        }
    };

    /**
     * When the crop is saved, the output URI is stored in the shared Will_Soft_Utils.uriHolder;
     * failures are ignored.
     */
    private final Will_Soft_SaveCallback mSaveCallback = new Will_Soft_SaveCallback() {
        @Override
        public void onSuccess(Uri outputUri) {
            Will_Soft_Utils.uriHolder = outputUri;
        }

        @Override
        public void onError() {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViews, which looks up every view in it.
        setContentView(R.layout.will_soft_activity_create_design_acribity);
        findViews();
        // The canvas bitmaps are static, so a new editor drops the last editor's ones; otherwise
        // a design without a frame or filter would reopen showing them.
        templateBp = null;
        filterBp = null;
        framBp = null;

        // type chooses how the canvas starts: "template", "simple" or "design". matches takes a
        // regular expression, but these literals hold no special characters, so each test is an
        // exact comparison.
        type = getIntent().getStringExtra("type");

        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // An IOException while listing assets skips the rest of this block, including the canvas
        // setup, but the handlers registered after it are still attached.
        try {
            stickr = getAssets().list("stickers");
            bga = getAssets().list("bg_thumb");
            filtera = getAssets().list("filter_thumb");
            templatea = getAssets().list("template");
            framea = getAssets().list("frame_thumb");
            fonta = getAssets().list("font_thumb");
            patterna = getAssets().list("pattern");
            shapea = getAssets().list("shape_thumb");
            stikerList = Arrays.asList(stickr);
            bgList = Arrays.asList(bga);
            filterList = Arrays.asList(filtera);
            templateList = Arrays.asList(templatea);
            frameList = Arrays.asList(framea);
            fontList = Arrays.asList(fonta);
            patternList = Arrays.asList(patterna);
            shapeList = Arrays.asList(shapea);


            // Each call fills one horizontal strip of thumbnails, one per listed asset, and wires
            // the click that applies it. They run before the canvas setup, so the strips exist in
            // every start mode.
            setSticker();
            setBg();
            setFilter();
            setTemplate();
            setFrame();
            setFont();
            setPattern();
            setShape();


            // Template start: a 1:1 canvas with the first background asset and a text sticker
            // styled from the JSON that matches that background's name.
            if (type.matches("template")) {
                bg_h = 1;
                bg_w = 1;
                calculateRatio(1, 1);
                // Thumbnail names come from bg_thumb, but the picture is opened from bg, so both
                // folders need the file.
                templateBp = getBitmapFromAsset("bg", bga[0]);
                background_path = "bg/" + bga[0];
                // Scaled to fit a screenWidth square while keeping its aspect ratio; for a 2000 by
                // 1000 picture on a 1080 px screen this gives 1080 by 540.
                templateBp = ResizeBitmap(templateBp, screenWidth, screenWidth);
                template_img.setImageBitmap(templateBp);
                // The text sticker has to exist before readFromAssets, which copies selectview's
                // current text into the style it builds, and before setAllDetail is called on
                // selectview.
                AddTextArtView();
                Will_Soft_StickrText t = readFromAssets(0);
                selectview.setAllDetail(t);


            } else if (type.matches("simple")) {
                // Simple start: a 1:1 white canvas with one empty text sticker in black.
                bg_h = 1;
                bg_w = 1;
                calculateRatio(1, 1);
                int color = Color.WHITE;
                // Colours are stored as the decimal string of the int. Color.WHITE is 0xFFFFFFFF,
                // so this stores "-1", which the design branch turns back into white with
                // parseInt.
                background_path = "" + color;
                template_img.setBackgroundColor(Color.WHITE);
                AddTextArtView();
                // textColor is set as well as the view colour so that the text colour panel and
                // the picker read black from it.
                selectview.textColor = 0xFF000000;
                selectview.setTextColor(selectview.textColor);


            } else if (type.matches("design")) {
                // Design start: the parser gets the static will_Soft_Person and
                // Will_Soft_Utils.ReslutValue. A null result restores nothing and leaves the
                // canvas as findViews set it.
                Will_Soft_Person per = Will_Soft_GetJsonUtil.toJSon(will_Soft_Person, Will_Soft_Utils.ReslutValue);
                if (per != null) {

                    img_list = new ArrayList<>();
                    text_list = new ArrayList<>();
                    // Canvas settings are read before any picture is loaded, because the loads
                    // below branch on these paths and the ratio sets manFrame's size.
                    alpha = per.getMainCanvas().getFilter_alpha();
                    framePath = per.getMainCanvas().getFrame_path();
                    filterPath = per.getMainCanvas().getFilter_path();
                    background_path = per.getMainCanvas().getBackground_path();
                    bg_h = per.getMainCanvas().getHeight();
                    bg_w = per.getMainCanvas().getWidth();
                    calculateRatio(bg_w, bg_h);
                    // background_path has three forms: an asset path starting with bg/, a decimal
                    // colour int, or anything else, which is treated as a picture location by
                    // getBitmap.
                    if (background_path.startsWith("bg/")) {
                        try {
                            templateBp = getBitmapFromAsset(background_path);
                            templateBp = ResizeBitmap(templateBp, screenWidth, screenWidth);
                            // With blur saved as on, the unblurred bitmap goes to TemplateRender
                            // and the blurred one is shown, matching the state the blur button
                            // leaves.
                            if (per.getMainCanvas().isBackground_blur()) {
                                TemplateRender = templateBp;
                                templateBp = Will_Soft_BlurBuilder.blur(this, templateBp);
                                template_img.setImageBitmap(templateBp);
                            } else {
                                TemplateRender = null;
                                template_img.setImageBitmap(templateBp);
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    } else {
                        try {
                            // A decimal colour such as "-1" parses and sets the background colour.
                            // A URI or file path throws NumberFormatException, which leads to the
                            // catch that loads it as a picture.
                            template_img.setBackgroundColor(Integer.parseInt(background_path));

                        } catch (Exception e) {
                            // getBitmap returns null when the picture can no longer be read; blur
                            // is then treated as off and the image view is cleared.
                            templateBp = getBitmap(background_path);
                            if (templateBp != null)
                                templateBp = ResizeBitmap(templateBp, screenWidth, screenWidth);
                            if (per.getMainCanvas().isBackground_blur() && templateBp != null) {
                                TemplateRender = templateBp;
                                templateBp = Will_Soft_BlurBuilder.blur(this, templateBp);
                                template_img.setImageBitmap(templateBp);
                            } else {
                                TemplateRender = null;
                                template_img.setImageBitmap(templateBp);
                            }

                        }

                    }

                    // An empty filterPath means no filter. Asset filters start with filter/; any
                    // other value is a gallery URI read with getBitmap.
                    if (!filterPath.equalsIgnoreCase("")) {

                        if (filterPath.startsWith("filter/")) {
                            try {
                                filterBp = getBitmapFromAsset(filterPath);
                                filterBp = ResizeBitmap(filterBp, screenWidth, screenWidth);

                            } catch (IOException e) {
                                e.printStackTrace();

                            }
                        } else {
                            filterBp = getBitmap(filterPath);
                        }


                    }
                    // Also scales filters from getBitmap, which are not yet sized to the screen.
                    // An asset filter gets a second scale to the same box, which leaves its size
                    // unchanged.
                    if (filterBp != null) {
                        filterBp = ResizeBitmap(filterBp, screenWidth, screenWidth);
                        filter_img.setImageBitmap(filterBp);
                        // The restored alpha is applied here; the opacity slider is set to the
                        // same value after this block.
                        filter_img.setAlpha(alpha);

                    }

                    // Frames follow the same rules as filters: the frame/ prefix marks an asset
                    // and an empty path means no frame.
                    if (!framePath.equalsIgnoreCase("")) {
                        if (framePath.startsWith("frame/")) {
                            try {
                                framBp = getBitmapFromAsset(framePath);
                                framBp = ResizeBitmap(framBp, screenWidth, screenWidth);

                            } catch (IOException e) {
                                e.printStackTrace();

                            }
                        } else {
                            framBp = getBitmap(framePath);
                        }
                    }

                    if (framBp != null) {
                        framBp = ResizeBitmap(framBp, screenWidth, screenWidth);
                        frame_img.setImageBitmap(framBp);

                    }

                    // All image stickers are added before any text sticker, so after reopening
                    // every text sticker draws above every image sticker, whatever their order
                    // when the design was saved.
                    try {
                        img_list = per.getcomponentList().getStickrImages();
                        for (int s = 0; s < img_list.size(); s++) {
                            Will_Soft_StickrImage sstr = img_list.get(s);
                            // The shared flag is cleared before the sticker is built; the
                            // duplicate button sets it to true before building its copy.
                            Will_Soft_Utils.isImgDuplicate = false;
                            DisableAll();
                            // The counter advances before the picture check, so a sticker that is
                            // left out still uses up an id.
                            counter++;
                            cls = new Will_Soft_ClipArt(this, sstr.getBitmap_path());
                            // A sticker whose picture is gone is left out; the others still load.
                            if (cls.bm1 == null)
                                continue;
                            cls.setId(counter);
                            cls.setAllDetail(sstr);
                            stkrFrame.addView(cls);
                            // The last restored image sticker ends up selected.
                            selectdClipview = cls;
                            final Will_Soft_ClipArt clipArt = cls;
                            cls.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DisableAll();
                                    check1 = true;
                                    selectdClipview = clipArt;
                                    visiblity();
                                    visiblity2();
                                    img_stiker_lay.setVisibility(View.VISIBLE);
                                    adjust_lay.setVisibility(View.VISIBLE);
                                    text_stiker_lay.setVisibility(View.GONE);
                                    format_lay.setVisibility(View.GONE);
                                }
                            });


                        }

                    } catch (NullPointerException e) {
                        img_list = new ArrayList<>();
                    }
                    try {
                        // Text stickers are rebuilt the same way, and the last one becomes
                        // selectview and selectedView.
                        text_list = per.getcomponentList().getStickrTexts();
                        for (int s = 0; s < text_list.size(); s++) {
                            Will_Soft_StickrText sstr = text_list.get(s);
                            DisableAll();
                            Will_Soft_Utils.isDuplicate = false;
                            counter++;
                            tvs = new Will_Soft_TextArt(this);
                            tvs.setId(counter);
                            tvs.setAllDetail(sstr);
                            stkrFrame.addView(tvs);
                            selectedView = counter;
                            selectview = tvs;
                            final Will_Soft_TextArt textArt = tvs;
                            tvs.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DisableAll();
                                    check1 = true;
                                    selectedView = textArt.getId();
                                    selectview = textArt;
                                    visiblity();
                                    visiblity2();
                                    text_stiker_lay.setVisibility(View.VISIBLE);
                                    format_lay.setVisibility(View.VISIBLE);
                                    img_stiker_lay.setVisibility(View.GONE);
                                    adjust_lay.setVisibility(View.GONE);

                                }
                            });
                            // The close callback is empty, so closing a text sticker triggers
                            // nothing in this activity.
                            tvs.setOnCloseListner(new Will_Soft_TextArt.OnCloseListener() {
                                @Override
                                public void close() {


                                }
                            });
                        }

                    } catch (NullPointerException e) {
                        text_list = new ArrayList<>();
                    }


                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Set before the slider's listener is attached further down, so this does not call back
        // into the listener; it only moves the thumb to the current alpha.
        opacitySlider.setProgress(alpha);
        // Picks a picture from the gallery; onActivityResult turns its URI into a new image
        // sticker.
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(Uri.parse(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES).getPath()), "image/*");
                startActivityForResult(intent, RESULT_FROM_IMG_GALERY);

            }
        });


        // The size, template, background, sticker, filter and frame buttons follow one pattern:
        // visiblity() first closes every canvas-level panel, then the button's own panel is shown
        // unless it was already open, so a second press closes it.
        size.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (sizeLay.getVisibility() == View.GONE) {
                    visiblity();
                    sizeLay.setVisibility(View.VISIBLE);


                } else {
                    visiblity();
                }

            }
        });

        // Removes the frame overlay and clears framePath to "", the value that means no frame.
        none.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frame_img.setImageBitmap(null);
                framePath = "";
            }
        });

        template.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (templateScroll.getVisibility() == View.GONE) {
                    visiblity();
                    templateScroll.setVisibility(View.VISIBLE);
                } else {
                    visiblity();
                }

            }
        });
        // The picked picture becomes the filter overlay in onActivityResult.
        filterGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(Uri.parse(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES).getPath()), "image/*");
                startActivityForResult(intent, RESULT_FROM_FILTER_GALERY);

            }
        });
        // Builds the saved form of the design and opens the saving screen. This activity is not
        // finished here, so it stays in the back stack.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lists and records are created fresh on every press, so nothing from an earlier
                // press or from a restored design is carried over.
                img_list = new ArrayList<>();
                text_list = new ArrayList<>();
                will_Soft_Person = new Will_Soft_Person();
                comp = new Will_Soft_Component();
                can = new Will_Soft_MainCanvas();
                // Children are visited in drawing order, bottom first, so each list keeps the
                // stacking order of its own kind of sticker; bringToFront changes this order.
                for (int i = 0; i < stkrFrame.getChildCount(); i++) {
                    if (stkrFrame.getChildAt(i) instanceof Will_Soft_ClipArt) {
                        // The child is fetched again through its counter id.
                        Will_Soft_ClipArt clip = (Will_Soft_ClipArt) findViewById(stkrFrame.getChildAt(i).getId());
                        img_list.add(clip.getAllDetail());
                    } else if (stkrFrame.getChildAt(i) instanceof Will_Soft_TextArt) {


                        Will_Soft_TextArt lay = (Will_Soft_TextArt) findViewById(stkrFrame.getChildAt(i).getId());
                        text_list.add(lay.getAllDetail());

                    }


                }
                comp.setStickrImages(img_list);
                comp.setStickrTexts(text_list);
                Log.e("img_list", "" + img_list.size());


                Log.e("text_list", "" + text_list.size());
                // Blur is saved as on exactly when an unblurred copy is being kept in
                // TemplateRender.
                if (TemplateRender == null) {
                    can.setBackground_blur(false);
                } else {
                    can.setBackground_blur(true);
                }

                can.setFilter_alpha(alpha);
                can.setFrame_path(framePath);
                can.setFilter_path(filterPath);
                can.setBackground_path(background_path);
                Log.e("", "" + background_path);
                // Ratio parts, not pixels: a 4:3 canvas saves width 4 and height 3, which the
                // design branch passes back into calculateRatio.
                can.setHeight(bg_h);
                can.setWidth(bg_w);
                will_Soft_Person.setMainCanvas(can);
                will_Soft_Person.setcomponentList(comp);

                // DisableAll runs after the lists are built and before the snapshot, so the
                // snapshot shows every sticker in its disableAll state and without empty text
                // stickers.
                DisableAll();
                // The JSON is made from the same record and component that were just filled.
                MyDesign = Will_Soft_SetJsonUtil.toJSon(will_Soft_Person, comp);
                Log.e("json", MyDesign);


                // The snapshot is taken from manFrame's drawing cache, so it has manFrame's
                // laid-out size, which calculateRatio sets: for example 1080 by 810 for 4:3 on a
                // 1080 px screen.
                manFrame.setDrawingCacheEnabled(true);
                final_bm = Bitmap.createBitmap(manFrame.getDrawingCache());
                manFrame.setDrawingCacheEnabled(false);


                Intent i = new Intent(Will_Soft_CreateDesignActivity.this, Will_Soft_ResultSavingActivity.class);


                startActivity(i);

            }
        });

        bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (bgScroll.getVisibility() == View.GONE) {
                    visiblity();
                    bgScroll.setVisibility(View.VISIBLE);
                } else {
                    visiblity();
                }
            }
        });
        sricker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stickerScroll.getVisibility() == View.GONE) {
                    visiblity();
                    stickerScroll.setVisibility(View.VISIBLE);
                } else {
                    visiblity();
                }
            }
        });
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterScroll.getVisibility() == View.GONE) {
                    visiblity();
                    filterScroll.setVisibility(View.VISIBLE);
                } else {
                    visiblity();
                }
            }
        });
        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (frameScroll.getVisibility() == View.GONE) {
                    visiblity();
                    frameScroll.setVisibility(View.VISIBLE);
                } else {
                    visiblity();
                }
            }
        });
        // Unlike the other toolbar buttons, this toggles only the ratio chooser and leaves the
        // other panels as they are.
        nsize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ratio.getVisibility() == View.GONE) {
                    ratio.setVisibility(View.VISIBLE);
                } else {
                    ratio.setVisibility(View.GONE);
                }
            }
        });

        // Ratio buttons: b1 is 1:1, b2 is 4:3 and b3 is 3:4. Each hides the chooser and resizes
        // manFrame through calculateRatio.
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratio.setVisibility(View.GONE);
                calculateRatio(1, 1);
                template_img.setScaleType(ImageView.ScaleType.FIT_XY);


            }
        });
        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratio.setVisibility(View.GONE);
                calculateRatio(4, 3);
                template_img.setScaleType(ImageView.ScaleType.CENTER_CROP);


            }
        });
        b3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratio.setVisibility(View.GONE);
                calculateRatio(3, 4);
                template_img.setScaleType(ImageView.ScaleType.CENTER_CROP);

            }
        });
        // The slider's progress is taken as the alpha and applied at once. alpha is also what Next
        // saves and what later filter picks use.
        opacitySlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                alpha = progress;
                filter_img.setAlpha(progress);
            }
        });
        fontSizeSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The slider's progress is used directly as the text size of the selected sticker.
                selectview.setTextSize(progress);
            }
        });

        // Blur toggle. The first press keeps the original in TemplateRender and shows a blurred
        // copy; the next press restores the original and clears TemplateRender. Blurring always
        // starts from the original, so repeated presses do not stack blurs. With a plain colour
        // background templateBp is null and nothing happens.
        blur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (templateBp != null) {
                    if (TemplateRender == null) {
                        TemplateRender = templateBp;
                        templateBp = Will_Soft_BlurBuilder.blur(Will_Soft_CreateDesignActivity.this, templateBp);
                        template_img.setImageBitmap(templateBp);
                    } else {
                        templateBp = TemplateRender;
                        template_img.setImageBitmap(templateBp);
                        TemplateRender = null;
                    }
                }

            }
        });

        // Opens the picker for the background colour; the picker keeps whatever colour it last
        // showed.
        paint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colopiker_layl.setVisibility(View.VISIBLE);
                ColorPikerType = 0;
            }
        });

        // Hides the open panels and turns reflection on for the selected text; this button only
        // ever sets the flag to true.
        txt_reflaction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                visiblity();
                visiblity2();
                selectview.reflaction_flg = true;
                selectview.Reflecrtion();

            }
        });

        // Live preview of the colour being chosen; nothing is applied until OK.
        colorPickerView.setOnColorChangedListener(new ColorPickerView.OnColorChangedListener() {
            @Override
            public void onColorChanged(int newColor) {

                newColorPanelView.setColor(colorPickerView.getColor());
            }
        });
        // The header back arrow goes through onBackPressed, so it too closes the first open panel
        // before leaving.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
        // Applies the picker colour to the target chosen by ColorPikerType, then hides the picker.
        // Types 2 and 3 only record the colour for the apply button.
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ColorPikerType == 0) {
                    SharedPreferences.Editor editor = PreferenceManager
                            .getDefaultSharedPreferences(Will_Soft_CreateDesignActivity.this).edit();
                    editor.putInt("color_3", colorPickerView.getColor());
                    editor.apply();
                    // Clearing templateBp turns the blur button into a no-op on a colour
                    // background, and clearing TemplateRender turns blur off. The colour is saved
                    // in decimal so the design branch can parse it back with parseInt.
                    template_img.setImageBitmap(null);
                    templateBp = null;
                    TemplateRender = null;
                    background_path = "" + colorPickerView.getColor();
                    template_img.setBackgroundColor(colorPickerView.getColor());
                } else if (ColorPikerType == 1) {
                    // A plain text colour also resets the colour type to plain, so any gradient or
                    // pattern on the sticker is replaced; setColorGradint then redraws the sticker
                    // with that type.
                    selectview.setTextColor(colorPickerView.getColor());
                    edit_color.setBackgroundColor(colorPickerView.getColor());
                    color_type_value = "plain";
                    selectview.setColotType(color_type_value);
                    selectview.setColorGradint();

                } else if (ColorPikerType == 2) {
                    // Gradient colours are only stored and shown on their swatch; the apply button
                    // passes color1 and color2 to the sticker.
                    color_one.setBackgroundColor(colorPickerView.getColor());
                    color1 = colorPickerView.getColor();

                } else if (ColorPikerType == 3) {
                    color_two.setBackgroundColor(colorPickerView.getColor());
                    color2 = colorPickerView.getColor();


                } else if (ColorPikerType == 4) {
                    // Shadow, stroke and highlight colours are written to the sticker's field and
                    // then reapplied through its setter.
                    selectview.textShadowColor = colorPickerView.getColor();
                    selectview.setShadow();

                } else if (ColorPikerType == 5) {
                    selectview.textStrokeColor = colorPickerView.getColor();
                    selectview.setStroke();

                } else if (ColorPikerType == 6) {
                    selectview.hiligth_color = colorPickerView.getColor();
                    hiligt_color_type.setBackgroundColor(selectview.hiligth_color);
                    selectview.setTextHightlit();


                }
                colopiker_layl.setVisibility(View.GONE);
            }
        });

        // Closes the picker without changing anything; ColorPikerType stays as it was.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colopiker_layl.setVisibility(View.GONE);
            }
        });
        // The picked picture becomes the background in onActivityResult.
        bgGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(Uri.parse(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES).getPath()), "image/*");
                startActivityForResult(intent, RESULT_FROM_BG_GALERY);
            }
        });
        // Adds a new empty text sticker. If it is still empty at the next DisableAll, it is
        // removed.
        textbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddTextArtView();
            }
        });
        // The format, font, size, colour, shadow, stroke and highlight buttons each call
        // visiblity() and visiblity2() to close the toolbar panels, then open their own; they all
        // read selectview.
        format.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                visiblity();
                visiblity2();

                format_lay.setVisibility(View.VISIBLE);

            }
        });

        // Shows the font strip built by setFont.
        font.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                visiblity();
                visiblity2();
                fontScroll.setVisibility(View.VISIBLE);

            }
        });

        txt_size.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                visiblity();
                visiblity2();
                font_size_lay.setVisibility(View.VISIBLE);
                // Moving the slider to the sticker's size also fires the slider listener, which
                // sets the same size again.
                fontSizeSlider.setProgress(selectview.textSize);

            }
        });

        // Opens the text colour panel and loads the sticker's colours into the swatches and into
        // color1 and color2.
        txt_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                visiblity();
                visiblity2();
                text_coloe_lay.setVisibility(View.VISIBLE);

                edit_color.setBackgroundColor(selectview.textColor);
                // A colour of 0 counts as unset and shows the defaults instead, red and blue,
                // which match color1 and color2 in findViews. color1 and color2 take the colours
                // the swatches show, so apply uses those.
                if (selectview.color1 != 0) {
                    color_one.setBackgroundColor(selectview.color1);
                    color1 = selectview.color1;


                } else {
                    color_one.setBackgroundColor(0xFFFF0000);
                    color1 = 0xFFFF0000;
                }
                if (selectview.color2 != 0) {
                    color_two.setBackgroundColor(selectview.color2);
                    color2 = selectview.color2;

                } else {
                    color_two.setBackgroundColor(0xFF0000FF);
                    color2 = 0xFF0000FF;
                }
            }
        });
        // Opens the shadow panel with the sticker's shadow colour and switch state.
        txt_shadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                visiblity();
                visiblity2();
                shadow_color_lay.setVisibility(View.VISIBLE);
                // 0 counts as no colour and shows white on the swatch; the shadow colour button
                // also starts the picker at white in that case.
                if (selectview.textShadowColor != 0) {
                    shdow_color_type.setBackgroundColor(selectview.textShadowColor);

                } else {
                    shdow_color_type.setBackgroundColor(0xFFFFFFFF);
                }
                // setChecked fires the switch listener when the state changes, which calls
                // setShodowLine on selectview with the value it already has.
                if (selectview.shadow_lin) {
                    shadowSwitch.setChecked(true);
                } else {
                    shadowSwitch.setChecked(false);

                }

            }
        });

        txt_stroke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                visiblity();
                visiblity2();
                stroke_color_lay.setVisibility(View.VISIBLE);
                // As in the shadow panel, 0 shows white, and syncing the switch can call
                // setStrokeLine with the sticker's own value.
                if (selectview.textStrokeColor != 0) {
                    stroke_color_type.setBackgroundColor(selectview.textStrokeColor);

                } else {
                    stroke_color_type.setBackgroundColor(0xFFFFFFFF);
                }
                if (selectview.stroke_lin) {
                    strokeSwitch.setChecked(true);
                } else {
                    strokeSwitch.setChecked(false);

                }

            }
        });
        txt_hiligt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                visiblity();
                visiblity2();
                hiligt_color_lay.setVisibility(View.VISIBLE);
                // Syncing the switch may fire its listener, which sets the sticker's highlight
                // flag to the value it already has and reapplies the highlight.
                if (selectview.hilight_flg) {
                    hiligt_Switch.setChecked(true);
                } else {
                    hiligt_Switch.setChecked(false);

                }
                // A highlight colour of 0 shows cyan on the swatch.
                if (selectview.hiligth_color != 0) {
                    hiligt_color_type.setBackgroundColor(selectview.hiligth_color);

                } else {
                    hiligt_color_type.setBackgroundColor(0xFF00ffff);
                }

            }
        });

        // Turns the highlight on or off for the selected text and redraws it.
        hiligt_Switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                selectview.hilight_flg = isChecked;
                selectview.setTextHightlit();
            }
        });

        // Crop shape buttons; the chosen mode applies to the next crop.
        square.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCropView.setCropMode(Will_Soft_CropImageView.CropMode.SQUARE);
            }
        });
        circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCropView.setCropMode(Will_Soft_CropImageView.CropMode.CIRCLE);
            }
        });
        // Opens the crop panel on the selected image sticker's source picture. An asset under
        // stickers/ is loaded and scaled into a 100 px box; anything else goes through getBitmap.
        // A NullPointerException from the asset path is ignored and leaves the crop view empty.
        crop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crop_lay.setVisibility(View.VISIBLE);
                Bitmap bb = null;
                if (selectdClipview.path.startsWith("stickers/")) {
                    try {
                        bb = getBitmapFromAsset(selectdClipview.path);
                        bb = ResizeBitmap(bb, 100, 100);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {

                    }
                } else {
                    bb = getBitmap(selectdClipview.path);
                }
                mCropView.setImageBitmap(bb);
            }
        });
        // Finishes a crop. The cropped bitmap is written to a new file, the sticker's path is
        // pointed at it so a saved design refers to the cropped file, and the picture is reloaded
        // from disk at 300 by 300.
        croping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // startCrop gets the cache URI from createSaveUri and the two callbacks; the
                // bitmap is then read straight from the view on the next line.
                mCropView.startCrop(createSaveUri(), mCropCallback, mSaveCallback);

                Bitmap bp = mCropView.getCroppedBitmap();

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date());
                long mSec = calendar.getTimeInMillis();
                // The name is the time in milliseconds, giving names like sticker_1765965421437.jpg,
                // so each crop has a file of its own.
                String nm = "sticker_" + mSec + ".jpg";
                // makeFolder always returns a path, even when writing failed, so the decodeFile
                // result below is what shows whether the file can be read.
                selectdClipview.path = makeFolder(bp, nm);
                if (selectdClipview.path != null) {
                    // The file is decoded back and squeezed to 300 by 300 regardless of its aspect
                    // ratio. If it cannot be decoded, the in-memory crop is shown instead and a
                    // toast says so.
                    selectdClipview.bm1 = BitmapFactory.decodeFile(selectdClipview.path);
                    if (selectdClipview.bm1 != null) {
                        selectdClipview.bm1 = Bitmap.createScaledBitmap(
                                selectdClipview.bm1, 300, 300, false);
                        selectdClipview.image.setImageBitmap(selectdClipview.bm1);
                        selectdClipview.bm2 = selectdClipview.bm1;
                    } else {
                        Toast.makeText(Will_Soft_CreateDesignActivity.this, "File not Found", Toast.LENGTH_LONG).show();
                        selectdClipview.bm1 = bp;
                        selectdClipview.image.setImageBitmap(bp);

                    }
                    // The new picture is shown as a reopened design shows it: its blend, its
                    // shape if it has one, then its turns.
                    selectdClipview.setBlending();
                    selectdClipview.setShape();
                    selectdClipview.setRotate();

                } else {
                    Toast.makeText(Will_Soft_CreateDesignActivity.this, "Error in croping", Toast.LENGTH_LONG).show();

                }

                // The crop panel closes whether or not the crop succeeded.
                crop_lay.setVisibility(View.GONE);

            }
        });

        // An empty click listener makes the crop panel clickable, so taps on it are consumed
        // instead of reaching the stickers behind it.
        crop_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Opens the picker for the highlight colour, starting from the sticker's current one.
        hiligt_color_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorPikerType = 6;
                colopiker_layl.setVisibility(View.VISIBLE);
                colorPickerView.setColor(selectview.hiligth_color);

            }
        });


        // Alignment buttons pass a Gravity value to the selected text sticker.
        left_alin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectview.setText_Allignment(Gravity.LEFT);
            }
        });

        center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectview.setText_Allignment(Gravity.CENTER_HORIZONTAL);
            }
        });


        right_alin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectview.setText_Allignment(Gravity.RIGHT);
            }
        });

        // Bold, underline and italic calls go to the sticker, which holds their state.
        bold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectview.setTextBold();
            }
        });
        uline.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                selectview.setTextUline();
            }

        });
        italic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectview.setTextIline();

            }
        });
        // Copies the selected text sticker's details into a new sticker on top, which becomes
        // selected. The shared isDuplicate flag is set to true before the copy is built, whereas
        // the restore sets it to false.
        duplicate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Will_Soft_StickrText sstr = selectview.getAllDetail();


                // The details are read before DisableAll, which removes the source sticker if its
                // text is empty; the copy is built from those details either way.
                DisableAll();
                Will_Soft_Utils.isDuplicate = true;
                counter++;
                tvs = new Will_Soft_TextArt(Will_Soft_CreateDesignActivity.this);
                tvs.setId(counter);
                tvs.setAllDetail(sstr);
                stkrFrame.addView(tvs);
                selectedView = counter;
                selectview = tvs;
                final Will_Soft_TextArt textArt = tvs;

                tvs.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DisableAll();
                        check1 = true;
                        selectedView = textArt.getId();
                        selectview = textArt;
                        visiblity();
                        visiblity2();
                        text_stiker_lay.setVisibility(View.VISIBLE);
                        format_lay.setVisibility(View.VISIBLE);
                        img_stiker_lay.setVisibility(View.GONE);
                        adjust_lay.setVisibility(View.GONE);
                    }
                });
                tvs.setOnCloseListner(new Will_Soft_TextArt.OnCloseListener() {
                    @Override
                    public void close() {

                    }
                });
            }
        });
        // Moves the selected text sticker to the end of stkrFrame's children, so it draws on top
        // and is listed last by Next.
        front.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectview.bringToFront();
            }
        });
        // Tapping the empty sticker area deselects every sticker, removes empty text stickers and
        // closes the sticker and canvas panels.
        stkrFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DisableAll();
                text_stiker_lay.setVisibility(View.GONE);
                format_lay.setVisibility(View.GONE);
                img_stiker_lay.setVisibility(View.GONE);
                visiblity2();
                visiblity();

            }
        });
        // Shows the chooser between plain, gradient and pattern colouring.
        color_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                set_color_type.setVisibility(View.VISIBLE);
            }
        });

        // Picker target 1, starting from the sticker's text colour.
        edit_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colopiker_layl.setVisibility(View.VISIBLE);
                ColorPikerType = 1;
                colorPickerView.setColor(selectview.textColor);
            }
        });
        // Picker targets 2 and 3 start from the sticker's stored gradient colours.
        color_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colopiker_layl.setVisibility(View.VISIBLE);
                ColorPikerType = 2;
                colorPickerView.setColor(selectview.color1);
            }
        });
        color_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colopiker_layl.setVisibility(View.VISIBLE);
                ColorPikerType = 3;
                colorPickerView.setColor(selectview.color2);
            }
        });

        // Maps the spinner position to a gradient type: 0 is linear, 1 radial and any other
        // emboss. It only records the choice; the apply button sends it to the sticker.
        color_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int pos, long arg3) {
                if (pos == 0) {
                    color_type_value = "linear";
                } else if (pos == 1) {
                    color_type_value = "radial";
                } else {
                    color_type_value = "emboss";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });
        // Applies a gradient made from color1 and color2. If the current type is plain or pattern
        // it becomes linear, so apply always results in a gradient; right after picking a pattern,
        // for example, apply gives a linear gradient.
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The single | evaluates both tests; with boolean operands the result is the same
                // as with ||.
                if (color_type_value.equalsIgnoreCase("plain") |
                        color_type_value.equalsIgnoreCase("pattern")) {

                    color_type_value = "linear";
                }
                selectview.setColotType(color_type_value);
                selectview.setColor(color1, color2);
                selectview.setColorGradint();
            }
        });


        // The three type buttons switch which sub-panel is shown and the icon on color_type. They
        // do not change the sticker until a colour, gradient or pattern is applied.
        plain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                set_color_type.setVisibility(View.GONE);
                plain_lay.setVisibility(View.VISIBLE);
                gradint_lay.setVisibility(View.GONE);
                pattern_lay.setVisibility(View.GONE);
                color_type.setBackgroundResource(R.drawable.plain_btn);
            }
        });

        gradint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                set_color_type.setVisibility(View.GONE);
                plain_lay.setVisibility(View.GONE);
                gradint_lay.setVisibility(View.VISIBLE);
                pattern_lay.setVisibility(View.GONE);
                color_type.setBackgroundResource(R.drawable.gradint_btn);
            }
        });

        pattern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                set_color_type.setVisibility(View.GONE);
                plain_lay.setVisibility(View.GONE);
                gradint_lay.setVisibility(View.GONE);
                pattern_lay.setVisibility(View.VISIBLE);
                color_type.setBackgroundResource(R.drawable.pattern_btn);
            }
        });

        // The picked picture becomes the selected text's pattern in onActivityResult.
        pattern_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(Uri.parse(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES).getPath()), "image/*");
                startActivityForResult(intent, RESULT_FROM_PATTERN_GALERY);
            }
        });
        // The shadow and stroke switches pass their state straight to the selected text sticker.
        shadowSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                selectview.setShodowLine(isChecked);
            }
        });

        // Picker target 4; a shadow colour of 0 starts the picker at white.
        shdow_color_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colopiker_layl.setVisibility(View.VISIBLE);
                ColorPikerType = 4;
                if (selectview.textShadowColor == 0) {
                    colorPickerView.setColor(0xFFFFFFFF);
                } else {
                    colorPickerView.setColor(selectview.textShadowColor);
                }

            }
        });

        strokeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                selectview.setStrokeLine(isChecked);
            }
        });

        // Picker target 5; a stroke colour of 0 starts the picker at white.
        stroke_color_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colopiker_layl.setVisibility(View.VISIBLE);
                ColorPikerType = 5;
                if (selectview.textStrokeColor == 0) {
                    colorPickerView.setColor(0xFFFFFFFF);
                } else {
                    colorPickerView.setColor(selectview.textStrokeColor);
                }
            }
        });
        // Flip and rotate buttons act on the selected image sticker, which keeps its own flip
        // counts and turns.
        fliph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectdClipview.setHorozontal();
            }
        });
        flipv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectdClipview.setVertical();
            }
        });
        flip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectdClipview.rotate();


            }
        });
        // Copies the selected image sticker into a new one on top, which becomes selected. The
        // flip counts are read before DisableAll and carried over explicitly with setHorozontal
        // and setVertical after setAllDetail.
        img_duplict.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Will_Soft_StickrImage sstr = selectdClipview.getAllDetail();
                Will_Soft_Utils.isImgDuplicate = true;

                int flipH = selectdClipview.Hcounter;
                int flipV = selectdClipview.Vcounter;

                DisableAll();
                counter++;
                // As in the restore, the copy is built from the bitmap path in the details.
                cls = new Will_Soft_ClipArt(Will_Soft_CreateDesignActivity.this, sstr.getBitmap_path());
                cls.setId(counter);
                cls.setAllDetail(sstr);
                cls.setHorozontal(flipH);
                cls.setVertical(flipV);
                stkrFrame.addView(cls);
                selectdClipview = cls;
                final Will_Soft_ClipArt clipArt = cls;
                cls.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DisableAll();
                        check1 = true;
                        selectdClipview = clipArt;
                        visiblity();
                        visiblity2();
                        img_stiker_lay.setVisibility(View.VISIBLE);
                        adjust_lay.setVisibility(View.VISIBLE);
                        text_stiker_lay.setVisibility(View.GONE);
                        format_lay.setVisibility(View.GONE);
                    }
                });

            }
        });
        // Moves the selected image sticker to the top of the stack, which also changes its place
        // in img_list on Next.
        img_front.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectdClipview.bringToFront();
            }
        });
        // Shows the image tool row.
        adjust.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                visiblity();
                visiblity2();
                adjust_lay.setVisibility(View.VISIBLE);

            }
        });
        // Moving the slider to the sticker's opacity fires the slider listener, which applies the
        // same opacity again.
        opcity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                visiblity();
                visiblity2();
                img_opacity_slider.setProgress(selectdClipview.opacity);
                img_opacity_lay.setVisibility(View.VISIBLE);
            }
        });
        // Shows the blend mode buttons.
        blending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                visiblity();
                visiblity2();
                blending_lay.setVisibility(View.VISIBLE);
            }
        });
        none_blend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // BlendMode takes NONE, SCREEN or MULTIPLY, and setBlending applies it to bm1; the
                // sticker's quarter turns are then applied again.
                selectdClipview.BlendMode = "NONE";
                selectdClipview.setBlending();
                selectdClipview.setRotate();

            }
        });
        sceen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectdClipview.BlendMode = "SCREEN";
                selectdClipview.setBlending();
                selectdClipview.setRotate();
            }
        });
        multyply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectdClipview.BlendMode = "MULTIPLY";
                selectdClipview.setBlending();
                selectdClipview.setRotate();
            }
        });
        // Shows the strip of mask shapes built by setShape.
        shape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                visiblity();
                visiblity2();
                shape_scroll.setVisibility(View.VISIBLE);
            }
        });

        // A null mask with an empty path removes the sticker's shape; the turns are applied again
        // afterwards, as after every shape change.
        shape_none.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectdClipview.shape(null, "");
                selectdClipview.setRotate();


            }
        });

        // The filter previews are rebuilt from the sticker's current bm1 each time the panel
        // opens, so they always show that sticker.
        str_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                visiblity();
                visiblity2();
                stiker_filter_scroll.setVisibility(View.VISIBLE);

                try {
                    setStickerFilter(selectdClipview.bm1);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        // Stores the opacity on the sticker, where the opcity button reads it back, and applies
        // it.
        img_opacity_slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                selectdClipview.opacity = progress;
                selectdClipview.adjustOpacity(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Writes bp as a PNG to a sticker folder under the app-named folder on external storage and
     * returns the file's path. PNG is lossless, so the quality of 90 has no effect. The path is
     * returned even if the write failed.
     */
    public String makeFolder(Bitmap bp, String nm) {
        // mkdirs also creates any missing parent folders.
        File folder = new File(Environment.getExternalStorageDirectory()
                + File.separator + getString(R.string.app_name));
        if (!folder.exists()) {
            folder.mkdirs();
        }

        File design_folder = new File(Environment.getExternalStorageDirectory()
                + File.separator + getString(R.string.app_name) + File.separator + "sticker");
        if (!design_folder.exists()) {
            design_folder.mkdirs();
        }


        File filebit = new File(design_folder, nm);

        try {
            FileOutputStream fos = new FileOutputStream(filebit);
            bp.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.close();
        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
        return filebit.getPath();
    }

    /**
     * Every crop is saved to the same file in the app's cache folder, so each crop replaces the
     * last.
     */
    public Uri createSaveUri() {
        return Uri.fromFile(new File(getCacheDir(), "cropped"));
    }

    /**
     * Opens a full asset path such as bg/name.png. decodeStream returns null if the file is not a
     * picture, and a missing asset throws IOException.
     */
    private Bitmap getBitmapFromAsset(String name) throws IOException {
        AssetManager assetManager = getAssets();
        InputStream istr = assetManager.open(name);
        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        istr.close();
        return bitmap;
    }

    /**
     * Builds text sticker details from the template JSON paired with background number state. The
     * JSON is found by swapping png for json in the background's file name, so a.png pairs with
     * template_json/a.json. A JSONException is logged and returns what was filled so far, or null
     * if it fails before the object is made.
     */
    private Will_Soft_StickrText readFromAssets(int state) {
        Will_Soft_StickrText str = null;
        try {
            // replace swaps every occurrence of png in the name, not only the extension.
            JSONObject obj = new JSONObject(loadJSONFromAsset("template_json/" + bga[state].replace("png", "json")));
            str = new Will_Soft_StickrText();

            // These values are the same for every template: highlight on at alpha 127, shadow
            // radius 3, line spacing 112, full opacity 255 and no selection state.
            str.setReflection(obj.getBoolean("reflection"));
            str.setHighlight_enabled(true);
            str.setShadow_radius(3);
            str.setLinespacing(112);
            str.setOpacity(255);
            str.setView_state("No Selected");
            str.setHighlight_alpha(127);

            // A colour string of "0" stands for no colour and is stored as 0; any other value goes
            // through Color.parseColor, which accepts forms such as #RRGGBB.
            if (!obj.getString("highlight_color").matches("0")) {
                str.setHighlight_color(Color.parseColor(obj.getString("highlight_color")));
            } else {
                str.setHighlight_color(0);
            }

            str.setShadow_enabled(obj.getBoolean("shadow_enabled"));
            str.setStroke_enabled(obj.getBoolean("stroke_enabled"));
            str.setGradient_type(obj.getString("gradient_type"));
            str.setTypeface_path(obj.getString("typeface_path"));
            str.setStroke_width(obj.getInt("stroke_width"));
            str.setText_align(obj.getInt("text_align"));
            str.setText_size(obj.getInt("text_size"));
            str.setColor_type(obj.getString("color_type"));

            if (!obj.getString("gradient_color_one").matches("0")) {
                str.setGradient_color_one(Color.parseColor(obj.getString("gradient_color_one")));
            } else {
                str.setGradient_color_one(0);
            }
            if (!obj.getString("gradient_color_two").matches("0")) {
                str.setGradient_color_two(Color.parseColor(obj.getString("gradient_color_two")));
            } else {
                str.setGradient_color_two(0);
            }

            str.setShadow_dx(obj.getInt("shadow_dx"));
            str.setType("text_view");
            str.setShadow_dy(obj.getInt("shadow_dy"));
            str.setRotation_angle(obj.getInt("rotation_angle"));
            str.setBold(obj.getBoolean("bold"));
            str.setHeight(obj.getInt("height"));
            str.setUnderline(obj.getBoolean("underline"));
            str.setPosition_y(obj.getInt("position_y"));
            str.setPosition_x(obj.getInt("position_x"));
            // The text itself is taken from selectview, so a template restyles the sticker without
            // replacing its words; callers must set selectview first.
            str.setText(selectview.getText());
            str.setWidth(obj.getInt("width"));

            if (!obj.getString("stroke_color").matches("0")) {
                str.setStroke_color(Color.parseColor(obj.getString("stroke_color")));
            } else {
                str.setStroke_color(0);
            }
            if (!obj.getString("shadow_color").matches("0")) {
                str.setShadow_color(Color.parseColor(obj.getString("shadow_color")));
            } else {
                str.setShadow_color(0);
            }

            str.setStrikethrough(obj.getBoolean("strikethrough"));
            str.setText_color(Color.parseColor(obj.getString("text_color")));


        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("dhgfhgf", " " + e.getMessage());
        }
        return str;
    }

    /**
     * Fills the font strip from font_thumb. A click lists the font folder again and uses the same
     * index, so the two folders must list the same number of files in the same order. The typeface
     * is applied to selectview, and its asset path is kept in fontType.
     */
    private void setFont() {

        for (int j = 0; j < fontList.size(); j++) {

            final ImageView imageView = new ImageView(getApplicationContext());
            imageView.setId(j);
            // Each thumbnail is added to a FrameLayout after an ImageView with no picture that
            // shares its layout params; the strips below build the same pair.
            imageView.setPadding(10, 10, 10, 10);

            final ImageView img = new ImageView(getApplicationContext());
            final FrameLayout frm = new FrameLayout(getApplicationContext());
            img.setPadding(8, 8, 8, 8);
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                    .WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            frm.setLayoutParams(lp1);
            Glide.with(this).load("file:///android_asset/font_thumb/" + fontList.get(j))
                    .into(imageView);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            // Font thumbnails are 140 by 80 pixels; the other strips use 120 or 100 pixel squares.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(140, 80);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            lp.leftMargin = 10;
            lp.rightMargin = 20;
            imageView.setLayoutParams(lp);
            img.setLayoutParams(lp);
            final int pos = j;
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Log.d("tag", "click");
                    String[] fontaa = null;
                    try {
                        fontaa = getAssets().list("font");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    Typeface face = Typeface.createFromAsset(getAssets(), "font/" + fontaa[pos]);
                    selectview.fontType = "font/" + fontaa[pos];
                    selectview.setFontType(face);

                }
            });


            frm.addView(img);
            frm.addView(imageView);
            fontLay.addView(frm);


        }

    }

    /**
     * Adds an empty text sticker, selects it and wires its click handler to show the text panels
     * and hide the image ones. New stickers start left-aligned, as the left button sets them.
     */
    private void AddTextArtView() {
        // DisableAll runs before the new, still empty sticker is added; run after it, it would
        // remove the sticker at once for having no text.
        DisableAll();
        counter++;
        tvs = new Will_Soft_TextArt(this);
        tvs.setId(counter);
        tvs.setText_Allignment(Gravity.LEFT);
        stkrFrame.addView(tvs);
        selectedView = counter;
        selectview = tvs;
        final Will_Soft_TextArt textArt = tvs;

        tvs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DisableAll();
                check1 = true;
                selectedView = textArt.getId();
                selectview = textArt;
                visiblity();
                visiblity2();
                text_stiker_lay.setVisibility(View.VISIBLE);
                format_lay.setVisibility(View.VISIBLE);
                img_stiker_lay.setVisibility(View.GONE);
                adjust_lay.setVisibility(View.GONE);
            }
        });
        tvs.setOnCloseListner(new Will_Soft_TextArt.OnCloseListener() {
            @Override
            public void close() {


            }
        });
    }

    /**
     * Adds an image sticker for path, which is either an asset path under stickers/ or a gallery
     * URI string. It selects the sticker and wires its tap handler to show the image panels and
     * hide the text ones.
     */
    private void AddClipArtView(String path) {
        DisableAll();
        counter++;
        cls = new Will_Soft_ClipArt(this, path);
        cls.setId(counter);
        stkrFrame.addView(cls);
        selectdClipview = cls;
        final Will_Soft_ClipArt clipArt = cls;
        cls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DisableAll();
                check1 = true;
                selectdClipview = clipArt;
                visiblity();
                visiblity2();
                img_stiker_lay.setVisibility(View.VISIBLE);
                adjust_lay.setVisibility(View.VISIBLE);
                text_stiker_lay.setVisibility(View.GONE);
                format_lay.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Calls disableAll on every sticker and removes every text sticker whose text is empty. After
     * a removal, i is stepped back so the child that moved into slot i is not skipped: with
     * children A, empty B and C, removing B at i = 1 sets i to 0, and the loop then visits C at 1.
     * The keyboard is hidden once per text sticker.
     */
    public void DisableAll() {
        Log.e("stiker count", "" + stkrFrame.getChildCount());
        for (int i = 0; i < stkrFrame.getChildCount(); i++) {
            if (stkrFrame.getChildAt(i) instanceof Will_Soft_ClipArt) {
                Will_Soft_ClipArt clip = (Will_Soft_ClipArt) findViewById(stkrFrame.getChildAt(i).getId());
                clip.disableAll();
            } else if (stkrFrame.getChildAt(i) instanceof Will_Soft_TextArt) {
                Will_Soft_TextArt lay = (Will_Soft_TextArt) findViewById(stkrFrame.getChildAt(i).getId());
                lay.disableAll();
                if (lay.textViewArt.getText().toString().isEmpty()) {
                    stkrFrame.removeView(lay);
                    i--;
                }
                hideKeyboard(this);
            }
        }
    }

    /**
     * Hides the soft keyboard for the window of the view that has focus in act.
     */
    public static void hideKeyboard(Activity act) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) act.getSystemService(Activity.INPUT_METHOD_SERVICE);
            // Any exception is ignored, including the one raised when no view has focus.
            inputMethodManager.hideSoftInputFromWindow(act.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }

    }

    /**
     * Results other than RESULT_OK, such as a cancelled pick, are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case RESULT_FROM_BG_GALERY:
                    Uri selectedImage = data.getData();
                    // Gallery backgrounds are stored as the URI string and, like asset
                    // backgrounds and the restore, scaled to the screen width.
                    background_path = selectedImage.toString();
                    Bitmap bmp;
                    try {
                        bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                        if (bmp != null) {
                            templateBp = ResizeBitmap(bmp, screenWidth, screenWidth);
                            // If blur is on, the new picture replaces the kept original and is
                            // shown blurred, so blur stays on across a background change.
                            if (TemplateRender != null) {
                                TemplateRender = templateBp;
                                templateBp = Will_Soft_BlurBuilder.blur(this, templateBp);
                                template_img.setImageBitmap(templateBp);
                            }
                            template_img.setImageBitmap(templateBp);
                        } else {
                            Toast.makeText(this, "Image not Catch", Toast.LENGTH_SHORT).show();
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case RESULT_FROM_IMG_GALERY:

                    // The picture's URI string becomes the sticker's path and is saved in the
                    // design as it is.
                    Uri str_img = data.getData();
                    AddClipArtView(str_img.toString());
                    break;
                case RESULT_FROM_PATTERN_GALERY:

                    // Switches the selected text to pattern colouring, with the picked URI as the
                    // pattern.
                    Uri sel = data.getData();
                    color_type_value = "pattern";
                    selectview.setColotType(color_type_value);
                    selectview.setGradintPath(sel.toString());
                    selectview.setColorGradint();
                    break;
                case RESULT_FROM_FILTER_GALERY:

                    Uri filter_url = data.getData();
                    // Any exception is swallowed, so a failed load leaves the previous overlay on
                    // screen.
                    try {
                        filterBp = MediaStore.Images.Media.getBitmap(getContentResolver(), filter_url);
                        filterPath = filter_url.toString();
                        filterBp = ResizeBitmap(filterBp, screenWidth, screenWidth);
                        filter_img.setImageBitmap(filterBp);
                        filter_img.setAlpha(alpha);
                    } catch (Exception e) {

                    }

                    break;


            }
        }
    }

    /**
     * Sets the canvas ratio to i:j. It stores the parts, derives the frame height from the screen
     * width and resizes manFrame.
     */
    private void calculateRatio(int i, int j) {

        wr = i;
        hr = j;
        bg_h = j;
        bg_w = i;
        // ratioUnit is one ratio part of the width and frameHeight the resulting frame height. For
        // a 1080 px wide screen, 4:3 gives ratioUnit = 270 and frameHeight = 810, 3:4 gives
        // ratioUnit = 360 and frameHeight = 1440, and 1:1 gives 1080 by 1080. Integer division
        // drops any remainder, so for a ratio that does not divide the screen width the height
        // comes out a few pixels short.
        ratioUnit = screenWidth / wr;
        frameHeight = ratioUnit * hr;
        // 4:3 and 3:4 show the background with CENTER_CROP, which fills the frame and cuts off the
        // overflow; every other ratio, including 1:1, uses FIT_XY, which stretches it to the
        // frame.
        if (wr == 4 & hr == 3) {
            template_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else if (hr == 4 & wr == 3) {
            template_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            template_img.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        setLayOutParams(screenWidth, frameHeight);
    }

    /**
     * manFrame gets exactly w by h pixels, centred in its RelativeLayout parent.
     */
    private void setLayOutParams(int w, int h) {
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(w, h);
        rl.addRule(RelativeLayout.CENTER_IN_PARENT);
        manFrame.setLayoutParams(rl);
    }

    /**
     * Hides the canvas-level panels and the colour type chooser. colopiker_layl, crop_lay,
     * plain_lay, gradint_lay and pattern_lay are left as they are by both this method and
     * visiblity2.
     */
    public void visiblity() {
        ratio.setVisibility(View.GONE);
        set_color_type.setVisibility(View.GONE);
        sizeLay.setVisibility(View.GONE);
        bgScroll.setVisibility(View.GONE);
        stickerScroll.setVisibility(View.GONE);
        frameScroll.setVisibility(View.GONE);
        filterScroll.setVisibility(View.GONE);
        templateScroll.setVisibility(View.GONE);
    }

    /**
     * Hides the sticker-level panels: format, font, size, colour, shadow, stroke, highlight,
     * opacity, blend, shape, adjust and sticker filter.
     */
    public void visiblity2() {
        format_lay.setVisibility(View.GONE);
        fontScroll.setVisibility(View.GONE);
        font_size_lay.setVisibility(View.GONE);
        text_coloe_lay.setVisibility(View.GONE);
        set_color_type.setVisibility(View.GONE);

        stroke_color_lay.setVisibility(View.GONE);
        shadow_color_lay.setVisibility(View.GONE);
        img_opacity_lay.setVisibility(View.GONE);
        blending_lay.setVisibility(View.GONE);
        shape_scroll.setVisibility(View.GONE);
        adjust_lay.setVisibility(View.GONE);
        stiker_filter_scroll.setVisibility(View.GONE);
        hiligt_color_lay.setVisibility(View.GONE);
    }

    /**
     * Fills the sticker strip from the stickers asset folder; a click adds an image sticker with
     * the path stickers/name.
     */
    private void setSticker() throws IOException {

        for (int j = 0; j < stikerList.size(); j++) {

            final ImageView imageView = new ImageView(getApplicationContext());
            imageView.setId(j);
            imageView.setPadding(10, 10, 10, 10);

            final ImageView img = new ImageView(getApplicationContext());
            final FrameLayout frm = new FrameLayout(getApplicationContext());
            img.setPadding(8, 8, 8, 8);
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                    .WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            frm.setLayoutParams(lp1);
            Glide.with(this).load("file:///android_asset/stickers/" + stikerList.get(j))
                    .into(imageView);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(120, 120);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            lp.leftMargin = 10;
            lp.rightMargin = 20;
            imageView.setLayoutParams(lp);
            img.setLayoutParams(lp);
            final int pos = j;
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Log.d("tag", "click");

                    // stickr and stikerList share their order, so pos picks the file of the tapped
                    // thumbnail.
                    AddClipArtView("stickers/" + stickr[pos]);

                }
            });


            frm.addView(img);
            frm.addView(imageView);
            stickerLay.addView(frm);


        }

    }

    /**
     * Fills the sticker filter strip with eight previews, numbered 0 to 7, each made by
     * Will_Soft_ClipArt.Filter from bm1; a click applies that number to the selected sticker. Old
     * previews are removed first, so reopening does not append a second set.
     */
    private void setStickerFilter(Bitmap bm1) throws IOException {
        stiker_filter_lay.removeAllViews();

        for (int j = 0; j <= 7; j++) {
            ImageView imageView = new ImageView(getApplicationContext());
            imageView.setId(j);
            imageView.setPadding(10, 10, 10, 10);

            final ImageView img = new ImageView(getApplicationContext());
            final FrameLayout frm = new FrameLayout(getApplicationContext());
            img.setPadding(8, 8, 8, 8);
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                    .WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            frm.setLayoutParams(lp1);
            imageView.setImageBitmap(bm1);
            imageView = Will_Soft_ClipArt.Filter(j, imageView);

            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(120, 120);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            lp.leftMargin = 10;
            lp.rightMargin = 20;
            imageView.setLayoutParams(lp);
            img.setLayoutParams(lp);
            final int pos = j;
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Log.d("tag", "click");
                    selectdClipview.setFilter(pos);
                }
            });


            frm.addView(img);
            frm.addView(imageView);
            stiker_filter_lay.addView(frm);


        }

    }

    /**
     * Loads s as a URI through the content resolver first. If that throws FileNotFoundException, s
     * is read as a file path and scaled to exactly 300 by 300, which can change its aspect ratio.
     * A file that cannot be decoded, or any other I/O error, returns null.
     */
    public Bitmap getBitmap(String s) {
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(
                    getContentResolver(), Uri.parse(s));


        } catch (FileNotFoundException e) {
            File image = new File(s);

            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            bitmap = BitmapFactory.decodeFile(image.getAbsolutePath(), bmOptions);
            if (bitmap != null)
                bitmap = Bitmap.createScaledBitmap(bitmap, 300, 300, true);

            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Fills the pattern strip; a click gives the selected text pattern colouring with the asset
     * path pattern/name.
     */
    private void setPattern() throws IOException {

        for (int j = 0; j < patternList.size(); j++) {

            final ImageView imageView = new ImageView(getApplicationContext());
            imageView.setId(j);
            imageView.setPadding(10, 10, 10, 10);

            final ImageView img = new ImageView(getApplicationContext());
            final FrameLayout frm = new FrameLayout(getApplicationContext());
            img.setPadding(8, 8, 8, 8);
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                    .WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            frm.setLayoutParams(lp1);
            Glide.with(this).load("file:///android_asset/pattern/" + patternList.get(j))
                    .into(imageView);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(120, 120);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            lp.leftMargin = 10;
            lp.rightMargin = 20;
            imageView.setLayoutParams(lp);
            img.setLayoutParams(lp);
            final int pos = j;
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Log.d("tag", "click");
                    // color_type_value is set as well, so the apply button later sees pattern and
                    // turns it into linear.
                    color_type_value = "pattern";
                    selectview.setColotType(color_type_value);
                    selectview.setGradintPath("pattern/" + patterna[pos]);
                    selectview.setColorGradint();
                }
            });


            frm.addView(img);
            frm.addView(imageView);
            pattern_linear.addView(frm);


        }

    }

    /**
     * The colour picker overlay shared by every colour target.
     */
    LinearLayout colopiker_layl;
    /**
     * framePath and filterPath start as "", the value that means no overlay; background_path holds
     * one of the three forms read by the design branch. color_type_value is the text colour type
     * that the apply and pattern actions send: plain, linear, radial, emboss or pattern.
     */
    String color_type_value, type, text, framePath = "", filterPath = "", background_path = "";
    boolean bold_flag = false, uline_flag = false, check1;
    Will_Soft_Component comp;

    /**
     * Scales bit to fit inside layoutwidth by layoutheight while keeping its aspect ratio, and
     * enlarges small pictures too. A wide picture first takes the full width: 2000 by 1000 into
     * 1080 by 1080 gives 1080 by 540. A tall one first takes the full height: 1000 by 2000 gives
     * 540 by 1080. Integer division truncates, so a side can come out a pixel short.
     */
    public Bitmap ResizeBitmap(Bitmap bit, int layoutwidth, int layoutheight) {
        int imagewidth = bit.getWidth();
        int imageheight = bit.getHeight();

        int h1, w1;
        if (imagewidth >= imageheight) {
            w1 = layoutwidth;
            h1 = (w1 * imageheight) / imagewidth;
            // Only reachable for a box wider than it is tall. For example, 1600 by 1000 into 400
            // by 200 first gives 400 by 250, which is too tall, so it becomes 320 by 200.
            if (h1 > layoutheight) {
                w1 = (layoutheight * w1) / h1;
                h1 = layoutheight;
            }
        } else {
            h1 = layoutheight;
            w1 = (h1 * imagewidth) / imageheight;
            // The mirror case, for a box taller than it is wide.
            if (w1 > layoutwidth) {
                h1 = (h1 * layoutwidth) / w1;
                w1 = layoutwidth;
            }
        }

        return Bitmap.createScaledBitmap(bit, w1, h1, true);
    }

    /**
     * Fills the shape strip from shape_thumb. A click loads the mask of the same name from shape,
     * sets it on the selected image sticker with the path shape/name and applies the sticker's
     * turns again.
     */
    private void setShape() {

        for (int j = 0; j < shapeList.size(); j++) {

            final ImageView imageView = new ImageView(getApplicationContext());
            imageView.setId(j);
            imageView.setPadding(10, 10, 10, 10);

            final ImageView img = new ImageView(getApplicationContext());
            final FrameLayout frm = new FrameLayout(getApplicationContext());
            img.setPadding(8, 8, 8, 8);
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                    .WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            frm.setLayoutParams(lp1);
            Glide.with(this).load("file:///android_asset/shape_thumb/" + shapeList.get(j))
                    .asBitmap().into(imageView);


            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(120, 120);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            lp.leftMargin = 10;
            lp.rightMargin = 20;
            imageView.setLayoutParams(lp);
            img.setLayoutParams(lp);
            final int pos = j;
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Log.d("tag", "click");
                    Bitmap mask = null;
                    try {
                        mask = getBitmapFromAsset("shape", shapea[pos]);
                        selectdClipview.shape(mask, "shape/" + shapea[pos]);
                        selectdClipview.setRotate();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                }
            });


            frm.addView(img);
            frm.addView(imageView);
            shapeLay.addView(frm);


        }

    }

    /**
     * Fills the frame strip. A click loads the full frame of the same name from the frame folder,
     * records frame/name as framePath and shows it scaled to a screenWidth square.
     */
    private void setFrame() throws IOException {

        for (int j = 0; j < frameList.size(); j++) {

            final ImageView imageView = new ImageView(getApplicationContext());
            imageView.setId(j);
            imageView.setPadding(10, 10, 10, 10);

            final ImageView img = new ImageView(getApplicationContext());
            final FrameLayout frm = new FrameLayout(getApplicationContext());
            img.setPadding(8, 8, 8, 8);
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                    .WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            frm.setLayoutParams(lp1);
            Glide.with(this).load("file:///android_asset/frame_thumb/" + frameList.get(j))
                    .asBitmap().into(imageView);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(120, 120);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            lp.leftMargin = 10;
            lp.rightMargin = 20;
            imageView.setLayoutParams(lp);
            img.setLayoutParams(lp);
            final int pos = j;
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Log.d("tag", "click");
                    try {
                        framBp = getBitmapFromAsset("frame", framea[pos]);
                        framePath = "frame/" + framea[pos];
                        framBp = ResizeBitmap(framBp, screenWidth, screenWidth);
                        frame_img.setImageBitmap(framBp);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            });


            frm.addView(img);
            frm.addView(imageView);
            frameLay.addView(frm);


        }

    }

    /**
     * Joins the folder and file name into an asset path and decodes it; it returns null if the
     * file is not a picture and throws IOException if it is missing.
     */
    private Bitmap getBitmapFromAsset(String name, String strName) throws IOException {
        AssetManager assetManager = getAssets();
        InputStream istr = assetManager.open(name + "/" + strName);
        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        istr.close();


        return bitmap;
    }

    /**
     * Fills the template strip from the template folder. A click uses the same position in bga: it
     * loads that background and restyles the lowest text sticker from the matching template JSON.
     * The template folder must therefore list in the same order as bg_thumb.
     */
    private void setTemplate() throws IOException {

        for (int j = 0; j < templateList.size(); j++) {

            final ImageView imageView = new ImageView(getApplicationContext());
            imageView.setId(j);
            imageView.setPadding(10, 10, 10, 10);

            final ImageView img = new ImageView(getApplicationContext());
            final FrameLayout frm = new FrameLayout(getApplicationContext());
            img.setPadding(8, 8, 8, 8);
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                    .WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            frm.setLayoutParams(lp1);
            Glide.with(this).load("file:///android_asset/template/" + templateList.get(j))
                    .asBitmap().into(imageView);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(120, 120);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            lp.leftMargin = 10;
            lp.rightMargin = 20;
            imageView.setLayoutParams(lp);
            img.setLayoutParams(lp);
            final int pos = j;
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Log.d("tag", "click");
                    try {
                        templateBp = getBitmapFromAsset("bg", bga[pos]);
                        background_path = "bg/" + bga[pos];
                        templateBp = ResizeBitmap(templateBp, screenWidth, screenWidth);

                        // Blur state is kept across the change, as in the background picker.
                        if (TemplateRender != null) {
                            TemplateRender = templateBp;
                            templateBp = Will_Soft_BlurBuilder.blur(Will_Soft_CreateDesignActivity.this, templateBp);
                            template_img.setImageBitmap(templateBp);
                        }
                        template_img.setImageBitmap(templateBp);

                        // apply the template's text style to the first text sticker
                        for (int i = 0; i < stkrFrame.getChildCount(); i++) {
                            // Children are in drawing order, so this picks the lowest text
                            // sticker; with no text sticker, only the background changes.
                            if (stkrFrame.getChildAt(i) instanceof Will_Soft_TextArt) {
                                Will_Soft_TextArt lay = (Will_Soft_TextArt) findViewById(stkrFrame.getChildAt(i).getId());
                                selectview = lay;
                                Will_Soft_StickrText t = readFromAssets(pos);
                                selectview.setAllDetail(t);
                                // return ends the whole click handler once the first text sticker
                                // is restyled.
                                return;
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                }
            });


            frm.addView(img);
            frm.addView(imageView);
            templateLay.addView(frm);


        }

    }

    /**
     * Fills the filter strip with 100 pixel thumbnails. A click loads the full filter from the
     * filter folder, records filter/name and applies it at the current alpha.
     */
    private void setFilter() throws IOException {

        for (int j = 0; j < filterList.size(); j++) {

            final ImageView imageView = new ImageView(getApplicationContext());
            imageView.setId(j);
            imageView.setPadding(10, 10, 10, 10);

            final ImageView img = new ImageView(getApplicationContext());
            final FrameLayout frm = new FrameLayout(getApplicationContext());
            img.setPadding(8, 8, 8, 8);
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                    .WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            frm.setLayoutParams(lp1);
            Glide.with(this).load("file:///android_asset/filter_thumb/" + filterList.get(j))
                    .into(imageView);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(100, 100);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            lp.leftMargin = 10;
            lp.rightMargin = 20;
            imageView.setLayoutParams(lp);
            img.setLayoutParams(lp);
            final int pos = j;
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Log.d("tag", "click");
                    try {
                        filterBp = getBitmapFromAsset("filter", filtera[pos]);
                        filterPath = "filter/" + filtera[pos];
                        filterBp = ResizeBitmap(filterBp, screenWidth, screenWidth);
                        filter_img.setImageBitmap(filterBp);
                        filter_img.setAlpha(alpha);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                }
            });


            frm.addView(img);
            frm.addView(imageView);
            filterLay.addView(frm);


        }

    }

    /**
     * Fills the background strip. A click loads the full picture from bg, records bg/name and
     * keeps blur on if it was on. Unlike a template click, it leaves the text alone.
     */
    private void setBg() throws IOException {

        for (int j = 0; j < bgList.size(); j++) {

            final ImageView imageView = new ImageView(getApplicationContext());
            imageView.setId(j);
            imageView.setPadding(10, 10, 10, 10);

            final ImageView img = new ImageView(getApplicationContext());
            final FrameLayout frm = new FrameLayout(getApplicationContext());
            img.setPadding(8, 8, 8, 8);
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                    .WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            frm.setLayoutParams(lp1);
            Glide.with(this).load("file:///android_asset/bg_thumb/" + bgList.get(j))
                    .into(imageView);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(120, 120);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            lp.leftMargin = 10;
            lp.rightMargin = 20;
            imageView.setLayoutParams(lp);
            img.setLayoutParams(lp);
            final int pos = j;
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Log.d("tag", "click");
                    try {
                        templateBp = getBitmapFromAsset("bg", bga[pos]);
                        background_path = "bg/" + bga[pos];
                        templateBp = ResizeBitmap(templateBp, screenWidth, screenWidth);
                        if (TemplateRender != null) {
                            TemplateRender = templateBp;
                            templateBp = Will_Soft_BlurBuilder.blur(Will_Soft_CreateDesignActivity.this, templateBp);
                            template_img.setImageBitmap(templateBp);
                        }
                        template_img.setImageBitmap(templateBp);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                }
            });


            frm.addView(img);
            frm.addView(imageView);
            bgLay.addView(frm);


        }

    }

    /**
     * Reads a text asset as UTF-8, or returns null if it cannot be opened or read. The buffer is
     * sized by available() and filled by a single read.
     */
    public String loadJSONFromAsset(String path) {
        String json = null;
        try {
            AssetManager assetManager = getAssets();
            InputStream istr = assetManager.open(path);
            int size = istr.available();
            byte[] buffer = new byte[size];
            istr.read(buffer);
            istr.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Closes the first visible panel in a fixed order, one per press. Only when no listed panel is
     * open does it return to template selection: FLAG_ACTIVITY_CLEAR_TOP drops the activities
     * above that screen if it is already in the stack, and this editor finishes.
     */
    @Override
    public void onBackPressed() {

        if (stickerScroll.getVisibility() == View.VISIBLE) {
            stickerScroll.setVisibility(View.GONE);
        } else if (stiker_filter_scroll.getVisibility() == View.VISIBLE) {
            stiker_filter_scroll.setVisibility(View.GONE);
        } else if (pattern_lay.getVisibility() == View.VISIBLE) {
            pattern_lay.setVisibility(View.GONE);
        } else if (filterScroll.getVisibility() == View.VISIBLE) {
            filterScroll.setVisibility(View.GONE);
        } else if (bgScroll.getVisibility() == View.VISIBLE) {
            bgScroll.setVisibility(View.GONE);
        } else if (templateScroll.getVisibility() == View.VISIBLE) {
            templateScroll.setVisibility(View.GONE);
        } else if (shape_scroll.getVisibility() == View.VISIBLE) {
            shape_scroll.setVisibility(View.GONE);
        } else if (frameScroll.getVisibility() == View.VISIBLE) {
            frameScroll.setVisibility(View.GONE);
        } else if (colopiker_layl.getVisibility() == View.VISIBLE) {
            colopiker_layl.setVisibility(View.GONE);
        } else if (hiligt_color_lay.getVisibility() == View.VISIBLE) {
            hiligt_color_lay.setVisibility(View.GONE);
        } else if (shadow_color_lay.getVisibility() == View.VISIBLE) {
            shadow_color_lay.setVisibility(View.GONE);
        } else if (stroke_color_lay.getVisibility() == View.VISIBLE) {
            stroke_color_lay.setVisibility(View.GONE);
        } else if (font_size_lay.getVisibility() == View.VISIBLE) {
            font_size_lay.setVisibility(View.GONE);
        } else if (fontScroll.getVisibility() == View.VISIBLE) {
            fontScroll.setVisibility(View.GONE);
        } else if (format_lay.getVisibility() == View.VISIBLE) {
            format_lay.setVisibility(View.GONE);
        } else if (set_color_type.getVisibility() == View.VISIBLE) {
            set_color_type.setVisibility(View.GONE);
        } else if (text_coloe_lay.getVisibility() == View.VISIBLE) {
            text_coloe_lay.setVisibility(View.GONE);
        } else if (ratio.getVisibility() == View.VISIBLE) {
            ratio.setVisibility(View.GONE);
        } else if (sizeLay.getVisibility() == View.VISIBLE) {
            sizeLay.setVisibility(View.GONE);
        } else if (blending_lay.getVisibility() == View.VISIBLE) {
            blending_lay.setVisibility(View.GONE);
        } else if (img_opacity_lay.getVisibility() == View.VISIBLE) {
            img_opacity_lay.setVisibility(View.GONE);
        } else if (shape_scroll.getVisibility() == View.VISIBLE) {
            shape_scroll.setVisibility(View.GONE);
        } else if (crop_lay.getVisibility() == View.VISIBLE) {
            crop_lay.setVisibility(View.GONE);
        } else if (adjust_lay.getVisibility() == View.VISIBLE) {
            adjust_lay.setVisibility(View.GONE);
        } else {
            Intent i = new Intent(this, Will_Soft_SelectTempletActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }

    }


}
