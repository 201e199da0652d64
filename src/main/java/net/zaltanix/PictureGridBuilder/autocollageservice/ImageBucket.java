/*
 * Holds one album found by the service's MediaStore scan: its display name, bucket id, the path of
 * its newest image and a selection flag.
 */
package net.zaltanix.PictureGridBuilder.autocollageservice;

public class ImageBucket {

    private String bucketName;
    final AutoCollageGeneratorService service;
    private boolean selected;
    /**
     * Passed as the BUCKET_ID query argument when collecting that album's images.
     */
    public String bucketId;
    private String path;

    public ImageBucket(AutoCollageGeneratorService service) {
        super();
        this.service = service;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
