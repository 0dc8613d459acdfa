package vn.com.cyretro.model;

import java.io.Serializable;

/**
 * Serializable without a serialVersionUID, so the runtime computes one from the class shape. Any
 * change to fields or members alters it and breaks reading earlier streams.
 */
public class PrivacyEntity implements Serializable  {
	/**
	 * PublishDate is kept as a String and never parsed here.
	 */
	private String PublishDate;
	/**
	 * Typed Object, so it holds whatever value is supplied. Callers must check its type before
	 * casting.
	 */
	private Object ProductName;
	private String Version;
	private String FileName;
	/**
	 * A boxed Integer that may be null. Unboxing it to int then throws NullPointerException.
	 */
	private Integer Agreetype;
	private String Id;
	private String Uri;
	private String Changeset;
	/**
	 * @return the publishDate
	 */
	public String getPublishDate() {
		return PublishDate;
	}
	/**
	 * @param publishDate the publishDate to set
	 */
	public void setPublishDate(String publishDate) {
		PublishDate = publishDate;
	}
	/**
	 * @return the productName
	 */
	public Object getProductName() {
		return ProductName;
	}
	/**
	 * @param productName the productName to set
	 */
	public void setProductName(Object productName) {
		ProductName = productName;
	}
	/**
	 * @return the version
	 */
	public String getVersion() {
		return Version;
	}
	/**
	 * @param version the version to set
	 */
	public void setVersion(String version) {
		Version = version;
	}
	/**
	 * @return the fileName
	 */
	public String getFileName() {
		return FileName;
	}
	/**
	 * @param fileName the fileName to set
	 */
	public void setFileName(String fileName) {
		FileName = fileName;
	}
	/**
	 * @return the agreetype
	 */
	public Integer getAgreetype() {
		return Agreetype;
	}
	/**
	 * @param agreetype the agreetype to set
	 */
	public void setAgreetype(Integer agreetype) {
		Agreetype = agreetype;
	}
	/**
	 * @return the id
	 */
	public String getId() {
		return Id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		Id = id;
	}
	/**
	 * @return the uri
	 */
	public String getUri() {
		return Uri;
	}
	/**
	 * @param uri the uri to set
	 */
	public void setUri(String uri) {
		Uri = uri;
	}
	/**
	 * @return the changeset
	 */
	public String getChangeset() {
		return Changeset;
	}
	/**
	 * @param changeset the changeset to set
	 */
	public void setChangeset(String changeset) {
		Changeset = changeset;
	}
	/**
	 * There is no no-argument constructor. Every field other than Id and Uri starts null.
	 */
	public PrivacyEntity(String id, String uri) {
		super();
		Id = id;
		Uri = uri;
	}
	
}
