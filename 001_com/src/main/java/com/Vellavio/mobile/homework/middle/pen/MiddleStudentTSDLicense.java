package com.Vellavio.mobile.homework.middle.pen;

import java.nio.charset.StandardCharsets;

public final class MiddleStudentTSDLicense {

    // Pen SDK license XML, as UTF-8 bytes
    private static final byte[] licenseXmlBytes = "LICENSE_XML_PLACEHOLDER".getBytes(StandardCharsets.UTF_8);

    /**
     * Returns the shared array itself, not a copy, so callers must not modify it.
     */
    public static final byte[] getBytes() {
        return licenseXmlBytes;
    }

}
