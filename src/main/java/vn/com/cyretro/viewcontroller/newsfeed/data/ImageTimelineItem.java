/*
 * Timeline row for a journal's images: either one image with its width, height and visibility
 * value, or a URL array and a PhotoContent list. It also keeps two private golfer IDs behind
 * accessors and reports view type 28.
 */
package vn.com.cyretro.viewcontroller.newsfeed.data;

import java.util.List;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.PhotoContent;

public class ImageTimelineItem extends BaseFeedItem {
	//Show List Image In Newfeed
	public String oneImageUrl;
	public int oneImageVisibility;
	public int oneImageWidth;
	public int oneImageHeight;
	/**
	 * Private, unlike the image fields, so callers must go through getGolferView and
	 * setGolferView.
	 */
	private String golferView;
    public String[] imgUrl;
    public Journal feedJournal;
    public List<PhotoContent> listPhoto;
	/**
	 * Null until setMyGolferId is called.
	 */
	private String myGolferId;

	public String getMyGolferId() {
		return myGolferId;
	}

	public void setMyGolferId(String myGolferId) {
		this.myGolferId = myGolferId;
	}

	public String getGolferView() {
		return golferView;
	}



    public void setGolferView(String golferView) {
        this.golferView = golferView;
    }

    @Override
    public int getFeedItemType() {
        return 28;
    }



}
