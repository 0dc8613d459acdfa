/*
 * Removal callback typed as Object, so implementers must cast to the concrete type.
 */
package vn.com.cyretro.interfaces;

public interface IPhotoListener {
    void onRemoveImagePhoto(Object object);
}
