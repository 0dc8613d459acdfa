/*
 * Wraps an Android Address for display. toString gives the feature name, then every address line
 * run together with no separator. getAddress gives the first line, a newline, then the remaining
 * lines joined by commas.
 */
package vn.com.cyretro.model;

import android.location.Address;

public class GeoSearchResult {
	private Address address;

	public GeoSearchResult(Address address) {
		this.address = address;
	}

	@Override
	public String toString() {
		StringBuilder addressText = new StringBuilder();

		if (address.getFeatureName() != null) {
			addressText.append(address.getFeatureName()).append(", ");
		}

		for (int i = 0; i <= address.getMaxAddressLineIndex(); i++)
			addressText.append(address.getAddressLine(i));

		return addressText.toString();

	}

	public String getAddress() {
		StringBuilder addressText = new StringBuilder();

		addressText.append(address.getAddressLine(0)).append("\n");

		// Lines A, B and C build "A\nB, C, ", which is trimmed to "A\nB, C".
		for (int i = 1; i <= address.getMaxAddressLineIndex(); i++) {
			addressText.append(address.getAddressLine(i)).append(", ");
		}

		// drop the trailing separator (", " after the loop, or the single newline)
		return addressText.substring(0, addressText.length() - (address.getMaxAddressLineIndex() >= 1 ? 2 : 1));

	}

}
