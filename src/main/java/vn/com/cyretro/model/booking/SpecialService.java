/*
 * Pairs a special service ID, held as a String, with a name; the no-argument constructor leaves
 * both null until the setters run.
 */
package vn.com.cyretro.model.booking;

public class SpecialService 
{
	private String SpecialServiceID;
	private String Name;
	
	public SpecialService()
	{}
	public SpecialService(String specialServiceID, String name)
	{
		this.SpecialServiceID = specialServiceID;
		this.Name = name;
	}
	public String getSpecialServiceID() {
		return SpecialServiceID;
	}
	public void setSpecialServiceID(String specialServiceID) {
		SpecialServiceID = specialServiceID;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		this.Name = name;
	}
}
