package evvirel.commons.util;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Provides security methods.
 * 
 */
public abstract class CryptoUtilities {
	/**
	 * Encrypts the byte array with DES algorithm.
	 * 
	 * @param byteArray
	 *            The array of byte to be encrypted.
	 * @param keyArray
	 *            The key string with more than 7 byte length.
	 * @return The encrypted byte array.
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeyException
	 * @throws InvalidKeySpecException
	 * @throws NoSuchPaddingException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 */
	public static byte[] encryptByDES(byte[] byteArray, byte[] keyArray) throws NoSuchAlgorithmException,
			InvalidKeyException, InvalidKeySpecException, NoSuchPaddingException, BadPaddingException,
			IllegalBlockSizeException {
		// Creates a DESKeySpec object using the form for
		// the implement
		DESKeySpec dks = new DESKeySpec(keyArray);

		// Using DES algorithm to create a SecretKeyFactory and generate a key
		SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DES");
		SecretKey securekey = secretKeyFactory.generateSecret(dks);

		// Using Cipher to create a Cipher object,
		// encrypt mode,include DES algorithm.
		Cipher cipher = Cipher.getInstance("DES");
		// Initializes the Cipher Object with key.
		cipher.init(Cipher.ENCRYPT_MODE, securekey);
		// start to encrypt data.
		return cipher.doFinal(byteArray);
	}

	/**
	 * Decrypts the byte array with DES algorithm.
	 * 
	 * @param byteArray
	 *            The array of byte to be decrypted.
	 * @param keyArray
	 *            The key string with more than 7 byte length.
	 * @return The decrypted byte array.
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeyException
	 * @throws InvalidKeySpecException
	 * @throws NoSuchPaddingException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 */
	public static byte[] decryptByDES(byte[] byteArray, byte[] keyArray) throws NoSuchAlgorithmException,
			InvalidKeyException, InvalidKeySpecException, NoSuchPaddingException, BadPaddingException,
			IllegalBlockSizeException {
		// Creates a DESKeySpec object using the form for
		// the implement
		DESKeySpec dks = new DESKeySpec(keyArray);

		// Using DES algorithm to create a SecretKeyFactory and generate a key
		SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DES");
		SecretKey securekey = secretKeyFactory.generateSecret(dks);

		// Using Cipher to create a Cipher object,
		// decrypt mode,include DES algorithm.
		Cipher cipher = Cipher.getInstance("DES");
		// Initializes the Cipher Object with key.
		cipher.init(Cipher.DECRYPT_MODE, securekey);
		// start to decrypt data.
		return cipher.doFinal(byteArray);
	}

	/**
	 * <p>
	 * Computes the MD5 digest of the byte array.
	 * </p>
	 * 
	 * @param byteArray
	 *            The array of byte to be digested.
	 * @return The 16-byte MD5 digest.
	 * @throws NoSuchAlgorithmException
	 */
	public static byte[] encryptByMD5(byte[] byteArray) throws NoSuchAlgorithmException {
		// 生成一个MD5加密计算摘要
		MessageDigest md = MessageDigest.getInstance("MD5");
		// java.security.MessageDigest 算法接受输入字节数据
		md.update(byteArray);
		// 返回16字节的hash摘要
		return md.digest();
	}
}
