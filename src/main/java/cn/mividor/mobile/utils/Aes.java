package cn.mividor.mobile.utils;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加密
 */
public class Aes {

	/**
	 * AES/ECB/PKCS5Padding；密钥取 key 的 UTF-8 字节，不足 16 字节补 0，多则截取前 16 字节
	 */
	public static byte[] encrypt(byte[] data, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		// Key bytes are the UTF-8 of key cut or zero-padded to 16, so AES-128 is always used. A
		// 5-byte key gets 11 zero bytes; a 20-byte key loses its last 4.
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key.getBytes("UTF-8"), 16), "AES"));
		return cipher.doFinal(data);
	}
}
