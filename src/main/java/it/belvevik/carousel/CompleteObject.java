/*
 * Carries one carousel entry: an image name set at construction and never changed afterwards.
 */
package it.belvevik.carousel;

/**
 * One object of the carousel: the name of its image, which is both the download URL and the
 * source of the local path.
 */
public class CompleteObject {

	private String imageName;

	public CompleteObject(String imageName) {
		this.imageName = imageName;
	}

	public String getImageName() {
		return imageName;
	}

}
