/*
 * Holds one marker's display data (name, colour, link, description, video path, image, trace URL
 * and button image link), parsed from a JSON object string whose keys are the static constants
 * below. A parse failure is logged instead of thrown and leaves the string fields null, so callers
 * must handle null values.
 */
package it.belvevik.Saemec;

import it.belvevik.json.JSONUtils;

import java.util.HashMap;

import org.json.JSONException;

public class SingleObjectMarker {

	private String name;

	private String color;

	private String link;
	private String description;
	private String pathVideo;
	private String imagePlay;
	/**
	 * Not read from JSON; stays 0 unless setIndex is called.
	 */
	private int index;
	private String urlTrace;
	private String linkImage;

	/**
	 * Keys looked up in the constructor; a key absent from the JSON yields null for its field.
	 */
	private static String NAME = "name";
	private static String COLOR = "color";
	private static String LINK = "link";
	private static String DESCRIZIONE = "descrizione";
	private static String VIDEO = "video"; // corrisponde al path del video
	private static String IMAGE = "image"; // corrisponde all'url dell'immagine
	private static String INDEX = "index";
	private static String TRACE = "trace";
	private static String LINK_IMAGE="link_image_button";

	

	
	/**
	 * Lists eight string fields as "label: value," pairs with no separating space; for example,
	 * name "A" starts "name: A,pathVideo: null,". index is left out, and any formatting exception
	 * falls back to Object.toString.
	 */
	public String toString() {

		StringBuilder result = new StringBuilder();
		try {

			result.append(String.format("name: %s,", name));
			result.append(String.format("pathVideo: %s,", pathVideo));
			result.append(String.format("color: %s,", color));
			result.append(String.format("description: %s,", description));
			result.append(String.format("imagePlay: %s,", imagePlay));
			result.append(String.format("link: %s,", link));
			result.append(String.format("urlTrace: %s,", urlTrace));
			result.append(String.format("linkImage: %s,", linkImage));
		

			return result.toString();

		} catch (Exception e) {

			return super.toString();
		}
	}

	
	public SingleObjectMarker(String jsonString) {

		HashMap<String, String> mydescrizioneMap;

		try {
			mydescrizioneMap = JSONUtils.jsonStringToMap(jsonString);

			description = mydescrizioneMap.get(DESCRIZIONE);

			link = mydescrizioneMap.get(LINK);

			name = mydescrizioneMap.get(NAME);

			pathVideo = mydescrizioneMap.get(VIDEO);

			// The image key holds the URL that DownloadResource uses both to fetch the file and to
			// name its local copy.
			imagePlay = mydescrizioneMap.get(IMAGE);

			color = mydescrizioneMap.get(COLOR);
			
			urlTrace=mydescrizioneMap.get(TRACE);
			
			linkImage=mydescrizioneMap.get(LINK_IMAGE);

		} catch (JSONException e) {
			// The map is built before any field is assigned, so a parse failure leaves every
			// string field null.
			e.printStackTrace();
		}

	}

	public String getColor() {
		return color;
	}

	public String getDescription() {
		return description;
	}

	public String getImagePlay() {
		return imagePlay;
	}

	public int getIndex() {
		return index;
	}

	public String getLink() {
		return link;
	}

	public String getName() {
		return name;
	}

	public String getPathVideo() {
		return pathVideo;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setImagePlay(String image) {
		this.imagePlay = image;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPathVideo(String pathVideo) {
		this.pathVideo = pathVideo;
	}

	public String getUrlTrace() {
		return urlTrace;
	}

	public void setUrlTrace(String urlTrace) {
		this.urlTrace = urlTrace;
	}


	public String getLinkImage() {
		return linkImage;
	}


	public void setLinkImage(String linkImage) {
		this.linkImage = linkImage;
	}

}
