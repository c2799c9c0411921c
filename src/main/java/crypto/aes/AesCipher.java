/*
 * Wraps one AES key in a pair of CBC ciphers with PKCS5 padding, built once in the constructor and
 * reused; encrypt and decrypt each run one doFinal over a whole message, and every instance starts
 * from the same shared IV.
 */
package crypto.aes;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

	private static byte[] iv = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };
	private Cipher encryptCipher;
	private Cipher decryptCipher;

	public AesCipher(String aesKey) throws Exception {
		// The key is the UTF-8 bytes of the string, so it must encode to 16, 24 or 32 bytes or
		// init throws.
		SecretKeySpec keySpec = new SecretKeySpec(aesKey.getBytes("UTF-8"), "AES");
		IvParameterSpec ivSpec = new IvParameterSpec(iv);
		encryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		encryptCipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
		decryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		decryptCipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
	}

	public byte[] decrypt(byte[] cipherMessage) throws Exception {
		return decryptCipher.doFinal(cipherMessage);
	}

	public byte[] encrypt(byte[] plainMessage) throws Exception {
		return encryptCipher.doFinal(plainMessage);
	}
}
