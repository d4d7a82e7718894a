/*
 * Formats a raw field value for display according to its field type. Each constant overrides
 * getFormattedText and reads its input from the dataSet map: the MESSAGE entry plus type-specific
 * keys such as a text pattern, currency symbol or date patterns. Amount also reads decimal
 * precision from the CacheManager singleton, and Default reads placeholder characters from the
 * cached app properties. Most types turn an empty message into an empty string. Currency and Html
 * pass the message through unchanged, and the exchange-rate types ignore their input.
 */
package com.i2c.mobile.base.enums;

import com.i2c.mobile.base.cache.CacheManager;
import com.i2c.mobile.base.databases.PropertyId;
import com.i2c.mobile.base.manager.AppManager;
import com.i2c.mobile.base.util.BaseMethods;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Map;

public enum FieldType {

    Default {
        @Override
        public String getFormattedText(Map<String, String> dataSet) {
            // Each character of this property marks a placeholder slot in the format. If the
            // property is missing, no character is a placeholder, so the whole format is copied
            // before the first message character.
            String replaceVal = AppManager.getCacheManager().getAppProperties().get("text_formatter_replace_chars");
            if(replaceVal==null){
                replaceVal="";
            }
            StringBuilder sb = new StringBuilder();
            String msg = dataSet.get(PropertyId.MESSAGE.getPropertyId());
            if (!BaseMethods.isNullOrEmptyString(msg))
            {
                if(!BaseMethods.isNullOrEmptyString(dataSet.get(PropertyId.TEXT_FORMAT.getPropertyId())))
                {
                    // Worked example: placeholder "#", format "###-###" and message "123456" give
                    // "123-456". Message characters beyond the last placeholder are appended once
                    // the format runs out.
                    String format = dataSet.get(PropertyId.TEXT_FORMAT.getPropertyId());
                    int iFmt = 0;
                    int iMsg = 0;

                // copy literal format characters until the next placeholder, then one message character
                while (iMsg < msg.length()) {

                    while (iFmt< format.length() && !replaceVal.contains(format.charAt(iFmt)+"")) {
                        sb.append(format.charAt(iFmt));
                        iFmt++;

                        if (iFmt >= format.length()) {
                            break;
                        }

                        // Stop on a placeholder so that the next message character fills it.
                        if(replaceVal.contains(format.charAt(iFmt)+""))
                        {
                            break;
                        }
                    }

                    sb.append(msg.charAt(iMsg));
                    iMsg++;
                    // Advancing iFmt consumes the placeholder slot just filled.
                    iFmt++;
                  }
                }
                else{
                    // With no format, the message is shown unchanged.
                    sb.append(msg);
                }

            }

            return sb.toString();
        }

    },
    Amount {
        @Override
        public String getFormattedText(Map<String, String> dataSet) {
            String msg = dataSet.get(PropertyId.MESSAGE.getPropertyId());
            StringBuilder sb = new StringBuilder();

            if (!BaseMethods.isNullOrEmptyString(msg)) {
                // A leading minus is emitted before the currency symbol, giving for example "-$"
                // followed by the digits. A leading plus is dropped.
                if (msg.startsWith("-")) {
                    sb.append("-");
                }
                // Only the presence of the show-symbol key is tested, not its value.
                if(dataSet.containsKey( PropertyId.SHOW_CURRENCY_SYMBOL.getPropertyId()) && dataSet.containsKey("currency_symbol")) {
                    sb.append(dataSet.get("currency_symbol"));
                }
                // The sign character is stripped so that only the magnitude is formatted.
                if(msg.startsWith("-")||msg.startsWith("+")) {
                    // Precision comes from the CacheManager cache. Empty or missing means 2
                    // decimals; otherwise it must parse as an int.
                    if(BaseMethods.isNullOrEmptyString(CacheManager.getInstance().getPrecision())) {
                        sb.append(BaseMethods.formatDecimals(msg.substring(1, msg.length()), 2));
                    }else
                    {
                        sb.append(BaseMethods.formatDecimals(msg.substring(1, msg.length()),Integer.parseInt(CacheManager.getInstance().getPrecision())));
                    }
                }
                else{
                    if(BaseMethods.isNullOrEmptyString(CacheManager.getInstance().getPrecision())) {
                        sb.append(BaseMethods.formatDecimals(msg, 2));
                    }else
                    {
                        sb.append(BaseMethods.formatDecimals(msg,Integer.parseInt(CacheManager.getInstance().getPrecision())));
                    }
                }
            }

            return sb.toString();
        }
    },
    ExchangeRate {
        @Override
        public String getFormattedText(Map<String, String> dataSet) {
            // Always "1", whatever the input.
            return "1";
        }
    },
    ExchangeRate2 {
        @Override
        public String getFormattedText(Map<String, String> dataSet) {
            return "1";
        }
    },

    Fee{
        @Override
        public String getFormattedText(Map<String, String> dataSet) {

            String msg = dataSet.get(PropertyId.MESSAGE.getPropertyId());
            StringBuilder sb = new StringBuilder();

            if (!BaseMethods.isNullOrEmptyString(msg)) {
                if (msg.startsWith("-")) {
                    sb.append("-");
                }
                if(dataSet.containsKey( PropertyId.SHOW_CURRENCY_SYMBOL.getPropertyId()) && dataSet.containsKey("currency_symbol")) {
                    sb.append(dataSet.get("currency_symbol"));
                }
                // Same sign and symbol handling as Amount, but always 2 decimals regardless of the
                // cached precision.
                if(msg.startsWith("-")||msg.startsWith("+"))
                    sb.append(BaseMethods.formatDecimals(msg.substring(1,msg.length()),2));
                else
                    sb.append(BaseMethods.formatDecimals(msg,2));
            }

            return  sb.toString();
        }
    },


    Date {
        @Override
        public String getFormattedText(Map<String, String> dataSet) {
            StringBuilder sb = new StringBuilder();
            String msg = dataSet.get(PropertyId.MESSAGE.getPropertyId());


            String fmtString = dataSet.get(PropertyId.DATE_FROM_FORMAT.getPropertyId());
            String currFmtString = dataSet.get(PropertyId.DATE_TO_FORMAT.getPropertyId());

            // Message, source pattern and target pattern are all required; otherwise the result is
            // empty.
            if (!BaseMethods.isNullOrEmptyString(msg) && !BaseMethods.isNullOrEmptyString(fmtString) && !BaseMethods.isNullOrEmptyString(currFmtString)) {

                SimpleDateFormat sdf = new SimpleDateFormat(fmtString);
                SimpleDateFormat currSdf = new SimpleDateFormat(currFmtString);

                // Parses with the source pattern and reformats with the target, for example
                // reordering yyyy-MM-dd input into dd/MM/yyyy. A parse failure leaves the result
                // empty.
                try {
                    sb.append(currSdf.format(sdf.parse(msg)));
                } catch (ParseException e) {

                }

            }
            return sb.toString();
        }
    },

    Currency {
        @Override
        public String getFormattedText(Map<String, String> dataSet) {
            // Returns the raw message, or null when the key is absent.
            return dataSet.get(PropertyId.MESSAGE.getPropertyId());
        }
    },

    Html {
        @Override
        public String getFormattedText(Map<String, String> dataSet) {
            return dataSet.get(PropertyId.MESSAGE.getPropertyId());
        }
    };

    /**
     * Fallback that returns null; every constant here overrides it.
     */
    public String getFormattedText(Map<String, String> dataSet) {
        return null;
    }
}
