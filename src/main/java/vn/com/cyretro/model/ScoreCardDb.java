/*
 * Packages a scorecard, its hole details, journal content and photos with their group, course,
 * album, privacy and photo type numbers for storage under an offline ID. The photos are Android
 * Bitmaps, which are not serializable, so the list is transient and custom writeObject and
 * readObject methods append it after the default fields as a count followed by length-prefixed PNG
 * byte blocks. The two methods must keep the same order and sentinel values, since readObject
 * parses exactly what writeObject emits.
 */
package vn.com.cyretro.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ScoreCardDb implements Serializable {
	private static final long serialVersionUID = 8904071585473206480L;
	private JournalContent JournalContent;
	private ScoreCard ScoreCard;
	private List<ScoreCardDetail> ScoreCardDetail;
	private int GroupID;
	private int CourseID;
	private int AlbumID;
	private int PrivacyLevel;
	private int PhotoType;
	/**
	 * Left out of default serialization and carried by writeObject/readObject instead; after
	 * deserialization it is null unless a count of zero or more was read.
	 */
	private transient List<Bitmap> bitmaps;
	private String ScoreCardOfflineID;
	
	
	
	
	public String getScoreCardOfflineID() {
		return ScoreCardOfflineID;
	}

	public void setScoreCardOfflineID(String scoreCardOfflineID) {
		ScoreCardOfflineID = scoreCardOfflineID;
	}

	public int getGroupID() {
		return GroupID;
	}

	public void setGroupID(int groupID) {
		GroupID = groupID;
	}

	public int getCourseID() {
		return CourseID;
	}

	public void setCourseID(int courseID) {
		CourseID = courseID;
	}

	public int getAlbumID() {
		return AlbumID;
	}

	public void setAlbumID(int albumID) {
		AlbumID = albumID;
	}

	public int getPrivacyLevel() {
		return PrivacyLevel;
	}

	public void setPrivacyLevel(int privacyLevel) {
		PrivacyLevel = privacyLevel;
	}

	public int getPhotoType() {
		return PhotoType;
	}

	public void setPhotoType(int photoType) {
		PhotoType = photoType;
	}

	public List<Bitmap> getBitmaps() {
		return bitmaps;
	}

	public void setBitmaps(List<Bitmap> bitmaps) {
		this.bitmaps = bitmaps;
	}

	public JournalContent getJournalContent() {
		return JournalContent;
	}

	public void setJournalContent(JournalContent journalContent) {
		JournalContent = journalContent;
	}

	public ScoreCard getScoreCard() {
		return ScoreCard;
	}

	public void setScoreCard(ScoreCard scoreCard) {
		ScoreCard = scoreCard;
	}

	public List<ScoreCardDetail> getScoreCardDetail() {
		return ScoreCardDetail;
	}

	public void setScoreCardDetail(List<ScoreCardDetail> scoreCardDetail) {
		ScoreCardDetail = scoreCardDetail;
	}

	/**
	 * The only constructor; it stores every argument by reference, including both lists, so later
	 * changes the caller makes to them show through.
	 */
	public ScoreCardDb(String scoreCardOfflineID,
			JournalContent journalContent,ScoreCard scoreCard, List<ScoreCardDetail> scoreCardDetail, int groupID,int courseID, int albumID, int privacyLevel, int photoType,
			List<Bitmap> bitmaps) {
		super();
		this.ScoreCardOfflineID = scoreCardOfflineID;
		this.JournalContent = journalContent;
		this.ScoreCard = scoreCard;
		this.ScoreCardDetail = scoreCardDetail;
		this.GroupID = groupID;
		this.CourseID = courseID;
		this.AlbumID = albumID;
		this.PrivacyLevel = privacyLevel;
		this.PhotoType = photoType;
		this.bitmaps = bitmaps;
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		// A count of -1 marks a null list, distinct from 0 for an empty one, so readObject can
		// restore each case.
		out.writeInt(bitmaps == null ? -1 : bitmaps.size());
		if (bitmaps == null) {
			return;
		}
		for (Bitmap bitmap : bitmaps) {
			if (bitmap == null) {
				// A null entry is written as length -1 and comes back as a null element, keeping
				// positions; e.g. [photo, null] writes 2, the photo's byte length and bytes, then
				// -1.
				out.writeInt(-1);
				continue;
			}
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// Each photo is encoded as PNG into a buffer first, because its byte length has to be
			// written before the bytes themselves.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
			byte[] data = bos.toByteArray();
			out.writeInt(data.length);
			out.write(data);
		}
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		int count;
		try {
			// A stream that ends right after the default fields leaves bitmaps null instead of
			// failing the whole read.
			count = in.readInt();
		} catch (EOFException e) {
			return;
		}
		if (count < 0) {
			return;
		}
		bitmaps = new ArrayList<Bitmap>(count);
		for (int i = 0; i < count; i++) {
			int length = in.readInt();
			if (length < 0) {
				bitmaps.add(null);
				continue;
			}
			// Reads exactly length bytes per entry; decodeByteArray returns null for data it
			// cannot decode, so such an entry becomes a null element.
			byte[] data = new byte[length];
			in.readFully(data);
			bitmaps.add(BitmapFactory.decodeByteArray(data, 0, length));
		}
	}

	
	
}
