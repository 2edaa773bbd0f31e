package com.drabetro.cloud.utils;

/**
 * Cipher text arrives as Base64; decode(String) is Base64Decoder's.
 */
public class CipherTextDecoder extends Base64Decoder {
}
