/*
 * Parses a dataset configuration JSON into the xml file name, a derived dat name, an integer
 * version and a list of SingleObjectMarker built from the object array.
 */
package it.belvevik.Saemec;

import it.belvevik.File.FileUtils;
import it.belvevik.json.JSONUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

public class ConfigSaemec {

	private static String XMLFILE = "xmlfile";
	private static String VERSION = "version";
	private static String OBJECTS = "object";

	private String xmlName;
	private String datname;
	private int version;
	private ArrayList<SingleObjectMarker> Marker;

	ConfigSaemec(String json) throws JSONException {

		HashMap<String, String> map = JSONUtils.jsonStringToMap(json);

		xmlName = map.get(XMLFILE);
		// The dat name is the xml name after FileUtils removes its extension, with ".dat"
		// appended.
		datname = FileUtils.removeFileExtension(xmlName) + ".dat";
		// Throws NumberFormatException if the version entry is missing or not numeric, so
		// construction fails.
		version = Integer.parseInt(map.get(VERSION));

		String importStr = map.get(OBJECTS);

		initMarker(importStr);

	}// end costruttore

	private void initMarker(String importStr) throws JSONException {

		Marker = new ArrayList<SingleObjectMarker>();

		// Each array element is a JSON string that SingleObjectMarker parses on its own.
		String[] arr = JSONUtils.jsonArrayStringToArray(importStr);

		for (int i = 0; i < arr.length; i++) {
			SingleObjectMarker descr = new SingleObjectMarker(arr[i]);
			Marker.add(descr);
		}// end for

	}

	public String getDatname() {
		return datname;
	}

	public ArrayList<SingleObjectMarker> getMarker() {
		return Marker;
	}

	public int getVersion() {
		return version;
	}

	public String getXmlName() {
		return xmlName;
	}

	public void setDatname(String datname) {
		this.datname = datname;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setXmlName(String xmlName) {
		this.xmlName = xmlName;
	}

}
