/*
 * Static checks on user input: phone numbers, email addresses, digit strings and password rules,
 * each done by a regex match or a character scan. The methods hold no state and can be called in
 * any order.
 */
package com.priratra.finance.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class InputValidator {
    //手机号码验证
    public static boolean isMobileNO(String mobiles) {
        // String.matches must match the whole string, so this accepts exactly 11 digits: 1, then
        // one of 3, 4, 5, 7 or 8, then nine more. Example: 13812345678 passes, 12812345678 fails.
        return mobiles.matches("1[34578][0-9]{9}");
    }
    //邮箱格式验证
    public static boolean isEmail(String email) {
        return email.matches("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}");
    }
    /**
     * 判断字符是否为数字
     */
    public static boolean isNumeric(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // Empty input is rejected before this, although the pattern alone would accept it.
        Pattern pattern = Pattern.compile("^[0-9]*$");
        return pattern.matcher(str).matches();
    }
    /**
     * 判断密码新加非法字符
     */
    public static boolean isPasswordErrorChar(String pwd) {
        final String errorChar = "`:;\"',/\\| \t";
        boolean isError = false;
        // Stops at the first forbidden character found: backquote, colon, semicolon, double or
        // single quote, comma, slash, backslash, pipe, space or tab.
        for (int i = 0; i < errorChar.length(); i++) {
            if (pwd.indexOf(errorChar.charAt(i)) >= 0) {
                isError = true;
                break;
            }
        }
        return isError;
    }
    
    /**
     *判断密码是否为空字符或空格字符
     */
    public static boolean isEmptyCharPassWord(String pwd) {
       if(pwd.indexOf(' ')>=0||pwd.indexOf('\t')>=0)
       {
           return true;
       }
       return false;
    }
    
    /**
     *判断密码是否为纯数字
     */
    public static boolean isAllNumPassWord(String pwd) {
        // TextUtils.isDigitsOnly returns true for an empty string.
        return TextUtils.isDigitsOnly(pwd);
    }
    
    /**
     *判断是否由相同单一字符组成
     */
    public static boolean isAllSameCharPassWord(String pwd) {
        if (pwd == null) {
            return false;
        }
        int len = pwd.length();
        // Empty and one-character strings count as made of a single repeated character.
        if (len <= 1) {
            return true;
        }
        char checkChar = pwd.charAt(0);
        for (int i = 1; i < len; i++) {
            if (checkChar != pwd.charAt(i)) {
                return false;
            }
        }
        return true;
    }
    public static boolean isPassWord(String value) {
        //6~16位字符，允许数字、字母和特殊符号，区分大小写。
        if(!TextUtils.isEmpty(value)){
            // Length 6 to 16, then only digits, letters and ~!@#$%^&*._ are allowed. Example:
            // abc_123 passes.
            if(value.length()>=6&&value.length()<=16){
                Pattern pattern = Pattern.compile("[0-9A-Za-z~!@#$%^&*._]*");
                return pattern.matcher(value).matches();
            }
        }
        return false;
    }
    
    public static boolean isCashPassword(String value) {
        if (!TextUtils.isEmpty(value)) {
            if (value.length() >= 6 && value.length() <= 16) {
                // Same rule as isPassWord without the underscore, so abc_123 fails here.
                Pattern pattern = Pattern.compile("[0-9A-Za-z~!@#$%^&*.]*");
                return pattern.matcher(value).matches();
            }
        }
        return false;
    }
}
