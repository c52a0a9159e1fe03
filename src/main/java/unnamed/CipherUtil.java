package unnamed;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 会话文件与会话记录的加解密(AES，密钥取 key 的 MD5)。失败时返回空数组。
 */
public final class CipherUtil {
	public static byte[] encrypt(byte data[], String key) {
		return crypt(Cipher.ENCRYPT_MODE, data, key);
	}

	public static byte[] decrypt(byte data[], String key) {
		return crypt(Cipher.DECRYPT_MODE, data, key);
	}

	private static byte[] crypt(int mode, byte data[], String key) {
		try {
			// MD5 gives 16 bytes, so this is AES-128.
			byte keyBytes[] = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
			// Output is the input rounded up to the next multiple of 16, and a full block still
			// gains 16 bytes: 20→32, 16→32.
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(mode, new SecretKeySpec(keyBytes, "AES"));
			return cipher.doFinal(data);
		} catch (Exception e) {
			Logger.debug("GexinSdk", "cipher failed: " + e);
			// An empty array signals failure; callers must check the length, since nothing is
			// thrown.
			return new byte[0];
		}
	}
}
