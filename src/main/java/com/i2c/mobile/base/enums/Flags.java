package com.i2c.mobile.base.enums;

/**
 * Pairs lowercase currency codes with an icon name string.
 */
public enum Flags {
	
	usd("ic_currency_usa"), pkr("ic_currency_pakistan"), aud("ic_currency_australia"),
	cad("ic_currency_canada"), eur("ic_currency_euro"), hkd("ic_currency_hongkong"),
	jpy("ic_currency_japan"),nzd("ic_currency_newzealand"),php("ic_currency_philippines"),
	sgd("ic_currency_singapore"), esp("ic_currency_spain"),thb("ic_currency_thailand"),
    aed("ic_currency_uae"), gbp("ic_currency_unitedkingdom");
	
	private String value = null;
   
	Flags(String value) {
        this.value = value;
    }

    /**
     * Matches against the constant name, not the icon value, ignoring case. "USD" finds usd, while
     * "ic_currency_usa" or an unlisted code returns null.
     */
    public static Flags findByValue(String name) {

    	for(Flags flags : Flags.values()) {
    		if(flags.name().equalsIgnoreCase(name)){
    			return flags;
    		}
        }
        return null;
    }

    
    public String getValue() {
        return value;
    }
}
