/*
 * Holds one sticker's full image address, already prefixed with its base.
 */
package net.zaltanix.PictureGridBuilder.stickers;

public class StickerItem {
	String url=null;;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
