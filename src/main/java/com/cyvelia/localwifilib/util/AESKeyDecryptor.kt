/*
 * Decrypts AES ciphertext using a key that a 128-bit AES KeyGenerator produces from a SecureRandom
 * seeded with PASSWORD's bytes, then returns the plaintext as a String.
 */
package com.cyvelia.localwifilib.util

import java.security.SecureRandom

import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

/**
 * AES解密工具类
 */
object AESKeyDecryptor {

 val VIPARA="IV_PLACEHOLDER16"
 val BM= Charsets.UTF_8
 val PASSWORD="KEY_PLACEHOLDER1"

 //AES解密，密钥由PASSWORD作为随机种子生成
 fun aesDecrypt(content: ByteArray):String{
  var keyGen : KeyGenerator = KeyGenerator.getInstance("AES");

  keyGen.init(128, SecureRandom(PASSWORD.toByteArray()))

  val origKey : SecretKey = keyGen.generateKey()

  val raw : ByteArray = origKey.encoded

  val key : SecretKeySpec= SecretKeySpec(raw, "AES")
  // Plain "AES" leaves the mode and padding to the provider's default, and no IV is passed to
  // init.
  val cipher : Cipher=Cipher.getInstance("AES")
  cipher.init(Cipher.DECRYPT_MODE,key)
  val result : ByteArray = cipher.doFinal(content)

  // ISO_8859_1 maps each byte to one char, so the String has as many chars as result has bytes.
  return String(result,Charsets.ISO_8859_1)
 }

}
