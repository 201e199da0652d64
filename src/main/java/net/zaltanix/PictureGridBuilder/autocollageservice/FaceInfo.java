/*
 * Pairs one image path with the confidence of the face found in it, zero when none was found.
 */
package net.zaltanix.PictureGridBuilder.autocollageservice;

public class FaceInfo {

	private float confidence;
	private String path;

	public float getConfidence() {
		return confidence;
	}

	public void setConfidence(float conf) {
		this.confidence = conf;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

}
