package me.grantland.widget;

public final class b {

    /**
     * Attribute ids of the AutofitTextView styleable and their indices.
     */
    public static final class a {
        /**
         * The index constants below give each attribute's position in this array.
         */
        public static final int[] AutofitTextView = new int[] {0x7f010013, 0x7f010014, 0x7f010015};
        public static final int AutofitTextView_minTextSize = 0;
        public static final int AutofitTextView_precision = 1;
        public static final int AutofitTextView_sizeToFit = 2;
    }
}
