/*
 * Serializes a design into the JSON string that Will_Soft_GetJsonUtil.toJSon reads. Canvas
 * settings go under "canvas". Every text sticker, then every image sticker, goes into one
 * "component" array, and each object is tagged with its own "type" value. Canvas fields come from
 * the person's main canvas, while components come from the separately passed Will_Soft_Component,
 * so the caller picks which component set is saved. Returns null if org.json rejects a value.
 */
package com.quataza.textonphoto.coolfontsquotesonimages.json;

import com.quataza.textonphoto.coolfontsquotesonimages.stickr.Will_Soft_Component;
import com.quataza.textonphoto.coolfontsquotesonimages.stickr.Will_Soft_Person;
import com.quataza.textonphoto.coolfontsquotesonimages.stickr.Will_Soft_StickrImage;
import com.quataza.textonphoto.coolfontsquotesonimages.stickr.Will_Soft_StickrText;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class Will_Soft_SetJsonUtil {

    /**
     * The person, its main canvas, c and both of c's lists are dereferenced without checks. A null
     * among them throws NullPointerException, which the catch below does not handle. A null String
     * from a getter makes put drop that key, so the saved entry later fails to parse on the
     * reading side.
     */
    public static String toJSon(Will_Soft_Person will_Soft_Person, Will_Soft_Component c) {

        try {

            JSONObject jsonObj = new JSONObject();
            JSONObject jsonAdd = new JSONObject();

            jsonAdd.put("background_blur", will_Soft_Person.getMainCanvas().isBackground_blur());
            jsonAdd.put("background_path", will_Soft_Person.getMainCanvas().getBackground_path());
            jsonAdd.put("height", will_Soft_Person.getMainCanvas().getHeight());
            jsonAdd.put("filter_path", will_Soft_Person.getMainCanvas().getFilter_path());
            jsonAdd.put("width", will_Soft_Person.getMainCanvas().getWidth());
            jsonAdd.put("filter_alpha", will_Soft_Person.getMainCanvas().getFilter_alpha());
            jsonAdd.put("frame_path", will_Soft_Person.getMainCanvas().getFrame_path());

            // Texts are added before images, so a reader sees all text entries first. Order within
            // each list is preserved.
            JSONArray jsonArr = new JSONArray();

            Iterator<Will_Soft_StickrText> textItr = c.getStickrTexts().iterator();
            while (textItr.hasNext()) {
                Will_Soft_StickrText pn = textItr.next();
                JSONObject pnObj = new JSONObject();
                pnObj.put("text_align", pn.getText_align());
                pnObj.put("highlight_enabled", pn.isHighlight_enabled());
                pnObj.put("reflection", pn.getReflection());
                pnObj.put("text_size", pn.getText_size());
                pnObj.put("typeface_path", pn.getTypeface_path());
                pnObj.put("gradient_color_one", pn.getGradient_color_one());
                pnObj.put("shadow_dx", pn.getShadow_dx());
                // The stored type is whatever the sticker holds. The reader only rebuilds entries
                // whose type is exactly "text_view" or "image_view".
                pnObj.put("type", pn.getType());
                pnObj.put("shadow_radius", pn.getShadow_radius());
                pnObj.put("shadow_dy", pn.getShadow_dy());
                pnObj.put("rotation_angle", pn.getRotation_angle());
                pnObj.put("bold", pn.isBold());
                pnObj.put("height", pn.getHeight());
                pnObj.put("linespacing", pn.getLinespacing());
                pnObj.put("underline", pn.isUnderline());
                pnObj.put("stroke_width", pn.getStroke_width());
                pnObj.put("opacity", pn.getOpacity());
                pnObj.put("position_y", pn.getPosition_y());
                pnObj.put("position_x", pn.getPosition_x());
                pnObj.put("gradient_type", pn.getGradient_type());
                pnObj.put("view_state", pn.getView_state());
                pnObj.put("text", pn.getText());
                pnObj.put("highlight_color", pn.getHighlight_color());
                pnObj.put("width", pn.getWidth());
                pnObj.put("stroke_color", pn.getStroke_color());
                pnObj.put("shadow_color", pn.getShadow_color());
                pnObj.put("strikethrough", pn.isStrikethrough());
                pnObj.put("highlight_alpha", pn.getHighlight_alpha());
                pnObj.put("gradient_color_two", pn.getGradient_color_two());
                pnObj.put("color_type", pn.getColor_type());
                pnObj.put("stroke_enabled", pn.isStroke_enabled());
                pnObj.put("shadow_enabled", pn.isShadow_enabled());
                // Putting text_color last has no effect on the output's meaning, because
                // JSONObject keys carry no order for lookup.
                pnObj.put("text_color", pn.getText_color());
                jsonArr.put(pnObj);
            }

            Iterator<Will_Soft_StickrImage> imageItr = c.getStickrImages().iterator();
            while (imageItr.hasNext()) {
                Will_Soft_StickrImage pn = imageItr.next();
                JSONObject pnObj = new JSONObject();
                pnObj.put("view_state", pn.getView_state());
                pnObj.put("width", pn.getWidth());
                pnObj.put("type", pn.getType());
                pnObj.put("bitmap_path", pn.getBitmap_path());
                pnObj.put("mask_path", pn.getMaskPath());
                pnObj.put("rotation_angle", pn.getRotation_angle());
                pnObj.put("height", pn.getHeight());
                pnObj.put("opacity", pn.getOpacity());
                pnObj.put("position_y", pn.getPosition_y());
                pnObj.put("position_x", pn.getPosition_x());
                pnObj.put("blend_mode", pn.getBlend_mode());
                pnObj.put("image_filter", pn.getImage_filter());
                // These key names differ from the getter names (vcounter for Yx, hcounter for Hx,
                // rotate for getRotation). They must stay in step with the reader.
                pnObj.put("vcounter", pn.getYx());
                pnObj.put("hcounter", pn.getHx());
                pnObj.put("rotate", pn.getRotation());
                jsonArr.put(pnObj);
            }
            // The component array is attached before the canvas, but parsing looks keys up by
            // name, so this order does not matter.
            jsonObj.put("component", jsonArr);
            jsonObj.put("canvas", jsonAdd);
            return jsonObj.toString();
        } catch (JSONException ex) {
            // put throws JSONException for a non-finite number such as NaN. The stack trace is
            // printed and the method falls through to return null.
            ex.printStackTrace();
        }

        return null;
    }


}
