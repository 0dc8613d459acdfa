/*
 * Summary of a tee booking: the number of golfers and three price strings (booking, service and
 * total), all set together by the only constructor.
 */
package vn.com.cyretro.model;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so Java computes one from the class shape, and any field change
 * breaks older serialized forms.
 */
public class InfoBookTee implements Serializable{
	
	private int numberGolfer;
	/**
	 * Prices are Strings, so this class does no arithmetic; totalPrice is stored as given and is
	 * not computed from the other two.
	 */
	private String priceBookYard;
	private String priceService;
	private String totalPrice;

	public InfoBookTee(int numberGolfer, String priceBookYard,
			String priceService, String totalPrice) {
		super();
		this.numberGolfer = numberGolfer;
		this.priceBookYard = priceBookYard;
		this.priceService = priceService;
		this.totalPrice = totalPrice;
	}

	public int getNumberGolfer() {
		return numberGolfer;
	}

	public void setNumberGolfer(int numberGolfer) {
		this.numberGolfer = numberGolfer;
	}

	public String getPriceBookYard() {
		return priceBookYard;
	}

	public void setPriceBookYard(String priceBookYard) {
		this.priceBookYard = priceBookYard;
	}

	public String getPriceService() {
		return priceService;
	}

	public void setPriceService(String priceService) {
		this.priceService = priceService;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}
	

}
