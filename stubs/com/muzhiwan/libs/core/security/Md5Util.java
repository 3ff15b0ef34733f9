/*
 * Stand-in for the maker's security library (not to be had here): only getFileMd5, the real MD5
 * of a file as 32 hex digits.
 */
package com.muzhiwan.libs.core.security;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;

public class Md5Util {

	public static String getFileMd5(String path) throws Exception {
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		byte[] digest = md5.digest(FileUtils.readFileToByteArray(new File(path)));
		return String.format("%032x", new BigInteger(1, digest));
	}
}
