/*
 * Holds one record of a user's attributes: record and user ids, phone, carrier, IP address,
 * coordinates, and country, province and city. Ids are Long and coordinates are BigDecimal, so
 * each may be null until set, and BigDecimal keeps the exact decimal digits that a double could
 * round.
 */
package com.tw.FenreVex.bean;

import java.math.BigDecimal;

public class RecordUserAttr {
	private Long id;
	private Long userId;
	private String phone;
	private String carrier;
	private String ip;
	/**
	 * Longitude and latitude are set separately; nothing here checks their ranges or that both are
	 * present together.
	 */
	private BigDecimal longitude;
	private BigDecimal latitude;
	private String country;
	private String province;
	private String city;
	public String getCarrier() {
		return carrier;
	}
	public String getCity() {
		return city;
	}
	public String getCountry() {
		return country;
	}

	public Long getId() {
		return id;
	}
	public String getIp() {
		return ip;
	}
	public BigDecimal getLatitude() {
		return latitude;
	}
	public BigDecimal getLongitude() {
		return longitude;
	}
	public String getPhone() {
		return phone;
	}
	public String getProvince() {
		return province;
	}
	public Long getUserId() {
		return userId;
	}
	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public void setLatitude(BigDecimal latitude) {
		this.latitude = latitude;
	}
	public void setLongitude(BigDecimal longitude) {
		this.longitude = longitude;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}
}
