/*
 * Encrypts byte arrays with single DES, using a key taken from the bytes of a string given at
 * construction.
 */
package com.teltario.zenfone.launcher.zenui.device;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public final class DesEncrypter {
  private byte[] key = null;

  public DesEncrypter(String key) {
    // Encoded with the platform default charset; DESKeySpec later uses only the first 8 bytes and
    // throws InvalidKeyException if fewer are present.
    this.key = key.getBytes();
  }

  public final byte[] encrypt(byte[] data)
      throws InvalidKeyException, NoSuchAlgorithmException,
      InvalidKeySpecException, BadPaddingException,
      IllegalBlockSizeException, NoSuchPaddingException {
    SecureRandom secureRandom = new SecureRandom();
    DESKeySpec keySpec = new DESKeySpec(this.key);
    // The key spec and secret key are rebuilt on every call, so no cipher state carries over
    // between calls.
    SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
    Cipher cipher = Cipher.getInstance("DES");
    // Mode 1 is Cipher.ENCRYPT_MODE; the bare "DES" name leaves mode and padding to the provider
    // defaults.
    cipher.init(1, secretKey, secureRandom);
    return cipher.doFinal(data);
  }
}
