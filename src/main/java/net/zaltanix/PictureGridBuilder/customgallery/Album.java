/*
 * Holds one media bucket for the album list: its bucket id, display name, cover image path and a
 * selection flag. GalleryController fills these fields and AlbumAdapter reads them to draw a row.
 */
package net.zaltanix.PictureGridBuilder.customgallery;

public class Album {
	final GalleryController gallery;

	public Album(GalleryController gallery) {
		this.gallery = gallery;
	}
	
	public String bucketId;
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	public void setCoverPath(String coverPath) {
		this.coverPath = coverPath;
	}
	
	public boolean isSelected() {
		return selected;
	}
	
	String name;
	String coverPath;
	private boolean selected;
}
