/*
 * Maps a loan's certificate type code from the server to a description string and an icon
 * drawable. A factory method picks one of three private subtypes by code. The two static helpers
 * call that factory and each reads one resource id, so callers never touch the subtypes directly.
 */
package com.priratra.finance.activity.loan;

import com.priratra.finance.R;

public abstract class CertificateType {
    
    private static class JgdbCertificateType extends CertificateType {

        @Override
        public int getDescriptionResId() {
            return R.string.jgdb_certificate_type;
        }

        @Override
        public int getIconResId() {
            return R.drawable.loan_certificate_3;
        }

    }
    
    private static class SdrzCertificateType extends CertificateType {

        @Override
        public int getDescriptionResId() {
            return R.string.sdrz_certificate_type;
        }

        @Override
        public int getIconResId() {
            return R.drawable.loan_certificate_2;
        }

    }
    
    private static class XyrzCertificateType extends CertificateType {

        @Override
        public int getDescriptionResId() {
            return R.string.xyrz_certificate_type;
        }

        @Override
        public int getIconResId() {
            return R.drawable.loan_certificate_1;
        }

    }

    /**
     * Starts from an XYRZ instance, so a null or unrecognized code such as "ABC" falls back to
     * XYRZ and its loan_certificate_1 icon. Comparisons are exact and case-sensitive. Each call
     * builds a new instance.
     */
    public static CertificateType getCertificateType(String certificateType) {
        CertificateType certificate = new XyrzCertificateType();
        if ("XYRZ".equals(certificateType)) {
            certificate = new XyrzCertificateType();
        } else if ("SDRZ".equals(certificateType)) {
            certificate = new SdrzCertificateType();
        } else if ("JGDB".equals(certificateType)) {
            certificate = new JgdbCertificateType();
        }
        return certificate;
    }

    public static int getCertificateDescriptionId(String certificateType) {
        CertificateType type = getCertificateType(certificateType);
        return type.getDescriptionResId();
    }

    public static int getCertificateIconResId(String certificateType) {
        CertificateType type = getCertificateType(certificateType);
        return type.getIconResId();
    }

    public abstract int getDescriptionResId();

    public abstract int getIconResId();

}
