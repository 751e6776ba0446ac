// Stand-in for the host program that loads this plug-in: the reversible encoding of a stored
// password (Base64 of its UTF-8 bytes).
package com.fr.stable;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class CodeUtils {

    public static String passwordEncode(String password) {
        return Base64.getEncoder().encodeToString(password.getBytes(StandardCharsets.UTF_8));
    }

    public static String passwordDecode(String encoded) {
        return new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8);
    }
}
