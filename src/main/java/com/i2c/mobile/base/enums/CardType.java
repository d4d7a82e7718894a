/*
 * Maps the leading digit of a card number to the drawable id of its network logo, falling back to
 * a network digit read from app properties.
 */
package com.i2c.mobile.base.enums;

import com.i2c.mobile.R;
import com.i2c.mobile.base.util.BaseMethods;

public enum CardType{
	VISA("4", R.drawable.cardlogo_visa), MASTERCARD_2("2", R.drawable.cardlogo_master),MASTERCARD_5("5", R.drawable.cardlogo_master), DISCOVER("6", R.drawable.cardlogo_discover),
	AMERICAN("3", R.drawable.cardlogo_american);
	public static final String DEFAULT_CARD_NETWORK = "default_card_network";
	
	
		private String key;
		private int value;
	
	    CardType(String key, int value){
	        this.key=key;
	        this.value=value;
	    }


	   /**
	    * Matches key ignoring case. If nothing matches and a default network property is set and
	    * differs from key, it retries once with that default; otherwise it returns 0. For example,
	    * key "9" with default "4" yields the Visa logo. A default that itself matches nothing
	    * stops at 0, because on the retry the key equals the default.
	    */
	   public static int getEnum(String key){
	        for (CardType pre : CardType.values()) {
	            if(key.equalsIgnoreCase(pre.getKey()))
	                return pre.getValue();
	        }
	               if(!BaseMethods.isNullOrEmptyString(BaseMethods.getAppProperty(CardType.DEFAULT_CARD_NETWORK)) && !key.equalsIgnoreCase(BaseMethods.getAppProperty(CardType.DEFAULT_CARD_NETWORK))){
			   return CardType.getEnum(BaseMethods.getAppProperty(CardType.DEFAULT_CARD_NETWORK));
	       }
	        return 0;
	    }
	       
		public String getKey() {
			return key;
		}
		
		public int getValue() {
			return value;
		}

}
