/*
 * Holds one chosen Country, set once in the constructor and read back through getCountry.
 */
package vn.com.cyretro.control;

import vn.com.cyretro.model.Country;

/**
 * event choose country
 * 
 */
public class EventChooseCountry {
	private Country country;

	public EventChooseCountry(Country country) {
		super();
		this.country = country;
	}

	/**
	 * @return the country
	 */
	public Country getCountry() {
		return country;
	}

}
