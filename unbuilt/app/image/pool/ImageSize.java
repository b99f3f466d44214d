/*
 * Mutable holder for an image's width, height and decode sample size.
 */
package app.image.pool;

public final class ImageSize {
    public int width;
    public int height;
    public int sampleSize;
}
