/*
 * Process-wide static values shared by any code that reads or writes them. Fields without an
 * initializer stay null until assigned, and the others start at the defaults shown.
 */
package com.i2c.mobile.base.util;

import java.util.List;
import java.util.Map;

public class BaseCache {
    public static List<String> securedActions;
    public static Map<String, Map<String, String>> fieldValidations;
    public static String emailRegex, newPasswordAlwdChars;
    public static String loginOption = "1";
    public static String chUserIdLength = "20";
    public static String chUserPwdLength = "80";
    public static long timeDifference = 0;
    public static String securityToken;
    public static String fetchFeeSummary;
}
