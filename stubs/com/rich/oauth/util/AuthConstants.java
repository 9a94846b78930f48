// Stand-in for the carrier one-click login SDK (com.rich.oauth.util): how the page shows an unticked agreement.
package com.rich.oauth.util;

public class AuthConstants {
    public static final int AUTHUNCHECKWAY_SHAKE = 1;
}
