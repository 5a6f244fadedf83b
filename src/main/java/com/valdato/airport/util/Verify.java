/*
 * Builds a request signature from the parameter map. Every entry except the one keyed "token"
 * becomes "key=value", and the pairs are sorted as whole strings, joined with commas and hashed
 * with Encryption.md5. The digest's last and first characters are then swapped, the secret is
 * appended, and the result is hashed again. An empty map gives an empty token.
 */
package com.valdato.airport.util;

import com.valdato.airport.encode.Encryption;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 向服务器端提交公共参数,验证合法性
 * 获取Token
 */
public class Verify {

	public static String getToken(HashMap<String, String> params, String sercret)
			{
		String token = "";
		
		if (params.size() > 0) {
			Iterator<String> it = params.keySet().iterator();
			List<String> list = new ArrayList<String>();
			while (it.hasNext()) {
				String key = it.next();
				String value = params.get(key);
				if (!key.equals("token")) {
					key += "=";
					key += value;
					list.add(key);	
				}
			}
			//将所的参数进行字典排序
			Collections.sort(list);
			String strings = "";
			for (String str : list) {
				strings += str;
				strings += ",";
			}
			// Drops the trailing comma, so a map {b=2, a=1} yields "a=1,b=2" before hashing.
			strings = strings.substring(0, strings.length() - 1);
			//对参数进行MD5加密
			try {
				String str = Encryption.md5(strings);
				str = str.substring(str.length() - 1, str.length())
						+ str.substring(1, str.length() - 1)
						+ str.substring(0, 1) + sercret;
				token = Encryption.md5(str);
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} 
		}
		return token;

	}
}
