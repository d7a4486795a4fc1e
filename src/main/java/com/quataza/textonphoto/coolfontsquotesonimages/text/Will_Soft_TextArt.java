/*
 * Builds a text sticker that the user can drag, resize, rotate and delete on a parent FrameLayout.
 * It inflates a layout that holds an auto-resizing text view, a second copy of that view used as a
 * mirrored reflection, and handle buttons. Style state (colours, fill type, stroke, shadow, bold,
 * underline and italic flags, size, alignment, font asset path) lives in fields, and most setters
 * push it to both text views together so the reflection matches. getAllDetail snapshots that state
 * and the current geometry into a Will_Soft_StickrText record, and setAllDetail restores one; a
 * second later setRefalction styles and flips the reflection. Touch listeners on the text and on
 * three buttons move, scale, rotate and delete the group, and the freeze flag turns all of them
 * off.
 */
package com.quataza.textonphoto.coolfontsquotesonimages.text;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quataza.textonphoto.coolfontsquotesonimages.R;
import com.quataza.textonphoto.coolfontsquotesonimages.Will_Soft_CreateDesignActivity;
import com.quataza.textonphoto.coolfontsquotesonimages.json.Will_Soft_Utils;
import com.quataza.textonphoto.coolfontsquotesonimages.stickr.Will_Soft_StickrText;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * The whole sticker is this FrameLayout, so layGroup and sticker start out referring to it. The
 * Context passed to the constructor must be a Will_Soft_CreateDesignActivity, because the
 * constructor casts it.
 */
public class Will_Soft_TextArt extends FrameLayout {

	public LayoutInflater mInflater;
	/**
	 * textViewArt is the text the user edits. MtextViewArt gets the same text and styling, is
	 * flipped vertically by setRefalction, and is shown only while reflaction_flg is set.
	 */
	public Will_Soft_AutoResizeTextView textViewArt,MtextViewArt;
	Button btndel, btnrot, btnscl;
	FrameLayout layBg,layGroupR;
	OnCloseListener closeListener;
	/**
	 * startDegree holds the group's rotation when a rotate gesture starts. margl and margt hold
	 * its margins when a scale gesture starts. Both stay fixed as bases during ACTION_MOVE.
	 */
	float startDegree, margl, margt;
	/**
	 * The three gestures reuse basex and basey with different meanings: the finger-to-margin
	 * offset in a drag, the raw start point in a scale, and the start vector from the pivot in a
	 * rotate. basew and baseh also carry the restored size in setAllDetail.
	 */
	int basex, basey, basew, baseh, pivx, pivy;
	/**
	 * When true, every touch listener returns at once and the delete click is ignored.
	 */
	boolean freeze;
	boolean innerstroke;
	float textStrokeWidth;
	/**
	 * Colours are ARGB ints. A shadow colour of 0 means no shadow to settextEffects and
	 * setAllDetail, and an inner shadow colour of 0 clears inner shadows.
	 */
	public int textColor, textShadowColor, textStrokeColor,textStrokeColorinner, textInnerShadowColor;
	int textShadowXoffset, textShadowYoffset;
	public int color1, color2,hiligth_color;
	public boolean hilight_flg = false;
	/**
	 * Margins read from a saved record by setAllDetail and setRefalction.
	 */
	int  _x = 0, _y = 0;
	Context appContext;
	int align;

	Context cntx;
	FrameLayout layGroup;
	public boolean bold_flag, under_line, italic_flag;
	public int textSize;

	/**
	 * setColorGradint chooses the fill from this value, ignoring case: "plain", "linear", "radial"
	 * or "emboss". Any other value means an image fill taken from gradint_path.
	 */
	String colorType;
	/**
	 * Either an asset path starting with "pattern/" or a URI string that getBitmap resolves
	 * through MediaStore.
	 */
	public String gradint_path;
	/**
	 * Asset path of the typeface. An empty string means restoring keeps the current typeface.
	 */
	public String fontType;
	public boolean reflaction_flg;
	Will_Soft_StickrText stickrText;

	Will_Soft_TextArt sticker;
	public boolean stroke_lin,shadow_lin;
	Button imgring;
	Will_Soft_CreateDesignActivity mainact;


	@SuppressLint("ClickableViewAccessibility")
	public Will_Soft_TextArt(Context context) {
		super(context);
		// Any other Context type throws ClassCastException here.
		mainact = (Will_Soft_CreateDesignActivity)context;
		freeze = false;
		// getAllDetail casts the stroke width to int, so this starting width is saved as 0.
		textStrokeWidth = 0.001f;
		textColor = Color.BLACK;
		textShadowColor = 0;
		textStrokeColor = 0;
		textStrokeColorinner = 0;
		textInnerShadowColor = 0;
		textShadowXoffset = 5;
		textShadowYoffset = 5;
		color1 = Color.RED;
		color2 = Color.BLUE;
		hiligth_color = Color.CYAN;
		hilight_flg = false;
		_x = 0;
		_y = 0;
		appContext = context;
		align = Gravity.LEFT;
		cntx = context;
		layGroup = this;
		basex = 0;
		basey = 0;
		pivx = 0;
		pivy = 0;
		bold_flag = false;
		under_line = false;
		italic_flag = false;
		textSize = 80;
		colorType = "plain";
		gradint_path = "";
		fontType = "";
		reflaction_flg = false;
		sticker = this;
		stroke_lin = false;
		shadow_lin = false;
		mInflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot is true, so the layout's views become children of this frame, and
		// findViewById below finds them.
		mInflater.inflate(R.layout.will_soft_seton_textart, this, true);
		// New stickers start at 400 by 400 px; setLocation relies on that 400 when it picks a
		// random place.
		layGroup.setLayoutParams(new FrameLayout.LayoutParams(400, 400));
		textViewArt = (Will_Soft_AutoResizeTextView) findViewById(R.id.textviewart);
		MtextViewArt = (Will_Soft_AutoResizeTextView) findViewById(R.id.textviewart1);
		// onDoubleTap compares the text against exactly this string to clear it, so change both
		// together.
		textViewArt.setText("Double Tap To Edit");
		textViewArt.setTextColor(textColor);
		textViewArt.setGravity(Gravity.CENTER);
		textViewArt.setEnableSizeCache(true);
		textViewArt.setTextSize(textSize);
		btndel = (Button) findViewById(R.id.close);
		btnrot = (Button) findViewById(R.id.rotate);
		btnscl = (Button) findViewById(R.id.zoom);
		imgring = (Button) findViewById(R.id.outring);
		// The handler returns false, so editor actions keep their default handling.
		textViewArt.setOnEditorActionListener(new EditorActionHandler());
		// keep the reflection view's text in sync with the main text
		textViewArt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2, int count) {
				// Each edit to the main text is copied to the reflection, so the reflection never
				// needs to be set separately while typing.
				MtextViewArt.setText(s);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int arg1, int arg2,int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		textViewArt.setOnTouchListener(new ArtTouchListener());
		btnscl.setOnTouchListener(new ScaleTouchListener());
		btnrot.setOnTouchListener(new RotateTouchListener());
		btndel.setOnClickListener(new DeleteClickListener());

	}

	/**
	 * Builds a new record on each call from the fields and the live layout. Shadow radius 3, line
	 * spacing 112, opacity 255, highlight alpha 127 and the view state are fixed values. Position
	 * comes from getLeft/getTop and size from getWidth/getHeight, so the result is meaningful only
	 * after layout. Rotation and stroke width are cut to int, so a rotation of 45.7 is saved as
	 * 45.
	 */
	public Will_Soft_StickrText getAllDetail() {
		stickrText = new Will_Soft_StickrText();
		stickrText.setShadow_radius(3);
		stickrText.setLinespacing(112);
		stickrText.setOpacity(255);
		stickrText.setView_state("No Selected");
		stickrText.setHighlight_alpha(127);
		stickrText.setReflection(reflaction_flg);
		stickrText.setHighlight_enabled(hilight_flg);
		stickrText.setHighlight_color(hiligth_color);
		stickrText.setShadow_enabled(shadow_lin);
		stickrText.setStroke_enabled(stroke_lin);
		stickrText.setGradient_type(gradint_path);
		stickrText.setTypeface_path(fontType);
		stickrText.setStroke_width((int) textStrokeWidth);
		stickrText.setText_align(align);
		stickrText.setText_size(textSize);
		stickrText.setColor_type(colorType);
		stickrText.setGradient_color_one(color1);
		stickrText.setShadow_dx(textShadowXoffset);
		stickrText.setType("text_view");
		stickrText.setShadow_dy(textShadowYoffset);
		stickrText.setRotation_angle((int) layGroup.getRotation());
		stickrText.setBold(bold_flag);
		stickrText.setHeight(layGroup.getHeight());
		stickrText.setUnderline(under_line);
		stickrText.setPosition_y(layGroup.getTop());
		stickrText.setPosition_x(layGroup.getLeft());
		stickrText.setText(textViewArt.getText().toString());
		stickrText.setWidth(layGroup.getWidth());
		stickrText.setStroke_color(textStrokeColor);
		stickrText.setShadow_color(textShadowColor);
		stickrText.setStrikethrough(italic_flag);
		stickrText.setGradient_color_two(color2);
		stickrText.setText_color(textColor);

		return stickrText;
	}

	/**
	 * Restores a sticker from a saved record. The text is set before the underline, bold and
	 * italic passes, because those passes read it back from textViewArt and rebuild it with or
	 * without an underline.
	 */
	@SuppressLint("NewApi") 
	public void setAllDetail(final Will_Soft_StickrText s) {
		FrameLayout.LayoutParams layoutParams;
		// All fields are copied first, because the style helpers called below read the fields, not
		// s.
		reflaction_flg = s.getReflection();
		shadow_lin = s.isShadow_enabled();
		stroke_lin = s.isStroke_enabled();
		gradint_path = s.getGradient_type();
		colorType = s.getColor_type();
		color1 = s.getGradient_color_one();
		color2 = s.getGradient_color_two();
		textStrokeWidth = s.getStroke_width();
		align = s.getText_align();
		textSize = s.getText_size();
		textColor = s.getText_color();
		_x = s.getPosition_x();
		_y = s.getPosition_y();
		under_line = s.isUnderline();
		basew = s.getWidth();
		bold_flag = s.isBold();
		fontType = s.getTypeface_path();
		textStrokeColor = s.getStroke_color();
		baseh = s.getHeight();
		hiligth_color = s.getHighlight_color();
		hilight_flg = s.isHighlight_enabled();
		italic_flag = s.isStrikethrough();
		textShadowColor = s.getShadow_color();
		textShadowXoffset = s.getShadow_dx();
		textShadowYoffset = s.getShadow_dy();

		textViewArt.setText(s.getText());
		textViewArt.setGravity(Gravity.CENTER);
		textViewArt.setEnableSizeCache(true);
		// Replaces the CENTER gravity just set with the saved alignment and stores it in align.
		setText_Allignment(align);
		textViewArt.setTextSize(textSize);


		Log.e("_x", _x + "");
		Log.e("_y", _y + "");
		// matches("") is true only for the empty string. Typeface.createFromAsset throws a
		// RuntimeException when the asset cannot be found.
		if (!fontType.matches("")) {
			Typeface face = Typeface.createFromAsset(appContext.getAssets(),fontType);
			setFontType(face);
		}
		// The underline, bold, italic and highlight passes all read textViewArt, so they must run
		// after its text is set above.
		setTextMUline();
		setTextMBold();
		setTextMIline();
		setTextHightlit();
		// With stroke off, the stroke is reset to zero width and colour instead of being left as
		// it was.
		if (stroke_lin) 
			textViewArt.setOuterStroke(textStrokeWidth, textStrokeColor);
		else
			textViewArt.setOuterStroke(0, 0);
		if (shadow_lin) 
		{
			// If the shadow is enabled but its colour is 0, nothing is called, so any shadow
			// already on the view stays.
			if (textShadowColor != 0)
				textViewArt.addOuterShadow(10.0f,textShadowXoffset,textShadowYoffset,textShadowColor);
		}
		else
			textViewArt.addOuterShadow(0,0,0,0);
		// The fill goes last. For "plain" it reapplies textColor and clears shaders, so it
		// overrides any colour set by the earlier passes.
		setColorGradint();

		layGroup.setRotation(s.getRotation_angle());
		// The group takes the saved size. When Will_Soft_Utils.isDuplicate is set, it is shifted
		// 10 px right and down, so a record saved at (120, 300) lands at (130, 310).
		layoutParams = new FrameLayout.LayoutParams(basew,baseh);
		if(Will_Soft_Utils.isDuplicate){
			layoutParams.leftMargin = _x+10;
			layoutParams.topMargin = _y+10;
		}else{
			layoutParams.leftMargin = _x;
			layoutParams.topMargin = _y;
		}
		
		layGroup.setLayoutParams(layoutParams);
		layGroup.invalidate();

		textViewArt.reAdjust();
		textViewArt.invalidate();
		// The Handler is bound to the calling thread's Looper, so this must run on a thread that
		// has one, normally the UI thread. The reflection step runs 1000 ms later.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(reflaction_flg){
					MtextViewArt.setVisibility(View.VISIBLE);
					// setRefalction places the group at s's position: keep it where it is now.
					FrameLayout.LayoutParams now = (FrameLayout.LayoutParams) layGroup.getLayoutParams();
					s.setPosition_x(now.leftMargin);
					s.setPosition_y(now.topMargin);
					setRefalction(s);
				}
				else
					MtextViewArt.setVisibility(View.GONE);
			}
		}, 1000);
	}
	
	/**
	 * Shows or hides the reflection from the flag. The snapshot passed to setRefalction is taken
	 * from the current state, so the fields and the group's geometry are rewritten with the values
	 * they already have.
	 */
	public void Reflecrtion() {
		if(reflaction_flg){
			MtextViewArt.setVisibility(View.VISIBLE);
			setRefalction(getAllDetail());
		}
		else
			MtextViewArt.setVisibility(View.GONE);
	}
	
	/**
	 * Works like setAllDetail but aims at the reflection. It rewrites every field from s, styles
	 * MtextViewArt, then resets the group's size, margins and rotation from s, with no duplicate
	 * offset. The shared helpers it calls (alignment, font, bold, underline, italic, highlight,
	 * fill) still act on both views.
	 */
	public void setRefalction(Will_Soft_StickrText s) {
		FrameLayout.LayoutParams layoutParams;
		shadow_lin = s.isShadow_enabled();
		stroke_lin = s.isStroke_enabled();
		gradint_path = s.getGradient_type();
		colorType = s.getColor_type();
		color1 = s.getGradient_color_one();
		color2 = s.getGradient_color_two();
		textStrokeWidth = s.getStroke_width();
		align = s.getText_align();
		reflaction_flg = s.getReflection();
		textSize = s.getText_size();
		textColor = s.getText_color();
		_x = s.getPosition_x();
		_y = s.getPosition_y();
		under_line = s.isUnderline();
		basew = s.getWidth();
		bold_flag = s.isBold();
		fontType = s.getTypeface_path();
		textStrokeColor = s.getStroke_color();
		baseh = s.getHeight();
		hiligth_color = s.getHighlight_color();
		hilight_flg = s.isHighlight_enabled();
		italic_flag = s.isStrikethrough();
		textShadowColor = s.getShadow_color();
		textShadowXoffset = s.getShadow_dx();
		textShadowYoffset = s.getShadow_dy();

		MtextViewArt.setText(s.getText());
		MtextViewArt.setGravity(Gravity.CENTER);
		MtextViewArt.setEnableSizeCache(true);
		setText_Allignment(align);
		MtextViewArt.setTextSize(textSize);


		Log.e("_x", _x + "");
		Log.e("_y", _y + "");
		if (!fontType.matches("")) {
			Typeface face = Typeface.createFromAsset(appContext.getAssets(),fontType);
			setFontType(face);
		}
		// These passes rebuild the text of both views from textViewArt, so the reflection ends up
		// with the main view's text, not s's text.
		setTextMUline();
		setTextMBold();
		setTextMIline();
		setTextHightlit();
		if (stroke_lin) 
			MtextViewArt.setOuterStroke(textStrokeWidth, textStrokeColor);
		else
			MtextViewArt.setOuterStroke(0, 0);
		if (shadow_lin) 
		{
			if (textShadowColor != 0)
				MtextViewArt.addOuterShadow(10.0f,textShadowXoffset,textShadowYoffset,textShadowColor);
		}
		else
			MtextViewArt.addOuterShadow(0,0,0,0);
		setColorGradint();

		layGroup.setRotation(s.getRotation_angle());
		layoutParams = new FrameLayout.LayoutParams(basew,baseh);
		layoutParams.leftMargin = _x;
		layoutParams.topMargin = _y;
		// mirror the reflection view vertically
		MtextViewArt.setScaleY(-1);
		layGroup.setLayoutParams(layoutParams);
		layGroup.invalidate();
		MtextViewArt.reAdjust();
		MtextViewArt.invalidate();
	}
	
	public void setGradintPath(String path)
	{
		gradint_path = path;
	}

	public void setColotType(String type)
	{
		colorType = type;
	}
	public void setColor(int c1,int c2)
	{
		color1 = c1;
		color2 = c2;
	}

	@SuppressLint("NewApi")
	public void setColorGradint() {
		// Maps colorType to the mode index passed to setCount: 0 linear, 1 radial, 2 emboss, 3
		// image. The gradient modes use color1 and color2 and clear any image shader. "plain"
		// clears both the gradient and the shader and reapplies textColor.
		if (colorType.equalsIgnoreCase("plain")) 
		{
			
			setTextColor(textColor);
			textViewArt.ImageShader(null);
			textViewArt.setGradient(0, 0);
			
			MtextViewArt.ImageShader(null);
			MtextViewArt.setGradient(0, 0);
		}
		else if(colorType.equalsIgnoreCase("linear"))
		{
			textViewArt.setCount(0);
			textViewArt.setGradient(color1,color2);
			textViewArt.ImageShader(null);
			
			MtextViewArt.setCount(0);
			MtextViewArt.setGradient(color1,color2);
			MtextViewArt.ImageShader(null);
		}
		else if(colorType.equalsIgnoreCase("radial"))
		{
			textViewArt.setCount(1);
			textViewArt.setGradient(color1,color2);
			textViewArt.ImageShader(null);
			
			MtextViewArt.setCount(1);
			MtextViewArt.setGradient(color1,color2);
			MtextViewArt.ImageShader(null);
		}
		else if(colorType.equalsIgnoreCase("emboss"))
		{
			textViewArt.setCount(2);
			textViewArt.setGradient(color1,color2);
			textViewArt.ImageShader(null);
			
			MtextViewArt.setCount(2);
			MtextViewArt.setGradient(color1,color2);
			MtextViewArt.ImageShader(null);
		}
		else
		{
			textViewArt.setCount(3);
			textViewArt.setGradient(0, 0);
			
			MtextViewArt.setCount(3);
			MtextViewArt.setGradient(0, 0);
			
			// Pattern assets are scaled to fit 50 by 50 px. Any other path is read as a content
			// URI and scaled to fit 150 by 150 px.
			if(gradint_path.startsWith("pattern/"))
			{
				try {
					textViewArt.ImageShader(getBitmapFromAsset(gradint_path));
					MtextViewArt.ImageShader(getBitmapFromAsset(gradint_path));
				} catch (IOException e) {
					e.printStackTrace();
				} catch (NullPointerException ne) {	}
				
			}
			else
			{
				Bitmap bitmap = getBitmap();
				if(bitmap != null){
					textViewArt.ImageShader(bitmap);
					MtextViewArt.ImageShader(bitmap);
				}
				else{
					// If the URI cannot be read, the text falls back to the solid textColor with
					// no shader, although mode 3 stays set.
					setTextColor(textColor);
					textViewArt.ImageShader(null);
					MtextViewArt.ImageShader(null);
				}
				
			}
		}
		textViewArt.invalidate();
		
		MtextViewArt.invalidate();
	}

	/**
	 * Fits the bitmap inside the box and keeps its aspect ratio, using integer division; small
	 * images are scaled up too. Example: 300x200 into 150x150 gives width 150 and height
	 * 150*200/300 = 100. Example: 300x290 into 150x100 first gives 150x145; 145 is over 100, so
	 * the width becomes 100*150/145 = 103 and the height 100. A null bitmap throws
	 * NullPointerException.
	 */
	public Bitmap ResizeBitmap(Bitmap bit,int layoutwidth,int layoutheight)
	{
		int imagewidth = bit.getWidth();
		int imageheight = bit.getHeight();
		int newwidth;
		int newheight;
		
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
		
		return Bitmap.createScaledBitmap(bit, newwidth,newheight , true);
		
	}

	/**
	 * Returns null when the URI cannot be opened or read; the exception is only printed.
	 * setColorGradint treats null as a cue to fall back to the solid colour.
	 */
	public Bitmap getBitmap() {
		Bitmap bitmap = null;
		try {
			bitmap = MediaStore.Images.Media.getBitmap(mainact.getContentResolver(), Uri.parse(gradint_path));
			bitmap = ResizeBitmap(bitmap,150,150);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	/**
	 * The stream is closed after decoding. If decodeStream returns null, ResizeBitmap throws
	 * NullPointerException, which setColorGradint catches.
	 */
	private Bitmap getBitmapFromAsset(String name) throws IOException {
		AssetManager assetManager = mainact.getAssets();
		InputStream istr = assetManager.open(name);
		Bitmap bitmap = BitmapFactory.decodeStream(istr);
		istr.close();
		return ResizeBitmap(bitmap,50,50);
	}

	public void setOnCloseListner(OnCloseListener onCloseListener) {
		closeListener = onCloseListener;
	}

	/**
	 * Needs the sticker to be attached to a laid-out FrameLayout parent. Each margin is a random
	 * value in [0, parent size - 400); a parent 1080 px wide gives a left margin in [0, 680). A
	 * parent smaller than 400 px gives a negative range, so the sticker may start partly outside
	 * it.
	 */
	public void setLocation() {
		layBg = (FrameLayout) getParent();
		Log.e("size", "h" + layBg.getHeight() + " w" + layBg.getWidth());
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layGroup.getLayoutParams();
		layoutParams.topMargin = (int) (Math.random() * (layBg.getHeight() - 400));
		layoutParams.leftMargin = (int) (Math.random() * (layBg.getWidth() - 400));
		layGroup.setLayoutParams(layoutParams);
	}

	public void setTextViewId() {
		// The text view's id is the group's id plus 10000, so it depends on the group's id having
		// been set first.
		textViewArt.setId(layGroup.getId() + 10000);
	}

	/**
	 * Hides the handles and stops the text from taking focus. The next ACTION_DOWN on the
	 * unfocused text makes the handles visible again.
	 */
	public void disableAll() {
		btndel.setVisibility(INVISIBLE);
		btnrot.setVisibility(INVISIBLE);
		btnscl.setVisibility(INVISIBLE);
		imgring.setVisibility(INVISIBLE);
		textViewArt.setFocusable(false);
		textViewArt.setFocusableInTouchMode(false);
		textViewArt.setClickable(false);
		textViewArt.setSelected(false);
		textViewArt.setCursorVisible(false);
	}

	public void setFreeze(boolean b) {
		freeze = b;
	}

	/**
	 * Sets the alpha of both views. getOpacity reads only the main view.
	 */
	public void adjustOpacity(float opacity) {
		textViewArt.setAlpha(opacity);
		
		MtextViewArt.setAlpha(opacity);
	}

	public float getOpacity() {
		return textViewArt.getAlpha();
	}

	/**
	 * The requested horizontal gravity is combined with vertical centring. performLongClick fires
	 * the group's long-click listener, if one is set; several setters end this way.
	 */
	public void setTextGravity(int g) {
		textViewArt.setGravity(Gravity.CENTER_VERTICAL | g);
		
		MtextViewArt.setGravity(Gravity.CENTER_VERTICAL | g);
		layGroup.performLongClick();
	}

	
	public void setFont(Typeface tf) {
		textViewArt.setTypeface(tf);
		textViewArt.reAdjust();
		
		MtextViewArt.setTypeface(tf);
		MtextViewArt.reAdjust();
		layGroup.performLongClick();
	}

	
	/**
	 * The gradient colours are zeroed before settextEffects, so the solid colour replaces any
	 * gradient.
	 */
	public void setColorText(int color) {
		textColor = color;
		color1 = 0;
		color2 = 0;
		settextEffects();
		textViewArt.setTextColor(textColor);
		
		MtextViewArt.setTextColor(textColor);
	}

	
	public TextPaint getPaint() {
		return textViewArt.getPaint();
	}

	
	/**
	 * textColor is set to 0 so the gradient, not a solid colour, is what getAllDetail saves.
	 */
	public void setGradient(int color1, int color2) {
		settextEffects();
		textColor = 0;
		this.color1 = color1;
		this.color2 = color2;
		settextEffects();
	}

	
	public void setGradientTop(int color1) {
		settextEffects();
		textColor = 0;
		this.color1 = color1;
		settextEffects();
	}

	
	public void setGradientCenter(int color2) {
		settextEffects();
		textColor = 0;
		this.color2 = color2;
		settextEffects();
	}

	
	/**
	 * Writes color2, the same field as setGradientCenter; the sticker keeps only two gradient
	 * colours.
	 */
	public void setGradientBottom(int color3) {
		settextEffects();
		textColor = 0;
		color2 = color3;
		settextEffects();
	}

	
	public void setStrokeSize(float size) {
		// Only the width is stored; settextEffects applies it only while stroke_lin is set.
		textStrokeWidth = size;
		settextEffects();
	}

	
	public void setStrokeEffect(int color, float size) {
		textStrokeWidth = size;
		textStrokeColor = color;
		settextEffects();
	}

	
	public void setStrokeColor(int color) {
		textStrokeColor = color;
		settextEffects();
	}

	
	public void removeinnerstroke() {
		// Clears the inner-stroke flag and asks both views to drop their inner stroke.
		innerstroke = false;
		textViewArt.removeinnerstroke();
		
		MtextViewArt.removeinnerstroke();
	}

	public float getStrokeWidth() {
		return textViewArt.getStrokeWidth();
	}

	
	public void setShadowColor(int color) {
		textShadowColor = color;
		settextEffects();
	}


	/**
	 * A colour of 0 clears the inner shadows of both views. Any other colour adds an inner shadow
	 * with radius 5 at the current shadow offsets. The colour is kept so the no-argument overload
	 * can apply it again.
	 */
	public void setInnerShadowColor(int color) {
		if (color == 0)
		{
			textViewArt.clearInnerShadows();
			
			MtextViewArt.clearInnerShadows();
		}
		else
		{
			textViewArt.addInnerShadow(5, textShadowXoffset,textShadowYoffset, color);
			
			MtextViewArt.addInnerShadow(5, textShadowXoffset,textShadowYoffset, color);
		}
		textInnerShadowColor = color;
	}

	
	/**
	 * Applies the stored inner shadow colour again, for example after setOffSet has changed the
	 * offsets.
	 */
	public void setInnerShadowColor() {
		if (textInnerShadowColor == 0)
		{
			textViewArt.clearInnerShadows();
			
			MtextViewArt.clearInnerShadows();
		}
		else
		{
			textViewArt.addInnerShadow(5, textShadowXoffset,textShadowYoffset, textInnerShadowColor);
			
			MtextViewArt.addInnerShadow(5, textShadowXoffset,textShadowYoffset, textInnerShadowColor);
		}
	}

	
	/**
	 * New offsets affect the outer shadow at once through settextEffects. Inner shadows pick them
	 * up only when setInnerShadowColor is called again.
	 */
	public void setOffSet(int xoffset, int yoffset) {
		textShadowXoffset = xoffset;
		textShadowYoffset = yoffset;
		settextEffects();
	}

	/**
	 * Returns its argument.
	 */
	public Will_Soft_TextArt setSticker(Will_Soft_TextArt s) {
		sticker = s;
		return sticker;
	}

	
	public void setOnDoubleTapListener(DoubleTapListener doubleTapListener) {
		this.doubleTaplistener = doubleTapListener;
	}

	/**
	 * Optional. When null, a double tap only makes the text editable.
	 */
	private DoubleTapListener doubleTaplistener;

	class EditorActionHandler implements TextView.OnEditorActionListener {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			return false;
		}
	}

	/**
	 * Pushes color1 and color2 to both views. A shadow colour of 0 clears outer shadows whatever
	 * shadow_lin says; a non-zero colour is applied only while shadow_lin is set. The stroke is
	 * applied only while stroke_lin is set and is not removed here. Both views then re-lay their
	 * text.
	 */
	public void settextEffects() {
		textViewArt.setGradient(color1, color2);
		
		MtextViewArt.setGradient(color1, color2);
		if (textShadowColor != 0)
		{
			if(shadow_lin)
			{
				textViewArt.addOuterShadow(10.0f,textShadowXoffset,textShadowYoffset,textShadowColor);
				
				MtextViewArt.addOuterShadow(10.0f,textShadowXoffset,textShadowYoffset,textShadowColor);
			}
		}
		else
		{
			textViewArt.clearOuterShadows();
			
			MtextViewArt.clearOuterShadows();
		}
		if(stroke_lin){
		textViewArt.setOuterStroke(textStrokeWidth, textStrokeColor);
		
		MtextViewArt.setOuterStroke(textStrokeWidth, textStrokeColor);
		}
		layGroup.invalidate();
		textViewArt.invalidate();
		textViewArt.reAdjust();
		MtextViewArt.invalidate();
		MtextViewArt.reAdjust();
		invalidate();
		layGroup.performLongClick();
	}

	/**
	 * Drags the group while the text is not focused. While it is focused for editing, the listener
	 * returns false so the text view handles the touch itself. Every unfocused event also goes to
	 * the gesture detector, which watches for double taps.
	 */
	class ArtTouchListener implements OnTouchListener {
		final GestureDetector gestureDetector = new GestureDetector(cntx,new EditDoubleTapDetector());

		@Override
		@SuppressLint("ClickableViewAccessibility")
		public boolean onTouch(View view, MotionEvent event) {
			// Returns true while frozen, which consumes the touch without acting on it.
			if (freeze)
				return freeze;
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layGroup.getLayoutParams();
			if (!textViewArt.isFocused()) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					layGroup.performClick();
					btndel.setVisibility(VISIBLE);
					btnrot.setVisibility(VISIBLE);
					btnscl.setVisibility(VISIBLE);
					imgring.setVisibility(VISIBLE);
					// Stores the offset between the finger and the group's margins, so the grabbed
					// point stays under the finger. With raw x 500 and left margin 300, basex is
					// 200, and a move to 550 sets the margin to 350.
					basex = (int) (event.getRawX() - layoutParams.leftMargin);
					basey = (int) (event.getRawY() - layoutParams.topMargin);
					break;
				case MotionEvent.ACTION_MOVE:
					int x_cord = (int) event.getRawX();
					int y_cord = (int) event.getRawY();
					layBg = (FrameLayout) getParent();
					// keep at least a third of the view inside the parent
					if (x_cord - basex > -(layGroup.getWidth() * 2 / 3) && x_cord - basex < layBg.getWidth() - layGroup.getWidth() / 3)
						layoutParams.leftMargin = x_cord - basex;
					// For a group 300 px tall in a parent 1920 px tall, the new top margin must
					// lie between -200 and 1820. Outside that range the top margin is not changed,
					// so that axis stops while the other can still move.
					if (y_cord - basey > -(layGroup.getHeight() * 2 / 3) && y_cord - basey < layBg.getHeight() - layGroup.getHeight() / 3)
						layoutParams.topMargin = y_cord - basey;
					// Large negative right and bottom margins keep FrameLayout from taking space
					// away from the child when it nears the right or bottom edge.
					layoutParams.rightMargin = -1000;
					layoutParams.bottomMargin = -1000;
					_x = layoutParams.rightMargin;
					_y = layoutParams.bottomMargin;
					layGroup.setLayoutParams(layoutParams);
					break;
				}
				layGroup.invalidate();
				// The detector's result is what the listener returns, so this value decides
				// whether the touch counts as consumed.
				return gestureDetector.onTouchEvent(event);
			} else return false;
		}

		private class EditDoubleTapDetector extends
		GestureDetector.SimpleOnGestureListener {
			/**
			 * Makes the text editable with a visible cursor, clears the placeholder and tells the
			 * double-tap listener, if one is set. Returning false leaves the event unconsumed by
			 * this detector.
			 */
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				textViewArt.setFocusable(true);
				textViewArt.setFocusableInTouchMode(true);
				textViewArt.setClickable(true);
				textViewArt.setSelected(true);
				textViewArt.setCursorVisible(true);
				
				if(textViewArt.getText().toString().equals("Double Tap To Edit"))
				{
					textViewArt.setText("");
					
					MtextViewArt.setText("");
				}
				if (doubleTaplistener != null)
					doubleTaplistener.onDoubleTap();
				return false;
			}
		}
	}

	/**
	 * Resizes the group around its centre. The drag is measured in screen coordinates and turned
	 * into width and height changes along the group's own rotated axes. Each side grows by the
	 * change, so the margin moves back by the same amount and the centre stays fixed.
	 */
	class ScaleTouchListener implements OnTouchListener {

		@Override
		@SuppressLint("ClickableViewAccessibility")
		public boolean onTouch(View v, MotionEvent event) {
			if (freeze)
				return freeze;
			int x_cord = (int) event.getRawX();
			int y_cord = (int) event.getRawY();
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layGroup.getLayoutParams();
			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:

				basex = x_cord;
				basey = y_cord;
				basew = layGroup.getWidth();
				baseh = layGroup.getHeight();

				margl = params.leftMargin;
				margt = params.topMargin;

				break;
			case MotionEvent.ACTION_MOVE:
				// atan2 gives -180 to 180 degrees, and this shifts it to 0 to 360; the cos and sin
				// below give the same result either way.
				float angle = (float) Math.toDegrees(Math.atan2(y_cord - basey, x_cord - basex));
				if (angle < 0) {
					angle += 360;
				}
				int changesW = (x_cord - basex);
				int changesH = (y_cord - basey);
				
				// project the drag onto the view's rotated axes
				double distance = Math.sqrt((changesW * changesW) + (changesH * changesH));
				changesW = (int) (distance * Math.cos(Math.toRadians(angle - layGroup.getRotation())));
				changesH = (int) (distance * Math.sin(Math.toRadians(angle - layGroup.getRotation())));
				// At rotation 0, a drag of (30, 40) has distance 50 and angle 53.13 degrees, so
				// changesW is 30 and changesH is 40. The width grows by 60 and the left margin
				// moves back 30. At rotation 90, a drag of (30, 0) gives changesW 0 and changesH
				// -30, so the height shrinks by 60.
				int width = basew + changesW * 2;
				int height = baseh + changesH * 2;
				// Each axis has a minimum of 150 px; a change that would go below it is ignored
				// for that axis only.
				if (width > 150) {
					params.width = width;
					params.leftMargin = (int) (margl - changesW);
				}
				if (height > 150) {
					params.height = height;
					params.topMargin = (int) (margt - changesH);
				}
				layGroup.setLayoutParams(params);
				layGroup.invalidate();
				break;
				
			}
			
			layGroup.invalidate();
			// Both views re-fit their text after every event, so the text follows the new box size
			// while dragging.
			textViewArt.reAdjust();
			textViewArt.invalidate();
			
			MtextViewArt.reAdjust();
			MtextViewArt.invalidate();
			invalidate();
			return true;
		}
	}

	/**
	 * Rotates the group around its centre, using coordinates relative to the parent's position on
	 * screen. The pivot is the left and top margins plus half this view's width and height. The y
	 * axis is flipped so that y points up.
	 */
	class RotateTouchListener implements OnTouchListener {

		@Override
		@SuppressLint("ClickableViewAccessibility")
		public boolean onTouch(View v, MotionEvent event) {
			if (freeze)
				return freeze;
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layGroup.getLayoutParams();
			layBg = (FrameLayout) getParent();
			int location[] = new int[2];
			layBg.getLocationOnScreen(location);
			int x_cord = (int) event.getRawX() - location[0] ;
			int y_cord = (int) event.getRawY() - location [1] ;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				
				startDegree = layGroup.getRotation();
				pivx = params.leftMargin + getWidth() / 2;
				pivy = params.topMargin + getHeight() / 2;
				basex = x_cord - pivx;
				basey = pivy - y_cord;
				
				break;
			case MotionEvent.ACTION_MOVE:
				int curry = pivy - y_cord;
				// The angle is the start angle minus the current angle, so clockwise finger
				// movement gives positive rotation, as View.setRotation expects. Example: starting
				// right of the pivot (0 degrees) and moving to 100 px below it (-90 degrees) gives
				// 0 - (-90) = 90, a quarter turn clockwise.
				int angle = (int) (Math.toDegrees(Math.atan2(basey, basex)) - Math.toDegrees(Math.atan2(curry, x_cord - pivx)));
				if ( angle < 0) {
					angle += 360;
				}
				
				layGroup.setLayerType(View.LAYER_TYPE_HARDWARE, null);
				// The result is kept under 360 degrees: a start of 300 plus 90 gives 30.
				layGroup.setRotation( (startDegree + (angle)) % 360.0f );
				break;
			}
			layGroup.invalidate();
			textViewArt.invalidate();
			textViewArt.reAdjust();
			
			MtextViewArt.reAdjust();
			MtextViewArt.invalidate();
			return true;
		}

	}

	/**
	 * Tells closeListener first, while the sticker is still attached, then clicks the parent and
	 * removes the sticker from it. This needs the sticker to have a FrameLayout parent.
	 */
	class DeleteClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			if (freeze)
				return;
			if (closeListener != null)
				closeListener.close();
			layBg = (FrameLayout) getParent();
			layBg.performClick();
			layBg.removeView(layGroup);
			
		}
	}

	/**
	 * Sets both views directly; the TextWatcher would also copy the text into the reflection.
	 */
	public void setText(String text) {
		if (textViewArt != null) {
			textViewArt.setText(text);
			
			MtextViewArt.setText(text);
		}
	}

	public String getText() {
		if (textViewArt != null)
			return textViewArt.getText().toString();
		else
			return null;
	}

	/**
	 * Changes the typeface of both views but leaves the fontType path unchanged, so getAllDetail
	 * still saves the previous path.
	 */
	public void setFontType(Typeface fontType) {
		if (textViewArt != null) {
			textViewArt.setTypeface(fontType);
			
			MtextViewArt.setTypeface(fontType);
			// The new font comes plain; bold and italic follow the sticker's flags again.
			setTextMBold();
		}
	}

	public Typeface getFontType() {
		if (textViewArt != null) {
			return textViewArt.getTypeface();
		} else
			return null;
	}

	/**
	 * Stores the gravity in align as well, so getAllDetail saves it.
	 */
	public void setText_Allignment(int allignment) {

		if (textViewArt != null) {
			textViewArt.setGravity(allignment);
			
			MtextViewArt.setGravity(allignment);
			align = allignment;
		}
	}

	/**
	 * A null family selects the default typeface in italic, dropping any custom font. italic_flag
	 * is not changed.
	 */
	public void SetTextItalic() {
		textViewArt.setTypeface(null, Typeface.ITALIC);
		
		MtextViewArt.setTypeface(null,Typeface.ITALIC);
	}

	public void setTypeface(Typeface tf) {
		textViewArt.setTypeface(tf);
		
		MtextViewArt.setTypeface(tf);
	}

	/**
	 * Applies the style to each view's current typeface without touching bold_flag or italic_flag,
	 * so a later restore follows the flags, not this call.
	 */
	public void SetTextType(boolean isbold, boolean isitalic) {

		if (isbold && isitalic) {
			textViewArt.setTypeface(textViewArt.getTypeface(), Typeface.BOLD_ITALIC);
			
			MtextViewArt.setTypeface(MtextViewArt.getTypeface(),Typeface.BOLD_ITALIC);
		} else {
			if (isbold) {
				textViewArt.setTypeface(textViewArt.getTypeface(),Typeface.BOLD);
				
				MtextViewArt.setTypeface(MtextViewArt.getTypeface(),Typeface.BOLD);
			} else {
				if (isitalic) {
					textViewArt.setTypeface(textViewArt.getTypeface(),Typeface.ITALIC);
					
					MtextViewArt.setTypeface(MtextViewArt.getTypeface(),Typeface.ITALIC);
				} else {
					textViewArt.setTypeface(textViewArt.getTypeface(),Typeface.NORMAL);
					
					MtextViewArt.setTypeface(MtextViewArt.getTypeface(),Typeface.NORMAL);
				}
			}
		}
	}

	/**
	 * Underlines through the paint flag of the main view only. This is separate from the span
	 * underline that setTextUline and the restore passes use.
	 */
	public void SetTextUnderline(boolean isset) {
		if (isset) {
			textViewArt.setPaintFlags(textViewArt.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);
		} else {
			textViewArt.setPaintFlags(textViewArt.getPaintFlags()& (~Paint.UNDERLINE_TEXT_FLAG));
		}
		
	}

	/**
	 * textColor is stored only when the view exists, so the field and the view stay in step.
	 */
	public void setTextColor(int color) {
		if (textViewArt != null) {
			textViewArt.setTextColor(color);
			
			MtextViewArt.setTextColor(color);
			textColor = color;
		}
	}

	/**
	 * Toggles bold, so bold with italic_flag gives BOLD_ITALIC.
	 * When underline is on, the text is underlined again.
	 */
	public void setTextBold() {
		if (!bold_flag) {
			bold_flag = true;
			if (under_line) {
				Spanned result = underlined(textViewArt.getText(), true);
				
				textViewArt.setText(result);
				MtextViewArt.setText(result);
			}
			if (italic_flag) {
				textViewArt.setTypeface(textViewArt.getTypeface(), Typeface.BOLD_ITALIC);
				
				MtextViewArt.setTypeface(MtextViewArt.getTypeface(),Typeface.BOLD_ITALIC);
			} else {
				textViewArt.setTypeface(textViewArt.getTypeface(),Typeface.BOLD);
				
				MtextViewArt.setTypeface(MtextViewArt.getTypeface(),Typeface.BOLD);
			}
		} else {
			bold_flag = false;
			if (under_line) {
				Spanned result = underlined(textViewArt.getText(), true);
				textViewArt.setText(result);
				
				MtextViewArt.setText(result);
			}
			if (italic_flag) {
				textViewArt.setTypeface(textViewArt.getTypeface(),Typeface.ITALIC);
				
				MtextViewArt.setTypeface(textViewArt.getTypeface(),Typeface.ITALIC);
			} else {
				textViewArt.setTypeface(textViewArt.getTypeface(),Typeface.NORMAL);
				
				MtextViewArt.setTypeface(textViewArt.getTypeface(),Typeface.NORMAL);
			}
		}
		textViewArt.invalidate();
		
		MtextViewArt.invalidate();
	}
	
	/**
	 * Reapplies bold, underline and italic from the flags without toggling them. setAllDetail
	 * and setRefalction use it when restoring.
	 */
	public void setTextMBold() {
		if (bold_flag) {
			
			textViewArt.setTypeface(textViewArt.getTypeface(),Typeface.BOLD);
			
			MtextViewArt.setTypeface(textViewArt.getTypeface(),Typeface.BOLD);
			if (under_line) {
				Spanned result = underlined(textViewArt.getText(), true);
				
				textViewArt.setText(result);
				MtextViewArt.setText(result);
			}
			if (italic_flag) {
				textViewArt.setTypeface(textViewArt.getTypeface(),Typeface.BOLD_ITALIC);
				
				MtextViewArt.setTypeface(MtextViewArt.getTypeface(),Typeface.BOLD_ITALIC);
			}
		} else {
			
			textViewArt.setTypeface(textViewArt.getTypeface(),Typeface.NORMAL);
			
			MtextViewArt.setTypeface(textViewArt.getTypeface(),Typeface.NORMAL);
			if (under_line) {
				Spanned result = underlined(textViewArt.getText(), true);
				textViewArt.setText(result);
				
				MtextViewArt.setText(result);
			}
			if (italic_flag) {
				textViewArt.setTypeface(textViewArt.getTypeface(),Typeface.ITALIC);
				
				MtextViewArt.setTypeface(MtextViewArt.getTypeface(),Typeface.ITALIC);
			}
		}
		textViewArt.invalidate();
		
		MtextViewArt.invalidate();
	}

	/**
	 * Toggles underline by rebuilding the current text with or without an underline.
	 */
	public void setTextUline() {
		if (!under_line) {

			Spanned result = underlined(textViewArt.getText(), true);
			textViewArt.setText(result);
			
			MtextViewArt.setText(result);
			under_line = true;
		} else {

			Spanned result = underlined(textViewArt.getText(), false);
			textViewArt.setText(result);
			
			MtextViewArt.setText(result);
			under_line = false;
		}
	}
	
	/**
	 * The text as it is, with one underline over all of it when on is set.
	 */
	private static Spanned underlined(CharSequence text, boolean on) {
		// toString drops every existing span, so an older underline is removed before one is added
		// again. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either end of the span from being
		// underlined.
		SpannableString result = new SpannableString(text.toString());
		if (on)
			result.setSpan(new UnderlineSpan(), 0, result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return result;
	}

	/**
	 * Applies under_line without toggling it. When the flag is off, the text is rebuilt without
	 * any spans.
	 */
	public void setTextMUline() {
		if (under_line) {

			Spanned result = underlined(textViewArt.getText(), true);
			textViewArt.setText(result);
			
			MtextViewArt.setText(result);
		} 
		else {

			Spanned result = underlined(textViewArt.getText(), false);
			textViewArt.setText(result);
			
			MtextViewArt.setText(result);
		} 
	}

	/**
	 * Toggles italic, combined with bold when bold_flag is set.
	 */
	public void setTextIline() {

		if (!italic_flag) {
			italic_flag = true;
			if (under_line) {
				Spanned result = underlined(textViewArt.getText(), true);
				textViewArt.setText(result);
				
				MtextViewArt.setText(result);
			}
			if (bold_flag) {
				textViewArt.setTypeface(textViewArt.getTypeface(),Typeface.BOLD_ITALIC);
				
				MtextViewArt.setTypeface(MtextViewArt.getTypeface(),Typeface.BOLD_ITALIC);
			} else {
				textViewArt.setTypeface(textViewArt.getTypeface(),Typeface.ITALIC);
				
				MtextViewArt.setTypeface(MtextViewArt.getTypeface(),Typeface.ITALIC);
				
			}

		} else {
			italic_flag = false;
			if (under_line) {

				Spanned result = underlined(textViewArt.getText(), true);
				textViewArt.setText(result);
				
				MtextViewArt.setText(result);
			}
			if (bold_flag) {
				textViewArt.setTypeface(textViewArt.getTypeface(),Typeface.BOLD);
				
				MtextViewArt.setTypeface(MtextViewArt.getTypeface(),Typeface.BOLD);
				
			} else {
				textViewArt.setTypeface(textViewArt.getTypeface(),Typeface.NORMAL);
				
				MtextViewArt.setTypeface(MtextViewArt.getTypeface(),Typeface.NORMAL);
				
			}
		}
		textViewArt.invalidate();
		
		MtextViewArt.invalidate();
	}
	
	/**
	 * Applies italic_flag together with bold_flag and under_line without toggling anything; it
	 * uses the same steps as setTextMBold.
	 */
	public void setTextMIline() {
		if (italic_flag) {
			
			textViewArt.setTypeface(textViewArt.getTypeface(),Typeface.ITALIC);
			
			MtextViewArt.setTypeface(MtextViewArt.getTypeface(),Typeface.ITALIC);
			if (under_line) {
				Spanned result = underlined(textViewArt.getText(), true);
				textViewArt.setText(result);
				
				MtextViewArt.setText(result);
			}
			if (bold_flag) {
				textViewArt.setTypeface(textViewArt.getTypeface(),Typeface.BOLD_ITALIC);
				
				MtextViewArt.setTypeface(MtextViewArt.getTypeface(),Typeface.BOLD_ITALIC);
			}
		} else {
			textViewArt.setTypeface(textViewArt.getTypeface(),Typeface.NORMAL);
			
			MtextViewArt.setTypeface(MtextViewArt.getTypeface(),Typeface.NORMAL);
			if (under_line) {
				Spanned result = underlined(textViewArt.getText(), true);
				textViewArt.setText(result);
				
				MtextViewArt.setText(result);
			}
			if (bold_flag) {
				textViewArt.setTypeface(textViewArt.getTypeface(),Typeface.BOLD);
				
				MtextViewArt.setTypeface(MtextViewArt.getTypeface(),Typeface.BOLD);
			}
		}
		textViewArt.invalidate();
		
		MtextViewArt.invalidate();
		
	}

	/**
	 * The highlight colour is used as the text background of both views, and 0 clears it.
	 */
	public void setTextHightlit() {
		if (hilight_flg) {
			textViewArt.setBgColor(hiligth_color);
			
			MtextViewArt.setBgColor(hiligth_color);
		} else {
			textViewArt.setBgColor(0);
			
			MtextViewArt.setBgColor(0);
		}
		textViewArt.invalidate();
		
		MtextViewArt.invalidate();
	}

	public void setTextSize(int progress) {
		// The size is stored so that getAllDetail saves it, and it is applied to both views.
		textSize = progress;
		textViewArt.setTextSize(progress);
		
		MtextViewArt.setTextSize(progress);
	}

	/**
	 * Turning the stroke off resets it to zero width and colour; turning it on applies the stored
	 * width and colour.
	 */
	public void setStrokeLine(boolean isChecked) {
		stroke_lin = isChecked;
		if( stroke_lin)
		{
			textViewArt.setOuterStroke(textStrokeWidth, textStrokeColor);
			
			MtextViewArt.setOuterStroke(textStrokeWidth, textStrokeColor);
		}
		else
		{
			textViewArt.setOuterStroke(0, 0);
			
			MtextViewArt.setOuterStroke(0, 0);
		}
	}

	/**
	 * Turning the shadow on applies it even when textShadowColor is 0, unlike settextEffects.
	 * Turning it off resets all shadow values to 0.
	 */
	public void setShodowLine(boolean isChecked) {
		shadow_lin =isChecked;
		if( shadow_lin)
		{
			textViewArt.addOuterShadow(10.0f,textShadowXoffset,textShadowYoffset,textShadowColor);
			
			MtextViewArt.addOuterShadow(10.0f,textShadowXoffset,textShadowYoffset,textShadowColor);
		}
		else
		{
			textViewArt.addOuterShadow(0,0,0,0);
			
			MtextViewArt.addOuterShadow(0,0,0,0);
		}
	}
	
	/**
	 * Applies the shadow again only while it is enabled and never removes one.
	 */
	public void setShadow() {
		
		if( shadow_lin)
		{
			textViewArt.addOuterShadow(10.0f,textShadowXoffset,textShadowYoffset,textShadowColor);
			
			MtextViewArt.addOuterShadow(10.0f,textShadowXoffset,textShadowYoffset,textShadowColor);
		}
		
	}



	/**
	 * Applies the stroke again only while it is enabled and never removes one.
	 */
	public void setStroke() {
		if( stroke_lin)
		{
			textViewArt.setOuterStroke(textStrokeWidth, textStrokeColor);
			
			MtextViewArt.setOuterStroke(textStrokeWidth, textStrokeColor);
		}
	}

	/**
	 * Called after a double tap has made the text editable and cleared the placeholder.
	 */
	public static interface DoubleTapListener {
		public void onDoubleTap();
	}

	/**
	 * Called from the delete handle before the sticker is removed from its parent.
	 */
	public static interface OnCloseListener {
		public void close();
	}
}
