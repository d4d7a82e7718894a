/*
 * Plain data holder for one cart line: a code, label, description, amount and rate, each set and
 * read directly with no validation or derived values.
 */
package com.i2c.mcp.model;

public class CartItem
{

	public void setAmount(double amount)
	{
		this.amount = amount;
	}

	public void setLabel(String label)
	{
		this.label = label;
	}

	public String getLabel()
	{
		return this.label;
	}

	public void setCurrency(String currency)
	{
	}

	public void setCode(String code)
	{
		this.code = code;
	}

	private String code;
	private String label;

	public String getCode()
	{
		return this.code;
	}

	public double getRate()
	{
		return rate;
	}

	public String getCurrency()
	{
		return currency;
	}

	public double getAmount()
	{
		return amount;
	}

	/**
	 * The amount and rate fields are primitives, so they read 0.0 until they are set.
	 */
	private double amount;
	private String description;
	private double rate;
	private String currency;

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getDescription()
	{
		return this.description;
	}

	public void setRate(double rate)
	{
		this.rate = rate;
	}

}
