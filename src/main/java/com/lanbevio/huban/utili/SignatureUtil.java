package com.lanbevio.huban.utili;

import java.security.SecureRandom;
import java.util.Locale;

public class SignatureUtil {

    private static final SecureRandom random = new SecureRandom();

    /** A six-digit SMS validation code; the app keeps it and checks what the user types. */
    public static String generateValid() {
        return String.format(Locale.US, "%06d", random.nextInt(1000000));
    }
}
