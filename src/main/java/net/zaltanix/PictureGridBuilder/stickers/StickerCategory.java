/*
 * Holds one category from the index JSON: a display name, icon and url paths, and the base that
 * callers prefix to icon and url before loading them.
 */
package net.zaltanix.PictureGridBuilder.stickers;

public class StickerCategory {
	String name=null;
	String url=null;
	String icon;
	String base;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getBase() {
		return base;
	}
	public void setBase(String base) {
		this.base = base;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	
	
}
