package com.quataza.textonphoto.coolfontsquotesonimages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import com.quataza.textonphoto.coolfontsquotesonimages.json.Will_Soft_Utils;

/**
 * The launcher, and the screen the editor goes back to. Template, Simple and My design each open
 * Will_Soft_CreateDesignActivity with the extra type set to template, simple or design.
 */
public class Will_Soft_SelectTempletActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.will_soft_activity_select_templet);

        findViewById(R.id.template_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEditor("template");
            }
        });
        findViewById(R.id.simple_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEditor("simple");
            }
        });
        // My design reopens the design that the result screen saved last, through the same
        // static holder the editor's design branch reads.
        findViewById(R.id.my_design).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String saved = PreferenceManager.getDefaultSharedPreferences(
                        Will_Soft_SelectTempletActivity.this).getString("MyDesign", null);
                if (saved == null) {
                    Toast.makeText(Will_Soft_SelectTempletActivity.this, "No saved design yet", Toast.LENGTH_SHORT).show();
                    return;
                }
                Will_Soft_Utils.ReslutValue = saved;
                openEditor("design");
            }
        });
    }

    private void openEditor(String type) {
        Intent i = new Intent(this, Will_Soft_CreateDesignActivity.class);
        i.putExtra("type", type);
        startActivity(i);
    }
}
