package com.quataza.textonphoto.coolfontsquotesonimages;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.FileNotFoundException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/**
 * Robolectric answers MediaStore.Images.Media.getBitmap with a blank 100x100 bitmap; this shadow,
 * set in robolectric.properties, lets the real method read the picked image, as a phone does. A
 * plain file path, which has no scheme, fails as on a phone, with FileNotFoundException ("No
 * content provider"), where Robolectric hands back a stream that cannot be read.
 */
@Implements(MediaStore.Images.Media.class)
public class RealGallery {

    @Implementation
    protected static Bitmap getBitmap(ContentResolver cr, Uri url) throws FileNotFoundException {
        if (url.getScheme() == null) {
            throw new FileNotFoundException("No content provider: " + url);
        }
        return reflector(Real.class).getBitmap(cr, url);
    }

    @ForType(MediaStore.Images.Media.class)
    interface Real {
        @Static
        @Direct
        Bitmap getBitmap(ContentResolver cr, Uri url);
    }
}
