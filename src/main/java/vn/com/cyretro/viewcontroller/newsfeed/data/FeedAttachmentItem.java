/*
 * Serializable feed row for a journal's photos: either one image with its width, height and
 * visibility value, or a URL array and a PhotoContent list. It reports view type 8.
 */
package vn.com.cyretro.viewcontroller.newsfeed.data;

import java.io.Serializable;
import java.util.List;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.PhotoContent;

public class FeedAttachmentItem extends BaseFeedItem implements Serializable {
	public String oneImageUrl;
	public int oneImageVisibility;
	public int oneImageWidth;
	public int oneImageHeight;
	public String[] imgUrl;
	public Journal feedJournal;
    public List<PhotoContent> listPhoto;
	@Override
	public int getFeedItemType() {

		return 8;
	}

}
