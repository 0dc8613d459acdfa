/*
 * Carries one journal feed post: author identity and location, text content, timestamps, privacy
 * and type codes, like and comment counters, per-viewer flags such as Liked and the allow-update
 * and allow-delete permissions, and advertisement and sticky markers, plus the post's comments.
 * Every accessor reads or writes one field with no checks, so any value, including null, is kept
 * as given. The structured body lives in a JournalContent, whose ContentShare can hold another
 * Journal for a shared post, so Journals can nest inside each other.
 */
package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Journal implements Serializable {
	/**
	 * Java serialization matches a class by this number, not by its field list, so keeping it
	 * fixed lets streams written before a field was added or removed still deserialize.
	 */
	private static final long serialVersionUID = -8808253502676825965L;
	private boolean Confirmed;

	public boolean isConfirmed() {
		return Confirmed;
	}

	public void setConfirmed(boolean confirmed) {
		Confirmed = confirmed;
	}

	private PageInfo PageInfo;

	public PageInfo getPageInfo() {
		return PageInfo;
	}

	public void setPageInfo(PageInfo pageInfo) {
		PageInfo = pageInfo;
	}

	private String CaddieID;
	/**
	 * These seven fields have package access rather than private, so any class in
	 * vn.com.cyretro.model can read or change them without going through the setters.
	 */
	boolean Marked;
	int ScoreCardID;
	String FirstMarkerFullName;
	String FirstMarkerID;
	int MarkCount;
	int ReportCount;
	int TotalMarker;
	/**
	 * Needed because declaring Journal(long) removes the implicit no-argument constructor; leaves
	 * every field at its default of null, 0 or false.
	 */
	public Journal() {
	};

	public String getCaddieID() {
		return CaddieID;
	}

	public void setCaddieID(String caddieID) {
		CaddieID = caddieID;
	}

	public boolean isMarked() {
		return Marked;
	}

	public void setMarked(boolean marked) {
		Marked = marked;
	}

	public int getScoreCardID() {
		return ScoreCardID;
	}

	public void setScoreCardID(int scoreCardID) {
		ScoreCardID = scoreCardID;
	}

	public String getFirstMarkerFullName() {
		return FirstMarkerFullName;
	}

	public void setFirstMarkerFullName(String firstMarkerFullName) {
		FirstMarkerFullName = firstMarkerFullName;
	}

	public String getFirstMarkerID() {
		return FirstMarkerID;
	}

	public void setFirstMarkerID(String firstMarkerID) {
		FirstMarkerID = firstMarkerID;
	}

	public int getMarkCount() {
		return MarkCount;
	}

	public void setMarkCount(int markCount) {
		MarkCount = markCount;
	}

	public int getReportCount() {
		return ReportCount;
	}

	public void setReportCount(int reportCount) {
		ReportCount = reportCount;
	}

	public int getTotalMarker() {
		return TotalMarker;
	}

	public void setTotalMarker(int totalMarker) {
		TotalMarker = totalMarker;
	}

	/**
	 * Sets only JournalID, so the object carries just an identity and every other field keeps its
	 * default.
	 */
	public Journal(long journalID) {
		JournalID = journalID;
	}

	private String AvatarURL;
	private int CommentCount;
	/**
	 * Public and without accessors, so it is read and written directly; Java serialization still
	 * includes it like the private fields.
	 */
	public boolean isJournalShare;

	public int getAwardIndex() {
		return awardIndex;
	}

	public void setAwardIndex(int awardIndex) {
		this.awardIndex = awardIndex;
	}

	private int awardIndex;
	
	public int getAdvertisementStatus() {
		return AdvertisementStatus;
	}

	public void setAdvertisementStatus(int advertisementStatus) {
		AdvertisementStatus = advertisementStatus;
	}

	private boolean IsJournalAds;;

	public boolean isJournalAds() {
		return IsJournalAds;
	}

	public void setIsJournalAds(boolean isJournalAds) {
		IsJournalAds = isJournalAds;
	}

	private int AdvertisementStatus;
	
	private String AdvertisementID;
	
	public String getAdvertisementID() {
		return AdvertisementID;
	}

	public void setAdvertisementID(String advertisementID) {
		AdvertisementID = advertisementID;
	}

	public String getAvatarURL() {
		return AvatarURL;
	}

	public void setAvatarURL(String avatarURL) {
		AvatarURL = avatarURL;
	}

	public int getCommentCount() {
		return CommentCount;
	}

	public void setCommentCount(int commentCount) {
		CommentCount = commentCount;
	}

	/**
	 * Returns the stored list itself, so changes made through the returned list show up in this
	 * Journal.
	 */
	public List<JournalComment> getComments() {
		return Comments;
	}

	public void setComments(List<JournalComment> comments) {
		Comments = comments;
	}

	public int getCourseID() {
		return CourseID;
	}

	public void setCourseID(int courseID) {
		CourseID = courseID;
	}

	public Date getCreatedDate() {
		return CreatedDate;
	}

	public void setCreatedDate(Date createdDate) {
		CreatedDate = createdDate;
	}

	public String getFullName() {
		return FullName;
	}

	public void setFullName(String fullName) {
		FullName = fullName;
	}

	public int getGroupID() {
		return GroupID;
	}

	public void setGroupID(int groupID) {
		GroupID = groupID;
	}

	public String getGolferID() {
		return GolferID;
	}

	public void setGolferID(String golferID) {
		GolferID = golferID;
	}

	public boolean isIsAllowDelete() {
		return IsAllowDelete;
	}

	public void setIsAllowDelete(boolean isAllowDelete) {
		IsAllowDelete = isAllowDelete;
	}

	public boolean isIsAllowUpdate() {
		return IsAllowUpdate;
	}

	public void setIsAllowUpdate(boolean isAllowUpdate) {
		IsAllowUpdate = isAllowUpdate;
	}

	public String getJournalContent() {
		return JournalContent;
	}

	public void setJournalContent(String journalContent) {
		JournalContent = journalContent;
	}

	public long getJournalID() {
		return JournalID;
	}

	public void setJournalID(long journalID) {
		JournalID = journalID;
	}

	public int getJournalType() {
		return JournalType;
	}

	public void setJournalType(int journalType) {
		JournalType = journalType;
	}

	public int getLikeCount() {
		return LikeCount;
	}

	public void setLikeCount(int likeCount) {
		LikeCount = likeCount;
	}

	public Date getModifiedDate() {
		return ModifiedDate;
	}

	public void setModifiedDate(Date modifiedDate) {
		ModifiedDate = modifiedDate;
	}

	public int getPrivacyLevel() {
		return PrivacyLevel;
	}

	public void setPrivacyLevel(int privacyLevel) {
		PrivacyLevel = privacyLevel;
	}

	public int getTypeOfContribution() {
		return TypeOfContribution;
	}

	public void setTypeOfContribution(int typeOfContribution) {
		TypeOfContribution = typeOfContribution;
	}

	public int getTypeOfHandicap() {
		return TypeOfHandicap;
	}

	public void setTypeOfHandicap(int typeOfHandicap) {
		TypeOfHandicap = typeOfHandicap;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		City = city;
	}

	public String getCountryID() {
		return CountryID;
	}

	public void setCountryID(String countryID) {
		CountryID = countryID;
	}

	public String getCountryName() {
		return CountryName;
	}

	public void setCountryName(String countryName) {
		CountryName = countryName;
	}

	public String getCountryIconUrl() {
		return CountryIconUrl;
	}

	public void setCountryIconUrl(String countryIconUrl) {
		CountryIconUrl = countryIconUrl;
	}

	/**
	 * Field names are capitalized to match the keys they bind to: Gson, which JournalContent uses
	 * to parse itself and any nested ContentShare Journal, maps JSON keys to field names exactly,
	 * so renaming a field changes which key fills it.
	 */
	private String City;
	private String CountryID;
	private String CountryName;
	private String CountryIconUrl;
	/**
	 * CommentCount is stored separately from this list, and nothing here keeps the two consistent.
	 */
	private List<JournalComment> Comments;
	private int CourseID;
	private Date CreatedDate;
	private String FullName;
	private int GroupID;
	private String GolferID;
	private boolean IsAllowDelete;
	private boolean IsAllowUpdate;
	/**
	 * This text and JournalContentObject are set independently; setting one never updates the
	 * other.
	 */
	private String JournalContent;
	private long JournalID;
	private int JournalType;
	private int LikeCount;
	private Date ModifiedDate;
	private int PrivacyLevel;
	private int TypeOfContribution;
	private int TypeOfHandicap;

	/**
	 * Covers only the core post fields, leaving out location, advertisement, marker, sticky and
	 * content-object values; Comments is rendered through the list's own toString, so a long
	 * comment list yields a long string.
	 */
	@Override
	public String toString() {
		return "Journal [AvatarURL=" + AvatarURL + ", CommentCount=" + CommentCount + ", Comments=" + Comments
				+ ", CourseID=" + CourseID + ", CreatedDate=" + CreatedDate + ", FullName=" + FullName + ", GroupID="
				+ GroupID + ", GolferID=" + GolferID + ", IsAllowDelete=" + IsAllowDelete + ", IsAllowUpdate="
				+ IsAllowUpdate + ", JournalContent=" + JournalContent + ", JournalID=" + JournalID + ", JournalType="
				+ JournalType + ", LikeCount=" + LikeCount + ", ModifiedDate=" + ModifiedDate + ", PrivacyLevel="
				+ PrivacyLevel + "]";
	}

	public JournalContent getJournalContentObject() {
		return JournalContentObject;
	}

	public void setJournalContentObject(JournalContent journalContentObject) {
		JournalContentObject = journalContentObject;
	}

	/**
	 * Its ContentShare can point to another Journal, forming a chain for shared posts.
	 */
	private JournalContent JournalContentObject;

	public boolean isLiked() {
		return Liked;
	}

	public void setLiked(boolean liked) {
		Liked = liked;
	}

	private boolean Liked;

	public String getDescriptionLink() {
		return DescriptionLink;
	}

	public void setDescriptionLink(String descriptionLink) {
		DescriptionLink = descriptionLink;
	}

	private String DescriptionLink;

	public Boolean getSticky() {
		return IsSticky;
	}

	public void setSticky(Boolean sticky) {
		IsSticky = sticky;
	}

	/**
	 * A Boolean wrapper, so getSticky returns null when never set, and unboxing that into a
	 * boolean throws NullPointerException.
	 */
	private Boolean IsSticky;
}
