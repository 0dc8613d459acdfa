/*
 * Defines int codes 0 to 6 for kinds of news list rows and turns a code back into its constant's
 * name.
 */
package vn.com.cyretro.model;

public class NewsItemType {
	public static final int TYPE_NEWS_SEPARATOR = 0;
	public static final int TYPE_NEWS_CATEGORY = 1;
	public static final int TYPE_NEWS_HOT_NEWS = 2;
	public static final int TYPE_NEWS_ITEM = 3;
	public static final int TYPE_NEWS_VIEW_MORE = 4;
	public static final int TYPE_NEWS_LOAD_MORE = 5;
	public static final int TYPE_NEWS_LASTEST = 6;
	
	/**
	 * Maps each code to its constant name through a switch, so 3 gives TYPE_NEWS_ITEM; any code
	 * outside 0 to 6, such as 7 or -1, falls to default and returns null, so callers must handle
	 * null.
	 */
	public static String getNewsItemTypeName(int itemType) {
		String result = null;
		
		switch (itemType) {
		case TYPE_NEWS_SEPARATOR:
			result = "TYPE_NEWS_SEPARATOR";
			break;
			
		case TYPE_NEWS_CATEGORY:
			result = "TYPE_NEWS_CATEGORY";
			break;
			
		case TYPE_NEWS_HOT_NEWS:
			result = "TYPE_NEWS_HOT_NEWS";
			break;
			
		case TYPE_NEWS_ITEM:
			result = "TYPE_NEWS_ITEM";
			break;
			
		case TYPE_NEWS_VIEW_MORE:
			result = "TYPE_NEWS_VIEW_MORE";
			break;
			
		case TYPE_NEWS_LOAD_MORE:
			result = "TYPE_NEWS_LOAD_MORE";
			break;
			
		case TYPE_NEWS_LASTEST:
			result = "TYPE_NEWS_LASTEST";
			break;

		default:
			break;
		}
		
		return result;
	}
}
