/*
 * Parses a saved design JSON string into a new Will_Soft_Person. The "canvas" object fills a
 * Will_Soft_MainCanvas that is attached to the person. Each entry of the "component" array becomes
 * a Will_Soft_StickrText or a Will_Soft_StickrImage, chosen by its "type", and is appended to the
 * matching list of the person's component list. The keys read here are the same ones
 * Will_Soft_SetJsonUtil.toJSon writes. Any JSONException stops the parse and yields null rather
 * than a partial result.
 */
package com.quataza.textonphoto.coolfontsquotesonimages.json;

import android.annotation.SuppressLint;
import android.util.Log;

import com.quataza.textonphoto.coolfontsquotesonimages.stickr.Will_Soft_MainCanvas;
import com.quataza.textonphoto.coolfontsquotesonimages.stickr.Will_Soft_Person;
import com.quataza.textonphoto.coolfontsquotesonimages.stickr.Will_Soft_StickrImage;
import com.quataza.textonphoto.coolfontsquotesonimages.stickr.Will_Soft_StickrText;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Will_Soft_GetJsonUtil {


    @SuppressLint("DefaultLocale")
    public static Will_Soft_Person toJSon(Will_Soft_Person will_Soft_Person, String result) {
        Will_Soft_Person person = new Will_Soft_Person();
        try {
            Will_Soft_MainCanvas cvs = new Will_Soft_MainCanvas();
            JSONObject jsonObj = new JSONObject(result);
            JSONObject json = jsonObj.getJSONObject("canvas");
            String background_path = json.getString("background_path");
            String filter_path = json.getString("filter_path");
            String frame_path = json.getString("frame_path");
            cvs.setBackground_blur(json.getBoolean("background_blur"));
            cvs.setBackground_path(background_path);
            cvs.setHeight(json.getInt("height"));
            cvs.setFilter_path(filter_path);
            cvs.setWidth(json.getInt("width"));
            cvs.setFilter_alpha(json.getInt("filter_alpha"));
            cvs.setFrame_path(frame_path);
            person.setMainCanvas(cvs);
            JSONArray jsonArr = jsonObj.getJSONArray("component");
            // Entries are handled in array order, so each list keeps the relative order of its own
            // kind. An empty array adds nothing to either list.
            for (int i = 0; i < jsonArr.length(); i++) {
                JSONObject pnObj = jsonArr.getJSONObject(i);
                // matches() takes a regex, but "text_view" has no metacharacters, so this is an
                // exact whole-string comparison. Entries whose type is neither "text_view" nor
                // "image_view" are skipped without error.
                if (pnObj.getString("type").matches("text_view")) {
                    Will_Soft_StickrText st = new Will_Soft_StickrText();
                    st.setText_align(pnObj.getInt("text_align"));
                    st.setHighlight_enabled(pnObj.getBoolean("highlight_enabled"));
                    st.setReflection(pnObj.getBoolean("reflection"));
                    st.setText_color(pnObj.getInt("text_color"));
                    st.setText_size(pnObj.getInt("text_size"));
                    st.setTypeface_path(pnObj.getString("typeface_path"));
                    st.setGradient_color_one(pnObj.getInt("gradient_color_one"));
                    st.setShadow_dx(pnObj.getInt("shadow_dx"));
                    st.setType(pnObj.getString("type"));
                    st.setShadow_radius(pnObj.getInt("shadow_radius"));
                    st.setShadow_dy(pnObj.getInt("shadow_dy"));
                    st.setRotation_angle(pnObj.getInt("rotation_angle"));
                    st.setBold(pnObj.getBoolean("bold"));
                    st.setHeight(pnObj.getInt("height"));
                    st.setLinespacing(pnObj.getInt("linespacing"));
                    st.setUnderline(pnObj.getBoolean("underline"));
                    st.setStroke_width(pnObj.getInt("stroke_width"));
                    st.setOpacity(pnObj.getInt("opacity"));
                    st.setPosition_x(pnObj.getInt("position_x"));
                    st.setPosition_y(pnObj.getInt("position_y"));
                    st.setGradient_type(pnObj.getString("gradient_type"));
                    st.setView_state(pnObj.getString("view_state"));
                    st.setText(pnObj.getString("text"));
                    st.setHighlight_color(pnObj.getInt("highlight_color"));
                    st.setWidth(pnObj.getInt("width"));
                    st.setStroke_color(pnObj.getInt("stroke_color"));
                    st.setShadow_color(pnObj.getInt("shadow_color"));
                    st.setStrikethrough(pnObj.getBoolean("strikethrough"));
                    st.setHighlight_alpha(pnObj.getInt("highlight_alpha"));
                    st.setGradient_color_two(pnObj.getInt("gradient_color_two"));
                    st.setColor_type(pnObj.getString("color_type"));
                    st.setStroke_enabled(pnObj.getBoolean("stroke_enabled"));
                    st.setShadow_enabled(pnObj.getBoolean("shadow_enabled"));
                    person.getcomponentList().getStickrTexts().add(st);
                } else if (pnObj.getString("type").matches("image_view")) {
                    Will_Soft_StickrImage si = new Will_Soft_StickrImage();
                    si.setView_state(pnObj.getString("view_state"));
                    si.setWidth(pnObj.getInt("width"));
                    si.setType(pnObj.getString("type"));
                    si.setBitmap_path(pnObj.getString("bitmap_path"));
                    si.setMaskPath(pnObj.getString("mask_path"));
                    si.setRotation_angle(pnObj.getInt("rotation_angle"));
                    si.setHeight(pnObj.getInt("height"));
                    si.setOpacity(pnObj.getInt("opacity"));
                    si.setPosition_y(pnObj.getInt("position_y"));
                    si.setPosition_x(pnObj.getInt("position_x"));
                    si.setBlend_mode(pnObj.getString("blend_mode"));
                    si.setImage_filter(pnObj.getString("image_filter"));
                    // vcounter and hcounter are stored through setYx and setHx. rotate is a value
                    // separate from rotation_angle. The writer uses these same key names, so both
                    // sides must change together.
                    si.setYx(pnObj.getInt("vcounter"));
                    si.setHx(pnObj.getInt("hcounter"));
                    si.setRotation(pnObj.getInt("rotate"));
                    person.getcomponentList().getStickrImages().add(si);
                }
            }

        } catch (JSONException ex) {
            // The partly built person is discarded after the lowercased message is logged, so
            // callers must handle a null result.
            Log.e("Errort jsonm", "" + ex.getMessage().toLowerCase());
            return null;
        }
        return person;
    }
}
