/*
 * Encrypts a UTF-8 string with an RSA public key given as Base64 X.509 bytes, using PKCS#1 v1.5
 * padding, and returns the ciphertext as Base64 text.
 */
package com.fentetix.coffee.util;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtils {
	public static String encryptRsa(String content,String publicKeyStr){
		// Stays null if parsing the key, encrypting or encoding throws; the exception is only
		// printed.
		String result = null;
		try {
			PublicKey publicKey = buildPublicKey("RSA", publicKeyStr); 
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding"); 
			cipher.init(Cipher.ENCRYPT_MODE,publicKey); 
			byte[] bytes = content.getBytes("UTF-8"); 
			// PKCS#1 padding limits the input to the key size in bytes minus 11, for example 117
			// bytes for a 1024-bit key. Longer content throws, and the method returns null.
			byte[] bytes2 = cipher.doFinal(bytes);
			result = new String(Base64Utils.encode(bytes2));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	 //由Base64编码的公钥字符串生成公钥
	 private static PublicKey buildPublicKey(String algorithm,String str) throws NoSuchAlgorithmException,InvalidKeySpecException{
		// The string must be the Base64 form of a DER-encoded X.509 SubjectPublicKeyInfo.
		byte[] encodeByte = Base64Utils.decode(str);
		X509EncodedKeySpec keySpec = new X509EncodedKeySpec(encodeByte);
		KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
		PublicKey publicKey = keyFactory.generatePublic(keySpec);
		return publicKey;
	}
}
