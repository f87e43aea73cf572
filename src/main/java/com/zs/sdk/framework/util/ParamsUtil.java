/*
 * Validates user-entered identity data with regular expressions. Each check must match the whole
 * string, and a null argument throws NullPointerException.
 */
package com.zs.sdk.framework.util;

public class ParamsUtil {
    /**
     * 检测真实姓名(支持分隔符;不支持连接符)
     *
     * @param realName 真实姓名
     * @return 是否通过检测
     */
    public static boolean checkRealName(String realName) {
        String regex;
        if (realName.contains("·") || realName.contains("•")) {
            // With a separator present, exactly one · or • must sit between two runs of CJK
            // characters; two separators, or one at either end, fails.
            regex = "^[\\u4e00-\\u9fa5]+[·•][\\u4e00-\\u9fa5]+$";
        } else {
            regex = "^[\\u4e00-\\u9fa5]+$";
        }
        return realName.matches(regex);
    }

    /**
     * 检测证件号码合法性
     *
     * @param idCardNum 证件号码
     * @return 是否通过检测
     */
    public static boolean checkIdCard(String idCardNum) {
        // Accepts 15 digits, or 17 digits followed by a digit or X/x.
        String regex = "^\\d{15}$|^\\d{17}[0-9Xx]$";
        return idCardNum.matches(regex);
    }

    /**
     * 检测手机号码合法性
     *
     * @param mobileNum 手机号码
     * @return 是否通过检测
     */
    public static boolean checkMobile(String mobileNum) {
        // Requires 11 digits starting with 1; matches() anchors the pattern, so longer or shorter
        // input fails.
        String regex = "(1[0-9][0-9]|15[0-9]|18[0-9])\\d{8}";
        return mobileNum.matches(regex);
    }

}
