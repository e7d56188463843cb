/*
 * Holds one search hit, with its longitude, latitude, title and address text. The constructor sets
 * them once, and the getters only read them back.
 */
package com.example.jyac;

/**
 * One point found by a POI search: its coordinates, name and address text.
 */
public class AddressBean {
	private double longitude;
	private double latitude;
	private String title;
	private String text;

	/**
	 * Takes longitude before latitude, which is the reverse of the LatLng(latitude, longitude)
	 * order used by the map screens.
	 */
	public AddressBean(double lon, double lat, String title, String text) {
		this.longitude = lon;
		this.latitude = lat;
		this.title = title;
		this.text = text;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public String getTitle() {
		return title;
	}

	public String getText() {
		return text;
	}
}
