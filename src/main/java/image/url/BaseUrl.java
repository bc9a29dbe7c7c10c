/*
 * Holds an image host and path, rejecting a null or empty host and adding a trailing slash when
 * missing.
 */
package image.url;

public final class BaseUrl {
  public final String host;

  public final String path;

  public BaseUrl(String host, String path) {
    if (host == null || host.length() == 0) {
      throw new IllegalArgumentException("Host must not be blank.");
    }
    if (!host.endsWith("/")) {
      host = host + '/';
    }
    this.host = host;
    this.path = path;
  }
}
