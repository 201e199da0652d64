/*
 * Holds the two relative paths of one web image, the full-size file and its thumbnail; each is
 * appended to the album base.
 */
package net.zaltanix.PictureGridBuilder.freeform.webimages;

public class WebImageInfo {
	public String imageUrl;
	public String thumbnailUrl;
}
