/*
 * Builds an ad description from a server response in one of two text layouts, and also holds a
 * static per-level table. Format 1 pulls each field out of tag-delimited markup through extractTag
 * and extractTagList. Format 2 fills fixed defaults and reads a few quoted values by chaining
 * indexOf searches from known keys. levelConfig does not touch the ad fields: it returns a level's
 * dimensions and, as a side effect, writes that level's time limit into GameplayScreen.levelTime.
 */
package game2;

import com.taltavik.platform.ImageUtil;

public class AdData {
	
	/**
	 * Every attribute is kept as raw text, flags and numbers included; nothing is converted to
	 * booleans or ints here. In format 1 a field stays null when its closing tag is absent.
	 */
	String type;
	String isMandatory;
	String adType;
	String clickText;
	String skipText;
	String clickWait;
	String[] beaconList;
	String isResize;
	String isMaintainAspectRatio;
	String rotation;
	String scale;
	String showFullScreen;
	String isFlipButtons;
	String action;
	String actionT;
	String clickUrl;
	String imgUrl;
	String text; 
	String positiveText ;
	String negativeText ;
	String bgColor;
	String textColor;
	String positiveButtonImgUrl;
	String negativeButtonImgUrl ;
	String title;
	ImageUtil mainImage;
	ImageUtil bannerImage;
	ImageUtil buttonImage;
	
	/**
	 * Format 1 expects tag markup and format 2 a quoted key/value response; any other format value
	 * leaves every field null.
	 */
	public AdData(String data, int format) {
		if(format == 1) {
			
			// Each tag is found by its first occurrence anywhere in data, so if a tag appears
			// twice only the first pair is used.
			this.type = extractTag(data,"<type>", "</type>");
			this.isMandatory = extractTag(data,"<isMandatory>", "</isMandatory>");
			this.adType= extractTag(data,"<adType>", "</adType>");
			this.clickText = extractTag(data,"<clickText>", "</clickText>");
			this.skipText = extractTag(data,"<skipText>", "</skipText>");
			this.clickWait = extractTag(data,"<clickWait>", "</clickWait>");
			this.beaconList = extractTagList(data,"<beaconList>", "</beaconList>");
			this.isResize = extractTag(data,"<isResize>", "</isResize>");
			this.isMaintainAspectRatio = extractTag(data,"<isMaintainAspectRatio>", "</isMaintainAspectRatio>");
			this.rotation = extractTag(data,"<rotation>", "</rotation>");
			this.scale = extractTag(data,"<scale>", "</scale>");
			this.showFullScreen = extractTag(data,"<showFullScreen>", "</showFullScreen>");
			this.isFlipButtons = extractTag(data,"<isFlipButtons>", "</isFlipButtons>");
			this.action = extractTag(data,"<action>", "</action>");
			this.actionT = extractTag(data,"<actionT>", "</actionT>");
			this.clickUrl = extractTag(data,"<clickUrl>", "</clickUrl>");
			this.imgUrl = extractTag(data,"<imgUrl>", "</imgUrl>");
			this.text = extractTag(data,"<text>", "</text>"); 
			this.positiveText = extractTag(data,"<positiveText>", "</positiveText>");
			this.negativeText = extractTag(data,"<negativeText>", "</negativeText>");
			this.bgColor = extractTag(data,"<bgColor>", "</bgColor>");
			this.textColor = extractTag(data,"<textColor>", "</textColor>");
			this.positiveButtonImgUrl = extractTag(data,"<positiveButtonImgUrl>", "</positiveButtonImgUrl>");
			this.negativeButtonImgUrl = extractTag(data,"<negativeButtonImgUrl>", "</negativeButtonImgUrl>");
			this.title = extractTag(data,"<title>", "</title>");

			// these entries are parsed but their values are not kept
			extractTagList(data,"<clickUrlList>", "</clickUrlList>"); 
			extractTagList(data,"<imgUrlList>", "</imgUrlList>"); 
			extractTagList(data,"<textList>", "</textList>"); 
			
			extractTag(data,"<callNumber>", "</callNumber>"); 
			extractTag(data,"<webViewUrl>", "</webViewUrl>"); 
			extractTag(data,"<freeCoinCount>", "</freeCoinCount>"); 
			
		}else if(format == 2) {
			// Format 2 supplies only the beacon, render type, image or text, and click target, so
			// the display settings get fixed defaults: clickWait is "5000" and every flag is
			// "false".
			this.type = "ad";
			this.clickText = "Go";
			this.skipText ="Skip";
			this.clickWait ="5000";
			this.isResize= "false";
			this.isMaintainAspectRatio= "false";
			this.rotation ="0";
			this.scale ="1";
			this.showFullScreen ="false";
			this.isFlipButtons ="false";
			this.action ="0";
			this.actionT ="0";
			// values are read from the quoted response by locating the keys in order
			int start = data.indexOf("\"",data.indexOf("\"notify\"", data.indexOf("\"render\""))+8);
			int end = data.indexOf("\"", start+1);
			
			this.beaconList = new String[1];
			this.beaconList[0] = data.substring(start +1, end);
			
			// The same pattern, with 6 as the length of the quoted type key, reads the render
			// type. Any value other than image or text leaves adType null, so neither imgUrl nor
			// text is set below.
			start = data.indexOf("\"",data.indexOf("\"type\"", data.indexOf("\"render\""))+6);
			end = data.indexOf("\"", start+1);
			String renderType = data.substring(start +1, end);
			if(renderType.equals("image")) {
				adType = "banner";
			}else if(renderType.equals("text")) {
				adType = "text";
			}
			if("banner".equals(adType)) {
				start = data.indexOf("\"",data.indexOf("\"data\"", data.indexOf("\"render\""))+6);
				end = data.indexOf("\"", start+1);
				this.imgUrl = data.substring(start +1, end);
			}
			
			// This search starts after the action key instead of render, so it takes the data
			// value of the action block; clickUrl is read for every render type.
			start = data.indexOf("\"",data.indexOf("\"data\"", data.indexOf("\"action\""))+6);
			end = data.indexOf("\"", start+1);
			this.clickUrl = data.substring(start +1, end);
			if("text".equals(adType)) {
				start = data.indexOf("\"",data.indexOf("\"data\"", data.indexOf("\"render\""))+6);
				end = data.indexOf("\"", start+1);
				this.text = data.substring(start +1, end);
			}	
			

		}

	}

	/**
	 * Returns the text between the first startTag and the first endTag. For "<a>hi</a>", start
	 * becomes 0 + 3 = 3 and end is 5, giving "hi". A missing endTag returns null.
	 */
	private static String extractTag(String data,String startTag, String endTag) {
		int start = data.indexOf(startTag);
		start+=startTag.length();
		int end = data.indexOf(endTag);
		if (start != -1 && end != -1)
			return data.substring(start, end);
		else
			return null;
	}

	/**
	 * Reads a list laid out as <count>n</count><1>...</1> up to <n>...</n>. Entry tags are
	 * searched only inside the list's own substring, so numbered tags elsewhere in data are not
	 * picked up. Returns null when the closing list tag is missing.
	 */
	private String[] extractTagList(String data,String startTag, String endTag) {
		int start = data.indexOf(startTag);
		start+=startTag.length();
		int end = data.indexOf(endTag);
		String temp="";
		if (start != -1 && end != -1) {
			String subStr = data.substring(start, end);
			String countStr = extractTag(subStr, "<count>", "</count>");
			// A missing or non-numeric count makes Integer.parseInt throw NumberFormatException,
			// which propagates out of the constructor.
			int count = Integer.parseInt(countStr);
			// every entry occupies its own tags inside the list, so the list length bounds the count
			count = Math.max(0, Math.min(count, subStr.length()));
			// A negative count is clamped to 0 and gives an empty array, not null.
			String[] array = new String[count];
			// Entries are numbered from 1, so with count 2 <1> fills array[0] and <2> fills
			// array[1]. An entry without its closing tag leaves null in its slot.
			for (int i=1; i<=count; i++) {
				temp="<"+i+">";
				array[i-1]= extractTag(subStr,temp, "</"+i+">");
			}
			return array;
		}
		else
			return null;	
	}

	/**
	 * Leaves every field null.
	 */
	public AdData() {}

	// returns the level's dimensions and sets its time limit where the level has one
	public static Point levelConfig(int level) {
		// Reset first so that untimed levels leave levelTime at 0 instead of keeping the previous
		// level's value; levels 1 to 3, 29 and 43 to 49 are untimed.
		GameplayScreen.levelTime = 0;
		switch (level) {
			case 1:
				return new Point(20, 15);
			case 2:
				return new Point(20, 15);
			case 3:
				return new Point(30, 25);
			case 4:
				GameplayScreen.levelTime = 50000L;
				return new Point(20, 15);
			case 5:
				GameplayScreen.levelTime = 100000L;
				return new Point(30, 25);
			case 6:
				GameplayScreen.levelTime = 40000L;
				return new Point(30, 20);
			case 7:
				GameplayScreen.levelTime = 105000L;
				return new Point(30, 20);
			case 8:
				GameplayScreen.levelTime = 50000L;
				return new Point(20, 30);
			case 9:
				GameplayScreen.levelTime = 100000L;
				return new Point(30, 30);
			case 10:
				GameplayScreen.levelTime = 35000L;
				return new Point(25, 25);
			case 11:
				GameplayScreen.levelTime = 120000L;
				return new Point(25, 25);
			case 12:
				GameplayScreen.levelTime = 130000L;
				return new Point(25, 25);
			case 13:
				GameplayScreen.levelTime = 80000L;
				return new Point(25, 20);
			case 14:
				GameplayScreen.levelTime = 160000L;
				return new Point(25, 20);
			case 15:
				GameplayScreen.levelTime = 180000L;
				return new Point(25, 20);
			case 16:
				GameplayScreen.levelTime = 75000L;
				return new Point(25, 20);
			case 17:
				GameplayScreen.levelTime = 180000L;
				return new Point(25, 25);
			case 18:
				GameplayScreen.levelTime = 110000L;
				return new Point(25, 25);
			case 19:
				GameplayScreen.levelTime = 100000L;
				return new Point(25, 25);
			case 20:
				GameplayScreen.levelTime = 90000L;
				return new Point(25, 25);
			case 21:
				GameplayScreen.levelTime = 140000L;
				return new Point(30, 25);
			case 22:
				GameplayScreen.levelTime = 15000L;
				return new Point(30, 20);
			case 23:
				GameplayScreen.levelTime = 75000L;
				return new Point(30, 20);
			case 24:
				GameplayScreen.levelTime = 90000L;
				return new Point(20, 30);
			case 25:
				GameplayScreen.levelTime = 90000L;
				return new Point(30, 30);
			case 26:
				GameplayScreen.levelTime = 160000L;
				return new Point(25, 25);
			case 27:
				GameplayScreen.levelTime = 60000L;
				return new Point(25, 25);
			case 28:
				GameplayScreen.levelTime = 130000L;
				return new Point(25, 25);
			case 29:
				return new Point(25, 20);
			case 30:
				GameplayScreen.levelTime = 35000L;
				return new Point(30, 20);
			case 31:
				GameplayScreen.levelTime = 35000L;
				return new Point(25, 20);
			case 32:
				GameplayScreen.levelTime = 25000L;
				return new Point(25, 20);
			case 33:
				GameplayScreen.levelTime = 20000L;
				return new Point(25, 25);
			case 34:
				GameplayScreen.levelTime = 55000L;
				return new Point(25, 25);
			case 35:
				GameplayScreen.levelTime = 45000L;
				return new Point(25, 30);
			case 36:
				GameplayScreen.levelTime = 50000L;
				return new Point(25, 30);
			case 37:
				GameplayScreen.levelTime = 40000L;
				return new Point(35, 20);
			case 38:
				GameplayScreen.levelTime = 110000L;
				return new Point(35, 30);
			case 39:
				GameplayScreen.levelTime = 135000L;
				return new Point(35, 30);
			case 40:
				GameplayScreen.levelTime = 45000L;
				return new Point(30, 25);
			case 41:
				GameplayScreen.levelTime = 70000L;
				return new Point(35, 25);
			case 42:
				GameplayScreen.levelTime = 75000L;
				return new Point(35, 35);
			case 43:
				return new Point(35, 35);
			case 44:
				return new Point(30, 30);
			case 45:
				return new Point(30, 30);
			case 46:
				return new Point(30, 35);
			case 47:
				return new Point(40, 40);
			case 48:
				return new Point(50, 50);
			case 49:
				return new Point(20, 15);
			default:
				// Any level outside 1 to 49 returns null, so callers must check the result;
				// levelTime is still reset to 0.
				return null;
		}
	}

}
