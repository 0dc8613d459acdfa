package vn.com.cyretro.model;

import java.io.Serializable;

/**
 * Holds one FashionID and its FashionType with values under VN, Internaltional, EU, UK, US and
 * Desklet. The first two values are text; the rest are doubles that read 0.0 until set.
 */
public class Fashion implements Serializable {

	private int FashionID;

	/**
	 * @return the fashionID
	 */
	public int getFashionID() {
		return FashionID;
	}

	/**
	 * @param fashionID
	 *            the fashionID to set
	 */
	public void setFashionID(int fashionID) {
		FashionID = fashionID;
	}

	/**
	 * @return the fashionType
	 */
	public int getFashionType() {
		return FashionType;
	}

	/**
	 * @param fashionType
	 *            the fashionType to set
	 */
	public void setFashionType(int fashionType) {
		FashionType = fashionType;
	}

	/**
	 * These fields are declared after some accessors. Declaration order has no effect on how they
	 * are read or serialized.
	 */
	private int FashionType;
	private String VN;
	private String Internaltional;
	private double EU;
	private double UK;
	private double US;
	private double Desklet;

	/**
	 * @return the vN
	 */
	public String getVN() {
		return VN;
	}

	/**
	 * @param vN
	 *            the vN to set
	 */
	public void setVN(String vN) {
		VN = vN;
	}

	/**
	 * @return the internaltional
	 */
	public String getInternaltional() {
		return Internaltional;
	}

	/**
	 * @param internaltional
	 *            the internaltional to set
	 */
	public void setInternaltional(String internaltional) {
		Internaltional = internaltional;
	}

	/**
	 * @return the eU
	 */
	public double getEU() {
		return EU;
	}

	/**
	 * @param eU
	 *            the eU to set
	 */
	public void setEU(double eU) {
		EU = eU;
	}

	/**
	 * @return the uK
	 */
	public double getUK() {
		return UK;
	}

	/**
	 * @param uK
	 *            the uK to set
	 */
	public void setUK(double uK) {
		UK = uK;
	}

	/**
	 * @return the uS
	 */
	public double getUS() {
		return US;
	}

	/**
	 * @param uS
	 *            the uS to set
	 */
	public void setUS(double uS) {
		US = uS;
	}

	/**
	 * @return the desklet
	 */
	public double getDesklet() {
		return Desklet;
	}

	/**
	 * @param desklet
	 *            the desklet to set
	 */
	public void setDesklet(double desklet) {
		Desklet = desklet;
	}
}
