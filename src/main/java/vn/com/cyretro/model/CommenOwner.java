package vn.com.cyretro.model;

public class CommenOwner {
	/**
	 * The fields are package-private, so classes in vn.com.cyretro.model can bypass the accessors.
	 */
	String GolferID;
	String FullName;
	int Gender;
	public String getGolferID() {
		return GolferID;
	}
	public void setGolferID(String golferID) {
		GolferID = golferID;
	}
	public String getFullName() {
		return FullName;
	}
	public void setFullName(String fullName) {
		FullName = fullName;
	}
	public int getGender() {
		return Gender;
	}
	public void setGender(int gender) {
		Gender = gender;
	}
}
