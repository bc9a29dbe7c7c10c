/*
 * Builds image URLs as the host, then either a signature or "unsafe/", then a path of optional
 * size, smart-crop and filter segments ending in the image path. When a key is set, the path is
 * signed with HMAC-SHA1 and the digest is written as URL-safe Base64. Without a key, the path is
 * left unsigned.
 */
package image.url;

import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class ImageUrlBuilder {

  public final String host;
  public final String key;
  public final String imagePath;
  /**
   * Read only when hasSize is true; Integer.MIN_VALUE is written as "orig" instead of a number.
   */
  public int width;
  public int height;
  public boolean hasSize;
  public boolean smartCrop;
  public List<String> filters;

  public ImageUrlBuilder(String host, String key, String imagePath) {
    this.host = host;
    this.key = key;
    this.imagePath = imagePath;
  }

  /**
   * Segments come in a fixed order: width 300, height MIN_VALUE, smartCrop and filters [a, b] on
   * image.jpg give "300xorig/smart/filters:a:b/image.jpg", with "meta/" in front when meta is
   * true. An empty, non-null filter list still adds "filters/".
   */
  public StringBuilder buildPath(boolean meta) {
    final StringBuilder url = new StringBuilder();

    if (meta) {
      url.append("meta/");
    }

    if (hasSize) {
      if (width == Integer.MIN_VALUE) {
        url.append("orig");
      } else {
        url.append(width);
      }
      url.append("x");
      if (height == Integer.MIN_VALUE) {
        url.append("orig");
      } else {
        url.append(height);
      }
      if (smartCrop) {
        url.append("/");
        url.append("smart");
      }
      url.append("/");
    }

    if (filters != null) {
      url.append("filters");
      for (String filter : filters) {
        url.append(":");
        url.append(filter);
      }
      url.append("/");
    }

    url.append(imagePath);
    return url;
  }

  @Override
  public String toString() {
    return build();
  }

  public String build() {
    if (key == null) {
      return host + "unsafe/" + buildPath(false).toString();
    }

    //hashUrlPath
    String signature;
    if (key == null) {
      throw new IllegalStateException("Cannot build safe URL without a key.");
    }
    StringBuilder url = buildPath(false);

    byte[] digest;
    try {
      String algorithm = "HmacSHA1";
      Mac mac = Mac.getInstance(algorithm);
      // Both key and path are turned into bytes with the platform default charset, so non-ASCII
      // input can sign differently under different defaults.
      SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), algorithm);
      mac.init(secretKey);

      digest = mac.doFinal(url.toString().getBytes());
    } catch (Exception e) {
      throw new RuntimeException(e);
    }

    // URL-safe Base64 of the signature, padded with '='
    if (digest == null) {
      throw new IllegalArgumentException("Input bytes must not be null.");
    }
    if (digest.length >= 1610612733) {
      throw new IllegalArgumentException("Input bytes length must not exceed 1610612733");
    }
    String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";
    // A SHA-1 MAC is 20 bytes, which makes 7 groups of 3 bytes (the last holding only 2) and 28
    // output characters.
    int groups = digest.length / 3;
    if (digest.length % 3 != 0) {
      groups++;
    }
    int length = groups << 2;
    char[] chars = new char[length];
    int in = 0;
    int out = 0;
    while (in < digest.length) {
      int buffer = (digest[in] & 0xff) << 16;
      if (in + 1 < digest.length) {
        buffer |= (digest[in + 1] & 0xff) << 8;
      }
      if (in + 2 < digest.length) {
        buffer |= digest[in + 2] & 0xff;
      }
      chars[out] = alphabet.charAt(buffer >> 18 & 0x3f);
      chars[out + 1] = alphabet.charAt(buffer >> 12 & 0x3f);
      chars[out + 2] = alphabet.charAt(buffer >> 6 & 0x3f);
      chars[out + 3] = alphabet.charAt(buffer & 0x3f);
      in += 3;
      out += 4;
    }
    // Replaces the characters produced from missing bytes with '='; for 20 bytes that is 7 * 3 -
    // 20 = 1, so only the last character becomes padding.
    for (int i = length - (groups * 3 - digest.length); i < length; i++) {
      chars[i] = '=';
    }
    signature = String.valueOf(chars);
    return host + signature + "/" + url;
  }
}
