package vn.com.cyretro.model;

/**
 * Agreement links, accept-mode values and the terms and privacy documents. Unlike PrivacyEntity,
 * it is not Serializable.
 */
public class PrivacyPolicyResponse {
	 private String AgreementsUri;
	 private String AcceptUri;
	 /**
	  * ForceAcceptType, Type and ForceAccept are primitive ints, so an unset value reads 0 and
	  * looks the same as an explicit 0.
	  */
	 private int ForceAcceptType;
	 /**
	  * TermsOfService and Privacy stay null until set, so check them before dereferencing.
	  */
	 private TermsOfServiceEntity TermsOfService;
	 private PrivacyEntity Privacy;
	 private int Type;
	 private int ForceAccept;
	/**
	 * @return the agreementsUri
	 */
	public String getAgreementsUri() {
		return AgreementsUri;
	}
	/**
	 * @param agreementsUri the agreementsUri to set
	 */
	public void setAgreementsUri(String agreementsUri) {
		AgreementsUri = agreementsUri;
	}
	/**
	 * @return the acceptUri
	 */
	public String getAcceptUri() {
		return AcceptUri;
	}
	/**
	 * @param acceptUri the acceptUri to set
	 */
	public void setAcceptUri(String acceptUri) {
		AcceptUri = acceptUri;
	}
	/**
	 * @return the forceAcceptType
	 */
	public int getForceAcceptType() {
		return ForceAcceptType;
	}
	/**
	 * @param forceAcceptType the forceAcceptType to set
	 */
	public void setForceAcceptType(int forceAcceptType) {
		ForceAcceptType = forceAcceptType;
	}
	/**
	 * @return the termsOfService
	 */
	public TermsOfServiceEntity getTermsOfService() {
		return TermsOfService;
	}
	/**
	 * @param termsOfService the termsOfService to set
	 */
	public void setTermsOfService(TermsOfServiceEntity termsOfService) {
		TermsOfService = termsOfService;
	}
	/**
	 * @return the privacy
	 */
	public PrivacyEntity getPrivacy() {
		return Privacy;
	}
	/**
	 * @param privacy the privacy to set
	 */
	public void setPrivacy(PrivacyEntity privacy) {
		Privacy = privacy;
	}
	/**
	 * @return the type
	 */
	public int getType() {
		return Type;
	}
	/**
	 * @param type the type to set
	 */
	public void setType(int type) {
		Type = type;
	}
	/**
	 * @return the forceAccept
	 */
	public int getForceAccept() {
		return ForceAccept;
	}
	/**
	 * @param forceAccept the forceAccept to set
	 */
	public void setForceAccept(int forceAccept) {
		ForceAccept = forceAccept;
	}
	
	
}
