// Stand-in for the iris camera SDK com.evbefen.iddk.android (served by no registry): see Iddk2000Apis.
package com.evbefen.iddk.android;

/** An 8-bit grayscale image, one byte per pixel, row by row. */
public class IddkImage {
    private final byte[] imageData;
    private final int imageWidth;
    private final int imageHeight;

    IddkImage(byte[] imageData, int imageWidth, int imageHeight) {
        this.imageData = imageData;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    public byte[] getImageData() {
        return imageData;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }
}
