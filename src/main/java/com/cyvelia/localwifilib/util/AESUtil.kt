/*
 * Encrypts strings and decrypts byte arrays with AES in CBC mode with ISO10126 padding, using
 * PASSWORD's bytes as the key and VIPARA's bytes as the IV. aesEncrypt encodes the text as
 * US-ASCII before encrypting, and aesDecrypt passes the plaintext to format, which cuts it at the
 * first zero byte. Both methods catch any exception, so a failed encryption returns an empty array
 * and a failed decryption returns an empty string.
 */
package com.cyvelia.localwifilib.util

import android.util.Log

import java.nio.charset.Charset
import java.security.Key
import java.security.spec.AlgorithmParameterSpec

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AESUtil {
 val VIPARA = "IV_PLACEHOLDER16"
 val BM = Charset.forName("US-ASCII")
 val PASSWORD = "KEY_PLACEHOLDER1"!!

 private val TAG = "AESUtil"

 /**
  * aes加密
  */
 fun aesEncrypt(content: String):ByteArray {
 try {
  val param : AlgorithmParameterSpec = IvParameterSpec(VIPARA.toByteArray());// 初始化向量
  // SecretKeySpec uses PASSWORD's bytes as they are, so their count sets the AES key size; 16
  // bytes gives AES-128.
  val key : Key = SecretKeySpec(PASSWORD.toByteArray(), "AES")
  val cipher : Cipher = Cipher.getInstance("AES/CBC/ISO10126Padding")
  cipher.init(Cipher.ENCRYPT_MODE, key, param);
  val byteContent : ByteArray = content.toByteArray(BM);
  Log.e(TAG,"${byteContent.size}")
  val hexStr : String = ByteUtil.bytes2HexString(byteContent)
  val toBytes : ByteArray = ByteUtil.hexStringToByteArr(hexStr);
  Log.e("AESUtil aesEncrypt","${toBytes.size}")
  val result : ByteArray = cipher.doFinal(toBytes);
  Log.e("AESUtil aesEncrypt","${result.size}")
  return result;
 } catch (e: Exception) {
  e.printStackTrace();
 }
 return ByteArray(0)
}
 /**
  * aes解密
  */
 fun aesDecrypt(content:ByteArray) : String {
  try {
   val param : AlgorithmParameterSpec = IvParameterSpec(VIPARA.toByteArray(BM))// 初始化向量
   val key  : Key = SecretKeySpec(PASSWORD.toByteArray(BM), "AES")
   val cipher : Cipher = Cipher.getInstance("AES/CBC/ISO10126Padding")
   cipher.init(Cipher.DECRYPT_MODE, key, param)// 初始化
   val result : ByteArray = cipher.doFinal(content)
   return format(result);
  } catch (e : Exception) {
   // On failure the raw ciphertext is logged after format cuts it at its first zero byte.
   Log.e(TAG, "aesDecrypt: " + format(content), e);
  }
  return ""!!
 }


 // 截取到第一个0x00之前的内容；没有0x00时返回全部内容
 fun format(content: ByteArray):  String {
  val length = content.size
  var end: Int = length // 实际结束长度
  for (i in 0 until length) {
   // For the bytes 41 42 00 43 the loop stops at i = 2, so the result holds only the first two
   // bytes.
   if (content[i] == 0x00.toByte()) {
    end = i
    break;
   }
  }

  // This String constructor decodes with the platform default charset.
  return String(content, 0, end)
 }

}
