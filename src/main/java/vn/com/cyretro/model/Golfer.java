/*
 * Holds one golfer's profile as a mutable bean: identity, contact and location, handicap figures,
 * invitation and privacy flags, caddie details and apparel preferences, plus two selection flags.
 * Three fields carry explicit Gson keys and the rest rely on their declared names, so renaming a
 * field can change which JSON key it reads and writes. Equality and hashing look only at GolferID,
 * so two objects with the same GolferID count as the same golfer whatever else they hold. A few
 * accessors contain logic: isBlocked treats a missing value as false, the course-handicap getters
 * round to whole numbers, and isGolfBooking tests the beta-feature string.
 */
package vn.com.cyretro.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Java serialization also writes courseTee, flightCourseTee and the LinkedProvider list, so
 * CourseTee and ProviderInfo must be Serializable for writeObject to succeed when those fields are
 * non-null.
 */
public class Golfer implements Serializable {

	/**
	 * Version stamp for Java serialization; changing it makes bytes written with the old value
	 * fail to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 9068172395999791724L;

	private String CountryID;

	private String CountryIconUrl;

	private String CountryName;

	private String Address;

	private String AvatarURL;

	/**
	 * Each index value and its V2 counterpart are independent fields, so setting one never updates
	 * the other.
	 */
	private double BeginningHandicapIndex;

	private double BeginningHandicapIndexV2;

	/**
	 * Dates are stored and returned by reference with no copy, so a caller that mutates a returned
	 * Date also changes this golfer; the same holds for CreatedDate, ModifiedDate and TimeServer.
	 */
	private Date BirthDate;

	private Date CreatedDate;

	private Date ModifiedDate;

	private String Company;

	private String CoverImage;

	private String CreatedBy;

	private String ModifiedBy;

	private String Email;

	private double Fairway;

	private String FirstName;

	private String FullName;

	/**
	 * GIR is kept as text while the neighbouring statistics Fairway, Putts and ScoringAvg are
	 * doubles, so it needs parsing before any arithmetic.
	 */
	private String GIR;

	private int Gender;

	/**
	 * GolferID is the only field that equals and hashCode consult.
	 */
	private String GolferID;

	private double HandicapIndex;

	private double HandicapIndexV2;

	private boolean IsMigrated;

	private String LastName;

	private int MaritalStatus;

	private String Mobile;

	private double Putts;

	private double ScoringAvg;

	private String Quotation;

	private String Title;

	private String Website;

	private int FriendStatus;

	/**
	 * Gson maps the JSON key CountFriend onto this lower-case field.
	 */
	@SerializedName("CountFriend")
	private int countFriend;

	/**
	 * Both isCouseHDCP and isCourseHDCP read this field, and setCouseHDCP is its only setter.
	 */
	private boolean couseHDCP;

	private int MigrateStatus;

	/**
	 * default: false
	 */
	private boolean isSelected;

	/**
	 * default: false
	 */
	private boolean isAdded;

	private long JournalID;

	/**
	 * courseTee and flightCourseTee are separate references, so setting one leaves the other
	 * untouched.
	 */
	private CourseTee courseTee;

	/**
	 * Gson fills this field from the LastPlayedTee key.
	 */
	@SerializedName("LastPlayedTee")
	private String lastPlayedTee;

	private CourseTee flightCourseTee;

	private String VGAID;

	/**
	 * Exposed through getHDCOption and setHDCOption, whose names differ in case from this field.
	 */
	private int HdcOption;
	private Date TimeServer;
	/**
	 * This is a boxed Boolean, so it may be null; isBlocked reads null as false, while getBlocked
	 * hands back the null itself.
	 */
	private Boolean IsBlocked;
	private int StepCompleted;
	/**
	 * Also boxed and possibly null; getUpdatePhoneNumber returns it as is, and unboxing a null
	 * result into a boolean throws NullPointerException.
	 */
	private Boolean IsUpdatePhoneNumber;
	private boolean IsAcceptSendInviteGoogle;
	private boolean IsAcceptSendInviteFacebook;
	private boolean IsAcceptSendInvitePhoneContact;
	private boolean HasSetEmailAndPassword;
	private boolean IsRandomEmail;
	private int AppLanguage;
	private boolean IsGetPhoneContact;
	private boolean Confirmed;
	private boolean MustVerifyCreditCard;

	private int TypeOfHandicap;

	private String ProvinceOrCity;
	private String District;
	private String WardOrCommune;
	private String BusinessSegment;
	/**
	 * The token is not included in toString output.
	 */
	private String SecurityToken;
	/**
	 * InviteMisaGolferID and MisaGolferID are int identifiers, separate from the String GolferID
	 * used for equality.
	 */
	private int InviteMisaGolferID;
	/**
	 * Gson reads and writes this list under the key LinkedProvier exactly as written in the
	 * annotation, not under the field name.
	 */
	@SerializedName("LinkedProvier")
	private List<ProviderInfo> LinkedProvider;
	private int MisaGolferID;
	private boolean IsCaddie;
	private String CaddieCode;
	private String CourseCaddieID;
	private String CourseCaddieName;
	private boolean IsAutoMakingFriend;
	private boolean AutoApproveScore;
	/**
	 * isGolfBooking compares this whole string, so only a value equal to the single token
	 * |BOOKING|, in any letter case, makes it true.
	 */
	private String BetaFeature;

	/**
	 * Shoe and clothing types are int codes while the sizes are free strings, and no accessor here
	 * validates either.
	 */
	private int ShoesType;
	private int ClothesType;
	private String PantsSize;
	private String ShoesSize;
	private String ShirtSize;
	private int NumberOfActiveCode;
	private int PreferredHand;
	/**
	 * Lower-case caddieName is a separate field from CourseCaddieName, with its own accessors.
	 */
	private String caddieName;

	public String getCaddieName() {
		return caddieName;
	}

	public void setCaddieName(String caddieName) {
		this.caddieName = caddieName;
	}

	public double getHandicapIndexV2() {
		return HandicapIndexV2;
	}

	public double getBeginningHandicapIndexV2() {
		return BeginningHandicapIndexV2;
	}

	public void setBeginningHandicapIndexV2(double beginningHandicapIndexV2) {
		BeginningHandicapIndexV2 = beginningHandicapIndexV2;
	}

	public void setHandicapIndexV2(double handicapIndexV2) {
		HandicapIndexV2 = handicapIndexV2;
	}

	public boolean isCaddie() {
		return IsCaddie;
	}

	public void setCaddie(boolean caddie) {
		IsCaddie = caddie;
	}

	public String getCaddieCode() {
		return CaddieCode;
	}

	public void setCaddieCode(String caddieCode) {
		CaddieCode = caddieCode;
	}

	public String getCourseCaddieID() {
		return CourseCaddieID;
	}

	public void setCourseCaddieID(String courseCaddieID) {
		CourseCaddieID = courseCaddieID;
	}

	public String getCourseCaddieName() {
		return CourseCaddieName;
	}

	public void setCourseCaddieName(String courseCaddieName) {
		CourseCaddieName = courseCaddieName;
	}

	/**
	 * Writes the same IsMigrated field as setIsMigrated, so either setter has the same effect.
	 */
	public void setMigrated(boolean isMigrated) {
		this.IsMigrated = isMigrated;
	}

	/**
	 * isRandomEmail and isIsRandomEmail read the one IsRandomEmail field, and setRandomEmail and
	 * setIsRandomEmail both write it.
	 */
	public boolean isRandomEmail() {
		return IsRandomEmail;
	}

	public void setRandomEmail(boolean isRandomEmail) {
		this.IsRandomEmail = isRandomEmail;
	}

	/**
	 * Returns the raw Boolean, which is null when never set; isBlocked gives a null-safe value.
	 */
	public Boolean getBlocked() {
		return IsBlocked;
	}

	public void setBlocked(Boolean isBlocked) {
		this.IsBlocked = isBlocked;
	}

	/**
	 * Writes the same isAdded field as setIsAdded.
	 */
	public void setAdded(boolean isAdded) {
		this.isAdded = isAdded;
	}

	/**
	 * Returns the same value as isCourseHDCP.
	 */
	public boolean isCouseHDCP() {
		return couseHDCP;
	}

	public void setTimeServer(Date timeServer) {
		this.TimeServer = timeServer;
	}

	public int getHDCOption() {
		return HdcOption;
	}

	public void setHDCOption(int HDCOption) {
		this.HdcOption = HDCOption;
	}

	public String getVGAID() {
		return this.VGAID;
	}

	public void setVGAID(String VGAID) {
		this.VGAID = VGAID;
	}

	public long getJournalID() {
		return JournalID;
	}

	public void setJournalID(long journalID) {
		JournalID = journalID;
	}

	public int getCountFriend() {
		return countFriend;
	}

	public void setCountFriend(int countFriend) {
		this.countFriend = countFriend;
	}

	private int CountScorecard;

	public int getCountScorecard() {
		return CountScorecard;
	}

	public void setCountScorecard(int CountScorecard) {
		this.CountScorecard = CountScorecard;
	}

	public boolean isMustVerifyCreditCard() {
		return MustVerifyCreditCard;
	}

	public void setMustVerifyCreditCard(boolean mustVerifyCreditCard) {
		this.MustVerifyCreditCard = mustVerifyCreditCard;
	}

	public Boolean getUpdatePhoneNumber() {
		return IsUpdatePhoneNumber;
	}

	public void setUpdatePhoneNumber(Boolean isUpdatePhoneNumber) {
		this.IsUpdatePhoneNumber = isUpdatePhoneNumber;
	}

	public int getStepCompleted() {
		return StepCompleted;
	}

	public void setStepCompleted(int stepCompleted) {
		this.StepCompleted = stepCompleted;
	}

	public boolean isConfirmed() {
		return Confirmed;
	}

	public void setConfirmed(boolean isConfirmed) {
		this.Confirmed = isConfirmed;
	}

	public Date getTimeServer() {
		return TimeServer;
	}

	public CourseTee getCourseTee() {
		return courseTee;
	}

	public void setCourseTee(CourseTee courseTee) {
		this.courseTee = courseTee;
	}

	public String getProvinceOrCity() {
		return ProvinceOrCity;
	}

	public void setProvinceOrCity(String provinceOrCity) {
		ProvinceOrCity = provinceOrCity;
	}

	public String getDistrict() {
		return District;
	}

	public void setDistrict(String district) {
		District = district;
	}

	public String getWardOrCommune() {
		return WardOrCommune;
	}

	public void setWardOrCommune(String wardOrCommune) {
		WardOrCommune = wardOrCommune;
	}

	public String getBusinessSegment() {
		return BusinessSegment;
	}

	public void setBusinessSegment(String businessSegment) {
		BusinessSegment = businessSegment;
	}

	public String getSecurityToken() {
		return SecurityToken;
	}

	public void setSecurityToken(String securityToken) {
		SecurityToken = securityToken;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	public CourseTee getFlightCourseTee() {
		return flightCourseTee;
	}

	public void setFlightCourseTee(CourseTee flightCourseTee) {
		this.flightCourseTee = flightCourseTee;
	}

	public int getInviteMisaGolferID() {
		return InviteMisaGolferID;
	}

	public void setInviteMisaGolferID(int inviteMisaGolferID) {
		InviteMisaGolferID = inviteMisaGolferID;
	}

	public boolean isAdded() {
		return isAdded;
	}

	/**
	 * Writes the same isAdded field as setAdded.
	 */
	public void setIsAdded(boolean isAdded) {
		this.isAdded = isAdded;
	}

	/**
	 * Null-safe read of IsBlocked: null yields false, and any other value is unboxed and returned.
	 */
	public boolean isBlocked() {
		if (IsBlocked == null) {
			return false;
		} else {
			return IsBlocked;
		}
	}

	/**
	 * Takes a primitive and autoboxes it, so IsBlocked stays non-null after this call unless
	 * setBlocked(null) is used later.
	 */
	public void setIsBlocked(boolean isBlocked) {
		this.IsBlocked = isBlocked;
	}

	public int getMigrateStatus() {
		return MigrateStatus;
	}

	public void setMigrateStatus(int migrateStatus) {
		MigrateStatus = migrateStatus;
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

	public String getCountryID() {
		return CountryID;
	}

	public void setCountryID(String countryID) {
		CountryID = countryID;
	}

	/**
	 * Second getter for IsRandomEmail, with the same result as isRandomEmail.
	 */
	public boolean isIsRandomEmail() {
		return IsRandomEmail;
	}

	public void setIsRandomEmail(boolean isRandomEmail) {
		this.IsRandomEmail = isRandomEmail;
	}

	/**
	 * Returns the stored list itself, so changes to it show up in this golfer; it is null until
	 * set or read from JSON.
	 */
	public List<ProviderInfo> getLinkedProvider() {
		return LinkedProvider;
	}

	public void setLinkedProvider(List<ProviderInfo> linkedProvider) {
		LinkedProvider = linkedProvider;
	}

	public boolean isHasSetEmailAndPassword() {
		return HasSetEmailAndPassword;
	}

	public void setHasSetEmailAndPassword(boolean hasSetEmailAndPassword) {
		HasSetEmailAndPassword = hasSetEmailAndPassword;
	}

	public int getAppLanguage() {
		return AppLanguage;
	}

	public void setAppLanguage(int appLanguage) {
		AppLanguage = appLanguage;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getAvatarURL() {
		return AvatarURL;
	}

	public void setAvatarURL(String avatarURL) {
		AvatarURL = avatarURL;
	}

	public double getBeginningHandicapIndex() {
		return BeginningHandicapIndex;
	}

	public void setBeginningHandicapIndex(double beginningHandicapIndex) {
		BeginningHandicapIndex = beginningHandicapIndex;
	}

	public Date getBirthDate() {
		return BirthDate;
	}

	public void setBirthDate(Date birthDate) {
		BirthDate = birthDate;
	}

	public String getCompany() {
		return Company;
	}

	public void setCompany(String company) {
		Company = company;
	}

	public String getCoverImage() {
		return CoverImage;
	}

	public void setCoverImage(String coverImage) {
		CoverImage = coverImage;
	}

	public String getCreatedBy() {
		return CreatedBy;
	}

	public void setCreatedBy(String createdBy) {
		CreatedBy = createdBy;
	}

	public Date getCreatedDate() {
		return CreatedDate;
	}

	public void setCreatedDate(Date createdDate) {
		CreatedDate = createdDate;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public double getFairway() {
		return Fairway;
	}

	public void setFairway(double fairway) {
		Fairway = fairway;
	}

	public String getFirstName() {
		return FirstName;
	}

	public void setFirstName(String firstName) {
		FirstName = firstName;
	}

	public String getFullName() {
		return FullName;
	}

	public void setFullName(String fullName) {
		FullName = fullName;
	}

	public String getGIR() {
		return GIR;
	}

	public void setGIR(String gIR) {
		GIR = gIR;
	}

	public int getGender() {
		return Gender;
	}

	public void setGender(int gender) {
		Gender = gender;
	}

	public String getGolferID() {
		return GolferID;
	}

	public void setGolferID(String golferID) {
		GolferID = golferID;
	}

	public double getHandicapIndex() {
		return HandicapIndex;
	}

	public void setHandicapIndex(double handicapIndex) {
		HandicapIndex = handicapIndex;
	}

	public boolean isMigrated() {
		return IsMigrated;
	}

	public void setIsMigrated(boolean isMigrated) {
		IsMigrated = isMigrated;
	}

	public String getLastName() {
		return LastName;
	}

	public void setLastName(String lastName) {
		LastName = lastName;
	}

	public int getMaritalStatus() {
		return MaritalStatus;
	}

	public void setMaritalStatus(int maritalStatus) {
		MaritalStatus = maritalStatus;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public String getModifiedBy() {
		return ModifiedBy;
	}

	public void setModifiedBy(String modifiedBy) {
		ModifiedBy = modifiedBy;
	}

	public Date getModifiedDate() {
		return ModifiedDate;
	}

	public void setModifiedDate(Date modifiedDate) {
		ModifiedDate = modifiedDate;
	}

	public double getPutts() {
        return Putts;
	}

	public void setPutts(double putts) {
        Putts = putts;
	}

	public double getScoringAvg() {
        return ScoringAvg;
	}

	public void setScoringAvg(double scoringAvg) {
        ScoringAvg = scoringAvg;
	}

	public String getQuotation() {
		return Quotation;
	}

	public void setQuotation(String quotation) {
		Quotation = quotation;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getWebsite() {
		return Website;
	}

	public void setWebsite(String website) {
		Website = website;
	}

	public int getFriendStatus() {
		return FriendStatus;
	}

	public void setFriendStatus(int friendStatus) {
		FriendStatus = friendStatus;
	}

	public String getLastPlayedTee() {
		return lastPlayedTee;
	}

	public void setLastPlayedTee(String lastPlayedTee) {
		this.lastPlayedTee = lastPlayedTee;
	}

	/**
	 * TypeOfContribution is declared further down the class, which Java permits for instance
	 * fields read in methods; it defaults to 0.
	 */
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

	/**
	 * @return the misaGolferID
	 */
	public int getMisaGolferID() {
		return MisaGolferID;
	}

	/**
	 * @param misaGolferID the misaGolferID to set
	 */
	public void setMisaGolferID(int misaGolferID) {
		MisaGolferID = misaGolferID;
	}


	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// The hash depends only on GolferID, matching equals: a null GolferID hashes to 31,
		// otherwise the result is 31 + GolferID.hashCode(), with int overflow wrapping. Do not
		// change GolferID while the object is in a HashSet or used as a HashMap key, because its
		// hash would change.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((GolferID == null) ? 0 : GolferID.hashCode());
		return result;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		// Compares GolferID only: the same instance is equal, while null or a different runtime
		// class is not, and two golfers whose GolferIDs are both null are equal.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Uses getClass rather than instanceof, so a subclass instance never equals a plain Golfer
		// even with the same GolferID.
		if (getClass() != obj.getClass())
			return false;
		Golfer other = (Golfer) obj;
		if (GolferID == null) {
			if (other.GolferID != null)
				return false;
		} else if (!GolferID.equals(other.GolferID))
			return false;
		return true;
	}

	@Override
	public String toString() {
		// Prints a subset of the fields; the V2 handicaps, course handicaps, country and location,
		// caddie and apparel fields, among others, are left out.
		return "Golfer [Address=" + Address + ", AvatarURL=" + AvatarURL
				+ ", BeginningHandicapIndex=" + BeginningHandicapIndex
				+ ", BirthDate=" + BirthDate + ", Company=" + Company
				+ ", CoverImage=" + CoverImage + ", CreatedBy=" + CreatedBy
				+ ", CreatedDate=" + CreatedDate + ", Email=" + Email
				+ ", Fairway=" + Fairway + ", FirstName=" + FirstName
				+ ", FullName=" + FullName + ", GIR=" + GIR + ", Gender="
				+ Gender + ", GolferID=" + GolferID + ", HandicapIndex="
				+ HandicapIndex + ", IsMigrated=" + IsMigrated + ", LastName="
				+ LastName + ", MaritalStatus=" + MaritalStatus + ", Mobile="
				+ Mobile + ", ModifiedBy=" + ModifiedBy + ", ModifiedDate="
				+ ModifiedDate + ", Putts=" + Putts + ", ScoringAvg="
				+ ScoringAvg + ", Quotation=" + Quotation + ", Title=" + Title
				+ ", Website=" + Website + ", FriendStatus=" + FriendStatus
				+ ", AppLanguage=" + AppLanguage + ", LinkedProvider="
				+ LinkedProvider + ", HasSetEmailAndPassword="
				+ HasSetEmailAndPassword + "]";
	}

	/**
	 * Reads the same field as isCouseHDCP; the two getters differ only in spelling.
	 */
	public boolean isCourseHDCP() {
		return couseHDCP;
	}

	public void setCouseHDCP(boolean couseHDCP) {
		this.couseHDCP = couseHDCP;
	}
	
	/**
	 * Both values are stored as doubles but returned by their getters as rounded longs, and both
	 * start at 0.0.
	 */
	private double CourseHandicap;
	private double CourseHandicapV2;

	public void setCourseHandicap(double mCourseHandicap) {
		this.CourseHandicap = mCourseHandicap;
	}
	
	/**
	 * Whatever the sign, the value goes through Math.round, which rounds halves toward positive
	 * infinity: 12.5 gives 13, 12.4 gives 12, -2.5 gives -2 and -2.6 gives -3.
	 */
	public long getCourseHandicap() {
		return CourseHandicap < 0 ? Math.round(CourseHandicap) : Math.round(CourseHandicap);
	}

	/**
	 * Applies the same rounding as getCourseHandicap to CourseHandicapV2; for example, 7.5 gives 8
	 * and -7.5 gives -7.
	 */
	public long getCourseHandicapV2() {
        return CourseHandicapV2 < 0 ? Math.round(CourseHandicapV2) : Math.round(CourseHandicapV2);
    }

	public boolean isGetPhoneContact() {
		return IsGetPhoneContact;
	}

	public void setGetPhoneContact(boolean isGetPhoneContact) {
		this.IsGetPhoneContact = isGetPhoneContact;
	}

	public boolean isAcceptSendInviteFacebook() {
		return IsAcceptSendInviteFacebook;
	}

	public void setAcceptSendInviteFacebook(boolean isAcceptSendInviteFacebook) {
		this.IsAcceptSendInviteFacebook = isAcceptSendInviteFacebook;
	}

	public boolean isAcceptSendInviteGoogle() {
		return IsAcceptSendInviteGoogle;
	}

	public void setAcceptSendInviteGoogle(boolean isAcceptSendInviteGoogle) {
		this.IsAcceptSendInviteGoogle = isAcceptSendInviteGoogle;
	}

	public boolean isAcceptSendInvitePhoneContact() {
		return IsAcceptSendInvitePhoneContact;
	}

	public void setAcceptSendInvitePhoneContact(
			boolean isAcceptSendInvitePhoneContact) {
		this.IsAcceptSendInvitePhoneContact = isAcceptSendInvitePhoneContact;
	}
	
	private int TypeOfContribution;

	public int getClothesType() {
		return ClothesType;
	}

	public void setClothesType(int clothesType) {
		ClothesType = clothesType;
	}

	public String getShirtSize() {
		return ShirtSize;
	}

	public void setShirtSize(String shirtSize) {
		ShirtSize = shirtSize;
	}

	public String getPantsSize() {
		return PantsSize;
	}

	public void setPantsSize(String pantsSize) {
		PantsSize = pantsSize;
	}

	public int getShoesType() {
		return ShoesType;
	}

	public void setShoesType(int shoesType) {
		ShoesType = shoesType;
	}

	public String getShoesSize() {
		return ShoesSize;
	}

	public void setShoesSize(String shoesSize) {
		ShoesSize = shoesSize;
	}

	public int getPreferredHand() {
		return PreferredHand;
	}

	public void setPreferredHand(int preferredHand) {
		PreferredHand = preferredHand;
	}

	public int getNumberOfActiveCode() {
		return NumberOfActiveCode;
	}

	public void setNumberOfActiveCode(int numberOfActiveCode) {
		NumberOfActiveCode = numberOfActiveCode;
	}

	public String getBetaFeature() {
		return BetaFeature;
	}

	public void setBetaFeature(String betaFeature) {
		BetaFeature = betaFeature;
	}
	/**
	 * Case-insensitive whole-string match: |booking| also counts, but |BOOKING|OTHER| returns
	 * false, and so does a null BetaFeature, since equalsIgnoreCase returns false for a null
	 * argument.
	 */
	public boolean isGolfBooking(){
		if ("|BOOKING|".equalsIgnoreCase(getBetaFeature())) {
			return true;
		}
		return false;
	}

	/**
	 * The accessor names drop the Is prefix of the IsAutoMakingFriend field they read and write.
	 */
	public boolean isAutoMakingFriend() {
		return IsAutoMakingFriend;
	}

	public void setAutoMakingFriend(boolean autoMakingFriend) {
		this.IsAutoMakingFriend = autoMakingFriend;
	}

	public boolean isAutoApproveScore() {
		return AutoApproveScore;
	}

	public void setAutoApproveScore(boolean autoApproveScore) {
		this.AutoApproveScore = autoApproveScore;
	}

}
