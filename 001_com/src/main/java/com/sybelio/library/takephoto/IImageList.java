package com.sybelio.library.takephoto;

import android.net.Uri;

import java.util.HashMap;

/**
 * An interface for iterating through a list of images.
 */
public interface IImageList {

    /**
     * Get the number of images in the list.
     *
     * @return The number of images.
     */
    public int getCount();

    /**
     * Checks if the image list is empty.
     * Return true if no images, false otherwise.
     */
    public boolean isEmpty();

    /**
     * Removes the specified image.
     *
     * @param image The image to remove.
     * @return true if the image was successfully deleted
     */
    public boolean removeImage(IImage image);

    /**
     * Removes the image at the specified index.
     *
     * @param i The index of the image to remove.
     * @return true if the image was successfully deleted
     */
    public boolean removeImageAt(int i);

    /**
     * Get the index of the specified image.
     *
     * @param item The image to look up.
     * @return The index of the image
     */
    public int getImageIndex(IImage item);

    /**
     * Get the image at the specified index.
     *
     * @param i The index of the image to retrieve.
     * @return The image at index 'i'.
     */
    public IImage getImageAt(int i);

    /**
     * Returns an IImage for the specified content
     */
    public IImage getImageForUri(Uri uri);

    /**
     * Get the bucket Ids that this list contains
     */
    public HashMap<String, String> getBucketIds();

    /**
     * Close this list.
     */
    public void close();
}
