/*
 * Value object for one list entry. Title, url and label are set once in the constructor, while alt
 * text and link url have setters. Of these, ImageListAdapter reads getTitle and getUrl.
 */
package net.zaltanix.PictureGridBuilder.imageloader;

public class ImageItem {

    private String title;
    private String url;
    private String label;
    private String altText;
    private String linkUrl;

    /**
     * The argument order is title, url, label.
     */
    public ImageItem(String t, String u, String l) {
        this.url = u;
        this.title = t;
        this.label = l;
    }

    public String getTitle() {
        return title;
    }

    public void setLinkUrl(String url) {
        linkUrl = url;
    }

    public String getUrl() {
        return url;
    }

    public void setAltText(String text) {
        altText = text;
    }

    public String getLabel() {
        return label;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getAltText() {
        return altText;
    }
}
