/*
 * Builds AdData from literal ad responses, with the second constructor argument naming the format,
 * and checks the public fields it fills. A field with no source in the response is expected either
 * as null or as a value the parser fills in.
 */
package game2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** AdData reads an ad server's response in its tag format (1) and its quoted key format (2). */
public class AdDataTest
{
	@Test
	public void readsTaggedResponse()
	{
		// The beacons are read from the tags numbered 1 up to count, here 2, in order; the
		// response has no text tag.
		AdData ad = new AdData("<ad><type>fullscreen</type><isMandatory>false</isMandatory><adType>banner</adType>"
				+ "<clickText>Open</clickText><skipText>Later</skipText><clickWait>3000</clickWait>"
				+ "<beaconList><count>2</count><1>http://b.example/1</1><2>http://b.example/2</2></beaconList>"
				+ "<clickUrl>http://c.example/</clickUrl><imgUrl>http://i.example/a.png</imgUrl><title>Hi</title></ad>", 1);
		assertEquals("fullscreen", ad.type);
		assertEquals("banner", ad.adType);
		assertEquals("Open", ad.clickText);
		assertEquals("Later", ad.skipText);
		assertEquals("3000", ad.clickWait);
		assertArrayEquals(new String[] { "http://b.example/1", "http://b.example/2" }, ad.beaconList);
		assertEquals("http://c.example/", ad.clickUrl);
		assertEquals("http://i.example/a.png", ad.imgUrl);
		assertEquals("Hi", ad.title);
		assertNull("absent tag", ad.text);
	}

	@Test
	public void readsQuotedResponse()
	{
		// In format 2 the single notify URL becomes a one-item beaconList, type image becomes
		// adType banner with data as imgUrl, and the action's data becomes clickUrl.
		AdData image = new AdData("{\"render\":{\"notify\":\"http://n.example/\",\"type\":\"image\",\"data\":\"http://i.example/b.png\"},"
				+ "\"action\":{\"data\":\"http://c.example/go\"}}", 2);
		assertArrayEquals(new String[] { "http://n.example/" }, image.beaconList);
		assertEquals("banner", image.adType);
		assertEquals("http://i.example/b.png", image.imgUrl);
		assertEquals("http://c.example/go", image.clickUrl);
		// The response carries no wait, so this value comes from the parser.
		assertEquals("5000", image.clickWait);
		AdData text = new AdData("{\"render\":{\"notify\":\"http://n.example/\",\"type\":\"text\",\"data\":\"Play more\"},"
				+ "\"action\":{\"data\":\"http://c.example/t\"}}", 2);
		assertEquals("text", text.adType);
		assertEquals("Play more", text.text);
		assertNull(text.imgUrl);
		// Type video gives no adType, yet the click URL is still read.
		AdData video = new AdData("{\"render\":{\"notify\":\"http://n.example/\",\"type\":\"video\",\"data\":\"http://v.example/c\"},"
				+ "\"action\":{\"data\":\"http://c.example/v\"}}", 2);
		assertNull(video.adType);
		assertEquals("http://c.example/v", video.clickUrl);
	}
}
