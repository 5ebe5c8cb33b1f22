/*
 * Static helpers for an Android app, in six groups: date and time formatting and arithmetic,
 * validation of ID numbers, user names, passwords, e-mail addresses, phone numbers and form text,
 * masking of IDs, names, card and phone numbers, number and amount formatting, width-weighted
 * string length and truncation, and screen, window and resource queries. No mutable state is
 * shared; the only fields are constants. Every date helper builds its own SimpleDateFormat or
 * Calendar per call and so uses the device's default time zone and locale. The password checks run
 * through isCorrectPWD, which calls digitCheck, digitCount and CountChar only for all-digit
 * passwords. Truncation runs from trim through getCharsLength and getSpecialCharLength to
 * isLetter, which counts chars below 128 as one unit and others as two.
 */
package com.ht.app.bluetoothmesh.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every member is static and the only fields are constants, so callers use the class through
 * static calls and never need to hold an instance.
 */
public class Tools {

	private static String TAG = Tools.class.getSimpleName();
	
	public static final int ACTION_TO_LIMIT = 100;
	
	public static final int ACTION_TO_ACCOUNT = 200;
	
	public static final int ACTION_TO_ACTIVE = 300;
	
	public static final int ALLOW_EXCUTE = 12;
	
	public static final int REFUSE_FOR_NEED_DATA = 13;
	
	public static final int REFUSE_FOR_OTHER = 14;
	
	/**
	 * The quoted T is a literal separator, and X prints the zone as an ISO 8601 offset, such as Z
	 * for UTC.
	 */
	public static final String GTM = "yyyy-MM-dd'T'HH:mm:ssX";
	/**
	 * Two digits each for year, month, day, hour, minute and second, twelve digits in all, with no
	 * separators.
	 */
	public static final String YYMMDDHHMMSS = "yyMMddHHmmss";
	
	public static final String YYYYMMDD = "yyyyMMdd";
	
	public static final String YYYYMM = "yyyyMM";
	
	public static final String YYYY = "yyyy";
	
	public static final String YYYYMMDD1 = "yyyy年MM月dd日";
	
	public static final String YY_MM_HH_MM = "MM-dd HH:mm";
	
	public static final String YYYY_MM_DD = "yyyy-MM-dd";
	
	public static final String YYYY_MM_DD_DOT = "yyyy.MM.dd";
	
	public static final String YYYY_MM_DD_HH_MM = "yyyy年MM月dd日 HH:mm";
	
	public static final String YYYY_MM_DD_HH_MM1 = "yyyy-MM-dd HH:mm";
	
	public static final String YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
	
	public static final String YYYY_MM = "yyyy-MM";
	
	public static final String MM_DD = "MM.dd";
	/**
	 * 判断指定的日期格式和时分是否等于当前系统日期
	 * 等于则返回字符串时间“时:分”
	 * 昨天 时:分 前天 时:分 其他则显示“年-月-日”
	 */
	public static String dateFormatTime(Date date){
		// The date is split with the deprecated Date getters in the default zone and compared
		// field by field with the current time. The day before or two days before is recognised
		// only when year and month are equal, so an earlier date in the previous month falls
		// through to the plain yyyy-MM-dd form. For 9 hours and 5 minutes today the result is
		// "09:05", and for the day before it is "昨天 09:05".
		StringBuffer sb = new StringBuffer();
		Date curDate = new Date(System.currentTimeMillis());
		int hour = date.getHours();
		if ((curDate.getYear() == date.getYear()&&
				curDate.getMonth() == date.getMonth()&&
				curDate.getDate() == date.getDate())) {
			sb.append(completionTime(hour)).append(":").append(completionTime(date.getMinutes()));
		}else if (curDate.getYear() == date.getYear()&&
				curDate.getMonth() == date.getMonth()&&(curDate.getDate()-1) == date.getDate()) {
			sb.append("昨天").append( " ").append(completionTime(hour)).append(":").append(completionTime(date.getMinutes()));
		}else if (curDate.getYear() == date.getYear()&&
				curDate.getMonth() == date.getMonth()&&(curDate.getDate()-2) == date.getDate()) {
			sb.append("前天").append( " ").append(completionTime(hour)).append(":").append(completionTime(date.getMinutes()));
		}else{
			sb.append(Tools.DateToFormatDate(date, Tools.YYYY_MM_DD));
		}
		return sb.toString();
	}
	

	/**
	 * 判断指定的日期格式和时分是否等于当前系统日期
	 * 等于则返回字符串时间“时:分”
	 * 昨天 时:分 前天 时:分 其他则显示“年-月-日 时:分”
	 */
	public static String dateFormatTime(long longDate){
		// Same branching as the Date overload, but the millisecond value is turned into a Date
		// first, and the fallback pattern also prints hour and minute instead of the date alone.
		StringBuffer sb = new StringBuffer();
		Date date = new Date(longDate);
		Date curDate = new Date(System.currentTimeMillis());
		int hour = date.getHours();
		if ((curDate.getYear() == date.getYear()&&
				curDate.getMonth() == date.getMonth()&&
				curDate.getDate() == date.getDate())) {
			sb.append(completionTime(hour)).append(":").append(completionTime(date.getMinutes()));
		}else if (curDate.getYear() == date.getYear()&&
				curDate.getMonth() == date.getMonth()&&(curDate.getDate()-1) == date.getDate()) {
			sb.append("昨天").append( " ").append(completionTime(hour)).append(":").append(completionTime(date.getMinutes()));
		}else if (curDate.getYear() == date.getYear()&&
				curDate.getMonth() == date.getMonth()&&(curDate.getDate()-2) == date.getDate()) {
			sb.append("前天").append( " ").append(completionTime(hour)).append(":").append(completionTime(date.getMinutes()));
		}else{
			sb.append(Tools.DateToFormatDate(date, Tools.YYYY_MM_DD_HH_MM1));
		}
		return sb.toString();
	}
	
	
	/**
	 * Zero-pads to two digits, so 7 becomes "07" and 12 stays "12". The time parts of both
	 * dateFormatTime overloads are built with it.
	 */
	public static String completionTime(int time){
		StringBuilder timeString = new StringBuilder();
		if (time < 10) {
			timeString.append("0").append(time);
		}else{
			timeString.append(time).append("");
		}
		return timeString.toString();
	}
	
	/**
	 * 验证身份证号码
	 * 
	 * @param userId
	 */
	public static boolean checkUserId(String userId) {
		boolean flag = false;
		// Only 15- or 18-character numbers are considered, and any other length returns false at
		// once.
		if (userId.length() != 15 && userId.length() != 18) {
			return flag;
		}
		String birthDay = "";
		String birthMonth = "";
		int monthNum = 0;
		int Daynum = 0;
		// The birth month and day sit at different offsets in the two lengths: characters 8–11 in
		// the short form and 10–13 in the long form.
		if (userId.length() == 15) {
			birthMonth = userId.substring(8, 10);
			birthDay = userId.substring(10, 12);
		} else {
			birthMonth = userId.substring(10, 12);
			birthDay = userId.substring(12, 14);
		}
		// 验证月
		monthNum = Integer.parseInt(birthMonth);
		// 验证日
		Daynum = Integer.parseInt(birthDay);

		// Only upper bounds are compared here. A 15-character number is accepted once these pass,
		// because it has no check character.
		if (monthNum <= 12 && Daynum <= 31) {

			if (userId.length() == 15) {
				flag = true;
			} else {
				// 加权因子
				int[] Wi = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
				// 校验码
				int lastNum = 0;
				int num = 0;
				int i;
				// Weighted sum of the first 17 characters, each parsed as one digit and multiplied
				// by the matching entry of Wi. A non-digit among them throws
				// NumberFormatException.
				for (i = 0; i < 17; i++) {
					num = num + Integer.parseInt(userId.substring(i, i + 1))
							* Wi[i];
				}
				int Ai = num % 11;

				String LastChar = userId.substring(17, 18);
				// The remainder picks the expected final character. Remainder 2 is the only case
				// that expects a letter, X in either case. For a weighted sum of 189, 189 % 11 =
				// 2, so the number passes only if it ends in X or x.
				switch (Ai) {
				case 0:
					lastNum = 1;
					flag = (LastChar.equals(lastNum + ""));
					break;
				case 1:
					lastNum = 0;
					flag = (LastChar.equals(lastNum + ""));
					break;
				case 2:
					flag = (LastChar.equals("X") || LastChar.equals("x"));
					break;
				case 3:
					lastNum = 9;
					flag = (LastChar.equals(lastNum + ""));
					break;
				case 4:
					lastNum = 8;
					flag = (LastChar.equals(lastNum + ""));
					break;
				case 5:
					lastNum = 7;
					flag = (LastChar.equals(lastNum + ""));
					break;
				case 6:
					lastNum = 6;
					flag = (LastChar.equals(lastNum + ""));
					break;
				case 7:
					lastNum = 5;
					flag = (LastChar.equals(lastNum + ""));
					break;
				case 8:
					lastNum = 4;
					flag = (LastChar.equals(lastNum + ""));
					break;
				case 9:
					lastNum = 3;
					flag = (LastChar.equals(lastNum + ""));
					break;
				case 10:
					lastNum = 2;
					flag = (LastChar.equals(lastNum + ""));
					break;
				}
			}
		}
		return flag;
	}
	
	/**
	 * 检查是否是合法用户名
	 * @param regNo
	 * @return 合法返回"true"，不合法返回提示信息
	 */
	public static String checkUserName(String regNo){
		// Returns the literal string "true" on success, otherwise the first failing message. The
		// checks run in this order, so a too-short name always gets the length message even if it
		// has bad characters.
		int name_length = regNo.length();
		if (name_length < 6 || name_length > 30) {
			return "用户名不能少于6位且不能大于30位，请您重新设置";
		}else{
			if (isNumeric(regNo) && name_length > 11) {
				return "纯数字用户名不能超过11位，请您重新设置。";
			}
			
			// Rejects names shaped like an ID number: 14 or 17 digits followed by one letter. For
			// example "12345678901234X" (15 chars) is refused here.
			if (name_length == 15 || name_length == 18) {
				char c;
				String str;
				if (name_length == 15) {
					str = regNo.substring(0,14);
					c = regNo.charAt(14);
				}else{
					str = regNo.substring(0,17);
					c = regNo.charAt(17);
				}
					
				if (isNumeric(str) && Character.isLetter(c) ) {
					return "用户名不能与身份证号相似，请您重新设置。";
				}
			}
			String firstl = regNo.substring(0,1);
			if (firstl.equals("_") || firstl.equals("-")) {
				return "用户名的首位不可以是\"_\"或\"-\"，请您重新设置。";
			}
			
			// The pattern only limits the character set to letters, digits, underscore and hyphen,
			// so an all-letter name also reaches "true".
			Pattern pattern = Pattern.compile("^[a-zA-Z0-9_-]{1,}$");
			Matcher matcher = pattern.matcher(regNo);
			if(matcher.matches()){
				return "true";
			}
			return "用户名必须是数字与字母的组合，请您重新设置。";
		}
	}
	
	/**
	 * 身份证号处理
	 * @param idNum
	 */
	public static String EncryIdNum(String idNum){
		// Keeps the middle block and stars the rest, so the output has the same length as the
		// input. An 18-char number keeps characters 6–13. Any length other than 15 or 18 returns
		// "", and null throws.
		StringBuffer sb = new StringBuffer();
		if (idNum.length() == 15) {
			sb.append("******").append(idNum.substring(6, 12)).append("***");
		} else if (idNum.length() == 18){
			sb.append("******").append(idNum.substring(6, 14)).append("****");
		}
		return sb.toString();
	}
	
	/** 
	 * 真实姓名处理
	 * 
	 * @param name 姓名
	 */
	public static String dealTrueName(String name){
		// Any failure, including a null name whose length call throws, is caught and the input is
		// returned unchanged. A name shorter than 2 chars is sent down the same path by the
		// explicit throw.
		try
        {
			StringBuffer sb = new StringBuffer();
			int length = name.length();
			if(length<2){
				throw new Exception();
			}else{
		if (name.length() == 2) {
			sb.append("*").append(name.substring(1));
		} else if (name.length() == 3){
			sb.append(name.substring(0,1)).append("*").append(name.substring(2,3));
		}else if (name.length() > 3){
			// For names longer than three chars the first and last are kept, and each interior
			// char at an even index is starred. "ABCDE" gives A, B, *, D, E, that is "AB*DE".
			sb.append(name.substring(0,1));
			for (int i = 1; i < length-1; i++) {
				if (i%2==0) {
					sb.append("*");
				}else{
					sb.append(name.substring(i, i+1));
				}
			}
			sb.append(name.substring(length-1, length));
		}
		return sb.toString();
			}
        }
        catch (Exception e)
        {
        	return name;
        }
	}
	
	
	/**
	 * 检查密码是否合法
	 * @param regNo 密码
	 * @param phoneNo 电话号码
	 * 		@param account 个人注册时账户信息，默认可以为null
	 * @return 合法返回"true"，不合法返回提示信息
	 */
	public static String isCorrectPWD(String regNo,String phoneNo,String account){
		// The password is trimmed before any check. The account comparison ignores case, and the
		// digit-pattern checks run only when the whole password is digits. The first failing rule
		// returns its message; "true" means every rule passed.
		regNo = regNo.trim();
		String tempInfo = regNo.toLowerCase();
		Matcher matcher = Pattern.compile("^[a-zA-Z0-9]{6,16}$").matcher(regNo);
		Matcher matcherLetter = Pattern.compile("^[a-zA-Z]{6,16}$").matcher(regNo);
		Matcher matcherDigit = Pattern.compile("^[0-9]{6,16}$").matcher(regNo);
		// The length tests run before the character-class pattern so that too-short and too-long
		// input get their own messages, although the pattern alone would also reject them.
		if (regNo.length() < 6) {
			return "密码不能少于6位，请您重新设置。";
		}else if(regNo.length() > 16){
			return "密码不能超过16位，请您重新设置。";
		}else if (!matcher.matches()){
			return "密码不能含有特殊符号和空格，请您重新设置。";
			
		}else if (matcherLetter.matches()){
			return "请不要设置纯字母的密码，请您重新设置。";
			
		}else if (account != null && !account.equals("") && account.toLowerCase().equals(tempInfo)) {
			return "请不要将自己的账号作为密码，请您重新设置。";
			
		}else if (matcherDigit.matches()) {
			if (digitCheck(regNo)) {
				return "密码中不能出现连续4位及以上数字升、降序排列，请您重新设置。";
				
			}else if (digitCount(regNo)) {
				return "密码中同一数字不能出现连续3次及以上重复，请您重新设置。";
				
			}else if (CountChar(regNo,2,3)) {
				return "密码中不能出现连续2个数字连续3次及以上重复，请您重新设置。";
				
			}else if (CountChar(regNo,3,2)) {
				return "密码中不能出现连续3个数字连续2次及以上重复，请您重新设置。";
				
			}
			
		}
		
		// Runs only for phone numbers longer than 7 chars, so a shorter number skips this rule.
		// For phone "12345678901" the password may contain neither "123456" nor "678901". A null
		// phoneNo throws here.
		int phneLen = phoneNo.length();
		if (phneLen > 7) {
			String substr = phoneNo.substring(0,6);
			String substrS = phoneNo.substring(phneLen-6,phneLen);
			if (regNo.contains(substr) || regNo.contains(substrS)) {
				return "密码不能是电话号码前、后6位，请您重新设置。";
			}
		}
		return "true";
	}
	
	/**
	 * 个人密码验证
	 * @param regNo
	 * @param phoneNo
	 */
	public static String isCorrectPWD(String regNo,String phoneNo){
		// Same rule chain as the three-argument overload, minus the check that compares the
		// password with the account.
		regNo = regNo.trim();
		String tempInfo = regNo.toLowerCase();
		Matcher matcher = Pattern.compile("^[a-zA-Z0-9]{6,16}$").matcher(regNo);
		Matcher matcherLetter = Pattern.compile("^[a-zA-Z]{6,16}$").matcher(regNo);
		Matcher matcherDigit = Pattern.compile("^[0-9]{6,16}$").matcher(regNo);
		if (regNo.length() < 6) {
			return "密码不能少于6位，请您重新设置。";
		}else if(regNo.length() > 16){
			return "密码不能超过16位，请您重新设置。";
		}else if (!matcher.matches()){
			return "密码不能含有特殊符号和空格，请您重新设置。";
			
		}else if (matcherLetter.matches()){
			return "请不要设置纯字母的密码，请您重新设置。";
		}else if (matcherDigit.matches()) {
			if (digitCheck(regNo)) {
				return "密码中不能出现连续4位及以上数字升、降序排列，请您重新设置。";
				
			}else if (digitCount(regNo)) {
				return "密码中同一数字不能出现连续3次及以上重复，请您重新设置。";
				
			}else if (CountChar(regNo,2,3)) {
				return "密码中不能出现连续2个数字连续3次及以上重复，请您重新设置。";
				
			}else if (CountChar(regNo,3,2)) {
				return "密码中不能出现连续3个数字连续2次及以上重复，请您重新设置。";
				
			}
			
		}
		
		int phneLen = phoneNo.length();
		if (phneLen > 7) {
			String substr = phoneNo.substring(0,6);
			String substrS = phoneNo.substring(phneLen-6,phneLen);
			if (regNo.contains(substr) || regNo.contains(substrS)) {
				return "密码不能是电话号码前、后6位，请您重新设置。";
			}
		}
		return "true";
	}
	
	/**
	 * Looks for a block of countLen chars that occurs again later. Only blocks that start at
	 * offsets 0 to countLen-1 are used as patterns. The inner loop moves one char at a time, so
	 * the matches counted in k need not be adjacent. It returns true once k reaches repeatStr-1.
	 * For ("121212", 2, 3), block "12" matches again at offsets 2 and 4, so k hits 2 and the
	 * result is true.
	 */
	private static boolean CountChar(String regNo, int countLen, int repeatStr) {
		boolean flag = false;
		int len = regNo.length();
		String mc;
		for (int i = 0; i < countLen; i ++) {
			int countf = i + countLen;
			mc = regNo.substring(i, countf);
			int j = i;
			for (int k = 0; j + countLen * 2 <= len; j ++) {
				String mr = regNo.substring(j + countLen, j + countLen * 2);
				if (mc.equals(mr)) {
					k ++;
					if (k >= repeatStr-1) {
						flag = true;
						// Setting i past countLen-1 makes the outer loop end after this break, so
						// the search stops at the first hit.
						i = countf;
						break;
					}
				}
			}
		}
		return flag;
	}
	
	/**
	 * True when any three neighbouring digits are equal, so "123444" is caught at offset 3. It is
	 * only called on all-digit strings, which keeps the parseInt calls from failing.
	 */
	private static boolean digitCount(String regNo) {
		boolean flag = false;
		String str1 = "";
		String str2 = "";
		String str3 = "";
		int ch1 = -1;
		int ch2 = -1;
		int ch3 = -1;
		int len = regNo.length();
		
		for (int i = 0; i + 3 <= len; i ++) {
            str1 = regNo.substring(i, i + 1);
            str2 = regNo.substring(i + 1, i + 2);
            str3 = regNo.substring(i + 2, i + 3);
            ch1 = Integer.parseInt(str1);
            ch2 = Integer.parseInt(str2);
			ch3 = Integer.parseInt(str3);
            
			if ((ch1 >= 0 && ch1 <= 9) && (ch2 >= 0 && ch2 <= 9) && (ch3 >= 0 && ch3 <= 9)) {
				if (ch1 == ch2 && ch2 == ch3) {
					flag = true;
                    break;
                }
            }
        }
		return flag;
	}
	
	/**
	 * True when any four neighbouring digits step by exactly one in either direction, such as
	 * "1234" or "9876". A 9 followed by 0 is not a step, so "7890" is not caught.
	 */
	private static boolean digitCheck(String regNo) {
		boolean flag = false;
		int len = regNo.length();
		String str1 = "";
		String str2 = "";
		String str3 = "";
		String str4 = "";
		
		for (int i = 0; i + 4 <= len; i ++) {
            str1 = regNo.substring(i, i + 1);
            str2 = regNo.substring(i + 1, i + 2);
            str3 = regNo.substring(i + 2, i + 3);
            str4 = regNo.substring(i + 3, i + 4);
            int ch1 = Integer.parseInt(str1);
			int ch2 = Integer.parseInt(str2);
			int ch3 = Integer.parseInt(str3);
			int ch4 = Integer.parseInt(str4);
			
			if ((ch1 >= 0 && ch1 <= 9) && (ch2 >= 0 && ch2 <= 9)
					&& (ch3 >= 0 && ch3 <= 9) && (ch4 >= 0 && ch4 <= 9)) {
                // Descending run: each digit is one more than the next.
                if (ch1 == (ch2 + 1) && ch2 == (ch3 + 1) && ch3 == (ch4 + 1)) {
                	flag = true;
                    break;
                }
                // Ascending run: each digit is one less than the next.
                if (ch1 == (ch2 - 1) && ch2 == (ch3 - 1) && ch3 == (ch4 - 1)) {
                	flag = true;
                    break;
                }
            }
        }
		return flag;
	}
	
	/**
	 * 判断Email格式是否正确
	 * @param regNo
	 */
	public static boolean isEmail(String regNo){
		Pattern pattern = Pattern.compile("[a-zA-Z0-9]{1,}[a-zA-Z0-9_-]{0,}@(([a-zA-Z0-9]-*){1,}\\.){1,3}[a-zA-Z\\-]{1,}");
		Matcher matcher = pattern.matcher(regNo.trim());
		return matcher.matches();
	}
	
	/**
	 * 格式化为xml格式
	 * @param name
	 * @param value
	 */
	public static String format2Xml(String name, String value){
		StringBuilder xml = new StringBuilder();
		// isEmpty also treats the text "null" as empty, so such a name produces "" instead of an
		// element. The name is inserted without escaping.
		if (!isEmpty(name)) {
			if(value == null){
				value = "";
			}
			// 拆分值中的CDATA结束符，避免提前结束CDATA段
			value = value.replace("]]>", "]]]]><![CDATA[>");
			// After the split, "a]]>b" is written as <n><![CDATA[a]]]]><![CDATA[>b]]></n>, which
			// an XML parser reads back as a]]>b.
			xml.append("<"+name+">");
			xml.append("<![CDATA[");
			xml.append(value);
			xml.append("]]>");
			xml.append("</"+name+">");
		}
		return xml.toString();
	}
	
	
	/**
	 * 格式化为xml格式
	 * 
	 * @param name
	 * @param value
	 */
	public static String format2Xml(String name, int value) {
		// int values are written into CDATA unchanged, with no split step, since their text never
		// contains "]]>".
		StringBuilder xml = new StringBuilder();
		if (!isEmpty(name)) {
			xml.append("<" + name + ">");
			xml.append("<![CDATA[");
			xml.append(value);
			xml.append("]]>");
			xml.append("</" + name + ">");
		}
		return xml.toString();
	}
	
	/**
	 * 格式化为xml格式
	 * 
	 * @param name
	 * @param value
	 */
	public static String format2Xml(String name, boolean value) {
		// The boolean goes in as the text true or false.
		StringBuilder xml = new StringBuilder();
		if (!isEmpty(name)) {
			xml.append("<" + name + ">");
			xml.append("<![CDATA[");
			xml.append(value);
			xml.append("]]>");
			xml.append("</" + name + ">");
		}
		return xml.toString();
	}
	
	/**格式化路径名
	 * @param params
	 */
	public static String getKey(String ...params){
		// Joins the parts with the platform's File.separator, with none after the last, so ("a",
		// "b", "c") gives "a/b/c" on Android. No arguments give "", and a null element is appended
		// as the text "null".
		if (params == null) {
			return "";
		}
		StringBuffer sBuffer = new StringBuffer();
		for (int i = 0; i < params.length; i++) {
			sBuffer.append(params[i]);
			if (i == params.length-1) {
				break;
			}
			sBuffer.append(File.separator);
		}
		return sBuffer.toString();
		
	}
	
	/**
	 * Each char above 255 counts 2 and the rest count 1. The result is true when that weighted
	 * total is at least n, so "ab中" weighs 4.
	 */
	public static boolean isLength(String s, int n)
    {
        int res = 0;
        char[] ch = s.toCharArray();
        for (char ch1 : ch)
        {
            if (ch1 > 255)
                res += 2;
            else
                res++;
        }
        if (res >= n)
            return true;
        return false;
    }
	
	public static int getLength(String s) {
        int valueLength = 0;
        // The class spans U+0391 to U+FFE5, so Greek, Cyrillic and full-width forms count 2 as
        // well as Chinese. Chars from U+0100 to U+0390 count 1 here but 2 in isLength and
        // getTextLength.
        String chinese = "[\u0391-\uFFE5]";
        /* 获取字段值的长度，如果含中文字符，则每个中文字符长度为2，否则为1 */
        for (int i = 0; i < s.length(); i++) {
            /* 获取一个字符 */
            String temp = s.substring(i, i + 1);
            /* 判断是否为中文字符 */
            if (temp.matches(chinese)) {
                /* 中文字符长度为2 */
                valueLength += 2;
            } else {
                /* 其他字符长度为1 */
                valueLength += 1;
            }
        }
        return valueLength;
    }
	/**
	 * 把金额转成0.00
	 * 
	 * @param amount
	 */
	public static String getAmountFormat(double amount) {
		try {
			// DecimalFormat always gives two decimals, so 1.5 becomes "1.50" and 0 becomes "0.00".
			// The decimal separator follows the default locale.
			DecimalFormat dcmFmt = new DecimalFormat("0.00");
			return dcmFmt.format(amount);
		} catch (Exception e) {
			return "";
		}
	}
	
	/**
	 * 把金额转成0.00
	 * 
	 * @param amount
	 */
	public static String getStringAmountFormat(String amount) {
		try {
			// A null or non-numeric string makes parseDouble throw, and the catch turns that into
			// "0.00".
			double amountDouble = Double.parseDouble(amount);
			DecimalFormat dcmFmt = new DecimalFormat("0.00");
			return dcmFmt.format(amountDouble);
		} catch (Exception e) {
			return "0.00";
		}
	}
	
	
	/**
	 * 把金额转成0.00, 如果为空，则返回为0.00
	 * 
	 * @param amount
	 */
	public static String getStringAmountFormat1(String amount) {
		try {
			// Null or blank input is replaced by "0.00" before parsing, while text that still
			// fails to parse returns "" from the catch.
			if (amount == null || amount.trim().equals("")) {
				amount = "0.00";
			}
			
			double amountDouble = Double.parseDouble(amount);
			DecimalFormat dcmFmt = new DecimalFormat("0.00");
			return dcmFmt.format(amountDouble);
		} catch (Exception e) {
			return "";
		}
	}
	
	public static String getAmountFormat(String amount) {
		try {
			// Unparsable or null input gives "" here. getAmountFormatWithEmpty maps that "" to
			// "0.00".
			Double s = Double.parseDouble(amount);
			DecimalFormat dcmFmt = new DecimalFormat("0.00");
			return dcmFmt.format(s);
		} catch (Exception e) {
			return "";
		}
	}

	public static String getAmountFormatWithEmpty(String amount) {
		String result = getAmountFormat(amount);
		return result.equals("") ? "0.00" : result;
	}

	public static String getNetvalueFormatWithEmpty (String amount) {
		try {
			Double s = Double.parseDouble(amount);
			// Always four decimals, and "0.0000" for anything unparsable, so a caller never gets
			// an empty string.
			DecimalFormat dcmFmt = new DecimalFormat("0.0000");
			return dcmFmt.format(s);
		} catch (Exception e) {
			return "0.0000";
		}
	}

	public static String getNetvalueFormat(String amount) {
		try {
			// Decimals are cut to four by cutDecimal and never rounded, and "#.####" then drops
			// trailing zeros. "1.234567" becomes "1.2345", "2.50000" becomes "2.5", and "3" stays
			// "3". Any failure returns "".
			Double s = Double.parseDouble(cutDecimal(amount, 4));
			DecimalFormat dcmFmt = new DecimalFormat("#.####");
			return dcmFmt.format(s);
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 截取从小数点开始的多少位
	 * 
	 * @param str
	 * @param number
	 *            需要截取的位数
	 * @throws NumberFormatException
	 */
	private static String cutDecimal(String str, int number)
			throws NumberFormatException {
		// This parse is only a guard: a non-number throws NumberFormatException before any
		// cutting, and its result is discarded.
		Double.parseDouble(str);
		// An integer has no decimals to cut and is kept whole: "12345" stays "12345".
		if (str.indexOf(".") < 0) {
			return str;
		}
		// 如果以"."开始加上“0”
		if (str.startsWith(".")) {
			str = "0" + str;
		}
		// The end index is the position after the dot plus number, capped at the string length.
		// For "1.23456" with 4, the dot is at 1, the index is 2 + 4 = 6, and the result is
		// "1.2345".
		int index = str.indexOf(".") + 1;
		index += number;
		index = index > str.length() ? str.length() : index;
		return str.substring(0, index);
	}

	/**
	 * 
	 * trim:(截半). <br/>
	 * 
	 * @param str
	 * @param maxLenInByte
	 */
	public static String trim(String str, int maxLenInByte) {
		// Null, empty or a budget below 1 all give "". Otherwise getCharsLength counts how many
		// leading chars fit, with ASCII counting 1 and everything else 2.
		if (str == null || "".equals(str) || maxLenInByte < 1) {
			return "";
		}

		char[] strchars = str.toCharArray();
		char[] tempchars;
		int strLen = getCharsLength(strchars, maxLenInByte);
		// The "..." is added only when something was cut, and its three chars are not counted
		// against the budget. trim("ab中文", 4) keeps a, b and 中 (weight 4) and returns "ab中...".
		if (strLen < strchars.length) {
			tempchars = new char[strLen];
			System.arraycopy(strchars, 0, tempchars, 0, strLen);
			return new String(tempchars) + "...";
		}
		return new String(strchars, 0, strLen);
	}

	/**
	 * 
	 * getStrDataDistanceByMonth:(指定日期的距离月份). <br/>
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getStrDataDistanceByMonth(int dataDistance, String dateStr, Date date) {
		// Calendar.add shifts the month and clamps the day to the target month's length, so the
		// 31st moved by one month lands on the last day of a shorter month. The result is
		// formatted with the same pattern the caller passes.
		SimpleDateFormat format = new SimpleDateFormat(dateStr); // 设置时间格式
		Calendar ca = Calendar.getInstance(); // 得到日历
		ca.setTime(date);
		ca.add(Calendar.MONTH, dataDistance);
		return format.format(ca.getTime());
	}

	/**
	 * 
	 * getStrDataDistanceByMonth:(以date数据的距离月份). <br/>
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getStrDataDistanceByMonth(int dataDistance, String dateStr, String date) throws ParseException {
		// The input is parsed and printed with one pattern. An unparsable date throws
		// ParseException to the caller.
		SimpleDateFormat format = new SimpleDateFormat(dateStr); // 设置时间格式
		Calendar ca = Calendar.getInstance(); // 得到日历
		ca.setTime(format.parse(date));
		ca.add(Calendar.MONTH, dataDistance);
		return format.format(ca.getTime());
	}

	/**
	 * 增加或减去特定的月份并转换到整月 (distocne可以为负数
	 * 
	 * @param dataDistance
	 * @param date
	 * @param dateStr
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getNatureStrDataDistance(int dataDistance, String date, String dateStr) {
		try {
			// After shifting, the day is forced to 1, so the result is always the first of the
			// target month. Any failure prints the stack trace and returns the input string
			// unchanged.
			SimpleDateFormat format = new SimpleDateFormat(dateStr); // 设置时间格式
			Calendar ca = Calendar.getInstance(); // 得到日历
			ca.setTime(format.parse(date));
			ca.add(Calendar.MONTH, dataDistance);
			ca.set(Calendar.DAY_OF_MONTH, 1);
			return format.format(ca.getTime());

		} catch (Exception e) {
			e.printStackTrace();
			return date;
		}
	}

	/**
	 * 
	 * getLongDataDistanceByMonth:(指定日期的距离月份). <br/>
	 */
	public static long getLongDataDistanceByMonth(int dataDistance, Date date) {
		// Same month shift as getStrDataDistanceByMonth, returned as epoch milliseconds.
		Calendar ca = Calendar.getInstance(); // 得到日历
		ca.setTime(date);
		ca.add(Calendar.MONTH, dataDistance);
		return ca.getTimeInMillis();
	}

	/**
	 * 
	 * getCalendarDistanceByYear:(指定日期的距离年份). <br/>
	 */
	public static Calendar getCalendarDistanceByYear(int dataDistance, Date date) {
		// Returns the Calendar itself so callers can keep adjusting it. The 29th of February moved
		// by a year lands on the 28th.
		Calendar ca = Calendar.getInstance(); // 得到日历
		ca.setTime(date);
		ca.add(Calendar.YEAR, dataDistance);
		return ca;
	}

	/**
	 * 
	 * getCharsLength:(计算char的长度. 区分半角汉字). <br/>
	 * 
	 * @param chars
	 * @param maxLength
	 */
	public static int getCharsLength(char[] chars, int maxLength) {
		// Greedy scan that stops at the first char that would push the weighted total past
		// maxLength. It returns how many chars fit, not their weight. With maxLength 4 and "ab中文",
		// the scan stops at 文 because 4 > 4 - 2, and it returns 3.
		int numberOfByte = 0;
		int length = 0;
		int charByteNum = 0;
		for (int i = 0; i < chars.length; i++) {
			charByteNum = getSpecialCharLength(chars[i]);
			if (numberOfByte > maxLength - charByteNum)
				break;
			numberOfByte += charByteNum;
			length = i + 1;
		}
		return length;
	}

	/**
	 * 
	 * getTotalCharsLength:(获取char的总长度). <br/>
	 * 
	 * @param chars
	 */
	public static int getTotalCharsLength(char[] chars) {
		// Weighted length of the whole array with the same 1-or-2 rule, with no cap.
		int length = 0;
		for (int i = 0; i < chars.length; i++) {
			length += getSpecialCharLength(chars[i]);
		}
		return length;
	}

	/**
	 * 
	 * getSpecialCharLength:(获取单个char的长度). <br/>
	 * 
	 * @param c
	 */
	private static int getSpecialCharLength(char c) {

		// Chars below 128 count 1 and all others 2, which matches the byte count of a two-byte
		// encoding for CJK text.
		if (isLetter(c))
			return 1;
		else
			return 2;

	}

	/**
	 * 
	 * isLetter:(判断是否是单字节字符). <br/>
	 * 
	 * @param c
	 */
	private static boolean isLetter(char c) {
		// Integer division by 0x80 is 0 only for values 0–127, so this tests for ASCII.
		int k = 0x80;
		return c / k == 0;
	}

	/**
	 * 
	 * isEmpty:(判断String是否为空). <br/>
	 * 
	 * @param s
	 */
	public static boolean isEmpty(String s) {
		// Besides null and "", the literal text "null" counts as empty. A string of spaces does
		// not.
		return s == null || s.length() == 0 || "null".equals(s);
	}

	/**
	 * Checks every char with Character.isDigit, so other Unicode digits such as full-width ones
	 * also pass. A sign or decimal point fails. An empty string passes, since the loop never runs.
	 */
	public static boolean isNumeric(Object obj) {
		if (obj == null) {
			return false;
		}
		String str = obj.toString();
		int length = str.length();
		for (int i = 0; i < length; i++) {
			if (!Character.isDigit(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 
	 * dealTheCradNum:(信用卡处理). <br/>
	 * 
	 * @param cardNum
	 */
	public static String dealTheCradNum(String cardNum) {
		// The first four chars are read before the length test, so input shorter than 4 throws
		// inside the try and is returned unchanged, as is input of 4 to 7 chars.
		// "1234567812345678" becomes "1234****5678".
		try {
			StringBuffer sb = new StringBuffer();
			sb.append(cardNum.substring(0, 4)).append("****");
			int length = cardNum.length();
			if (length < 8) {
				throw new Exception();
			} else {
				return sb.append(cardNum.substring(length - 4, length)).toString();
			}
		} catch (Exception e) {
			return cardNum;
		}
	}

	/**
	 * 
	 * showAcountNum:(显示账号的尾号). <br/>
	 * 
	 * @param accountNum
	 */
	public static String showAcountNum(String accountNum) {
		// Shows only the last four chars after four stars. Shorter input, or null, is returned
		// unchanged.
		try {
			StringBuffer sb = new StringBuffer();
			sb.append("****");
			int length = accountNum.length();
			if (length < 4) {
				throw new Exception();
			} else {
				return sb.append(accountNum.substring(length - 4, length)).toString();
			}
		} catch (Exception e) {
			return accountNum;
		}
	}

	/**
	 * 
	 * dealThePhoneNum:(电话号码处理). <br/>
	 * 
	 * @param accountNum
	 */
	public static String dealThePhoneNum(String accountNum) {
		// Keeps the first three and last three chars with five stars between, so an 11-digit
		// number keeps its length: "12345678901" becomes "123*****901". Shorter input is returned
		// as given.
		try {
			int length = accountNum.length();
			if (length < 11) {
				throw new Exception();
			} else {
				StringBuffer sb = new StringBuffer();
				sb.append(accountNum.substring(0, 3)).append("*****").append(accountNum.substring(length - 3, length));
				return sb.toString();
			}
		} catch (Exception e) {
			return accountNum;
		}
	}

	/**
	 * 
	 * splitString:(切割字符串). <br/>
	 * 
	 * @param str
	 * @param len
	 */
	public static String splitString(String str, int len) {
		// Same cut, with "..." as the suffix.
		return splitString(str, len, "...");
	}

	/**
	 * 
	 * splitString:(切割字符串). <br/>
	 * 
	 * @param str
	 * @param len
	 * @param lastStr
	 */
	public static String splitString(String str, int len, String lastStr) {
		// Strings no longer than len are returned whole. Longer ones keep len chars plus the
		// trimmed suffix, so ("abcdef", 4) gives "abcd...".
		if (str == null) {
			return "";
		}
		int length = str.length();
		return length - len > 0 ? str.substring(0, len) + lastStr.trim() : str;
	}

	public static String formatReterestRate(String string) {
		double dou = 0d;
		try {
			// Null and non-numeric input both throw here and turn into "0%".
			dou = Double.parseDouble(string);
		} catch (Exception e) {
			return "0%";
		}
		// Rounds to at most four decimals and drops trailing zeros, so "3.14159" gives "3.1416%"
		// and "5.0" gives "5%".
		DecimalFormat df = new DecimalFormat("####.####");
		return df.format(dou) + "%";
	}
	
	public static String formatReterestRateNew(String string) {
		// The ignore-case test adds variants such as "NULL" to what isEmpty already rejects.
		if(Tools.isEmpty(string)||(string.equalsIgnoreCase("null"))){
			return "";
		}
		double dou = 0d;
		try {
			// Unlike formatReterestRate this truncates through cutDecimal, so "3.14159" gives
			// "3.1415%". Unparsable input is returned as it came in.
			dou = Double.parseDouble(cutDecimal(string, 4));
			DecimalFormat df = new DecimalFormat("#.####");
			return df.format(dou) + "%";
		} catch (Exception e) {
			return string;
		}
	}

	/**
	 * 判断是否等于0
	 * 
	 * @param string
	 */
	public static boolean isStringZero(String string) {
		if (string == null)
			return false;
		// Every dot is removed before parsing, so "0.00" becomes "000", which is zero, while
		// "0.50" becomes "050", which is 50. Letters, blank text or values outside int range fail
		// to parse and give false.
		string = string.replace(".", "");
		try {
			int a = Integer.valueOf(string);
			if(a==0){
				return true;
			}else{
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}

	public static void changeBackgroundAlpha(View view) {
		// Alpha is set to 200 and then straight back to 255, with an invalidate after each. The
		// drawable ends fully opaque, since both calls happen before the next frame is drawn.
		Drawable mDrawable = view.getBackground();
		mDrawable.setAlpha(200);
		view.invalidate();
		mDrawable.setAlpha(255);
		view.invalidate();

	}

	public static void changeBackgroundAlpha(View view, int alpha) {
		// alpha uses the Drawable range 0 (transparent) to 255 (opaque).
		Drawable mDrawable = view.getBackground();
		mDrawable.setAlpha(alpha);
		view.invalidate();

	}

	public static String split(String value, String spit) {

		StringBuffer sb = new StringBuffer();

		// spit is a regular expression, and the pieces are joined with nothing between them, so
		// every match is deleted: ("a-b-c", "-") gives "abc". A separator of "." matches every
		// char and gives "".
		String[] str = value.split(spit);
		for (int i = 0; i < str.length; i++) {
			sb.append(str[i]);
		}
		return sb.toString();
	}

	public static String dateStringToDate(String str) {

		if (isEmpty(str)) {
			return "";
		}

		// Only an exact eight-char string is reformatted. Shorter input gives "" and longer input
		// is assumed to be formatted already and returned as is.
		if (str.length() < 8) {
			return "";
		}

		if (str.length() > 8) {
			return str;
		}
		StringBuffer sb = new StringBuffer();
		sb.append(str);
		// The second insert is at 7 because the first hyphen has already shifted the text, so
		// "12345678" becomes "1234-56-78".
		sb.insert(4, "-");
		sb.insert(7, "-");
		return sb.toString();
	}

	public static String yMStringToDate(String str) {
		// Inserts one hyphen after the fourth char, so "123456" becomes "1234-56". Input shorter
		// than 4 chars throws StringIndexOutOfBoundsException.
		StringBuffer sb = new StringBuffer();
		sb.append(str);
		sb.insert(4, "-");
		return sb.toString();
	}

	public static String dateToDateString(String str) {
		// Returns null, not "", for empty input. Otherwise every hyphen is removed, so
		// "1234-56-78" becomes "12345678".
		if (isEmpty(str)) {
			return null;
		}
		return str.replaceAll("-", "").trim();
	}

	/**
	 * 判断是否是小数
	 * 
	 * @param str
	 */
	public static boolean isNumberDecimal(String str) {

		try {
			// Float.parseFloat accepts whole numbers, exponents, "NaN", "Infinity" and a trailing
			// f or d, so all of these count as decimal. Null is caught and gives false.
			Float.parseFloat(str);
			return true;
		} catch (Exception e) {

		}
		return false;
	}

	/**
	 * 
	 * 对月份进行排序
	 * 
	 * @param monthArray
	 */
	public static int[] sortMonth(String[] monthArray) {

		if (monthArray != null) {

			int len = monthArray.length;// 取得数组的长度

			int[] month = new int[len];

			for (int i = 0; i < len; i++) {// 对每个数组值进行转换

				// A non-numeric entry throws NumberFormatException out of the method.
				month[i] = Integer.parseInt(monthArray[i]);
			}

			// Exchange sort in ascending numeric order, so "10" comes after "9". A null array
			// returns null.
			for (int i = 0; i < len; i++) {

				for (int j = i + 1; j < len; j++) {// 定义一个和前面进行比较组件的循环

					if (month[i] > month[j]) {// 比较数组i和数组j的值，如果i大则交换位置，达到顺序增加

						int k = month[i];
						month[i] = month[j];
						month[j] = k;
					}
				}
			}
			return month;
		}
		return null;
    }

    @SuppressLint("SimpleDateFormat")
	public static String LongToFormatDate(Long currentTime, String formatType) {
        // Formats in the device's default time zone. The Long is unboxed here.
        SimpleDateFormat formatter = new SimpleDateFormat(formatType);
        String dateString = formatter.format(new Date(currentTime));
        return dateString;
    }
	
	@SuppressLint("SimpleDateFormat")
	public static String DateToFormatDate(Date date, String formatType) {
		SimpleDateFormat formatter = new SimpleDateFormat(formatType);
		String dateString = formatter.format(date);
		return dateString;
	}

	/**
	 * 传递进来一个Date对象，转换成个Calendar对象。
	 * 
	 * @param date
	 */
	@SuppressLint("SimpleDateFormat")
	public static Calendar dateToCalendar(Date date) {
		// Formatting to year, month, day and hour and then rebuilding on a cleared Calendar drops
		// minutes, seconds and milliseconds. A time of 14:37:05 comes back as 14:00:00.000 on the
		// same day in the default zone.
		String temp = new SimpleDateFormat("yyyyMMddHH").format(date);

		String year = temp.substring(0, 4);
		String month = temp.substring(4, 6);
		String day = temp.substring(6, 8);
		String hour = temp.substring(8);
		Calendar nowDate = Calendar.getInstance();
		nowDate.clear();
		nowDate.set(Calendar.YEAR, Integer.parseInt(year));
		// Calendar.MONTH 从0开始
		nowDate.set(Calendar.MONTH, Integer.parseInt(month) - 1);
		nowDate.set(Calendar.DATE, Integer.parseInt(day));
		nowDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour));
		return nowDate;
	}

	/**
	 * 格式化后得到Date对象
	 * 
	 * @param date
	 * @param pattern
	 * @throws ParseException
	 */
	@SuppressLint("SimpleDateFormat")
	public static Date StringToDate(String date, String pattern) throws ParseException {
		// SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
		// failing. Text after the matched pattern is ignored.
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		return format.parse(date);
	}

	/**
	 * 对剪短日期进行格式化操作
	 * 
	 * @param src
	 * @param oldPattern
	 * @param newPattern
	 */
	@SuppressLint("SimpleDateFormat")
	public static String StringToDate(String src, String oldPattern, String newPattern) {
		// A null argument or an unparsable src returns src unchanged. Parse errors are only
		// printed.
		if (src != null&&oldPattern!= null&&newPattern!= null) {
			try {
				SimpleDateFormat oldFormat = new SimpleDateFormat(oldPattern);
				SimpleDateFormat newFormat = new SimpleDateFormat(newPattern);
				return newFormat.format(oldFormat.parse(src));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return src;
	}
	
	public static String StringToDateByCut(String date){
		// Takes the first eight chars as a compact date and drops the rest, so "12345678xx" gives
		// "1234-56-78". Null or shorter input is returned unchanged.
		if (date != null) {
			if (date.length() >= 8) {
				return date.substring(0, 4)+"-"+date.substring(4, 6)+"-"+date.substring(6, 8);
			}
		}
		return date;
		
	}
	
	@SuppressLint("SimpleDateFormat")
	public static String getDateToString(String pattern ) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
		Date date = new Date();
		return dateFormat.format(date).toString();
	}

	public static long convert2long(String time, String pattern) {
		// Returns 0 for empty input and for text that fails to parse, so a result of 0 cannot be
		// told apart from the epoch itself.
		long ret = 0;

		try {
			if (!isEmpty(time)) {
				SimpleDateFormat format = new SimpleDateFormat(pattern);
				ret = format.parse(time).getTime();
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return ret;
	}

	@SuppressLint("SimpleDateFormat")
	public static String format(Date date, String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		return sdf.format(date);
	}

	@SuppressLint("SimpleDateFormat")
	public static Date format(String date, String format) {
		try {
			// Returns null on a parse failure. getDateWeekStr, getDateStr, getWeekByDataStr and
			// getExecuteTime pass the result on without checking it.
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			return sdf.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String format(Calendar calendar, String pattern) {
		// Formats the calendar's instant with the format(Date, String) overload.
		return format(calendar.getTime(), pattern);
	}

	/**
	 * 字符串转成Calendar
	 * 
	 * @param str
	 * @param pattern
	 * @return Calendar
	 */
	@SuppressLint("SimpleDateFormat")
	public static Calendar strToCalendar(String str, String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		Date date;
		try {
			// A parse failure returns null, not an exception.
			date = sdf.parse(str);
		} catch (ParseException e) {
			return null;
		}
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return c;
	}

	public static String formatDateWithWeek(Calendar c) {
		// The pattern ends in an opening parenthesis and the start of the weekday word, so the
		// two-argument overload can append the day's character and the closing parenthesis.
		return formatDateWithWeek(c, "yyyy年MM月dd日    (星期");
	}

	public static String formatDate(Calendar c) {
		// With this pattern, dropping five chars removes the four-digit year and the 年 after it,
		// leaving month and day.
		return formatDate(c, "yyyy年MM月dd日");
	}

	public static String formatDate(Calendar c, String formatter) {
		// Always drops the first five chars whatever the pattern is. An output shorter than five
		// chars throws StringIndexOutOfBoundsException.
		return format(c, formatter).substring(5);
	}

	/**
	 * 格式化日期
	 * 
	 * @param c
	 * @param formatter
	 *            SimpleDateFormat的格式化字符串
	 */
	public static String formatDateWithWeek(Calendar c, String formatter) {
		String str = "";
		String weekStr = "";
		str = format(c, formatter);
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. The Friday entry carries a
		// trailing space, so that result reads "五 )".
		switch (c.get(Calendar.DAY_OF_WEEK)) {
		case 1:
			weekStr = "日";
			break;
		case 2:
			weekStr = "一";
			break;
		case 3:
			weekStr = "二";
			break;
		case 4:
			weekStr = "三";
			break;
		case 5:
			weekStr = "四";
			break;
		case 6:
			weekStr = "五 ";
			break;
		case 7:
			weekStr = "六";
			break;
		}
		return str + weekStr + ")";
	}

	public static String getDateWeekStr(String startDate) {
		// Parses a compact yyyyMMdd string. dateToCalendar then drops everything below the hour
		// before the weekday is added.
		Date formateStart = Tools.format(startDate, Tools.YYYYMMDD);
		return formatDateWithWeek(Tools.dateToCalendar(formateStart));
	}

	public static String getDateStr(String startDate) {
		// Same parse, formatted as month and day only through formatDate.
		Date formateStart = Tools.format(startDate, Tools.YYYYMMDD);
		return formatDate(Tools.dateToCalendar(formateStart));
	}

	/**
	 * 取得5天后的日期数组
	 * 
	 * @param inDate
	 */
	public static String[] get5DayDate(String inDate) {
		// Only the first ten chars are used, with hyphens removed, so a yyyy-MM-dd prefix is
		// expected and shorter input throws. The five results are the days after the start day,
		// which is itself left out.
		int k = 5;
		String[] str = new String[k];
		String date = dateToDateString(inDate.substring(0, 10));
		for (int i = 0; i < k; i++) {
			date = getNextDate(date);
			str[i] = date;
		}
		return str;
	}

	/**
	 * 取得从指定日期开始的5天日期数组
	 * 
	 * @param inDate
	 */
	public static String[] get5DayDate1(String inDate) {
		int k = 5;
		String[] str = new String[k];
		String date = dateToDateString(inDate.substring(0, 10));
		// Stepping back one day first makes the loop's first step land on the start day, so the
		// array holds the start day and the four days after it.
		date = getLastDate(date);
		for (int i = 0; i < k; i++) {
			date = getNextDate(date);
			str[i] = date;
		}
		return str;
	}

	public static String[] get5DayDate() {
		int k = 5;
		String[] str = new String[k];
		// Starts from today, so the array holds the next five days and not today.
		String date = getCurrentYMD();
		for (int i = 0; i < k; i++) {
			date = getNextDate(date);
			str[i] = date;
		}
		return str;
	}

	@SuppressLint("SimpleDateFormat")
	public static String getCurrentYMD() {
		Date date = new Date();
		// Today's date in compact yyyyMMdd form, which getNextDate and getLastDate also read.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
		return dateFormat.format(date);
	}

	@SuppressLint("SimpleDateFormat")
	public static String getCurrentYM() {
		Date date = new Date();
		// Today's year and month in compact form.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMM");
		return dateFormat.format(date);
	}

	@SuppressLint("SimpleDateFormat")
	public static String getNextDate(String curDate) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
		try {
			Date date = dateFormat.parse(curDate);
			Calendar canlendar = Calendar.getInstance();
			canlendar.setTime(date);
			int day = canlendar.get(Calendar.DATE);
			// Calendar is lenient, so setting the day past the month's end rolls into the next
			// month and year. Unparsable input is returned unchanged.
			canlendar.set(Calendar.DATE, day + 1);
			date = canlendar.getTime();
			curDate = dateFormat.format(date);
		} catch (ParseException e) {

		}
		return curDate;
	}

	@SuppressLint("SimpleDateFormat")
	public static String getLastDate(String curDate) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
		try {
			Date date = dateFormat.parse(curDate);
			Calendar canlendar = Calendar.getInstance();
			canlendar.setTime(date);
			int day = canlendar.get(Calendar.DATE);
			// Day 0 rolls back to the last day of the previous month. A parse failure returns the
			// input as it came.
			canlendar.set(Calendar.DATE, day - 1);
			date = canlendar.getTime();
			curDate = dateFormat.format(date);
		} catch (ParseException e) {

		}
		return curDate;
	}

	public static List<Map<String, Object>> reverse(List<Map<String, Object>> list) {
		// Builds a new list in reverse order that holds the same map objects as the input list. An
		// empty list gives an empty list.
		List<Map<String, Object>> reversList = new ArrayList<Map<String, Object>>();
		int len = list.size();
		for (int i = len; i > 0; i--) {
			reversList.add(list.get(i - 1));
		}

		return reversList;
	}

	public static int getTotalPageCount(String totalCountStr, String rowsPerPageStr) {
		// Both counts are parsed with Integer.valueOf, and non-numeric text throws
		// NumberFormatException.
		int totalCount = Integer.valueOf(totalCountStr);
		int rowsPerPage = Integer.valueOf(rowsPerPageStr);

		int totalPageCount = 0;
		if (totalCount == 0) {
			return totalPageCount;
		}
		// Ceiling division: 25 rows at 10 per page gives 25 / 10 = 2 plus one for the remainder,
		// so 3. A page size of 0 with any rows throws ArithmeticException in the division.
		if (totalCount <= rowsPerPage) {
			totalPageCount = 1;
		} else {
			totalPageCount = totalCount / rowsPerPage;
			if (totalCount % rowsPerPage != 0) {
				totalPageCount += 1;
			}
		}

		return totalPageCount;
	}

	/**
	 * 取得可预约的执行时间
	 * 
	 * @param excuteType
	 * @param excuteDay
	 * @param period
	 */
	public static String getExecuteTime(String excuteType, String excuteDay, String period) {

		// Builds "type day period" with a space between the parts even when a part is empty. ("1",
		// "3", "01") gives "每周 星期三 下午".
		StringBuilder excuteTime = new StringBuilder();
		if (!isEmpty(excuteType)) {
			if ("0".equals(excuteType)) {
				excuteTime.append("每天");
			}
			if ("1".equals(excuteType)) {
				excuteTime.append("每周");
			}
			if ("2".equals(excuteType)) {
				excuteTime.append("每月");
			}
		}

		excuteTime.append(" ");
		// The day is used only for weekly (1), where 0–6 map from Sunday to Saturday, and monthly
		// (2), where it is appended as given. Daily (0) ignores it and leaves two adjacent spaces.
		if (!isEmpty(excuteDay)) {
			if ("1".equals(excuteType)) {
				if ("0".equals(excuteDay)) {
					excuteTime.append("星期天");
				}
				if ("1".equals(excuteDay)) {
					excuteTime.append("星期一");
				}
				if ("2".equals(excuteDay)) {
					excuteTime.append("星期二");
				}
				if ("3".equals(excuteDay)) {
					excuteTime.append("星期三");
				}
				if ("4".equals(excuteDay)) {
					excuteTime.append("星期四");
				}
				if ("5".equals(excuteDay)) {
					excuteTime.append("星期五");
				}
				if ("6".equals(excuteDay)) {
					excuteTime.append("星期六");
				}
			}
			if ("2".equals(excuteType)) {
				excuteTime.append(excuteDay);
			}
		}
		excuteTime.append(" ");
		if (!isEmpty(period)) {
			if ("00".equals(period)) {
				excuteTime.append("上午");
			}

			if ("01".equals(period)) {
				excuteTime.append("下午");
			}
		}
		return excuteTime.toString();
	}

	/**
	 * 取得可预约的执行时间
	 * 
	 * @param doTime
	 * @param period
	 */
	public static String getExecuteTime(String doTime, String period) {

		StringBuilder excuteTime = new StringBuilder();
		if (!isEmpty(doTime)) {
			// Parses a yyyy-MM-dd date and prints it with spaced Chinese year, month and day
			// labels before the period.
			excuteTime.append(format(format(doTime, "yyyy-MM-dd"), "yyyy年  MM月  dd日"));
		}
		excuteTime.append(" ");
		if (!isEmpty(period)) {
			if ("00".equals(period)) {
				excuteTime.append("上午");
			}

			if ("01".equals(period)) {
				excuteTime.append("下午");
			}
		}
		return excuteTime.toString();
	}

	/**
	 * 转换日/月
	 * 
	 * @param day
	 */
	public static String formatDay(int day) {
		// Same zero-padding as completionTime: 5 becomes "05".
		if (day < 10) {
			return ("0" + day);
		}
		return String.valueOf(day);
	}

	/**
	 * 从字符串格式的日期里面取得日期
	 * 
	 * @param options
	 *            int Calendar.MONTH
	 * @param dateString
	 *            yyyy-MM-dd 格式的日期
	 */
	public static int getDateFieldFormStringDate(int options, String dateString) {
		// Empty input and input shorter than 10 chars throw RuntimeException before splitting.
		if (isEmpty(dateString)) {
			throw new RuntimeException("Empty dateString");
		}
		if (dateString.length() < 10) {
			throw new RuntimeException("dateString length error");
		}
		// Splits on hyphens and returns the parts as written, so the month is 1-based. A middle
		// part of "07" yields 7, not the 0-based 6 that Calendar.MONTH values use. Any option
		// other than YEAR, MONTH or DAY_OF_MONTH gives -1.
		String[] dataArray = dateString.split("-");
		switch (options) {
		case Calendar.YEAR:
			return Integer.parseInt(dataArray[0]);
		case Calendar.MONTH:
			return Integer.parseInt(dataArray[1]);
		case Calendar.DAY_OF_MONTH:
			return Integer.parseInt(dataArray[2]);
		}
		return -1;
	}

	/**
	 * 从字符串格式的"年-月"里面取得日期
	 * 
	 * @param options
	 * @param dateString
	 */
	public static int getDateFieldFormStringYearAndMonth(int options, String dateString) {
		if (isEmpty(dateString)) {
			throw new RuntimeException("Empty dateString");
		}
		// Needs at least seven chars, as in a year-month string, and only YEAR and MONTH are
		// answered.
		if (dateString.length() < 7) {
			throw new RuntimeException("dateString length error");
		}
		String[] dataArray = dateString.split("-");
		switch (options) {
		case Calendar.YEAR:
			return Integer.parseInt(dataArray[0]);
		case Calendar.MONTH:
			return Integer.parseInt(dataArray[1]);
		default:
			return -1;
		}
	}

	/**
	 * 根据手机的分辨率从dp的单位 转成为px
	 * 
	 * @param context
	 * @param dpSize
	 *            dp尺寸
	 */
	public static int getActualSize(Context context, int dpSize) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		// The product is truncated: 3dp at density 1.5 is 4.5, which becomes 4. dip2px rounds the
		// same case to 5.
		return (int) (dpSize * dm.density);
	}

	/**
	 * 将list 通过逗号隔开
	 * @param list 
	 */
	public static String connectStringByComma(List<String> list) {
		// Joins the items with commas and then removes the single trailing comma, so [a, b, c]
		// gives "a,b,c". A null or empty list gives "", and null items appear as "null".
		String s = "";
		if (list != null && list.size() > 0) {
			int len = list.size();
			for (int i = 0; i < len; i++) {
				String id = list.get(i);
				s = s + id + ",";
			}
			s = s.substring(0, s.length() - 1);
		}
		return s;
	}

	/**
	 * Radius in kilometres, which makes gps2m return kilometres.
	 */
	private static final double EARTH_RADIUS = 6378.137;

	/**
	 * 计算两个gps坐标之间的距离
	 * 
	 * @param lat_a
	 * @param lng_a
	 * @param lat_b
	 * @param lng_b
	 * @return 距离，单位千米，保留三位小数
	 */
	public static double gps2m(double lat_a, double lng_a, double lat_b,
			double lng_b) {
		// Haversine great-circle distance on a sphere of EARTH_RADIUS. One degree of latitude
		// apart on the same meridian is (π/180) × 6378.137 ≈ 111.3195 km.
		double radLat1 = (lat_a * Math.PI / 180.0);
		double radLat2 = (lat_b * Math.PI / 180.0);
		double a = radLat1 - radLat2;
		double b = (lng_a - lng_b) * Math.PI / 180.0;
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2)
				* Math.pow(Math.sin(b / 2), 2)));
		s = s * EARTH_RADIUS;
		// Adding 0.5 and taking the floor of the value in metres rounds to three decimals of a
		// kilometre, so 111.3195 gives 111319 / 1000 = 111.319.
		s = Math.floor(s * 1000 + 0.5);
		return s / 1000;
	}

	/**
	 * 判断手机屏幕的参数
	 * 
	 * @param context
	 * @return densityDpi = 120 120/160(mdpi) = 0.75
	 * @return densityDpi = 160 160/160(mdpi) = 1
	 * @return densityDpi = 240 240/160(mdpi) = 1.5
	 */
	public static float getScreenDensity(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		// Logical density, where 1.0 is the 160-dpi baseline.
		return dm.density;
	}

	/**
	 * 获取屏幕宽（纵向） 像素数
	 */
	@SuppressWarnings("deprecation")
	public static int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// The deprecated Display getter reports pixels for the current rotation, so width and
		// height swap when the screen turns.
		int width = wm.getDefaultDisplay().getWidth();
		return width;
	}

	/**
	 * 获取屏幕高（横向） 像素数
	 */
	@SuppressWarnings("deprecation")
	public static int getScreenHeight(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Same rotation dependence as getScreenWidth.
		int height = wm.getDefaultDisplay().getHeight();
		return height;
	}

	/**
	 * 从Map中取得指定的对象，并返回
	 * 
	 * @param map
	 * @param key
	 */
	public static String getStrFromMap(Map<String, Object> map, String key) {
		// A missing key and a stored null both give "". Any other value is returned through its
		// toString().
		Object obj = map.get(key);
		if (obj != null) {
			return obj.toString();
		} else {
			return "";
		}
	}
	
	/** 
	 * 验证手机号码
	 */ 
		
	public static boolean isMobilePhoneNumber(String mobile){
		
		// The first pattern accepts any 11 digits that begin with 1, such as "10000000000". Each
		// pattern matches against its own trimmed copy of the input, and the method returns true
		// if any one of them matches.
		Pattern patternJiby= Pattern.compile("(^1[0-9]\\d{9}$)");
		Matcher matcherJiby = patternJiby.matcher(mobile.trim());
		
		Pattern patternDX= Pattern.compile("(^134[0-8]\\d{7}$)|(^13[5-9]\\d{8}$)|(^14[7]\\d{8}$)|(^15[012789]\\d{8}$)|(^17[8]\\d{8}$)|(^18[23478]\\d{8}$)");
		Matcher matcherDX = patternDX.matcher(mobile.trim());
		
		Pattern patternLT= Pattern.compile("(^1349\\d{7}$)|(^13[012]\\d{8}$)|(^15[56]\\d{8}$)|(^18[56]\\d{8}$)|(^14[5]\\d{8}$)|(^17[6]\\d{8}$)|(^17[0]\\d{8}$)|(^17[1]\\d{8}$)");
		Matcher matcherLT = patternLT.matcher(mobile.trim());
		
		Pattern patternYD= Pattern.compile("(^1[35]3\\d{8}$)|(^18[019]\\d{8}$)|(^17[37]\\d{8}$)");
		Matcher matcherYD = patternYD.matcher(mobile.trim());
		
		return matcherDX.matches() || matcherLT.matches() || matcherYD.matches() || matcherJiby.matches();
	}
	
	/**
	 * 描述：检查是否包含特殊字符
	 * <p>
	 * @param str
	 * @return true 为合法字符，false 为非法字符
	 */
	public static boolean formCheckout(String str) {
		boolean flg = false;
		// Empty input, including the text "null", is accepted.
		if(isEmpty(str)){
			return true;
		}
		char[] ch = str.toCharArray();
		// Each char must be an ASCII letter or digit, a char in the U+4E00–U+9FA5 range that the
		// GB2312 encoder can encode, or one of the chars listed in isSpecialLetter. The loop stops
		// at the first char that fails, so "ab 1" returns false at the space.
		for (char c : ch) {
			flg = isLetterOrDigit(c);
            if (!flg) {
                if (c >= '\u4e00' && c <= '\u9fa5') {// 汉字范围 (中文)
                	flg = Charset.forName("GB2312").newEncoder().canEncode(c);
                } else {
                	flg = isSpecialLetter(c);
                } 
            }
            if(!flg){
            	break;
            }
		}
		return flg;
	}

	/**
	 * 描述：.,-()/=+?!*<>;@ 为特殊字符
	 * <p>
	 * @param c
	 * @return true c为特殊字符，false 不为特殊字符
	 */
	public static boolean isSpecialLetter(char c){
		// Only these half-width marks count. Their full-width forms are not in the list.
		String referStr = ".,-()/=+?!*<>;@";//英文的特殊字符
		return referStr.indexOf(c)>-1;
	}
	
    /**
     * ASCII only: 48–57 are digits, 97–122 lowercase and 65–90 uppercase. Unlike
     * Character.isLetterOrDigit, letters and digits of other scripts fail.
     */
    private static boolean isLetterOrDigit(char c) {
        // 0~9 / a~z / A~Z
        return c >= 48 && c <= 57 || c >= 97 && c <= 122 || c >= 65 && c <= 90 ;
    }

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds half up for positive values: 3dp at 1.5 is 4.5 + 0.5,
		// so 5.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Inverse of dip2px with the same rounding: 15px at 1.5 gives 10.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 获取到状态栏的高度
	 * 
	 * @return 状态栏高度
	 */
	public static int getStatusBarHeight(Activity activity) {
		Rect frame = new Rect();
		activity.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);
		// Returns the top edge of the window's visible display frame.
		int statusBarHeight = frame.top ;
		return statusBarHeight;
	}
	
	/**
	 * 获取到状态栏的高度
	 * 
	 * @return 状态栏高度
	 */
	public static int getStatusBarHeight(Context context) {
		int result = 0;
		//获取状态栏高度的资源id
		if (Build.VERSION.SDK_INT >= 21) { // 5.0
			int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
			if (resourceId > 0) {
				result = context.getResources().getDimensionPixelSize(resourceId);
			}
		}
		return result;
	}
	
	/**
	 * 获取图片实际高度
	 */
	public static int getBitmapHeight(Context context,int reId) {
		BitmapFactory.Options options = new BitmapFactory.Options();   
        options.inJustDecodeBounds = true; // 只解码尺寸，不加载图片
	    BitmapFactory.decodeResource(context.getResources(),  
	    		reId, options); 
	    // outHeight is -1 when the resource cannot be decoded.
	    int bitmapHeight = options.outHeight;
		
		return bitmapHeight;
	}

	/**
	 * 重编码字符串utf8
	 * @param content
	 */
	public static String encodeUtf8(String content) {
		try {
			// URLEncoder uses form encoding, so a space becomes "+" rather than "%20": "a b" gives
			// "a+b". If the encoding call throws, the input is returned unchanged.
			return URLEncoder.encode(content, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return content;
	}
	public static boolean equals(Object v1, Object v2) {
		boolean b = false;
		// Null-aware comparison: two nulls are equal, a null and a non-null are not, and otherwise
		// v1's equals decides.
		if (v1 == null) {
			if (v1 == v2) {
				b = true;
			}
		} else {
			if (v1.equals(v2)) {
				b = true;
			}
		}
		return b;
	}

	public static String removeSpaces(String s){
		// Removes only the ASCII space. Tabs, newlines and full-width spaces remain.
		return s.replace(" ","");
	}
	/**
	 * 根据日期字符串得到星期几</br>
	 * 
	 * @param option
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getWeekByDataStr(String option) {

		String str = "";
		String weekStr = "";
		// Hyphens are stripped so a yyyy-MM-dd string parses as yyyyMMdd. The result is "(星期X)",
		// and Friday carries the same trailing space as in formatDateWithWeek.
		String data = dateToDateString(option);
		Calendar c = dateToCalendar(format(data, Tools.YYYYMMDD));
		switch (c.get(Calendar.DAY_OF_WEEK)) {
		case 1:
			weekStr = "日";
			break;
		case 2:
			weekStr = "一";
			break;
		case 3:
			weekStr = "二";
			break;
		case 4:
			weekStr = "三";
			break;
		case 5:
			weekStr = "四";
			break;
		case 6:
			weekStr = "五 ";
			break;
		case 7:
			weekStr = "六";
			break;
		}
		str = "(星期" + weekStr + ")";
		return str;
	}

	/**
	 * 计算指定日期与今天之间相差的天数
	 * @param date1
	 */
	public static long getTwoDaydistance(String date1) { 
		long betweenDays = 0; 
		try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            // Today is parsed back from its yyyy-MM-dd text, so it stands at local midnight and
            // the difference counts whole days.
            Date date2 = df.parse(getCurrentYMD1());
            if (date1 != null && date2 != null) { 
                long time1 = df.parse(date1).getTime(); 
                long time2 = date2.getTime(); 
                // Signed and truncated toward zero: a later date is positive and an earlier one
                // negative. Any exception, such as an unparsable date1, leaves the result at 0.
                betweenDays = (time1 - time2) / (1000 * 3600 * 24); 
            } 
        } catch (Exception e) { 
        	
        } 
        return betweenDays; 
	} 
	
	@SuppressLint("SimpleDateFormat")
	public static String getCurrentYMD1() { 
		Date date = new Date(); 
		// Hyphenated form of today's date, used by getTwoDaydistance.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd"); 
		return dateFormat.format(date); 
	} 
	
	/**
	 * 获取当前系统的时间
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getData(){
		Date date = new Date();
		// The current time to the second in the default zone.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return dateFormat.format(date);
	}
	
	public static String getData(long currentTime){
		Date date = new Date(currentTime);
		// Same pattern, for an epoch-millisecond value.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return dateFormat.format(date);
	}

	public static String getData(Date date) {

		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");

		// Same pattern, for a Date.
		return dateFormat.format(date);
	}
	
	public static String getCreateTime(){
		// Current epoch milliseconds as decimal text.
		return String.valueOf(System.currentTimeMillis());
	}
	
	/**
	 * 获取当前时间偏移指定小时数后的时间
	 * @param hours 偏移的小时数，可以为负数
	 * @return  时间
	 */
	public static Date getStartDateTime(int hours)
	{
		// The hour offset goes through Calendar, so crossing midnight rolls the date. Negative
		// values move back in time.
		Calendar cal = Calendar.getInstance();
		Date startTime = new Date();
		cal.setTime(startTime);
		cal.add(Calendar.HOUR_OF_DAY, hours);
		return cal.getTime();
	}
	
	/**
	 * 获取开始时间
	 * @return  时间
	 */
	public static Date getStartDateTime()
	{
		// Gives the current moment. The Calendar round trip does not change it.
		Calendar cal = Calendar.getInstance();
		Date startTime = new Date();
		cal.setTime(startTime);
		return cal.getTime();
	}
	
	public static Date getOpenDateTimeMonth(int month)
	{
		// Shifts by months and then fixes the time of day to 10:00. Seconds and milliseconds keep
		// their current values.
		Calendar cal = Calendar.getInstance();
		Date startTime = new Date();
		cal.setTime(startTime);
		cal.add(Calendar.MONTH, month);
		cal.set(Calendar.HOUR_OF_DAY, 10);
		cal.set(Calendar.MINUTE, 0);
		return cal.getTime();
	}
	
	public static Date getOpenDateTimeYear(int year)
	{
		// Same as getOpenDateTimeMonth with a shift in years.
		Calendar cal = Calendar.getInstance();
		Date startTime = new Date();
		cal.setTime(startTime);
		cal.add(Calendar.YEAR, year);
		cal.set(Calendar.HOUR_OF_DAY, 10);
		cal.set(Calendar.MINUTE, 0);
		return cal.getTime();
	}

	@SuppressLint("SimpleDateFormat")
	public static Date strToDateLong(String dateStr) {
		// The ParsePosition form of parse returns null instead of throwing when the text does not
		// match.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		ParsePosition pos = new ParsePosition(0);
		Date strToDate = formatter.parse(dateStr, pos);
		return strToDate;
	}


	/**
	 * 将字符串中的换行符换成<br/>
	 * @param s
	 */  
	public static String replaceNewLine(String s){
		// \n is replaced first, so a \r\n pair becomes two tags, "<br/><br/>". Empty input,
		// including "null", is returned as is.
		return isEmpty(s)?s:s.replace("\n", "<br/>").replace("\r", "<br/>");
	}
	
	/**
	 * 描述：替换<br/> 为\n
	 * <p>
	 * @param s
	 */
	public static String replaceBr(String s) {
		// Only the exact form <br/> is turned back into a newline. <br> and <br /> stay as they
		// are.
		return isEmpty(s)?s:s.replace("<br/>", "\n");
	}

	/**
	 * 描述：　本方法主要用于修改背景透明度
	 * <p>
	 * @param context
	 * @param bgAlpha
	 */
	public static void setBackgroundAlpha(Context context,float bgAlpha){      
		// The context is cast to Activity, so passing any other Context throws ClassCastException.
		Activity ac = (Activity)context;
		WindowManager.LayoutParams lp = ac.getWindow().getAttributes();  
        lp.alpha = bgAlpha;  
        // Exactly 1.0 clears the dim-behind flag, and any other value sets it. setAttributes then
        // applies the new alpha and flag to the window.
        if(bgAlpha == 1.0f){  
        	ac.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);  
        }else{  
        	ac.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);  
        }  
        ac.getWindow().setAttributes(lp);  
	} 
	
	/**
	 * 把当前的系统时间以中国时间表示
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getDataChina(){
		Date date = new Date();
		// Formatted in the device's default time zone. No zone is set here.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		return dateFormat.format(date);
	}
	
	/**
	 * 把指定的时间以中国时间表示
	 */
	public static String getDataChina(long currentTime){
		Date date = new Date(currentTime);
		// Same pattern, for an epoch-millisecond value.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		return dateFormat.format(date);
	}
	
	/**
	 * 获取日期的几月几日
	 * @param currentTime
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getMMDD(long currentTime){
		Date date = new Date(currentTime);
		// Month and day with a dot between them, from MM_DD.
		SimpleDateFormat dateFormat = new SimpleDateFormat(MM_DD);
		return dateFormat.format(date);
	}
	
	/**
	 * 获取日期的年月日
	 * @param currentTime
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getYYMMDD(long currentTime){
		Date date = new Date(currentTime);
		// Four-digit year with Chinese year, month and day labels, from YYYYMMDD1.
		SimpleDateFormat dateFormat = new SimpleDateFormat(YYYYMMDD1);
		return dateFormat.format(date);
	}
	
	/**
	 * 获取日期的年
	 * @param currentTime
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getYYYY(long currentTime){
		Date date = new Date(currentTime);
		// Only the four-digit year.
		SimpleDateFormat dateFormat = new SimpleDateFormat(YYYY);
		return dateFormat.format(date);
	}
	
	@SuppressLint("SimpleDateFormat")
	public static String getDataChina(Date date){
		// Same pattern as the other getDataChina overloads, for a Date.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		return dateFormat.format(date);
	}
	/**
	 * 将金额转换为保留两位小数并去掉末尾多余0的字符串
	 * 
	 * @param amount
	 */
	public static String getAmount(String amount){
		// This first parse sits outside the try, so a non-numeric or null amount throws to the
		// caller instead of returning "". Zero returns "0" directly.
		double d = Double.parseDouble(amount);
		if (d == 0) {
			return "0";
		}
		try {
			Double s = Double.parseDouble(amount);
			DecimalFormat dcmFmt = new DecimalFormat("0.00");
			// Rounds to two decimals and then trims trailing zeros: "12.50" gives "12.5" and
			// "3.00" gives "3".
			return subZeroAndDot(dcmFmt.format(s));
		} catch (Exception e) {
			return "";
		}
	}
	
	/**
	 * 将金额转换为保留两位小数并去掉末尾多余0的字符串
	 * 
	 * @param bigAmount
	 */
	public static String getAmount(BigDecimal bigAmount){
	// A null BigDecimal gives "0". Its toString may use exponent form, such as "1E+3", which
	// parseDouble still reads.
	if (bigAmount == null) {
		return "0";
	}
	
		double d = Double.parseDouble(bigAmount.toString());
		if (d == 0) {
			return "0";
		}
		try {
			Double s = Double.parseDouble(bigAmount.toString());
			DecimalFormat dcmFmt = new DecimalFormat("0.00");
			return subZeroAndDot(dcmFmt.format(s));
		} catch (Exception e) {
			return "";
		}
	}
	
	/**
	 * 将金额转换为保留两位小数并去掉末尾多余0的字符串
	 * 
	 * @param amount
	 */
	public static String getAmount(double amount){
		try {
			// Same rounding and trimming, so 0 becomes "0.00" and then "0".
			DecimalFormat dcmFmt = new DecimalFormat("0.00");
			return subZeroAndDot(dcmFmt.format(amount));
		} catch (Exception e) {
			return "";
		}
	}
	

	public static float getModelSize(float size) {
		float a = 0;
		try {
			// new BigDecimal(float) keeps the float's exact binary value before rounding half up
			// to three places: 1.23456f gives 1.235. NaN or infinity throws, which the catch turns
			// into 0.
			BigDecimal b = new BigDecimal(size);
			a = b.setScale(3, BigDecimal.ROUND_HALF_UP).floatValue();
		} catch (Exception e) {

		}
		return a;
	}
	
	public static String subZeroAndDot(String s) {
	    // Trims only when there is a dot after the first char, so "100" keeps its zeros. Despite
	    // the reluctant quantifier, the $ anchor makes the first replace remove every trailing
	    // zero: "1.500" gives "1.5" and "2.00" gives "2." and then "2".
	    if (s.indexOf(".") > 0) {
	        s = s.replaceAll("0+?$", "");// 去掉多余的0
	        s = s.replaceAll("[.]$", "");// 如最后一位是.则去掉
	    }
	    return s;
	}
	
	/**
	 * 获取yyyy-MM-dd HH:mm格式的的时间
	 * @param currentTime 秒级时间戳
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getYYYYMMDDHHMMSS(String currentTime){
		if(isEmpty(currentTime)){
			return "";
		}
		// The string is in seconds and is scaled to milliseconds. The pattern stops at minutes, so
		// no seconds are printed. Non-numeric text throws NumberFormatException.
		long correntTime = Long.parseLong(currentTime)*1000;
		Date date = new Date(correntTime);
		SimpleDateFormat dateFormat = new SimpleDateFormat(YYYY_MM_DD_HH_MM1);
		return dateFormat.format(date);
	}
	
	/**
	 * 获取yyyy-MM-dd HH:mm格式的的时间
	 * @param time
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getYYYYMMDDHHMMSS(long time){
		// Unlike the String overload, this one takes milliseconds directly.
		Date date = new Date(time);
		SimpleDateFormat dateFormat = new SimpleDateFormat(YYYY_MM_DD_HH_MM1);
		return dateFormat.format(date);
	}
	
	/**
	 * 获取yyyy-MM-dd HH:mm 格式的的时间
	 * @param currentTime 秒级时间戳
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getYYYYMMDDHHMM(String currentTime){
		if(isEmpty(currentTime)){
			return "";
		}
		// Seconds times 1000, formatted to the minute like getYYYYMMDDHHMMSS(String).
		long correntTime = Long.parseLong(currentTime)*1000;
		Date date = new Date(correntTime);
		SimpleDateFormat dateFormat = new SimpleDateFormat(YYYY_MM_DD_HH_MM1);
		return dateFormat.format(date);
	}
	
	/**
	 * 获取yyyy-MM-dd 格式的的时间
	 * @param currentTime 秒级时间戳
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getYYYYMMDD(String currentTime){
		if(isEmpty(currentTime)){
			return "";
		}
		// Seconds times 1000, formatted as a hyphenated date only.
		long correntTime = Long.parseLong(currentTime)*1000;
		Date date = new Date(correntTime);
		SimpleDateFormat dateFormat = new SimpleDateFormat(YYYY_MM_DD);
		return dateFormat.format(date);
	}
	
	/**
	 * 计算两个日期之间相差的天数
	 * @param date1
	 * @param date2
	 */
	public static long daysBetween(Date date1,Date date2)
	 {
	      // Absolute whole days, truncated, so a 36-hour gap counts as 1.
	      long days = (date1.getTime() - date2.getTime()) / (1000 * 60 * 60 * 24);
	      return Math.abs(days);
	 }
	
	/**
	 * 计算两个时间戳之间相差的天数
	 * @param time1
	 * @param time2
	 */
	public static long daysBetween(long time1,long time2)
	 {
	      // Millisecond timestamps, with the same absolute and truncated day count.
	      long days = (time1 - time2) / (1000 * 60 * 60 * 24);
	      return Math.abs(days);
	 }


	/**
	 * 计算时间戳与当前时间相差的天数
	 *
	 * @param timeStr 秒级时间戳
	 */
	public static long daysBetween(String timeStr)
	{
		long time1 = System.currentTimeMillis();//当前系统时间
		// The argument is in seconds and is compared with the current time in milliseconds.
		long time2 = Long.parseLong(timeStr)*1000;
		long days = (time1 - time2) / (1000 * 60 * 60 * 24);
		return Math.abs(days);
	}
	
	public static int getTextLength(String str) {
		int length = 0;
		for (int i = 0; i < str.length(); i++) {
			// Same 1-or-2 weighting as isLength, with 255 as the threshold.
			if (str.charAt(i) > 255) {
				length = length + 2;
			} else {
				length = length + 1;
			}
		}
		return length;
	}
	
	public static void setInputFilter(EditText edit, final int maxLength) {
		// Replaces any filters already on the field with this single one.
		edit.setFilters(new InputFilter[] { new InputFilter() {

			@Override
			public CharSequence filter(CharSequence source, int start,
					int end, Spanned dest, int dstart, int dend) {
				// Weights are taken over the whole dest and source, not just the start–end and
				// dstart–dend ranges. Returning null accepts the source unchanged.
				if (getTextLength(dest.toString())
						+ getTextLength(source.toString()) > maxLength) {
					// A field already at or over the limit takes nothing more.
					if (getTextLength(dest.toString()) >= maxLength) {
						return "";
					} else {
						// Otherwise the source is cut to half the remaining weight, as if every
						// char counts 2. With maxLength 10, an empty field keeps 5 chars. With
						// dest weight 4 it keeps 5 - 2 = 3. An odd dest weight of 9 gives 5 - (4 +
						// 1) = 0.
						if (getTextLength(dest.toString()) == 0) {
							return source.toString().substring(0,
									maxLength / 2);
						} else if (getTextLength(dest.toString()) % 2 == 0) {
							return source.toString().substring(0,
									maxLength
											/ 2
											- (getTextLength(dest.toString()) / 2));
						} else {
							return source.toString().substring(0,
									maxLength
											/ 2
											- (getTextLength(dest.toString()) / 2 + 1));
						}
					}
				}
				return null;
			}
		} });
	}
	
	//取得软件版本号  
    public static int getVersionCode(Context context) {  
        int versionCode = 0;  
        try {  
        	// The deprecated int versionCode of this app's own package. NameNotFoundException
        	// leaves 0.
        	versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;  
        } catch (PackageManager.NameNotFoundException e) {  
        	e.printStackTrace(); 
        }  
        return versionCode;  
    }
    
    /**
     * 转换时间
     * @param duration 音频总时长
     */
    public static String convertDuration(long duration) {  
        StringBuilder sb = new StringBuilder();  
        // Milliseconds are cut to whole seconds. The hour is shown only when above zero and
        // without padding, and minutes and seconds are always two digits. 3,725,000 ms gives 3725
        // s, which is 1 h with 125 s left: 2 min 5 s, so "1:02:05". 65,000 ms gives "01:05".
        duration = duration/1000; 
        int hour = ((int) (duration / 60))/60;  
        if (hour > 0) {  
            sb.append(hour + ":");  
        }  
        duration = duration - hour*60*60;  
        int min = (int) duration / 60;
        DecimalFormat df = new DecimalFormat("00");
        sb.append(df.format(min) + ":");
        int sec = (int) (duration - min * 60);
        sb.append(df.format(sec));
        return sb.toString();  
    }
    
    /**
     * 转换时间
     * @param duration 音频总时长
     */
    public static String convertDuration1(long duration) {  
        StringBuilder sb = new StringBuilder();  
        // Unlike convertDuration and convertDuration2, this takes seconds. 3725 gives
        // "1小时02分钟05秒", and 65 gives "01分钟05秒" with no hour part.
        int hour = ((int) (duration / 60))/60;  
        if (hour > 0) {  
            sb.append(hour + "小时");  
        }  
        duration = duration - hour*60*60;  
        int min = (int) duration / 60;
        DecimalFormat df = new DecimalFormat("00");
        sb.append(df.format(min) + "分钟");
        int sec = (int) (duration - min * 60);
        sb.append(df.format(sec)+"秒");
        return sb.toString();  
    }
    
    /**
     * 转换时间为可读的格式
     * @param duration 音频总时长
     */
    public static String convertDuration2(long duration) {  
        StringBuilder sb = new StringBuilder();  
        // Milliseconds are cut to seconds first, then the result is laid out like
        // convertDuration1.
        duration = duration/1000; 
        int hour = ((int) (duration / 60))/60;  
        if (hour > 0) {  
            sb.append(hour + "小时");  
        }  
        duration = duration - hour*60*60;  
        int min = (int) duration / 60;
        DecimalFormat df = new DecimalFormat("00");
        sb.append(df.format(min) + "分钟");
        int sec = (int) (duration - min * 60);
        sb.append(df.format(sec)+"秒");
        return sb.toString();  
    }
    
    /**
     * 判断是否包含中文
     * @param str
     */
    public static boolean includeChinese(String str){
    	
    	 // True if any char in the common CJK range U+4E00–U+9FA5 appears, so "abc中" is true.
    	 Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
		 Matcher m = p.matcher(str);
		 if (m.find()) {
			 return true;
		 }
		 
		 return false;
    	
    }
    
    /**
     * 将度转化为弧度
     */
    public static double change(double arc){
    	// Degrees to radians: 180 gives π.
    	return arc* Math.PI / 180.0;
    }

    /**
     * 将弧度转化为度
     */
    public static double changeAngle(double angle){
    	// Radians to degrees: π gives 180.
    	return angle * 180 /  Math.PI;
    }
}
