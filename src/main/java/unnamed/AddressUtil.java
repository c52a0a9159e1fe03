package unnamed;

import java.security.MessageDigest;

/**
 * 单向编码(MD5 十六进制)：会话号编成 clientid，IMEI 编成存储密钥。
 */
public final class AddressUtil {
	public static String encode(String s) {
		try {
			byte digest[] = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest)
				sb.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
			return sb.toString();
		} catch (Exception e) {
			// On any failure the input comes back unencoded.
			return s;
		}
	}
}
