/*
 * Holds id, top_up_prices and price as strings. Nothing is parsed here, so amounts must be
 * converted by the caller before any calculation.
 */
package com.dravelor.wannysenglish.entity;

public class MoneyInfo {
	private String top_up_prices;
	private String price;
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTop_up_prices() {
		return top_up_prices;
	}

	public void setTop_up_prices(String top_up_prices) {
		this.top_up_prices = top_up_prices;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
