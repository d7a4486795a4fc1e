/*
 * Declares an empty class with no fields or methods.
 */
package com.quataza.textonphoto.coolfontsquotesonimages.json;

public class Will_Soft_loadJSONFromAsset {
}
