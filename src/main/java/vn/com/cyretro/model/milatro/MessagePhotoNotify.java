/*
 * Serializable photo data for a notification: file path, thumbnail and a ratio.
 */
package vn.com.cyretro.model.milatro;

import java.io.Serializable;

public class MessagePhotoNotify implements Serializable {
    public String filePath;
    public String thumbnail;
    public double ratio;
}
