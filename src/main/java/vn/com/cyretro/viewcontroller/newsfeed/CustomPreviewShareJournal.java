/*
 * A compound view that inflates preview_share_journal and shows a thumbnail, a name and a title
 * for a shared journal entry. bindingData picks the three values by journal type. News entries
 * take them from the DesciptionLink JSON. Other entries take them from that link preview, from the
 * first attached photo, or from the poster's avatar and full name. Any error is passed to
 * handleException.
 */
package vn.com.cyretro.viewcontroller.newsfeed;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.DesciptionLink;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.JournalContent;
import vn.com.cyretro.model.PhotoContent;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

/**
 * Description: Hiện những thông tin được chia sẻ trong hồ sơ
 *
 */
public class CustomPreviewShareJournal extends LinearLayout {

	/**
	 * Kept so that initView can look up the LayoutInflater service.
	 */
	private Context context;

	/** Ảnh**/
	private ImageView imgThumnail;
	/** tên**/
	private TextView tvName;
	/** tiêu đề**/
	private TextView tvTitle;

	/**
	 * Both constructors inflate the layout at once, so the child views exist before bindingData is
	 * called.
	 */
	public CustomPreviewShareJournal(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public CustomPreviewShareJournal(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	/**
	 * Description khoi tao view
	 * 
	 */
	private void initView() {
		try {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// With attachToRoot true, the layout's children are added inside this LinearLayout,
			// which is why findViewById on this view finds them.
			inflater.inflate(R.layout.preview_share_journal, this, true);
			imgThumnail = (ImageView) findViewById(R.id.imgThumnail);
			tvName = (TextView) findViewById(R.id.tvName);
			tvTitle = (TextView) findViewById(R.id.tvTitle);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}


	/**
	 * Description đổ dữ liệu vào item
	 * 
	 */
	public void bindingData(Journal journal) {
		try {

			// Everything starts as an empty string, so a news entry without a description link
			// shows a blank name and title.
			String imageURL = "";
			String desName = "";
			String desTitle = "";
			String url = "";

			if (journal.getJournalType() == GolfHCPEnum.JournalTypeEnum.JOURNAL_TYPE_NEWS
					.getValue()) {
				if (!GolfHCPCommon.isNullOrEmpty(journal.getDescriptionLink())) {
					DesciptionLink des = GolfHCPCommon
							.createGson()
							.fromJson(journal.getDescriptionLink(),
									DesciptionLink.class);
					imageURL = des.getImageURL();
					desName = des.getDomain();
					desTitle = des.getTitle();
				}
				tvName.setText(desName);
				// Html.fromHtml renders any HTML markup in the title instead of showing the tags
				// as text.
				tvTitle.setText(Html.fromHtml(desTitle));

				Glide.with(getContext()).load(imageURL).placeholder(R.drawable.default_avatar).into(imgThumnail);

			} else {
				JournalContent jc = journal.getJournalContentObject();
				String content = "";
				// With no content object, the view shows the avatar and the full name, and the
				// title stays empty.
				if (jc == null) {
					url = GolfHCPCommon.getAvatarURL(journal.getAvatarURL(),
							journal.getGolferID());
					desName = journal.getFullName();
				} else {
					content = jc.getContent();
					desTitle = content;
					// The link preview is used only when a description link exists and the content
					// is empty or is itself a valid URL. For example, content that is only a web
					// address shows the preview's domain and title instead of the raw address.
					if (!GolfHCPCommon.isNullOrEmpty(journal.getDescriptionLink())
							&& (GolfHCPCommon.isNullOrEmpty(content) || URLUtil
									.isValidUrl(content))) {
						DesciptionLink des = GolfHCPCommon
								.createGson()
								.fromJson(journal.getDescriptionLink(),
										DesciptionLink.class);
						url = des.getImageURL();
						desName = des.getDomain();
						desTitle = des.getTitle();
					} else {
						long albumID = 0;
						int courseID = 0;
						long groupID = 0;
						String golfer = "";
						String imageName = "";
						int photoType = 0;
						// Only the first photo is used; its album, course, group, golfer, name and
						// type build the image URL.
						if (jc.getListPhoto() != null
								&& jc.getListPhoto().size() > 0) {
							PhotoContent pc = jc.getListPhoto().get(0);
							albumID = pc.getAlbumID();
							courseID = pc.getCourseID();
							groupID = pc.getGroupID();
							golfer = pc.getGolferID();
							imageName = pc.getPhotoName();
							photoType = pc.getPhotoType();
							url = GolfHCPCommon.getGolfImageURL(imageName, golfer,
									albumID, groupID, courseID, photoType);
						} else {
							url = GolfHCPCommon.getAvatarURL(journal.getAvatarURL(),
									journal.getGolferID());
						}
						desName = journal.getFullName();
					}
				}

				tvName.setText(desName);

				tvTitle.setText(Html.fromHtml(desTitle));

				Glide.with(getContext()).load(url).placeholder(R.drawable.default_avatar).into(imgThumnail);

			}

		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

}
