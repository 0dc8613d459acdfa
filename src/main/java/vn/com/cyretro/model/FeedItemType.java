/*
 * Defines integer codes 0 through 42 for kinds of list items, and maps some of them back to their
 * constant names as text. Each code is distinct, so the constants can serve as switch labels, as
 * they do in getFeedItemTypeName.
 */
package vn.com.cyretro.model;

public class FeedItemType {
	/**
	 * Codes run consecutively from 0 with no gaps. A new code should take the next unused number,
	 * because two constants with the same value cannot both be case labels in the switch below.
	 */
	public static final int TYPE_FEED_SEPARATOR = 0;
	public static final int TYPE_FEED_REMIND_UPDATE_INFO = 1;
	public static final int TYPE_FEED_ITEM = 2;
	public static final int TYPE_FEED_SUGGEST_ITEM = 3;// for suggestion list
														// friend
	public static final int TYPE_FEED_LOAD_MORE = 4;
	public static final int TYPE_FEED_BOOST_POST = 5;

	public static final int TYPE_FEED_HEADER = 6;
	public static final int TYPE_FEED_CONTENT = 7;
	public static final int TYPE_FEED_ATTACHMENT = 8;
	public static final int TYPE_FEED_MENU = 9;
	public static final int TYPE_HEADER_TIMELINE = 10;
	public static final int TYPE_LEADER_BOARD = 11;
	public static final int TYPE_LEADER_BOARD_DETAIL = 12;
	public static final int TYPE_LEADER_BOARD_TIME_LINE = 13;
	public static final int TYPE_GROUP_INFO_TIME_LINE = 14;
	public static final int TYPE_LOADMORE_COMMENT = 15;
	public static final int TYPE_COMMENT = 16;
	public static final int TYPE_VIDEO = 17;

	/**
	 * Codes from here up to 42 have no case in getFeedItemTypeName, so it returns null for them.
	 */
	public static final int TYPE_FEED_SHARE_ITEM = 18;
	public static final int TYPE_FEED_INPUT_SHARE_ITEM = 19;
	public static final int TYPE_FEED_QUICK_POSTSTATUS = 20;
	public static final int TYPE_FEED_UPDATE_PHONE_NUMBER = 21;
	public static final int TYPE_FEED_HEADER_SUGESSTION_FRIEND = 22;

	public static final int TYPE_RANG = 23;
	public static final int TYPE_SHARE_FB = 24;
	public static final int TYPE_FEED_QUICK_WRITEPOST_TIMELINE = 25;
	public static final int TYPE_FEED_TOURNAMENT = 26;
	public static final int TYPE_FEED_RANKING_BESTNET = 27;
	public static final int TYPE_FEED_IMAGE = 28;
	public static final int TYPE_FEED_SYNC_CONTACT = 29;
	public static final int TYPE_FEED_GOLF_EDIT = 30;
	public static final int TYPE_COVER_PAGE = 31;
	public static final int TYPE_STATISTIC = 32;
	public static final int TYPE_OPTION_MENU = 33;
	public static final int TYPE_SCORECARD = 34;
	public static final int TYPE_SCORECARD_NOTI = 35;
	public static final int TYPE_NODATA = 36;
	public static final int TYPE_QUICK_OPTION = 37;
	public static final int TYPE_SUGGEST_FRIEND= 38;
	public static final int TYPE_ALL_FRIEND = 39;
	public static final int TYPE_TITLE = 40;

	public static final int TYPE_REQUEST_FRIEND = 41;
	public static final int TYPE_VERIFY_SCORECARD = 42;


	/**
	 * Returns the constant's name for codes 0 to 17; for example, 15 gives
	 * "TYPE_LOADMORE_COMMENT". Any other value, including 18 to 42 and negative numbers, reaches
	 * the default branch and yields null. Callers that print or compare the result must handle
	 * null.
	 */
	public static String getFeedItemTypeName(int feedItemType) {
		switch (feedItemType) {
		case TYPE_FEED_SEPARATOR:
			return "TYPE_FEED_SEPARATOR";
		case TYPE_FEED_REMIND_UPDATE_INFO:
			return "TYPE_FEED_REMIND_UPDATE_INFO";
		case TYPE_FEED_ITEM:
			return "TYPE_FEED_ITEM";
		case TYPE_FEED_SUGGEST_ITEM:
			return "TYPE_FEED_SUGGEST_ITEM";
		case TYPE_FEED_LOAD_MORE:
			return "TYPE_FEED_LOAD_MORE";
		case TYPE_FEED_BOOST_POST:
			return "TYPE_FEED_BOOST_POST";
		case TYPE_FEED_HEADER:
			return "TYPE_FEED_HEADER";
		case TYPE_FEED_CONTENT:
			return "TYPE_FEED_CONTENT";
		case TYPE_FEED_ATTACHMENT:
			return "TYPE_FEED_ATTACHMENT";
		case TYPE_FEED_MENU:
			return "TYPE_FEED_MENU";
		case TYPE_HEADER_TIMELINE:
			return "TYPE_HEADER_TIMELINE";
		case TYPE_LEADER_BOARD:
			return "TYPE_LEADER_BOARD";
		case TYPE_LEADER_BOARD_DETAIL:
			return "TYPE_LEADER_BOARD_DETAIL";
		case TYPE_LEADER_BOARD_TIME_LINE:
			return "TYPE_LEADER_BOARD_TIME_LINE";
		case TYPE_GROUP_INFO_TIME_LINE:
			return "TYPE_GROUP_INFO_TIME_LINE";
		case TYPE_LOADMORE_COMMENT:
			return "TYPE_LOADMORE_COMMENT";
		case TYPE_COMMENT:
			return "TYPE_COMMENT";
		case TYPE_VIDEO:
			return "TYPE_VIDEO";
		// Breaks out rather than returning, so every unmatched code reaches the single null return
		// below.
		default:
			break;
		}
		return null;
	}
}
