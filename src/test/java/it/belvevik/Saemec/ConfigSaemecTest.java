/*
 * Parses sample config text with ConfigSaemec and checks what it exposes: the dataset's xml and
 * dat URLs, the version, and one marker per element of the object array. A second test feeds
 * malformed text and expects JSONException.
 */
package it.belvevik.Saemec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigSaemecTest {

	@Test
	public void readsConfigAndItsMarkers() throws Exception {
		ConfigSaemec config = new ConfigSaemec("{\"xmlfile\":\"http://h/Set.v2.xml\",\"version\":3,\"object\":["
				+ "{\"name\":\"one\",\"color\":\"red\",\"link\":\"http://h/l\",\"descrizione\":\"d\",\"video\":\"v.mp4\","
				+ "\"image\":\"http://h/one.png\",\"trace\":\"http://h/t\",\"link_image_button\":\"http://h/b.png\"},"
				+ "{\"name\":\"two\"}, 5]}");

		assertEquals("http://h/Set.v2.xml", config.getXmlName());
		// The dat URL is derived from the xml URL by swapping the extension.
		assertEquals("http://h/Set.v2.dat", config.getDatname());
		assertEquals(3, config.getVersion());
		assertEquals(3, config.getMarker().size());
		SingleObjectMarker one = config.getMarker().get(0);
		// Every field is printed as "key: value,", including the last one.
		assertEquals("name: one,pathVideo: v.mp4,color: red,description: d,imagePlay: http://h/one.png,"
				+ "link: http://h/l,urlTrace: http://h/t,linkImage: http://h/b.png,", one.toString());
		assertEquals("two", config.getMarker().get(1).getName());
		// Keys absent from an element leave their fields null.
		assertNull(config.getMarker().get(1).getImagePlay());
		// An element that is no object still gives a marker, with every field null.
		assertNull(config.getMarker().get(2).getName());
	}

	@Test
	public void badJsonThrows() {
		// Text that is not JSON throws, and so does an object field that is not an array.
		for (String json : new String[] { "not json", "{\"xmlfile\":\"a.xml\",\"version\":1,\"object\":\"x\"}" }) {
			try {
				new ConfigSaemec(json);
				fail(json);
			} catch (JSONException e) {
			}
		}
	}

}
