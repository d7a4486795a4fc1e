/*
 * Holds process-wide mutable static state: two flags starting true, a result string, and bitmap
 * and Uri slots starting null.
 */
package com.quataza.textonphoto.coolfontsquotesonimages.json;

import android.graphics.Bitmap;
import android.net.Uri;

public class Will_Soft_Utils {

	public static boolean isDuplicate = true;
	public static boolean isImgDuplicate = true;
	public static String ReslutValue = "";

	public static Bitmap imageHolder = null;
	public static Uri uriHolder = null;
}
