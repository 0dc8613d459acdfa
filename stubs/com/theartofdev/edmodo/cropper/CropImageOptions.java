// Stand-in for Android-Image-Cropper (not served by any registry here): only the members this app calls.
package com.theartofdev.edmodo.cropper;

import java.io.Serializable;

/** How CropImageActivity crops: with fixAspectRatio the crop keeps aspectRatioX : aspectRatioY. */
public class CropImageOptions implements Serializable {
    public int aspectRatioX = 1;
    public int aspectRatioY = 1;
    public boolean fixAspectRatio;
}
