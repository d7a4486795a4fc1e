/*
 * Displays the editor's finished bitmap and writes it as a PNG only when save is tapped. Only
 * after the file write succeeds is the design string stored in default shared preferences under
 * MyDesign. Both values are static fields of Will_Soft_CreateDesignActivity that this screen reads
 * but never sets.
 */
package com.quataza.textonphoto.coolfontsquotesonimages;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the design that the editor's next rendered into Will_Soft_CreateDesignActivity.final_bm.
 * Save writes it as a PNG under <external storage>/<app name>/ and keeps the design JSON,
 * Will_Soft_CreateDesignActivity.MyDesign, where My design reads it back.
 */
public class Will_Soft_ResultSavingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, because they look up views
        // inside it.
        setContentView(R.layout.will_soft_activity_result_saving);
        ((ImageView) findViewById(R.id.result_img)).setImageBitmap(Will_Soft_CreateDesignActivity.final_bm);

        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        File folder = new File(Environment.getExternalStorageDirectory()
                + File.separator + getString(R.string.app_name));
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // The millisecond timestamp in the name gives each save its own file rather than
        // overwriting the previous one.
        File file = new File(folder, "design_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            Will_Soft_CreateDesignActivity.final_bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
            Toast.makeText(this, "Could not save the design", Toast.LENGTH_LONG).show();
            // Returning here skips the preference write, so MyDesign is left unchanged when the
            // image could not be written.
            return;
        }
        // apply commits asynchronously and replaces any earlier value, so only the most recently
        // saved design is kept.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString("MyDesign", Will_Soft_CreateDesignActivity.MyDesign).apply();
        Toast.makeText(this, file.getPath(), Toast.LENGTH_LONG).show();
    }
}
