/*
 * Lists the attribute id tables that custom views read their XML attributes by. Each int array
 * holds the attribute resource ids for one view, and each constant named after an array plus an
 * attribute gives that attribute's position in the array. The positions must match the arrays
 * exactly, since a view reads a value by index, so adding, removing or reordering an id means
 * renumbering that array's constants. Several arrays share the same id at different positions, so
 * a view must use the constants carrying its own array's prefix.
 */
package com.priratra.finance;

public final class ResourceIds {

    /**
     * The index constants come first, sorted by name rather than by position, and the arrays
     * follow. Every array lists its ids in ascending numeric order, and every index constant falls
     * inside its array. For example, the nine AbstractWheelView constants use each position 0 to 8
     * exactly once.
     */
    public static final class Styleable {
        /**
         * Position 1 of AbstractWheelView. Because the list is sorted by name, position order must
         * be read from the values, not from the line order.
         */
        public static final int AbstractWheelView_isAllVisible = 1;
        /**
         * 8 is the last valid position of the nine-entry AbstractWheelView array.
         */
        public static final int AbstractWheelView_isCyclic = 8;
        public static final int AbstractWheelView_itemOffsetPercent = 2;
        public static final int AbstractWheelView_itemsDimmedAlpha = 7;
        public static final int AbstractWheelView_itemsPadding = 3;
        public static final int AbstractWheelView_selectionDivider = 6;
        public static final int AbstractWheelView_selectionDividerActiveAlpha = 5;
        public static final int AbstractWheelView_selectionDividerDimmedAlpha = 4;
        /**
         * visibleItems holds position 0 although it is listed last of its group, so its id is the
         * smallest in the array.
         */
        public static final int AbstractWheelView_visibleItems = 0;
        public static final int AccountFunctionItemView_functionIcon = 1;
        /**
         * functionName at 0 and functionIcon at 1 cover both entries of AccountFunctionItemView.
         */
        public static final int AccountFunctionItemView_functionName = 0;
        /**
         * The three AutofitTextView constants take positions 0, 1 and 2: minTextSize, precision
         * and sizeToFit.
         */
        public static final int AutofitTextView_minTextSize = 0;
        public static final int AutofitTextView_precision = 1;
        public static final int AutofitTextView_sizeToFit = 2;
        public static final int BorderTitleLayout_borderColor = 4;
        public static final int BorderTitleLayout_borderWidth = 3;
        /**
         * titleColor is position 0 here because its id, shared with CommonSignleLine position 1
         * and LandingPageItem position 0, is the smallest of the five. That pushes title_text to
         * 1, titleTextsize to 2, borderWidth to 3 and borderColor to 4.
         */
        public static final int BorderTitleLayout_titleColor = 0;
        public static final int BorderTitleLayout_titleTextsize = 2;
        /**
         * The array prefix is BorderTitleLayout; the underscore in title_text belongs to the
         * attribute name.
         */
        public static final int BorderTitleLayout_title_text = 1;
        public static final int CircleImageView_border_color = 1;
        /**
         * border_width is at 0 and border_color at 1, the reverse of their listed order.
         */
        public static final int CircleImageView_border_width = 0;
        /**
         * The title id at position 0 here also sits at position 1 of DetailItemView and at
         * position 0 of UserDetailItemView and UserSafeItemView. Example: reading a
         * DetailItemView's values with this constant returns its position 0, iconSrc, instead of
         * title.
         */
        public static final int CommonSignleLine_title = 0;
        public static final int CommonSignleLine_titleColor = 1;
        public static final int CommonSignleLine_titleSize = 2;
        /**
         * value at 3 and valueColor at 4 use the same ids as DetailItemView positions 2 and 3 and
         * UserDetailItemView positions 1 and 2.
         */
        public static final int CommonSignleLine_value = 3;
        public static final int CommonSignleLine_valueColor = 4;
        /**
         * valueSize at 5 is the last of the six CommonSignleLine entries.
         */
        public static final int CommonSignleLine_valueSize = 5;
        /**
         * aspectRatioX and aspectRatioY sit at 2 and 3, between fixAspectRatio at 1 and
         * imageResource at 4.
         */
        public static final int CropImageView_aspectRatioX = 2;
        public static final int CropImageView_aspectRatioY = 3;
        public static final int CropImageView_fixAspectRatio = 1;
        /**
         * guidelines holds position 0 of the five CropImageView entries.
         */
        public static final int CropImageView_guidelines = 0;
        public static final int CropImageView_imageResource = 4;
        /**
         * contentType at 0 and maxValue at 1 fill both CustomEditText entries.
         */
        public static final int CustomEditText_contentType = 0;
        public static final int CustomEditText_maxValue = 1;
        /**
         * The eight CustomIconEditText constants use positions 0 to 7; cietText is 0 and
         * cietSystemCursor is the last, 7.
         */
        public static final int CustomIconEditText_cietHint = 1;
        public static final int CustomIconEditText_cietIcon = 2;
        /**
         * cietLeftUnderlineWidth at 5 sits after cietTextSize at 4 and before cietPassword at 6.
         */
        public static final int CustomIconEditText_cietLeftUnderlineWidth = 5;
        public static final int CustomIconEditText_cietPassword = 6;
        public static final int CustomIconEditText_cietSystemCursor = 7;
        public static final int CustomIconEditText_cietText = 0;
        public static final int CustomIconEditText_cietTextColor = 3;
        public static final int CustomIconEditText_cietTextSize = 4;
        /**
         * iconSrc at 0 is the only DetailItemView entry whose id no other array here uses; title,
         * value and valueColor follow at 1, 2 and 3.
         */
        public static final int DetailItemView_iconSrc = 0;
        public static final int DetailItemView_title = 1;
        public static final int DetailItemView_value = 2;
        public static final int DetailItemView_valueColor = 3;
        /**
         * ExpandableView has one entry, so expandable is 0 and no other position is valid.
         */
        public static final int ExpandableView_expandable = 0;
        /**
         * This indexes GridLayout_Layout, the fourteen-entry per-child array, not the seven-entry
         * GridLayout array; the longest matching array name is the prefix.
         */
        public static final int GridLayout_Layout_android_layout_height = 1;
        public static final int GridLayout_Layout_android_layout_margin = 2;
        public static final int GridLayout_Layout_android_layout_marginBottom = 6;
        public static final int GridLayout_Layout_android_layout_marginLeft = 3;
        public static final int GridLayout_Layout_android_layout_marginRight = 5;
        public static final int GridLayout_Layout_android_layout_marginTop = 4;
        /**
         * The seven android_ constants take positions 0 to 6. These match the first seven ids of
         * GridLayout_Layout, which come from a smaller range than the other seven. The remaining
         * constants take positions 7 to 13.
         */
        public static final int GridLayout_Layout_android_layout_width = 0;
        /**
         * Example: layout_column is 10, valid in GridLayout_Layout but past the end of GridLayout,
         * whose positions stop at 6.
         */
        public static final int GridLayout_Layout_layout_column = 10;
        public static final int GridLayout_Layout_layout_columnSpan = 11;
        public static final int GridLayout_Layout_layout_columnWeight = 12;
        /**
         * layout_gravity at 13 is the last GridLayout_Layout position.
         */
        public static final int GridLayout_Layout_layout_gravity = 13;
        public static final int GridLayout_Layout_layout_row = 7;
        public static final int GridLayout_Layout_layout_rowSpan = 8;
        public static final int GridLayout_Layout_layout_rowWeight = 9;
        /**
         * The seven GridLayout constants, orientation at 0 through columnOrderPreserved at 6,
         * index the seven-entry GridLayout array.
         */
        public static final int GridLayout_alignmentMode = 4;
        public static final int GridLayout_columnCount = 2;
        public static final int GridLayout_columnOrderPreserved = 6;
        public static final int GridLayout_orientation = 0;
        public static final int GridLayout_rowCount = 1;
        public static final int GridLayout_rowOrderPreserved = 5;
        public static final int GridLayout_useDefaultMargins = 3;
        /**
         * InvestDialogItem order is idiTitle 0, idiValue 1, idiHint 2.
         */
        public static final int InvestDialogItem_idiHint = 2;
        public static final int InvestDialogItem_idiTitle = 0;
        public static final int InvestDialogItem_idiValue = 1;
        public static final int LandingPageItem_information = 2;
        public static final int LandingPageItem_itemHint = 3;
        public static final int LandingPageItem_itemTitle = 1;
        /**
         * titleColor at 0 is the id shared with BorderTitleLayout position 0 and CommonSignleLine
         * position 1; LandingPageItem's own ids follow at 1 to 4.
         */
        public static final int LandingPageItem_titleColor = 0;
        public static final int LandingPageItem_vColor = 4;
        /**
         * LockPatternView order is aspect 0, mode 1, demoDrawableNormal 2, demoDrawableTouched 3.
         */
        public static final int LockPatternView_aspect = 0;
        public static final int LockPatternView_demoDrawableNormal = 2;
        public static final int LockPatternView_demoDrawableTouched = 3;
        public static final int LockPatternView_mode = 1;
        /**
         * slideable at 0 and slideMode at 1 fill both MyViewPager entries.
         */
        public static final int MyViewPager_slideMode = 1;
        public static final int MyViewPager_slideable = 0;
        /**
         * aspectRatio at 9 is the last of the ten PercentLayout_Layout positions.
         */
        public static final int PercentLayout_Layout_layout_aspectRatio = 9;
        public static final int PercentLayout_Layout_layout_heightPercent = 1;
        public static final int PercentLayout_Layout_layout_marginBottomPercent = 6;
        public static final int PercentLayout_Layout_layout_marginEndPercent = 8;
        public static final int PercentLayout_Layout_layout_marginLeftPercent = 3;
        public static final int PercentLayout_Layout_layout_marginPercent = 2;
        public static final int PercentLayout_Layout_layout_marginRightPercent = 5;
        public static final int PercentLayout_Layout_layout_marginStartPercent = 7;
        public static final int PercentLayout_Layout_layout_marginTopPercent = 4;
        /**
         * The values, not any listing order, decide reading order: widthPercent is 0 and
         * heightPercent is 1.
         */
        public static final int PercentLayout_Layout_layout_widthPercent = 0;
        /**
         * The sixteen PullToRefresh constants use positions 0 to 15 once each; ptrAnimationStyle
         * is 12.
         */
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        public static final int PullToRefresh_ptrDrawable = 6;
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        public static final int PullToRefresh_ptrDrawableStart = 7;
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        public static final int PullToRefresh_ptrMode = 4;
        public static final int PullToRefresh_ptrOverScroll = 9;
        /**
         * ptrRefreshableViewBackground holds position 0, the smallest id of the array.
         */
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        /**
         * ptrRotateDrawableWhilePulling at 15 is the last valid position.
         */
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        public static final int PullToRefresh_ptrShowIndicator = 5;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
        /**
         * android_orientation at 0 is the one RecyclerView id from the smaller range; the other
         * attributes take positions 1 to 4.
         */
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 1;
        public static final int RecyclerView_reverseLayout = 3;
        public static final int RecyclerView_spanCount = 2;
        public static final int RecyclerView_stackFromEnd = 4;
        /**
         * TimeLineView order is circleCount 0, circleRadius 1, lineWidth 2, circleColor 3,
         * lineColor 4.
         */
        public static final int TimeLineView_circleColor = 3;
        public static final int TimeLineView_circleCount = 0;
        public static final int TimeLineView_circleRadius = 1;
        public static final int TimeLineView_lineColor = 4;
        public static final int TimeLineView_lineWidth = 2;
        /**
         * All three UserDetailItemView ids also appear in CommonSignleLine, at positions 0, 3 and
         * 4 there.
         */
        public static final int UserDetailItemView_title = 0;
        public static final int UserDetailItemView_value = 1;
        public static final int UserDetailItemView_valueColor = 2;
        public static final int UserSafeItemView_iconSrcConfigured = 1;
        public static final int UserSafeItemView_iconSrcUnconfigured = 2;
        public static final int UserSafeItemView_status = 3;
        /**
         * title at 0 is the shared id also used by CommonSignleLine and DetailItemView; the three
         * UserSafeItemView ids follow at 1 to 3.
         */
        public static final int UserSafeItemView_title = 0;
        /**
         * WheelHorizontalView and WheelVerticalView each have a single entry, so both constants
         * are 0 but index different arrays.
         */
        public static final int WheelHorizontalView_selectionDividerWidth = 0;
        public static final int WheelVerticalView_selectionDividerHeight = 0;
        /**
         * Attributes that can be used with AbstractWheelView.
         * <p/>
         * <p/>
         * Includes the following attributes:
         * <p/>
         * <table> <colgroup align="left" /> <colgroup align="left" /> <thead>
         * <tr><th>Attribute</th><th>Description</th></tr>
         * </thead> <tbody> <tr><td><code>
         * {@link #AbstractWheelView_visibleItems com.priratra.finance:visibleItems}
         * </code></td><td></td></tr> <tr><td><code>
         * {@link #AbstractWheelView_isAllVisible com.priratra.finance:isAllVisible}
         * </code></td><td></td></tr> <tr><td><code>
         * {@link #AbstractWheelView_itemOffsetPercent
         * com.priratra.finance:itemOffsetPercent}</code></td><td></td></tr>
         * <tr><td><code>
         * {@link #AbstractWheelView_itemsPadding com.priratra.finance:itemsPadding}
         * </code></td><td></td></tr> <tr><td><code>
         * {@link #AbstractWheelView_selectionDividerDimmedAlpha
         * com.priratra.finance
         * :selectionDividerDimmedAlpha}</code></td><td></td></tr>
         * <tr><td><code>
         * {@link #AbstractWheelView_selectionDividerActiveAlpha
         * com.priratra.finance
         * :selectionDividerActiveAlpha}</code></td><td></td></tr>
         * <tr><td><code>
         * {@link #AbstractWheelView_selectionDivider com.priratra.finance:selectionDivider}
         * </code></td><td></td></tr> <tr><td><code>
         * {@link #AbstractWheelView_itemsDimmedAlpha com.priratra.finance:itemsDimmedAlpha}
         * </code></td><td></td></tr> <tr><td><code>
         * {@link #AbstractWheelView_isCyclic com.priratra.finance:isCyclic}</code>
         * </td><td></td></tr> </tbody> </table>
         *
         * @see #AbstractWheelView_visibleItems
         * @see #AbstractWheelView_isAllVisible
         * @see #AbstractWheelView_itemOffsetPercent
         * @see #AbstractWheelView_itemsPadding
         * @see #AbstractWheelView_selectionDividerDimmedAlpha
         * @see #AbstractWheelView_selectionDividerActiveAlpha
         * @see #AbstractWheelView_selectionDivider
         * @see #AbstractWheelView_itemsDimmedAlpha
         * @see #AbstractWheelView_isCyclic
         */
        public static final int[] AbstractWheelView = {0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c,
                0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010};
        public static final int[] AccountFunctionItemView = {0x7f010011, 0x7f010012};
        public static final int[] AutofitTextView = {0x7f010013, 0x7f010014, 0x7f010015};
        /**
         * Its first id is the one shared with CommonSignleLine and LandingPageItem; the ascending
         * order puts it before BorderTitleLayout's own four.
         */
        public static final int[] BorderTitleLayout = {0x7f010003, 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019};
        public static final int[] CircleImageView = {0x7f01001a, 0x7f01001b};
        /**
         * Six ids in ascending order. Positions 0, 3 and 4 hold ids reused by DetailItemView and
         * UserDetailItemView, and position 1 holds the id reused by BorderTitleLayout and
         * LandingPageItem.
         */
        public static final int[] CommonSignleLine = {0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006,
                0x7f010007};
        public static final int[] CropImageView = {0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020};
        public static final int[] CustomEditText = {0x7f010021, 0x7f010022};
        /**
         * Eight ids, matching CustomIconEditText positions 0 to 7.
         */
        public static final int[] CustomIconEditText = {0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027,
                0x7f010028, 0x7f010029, 0x7f01002a};
        /**
         * Three of these four ids also appear in CommonSignleLine, so each view keeps its own
         * positions for them.
         */
        public static final int[] DetailItemView = {0x7f010001, 0x7f010002, 0x7f010005, 0x7f010006};
        public static final int[] ExpandableView = {0x7f01002b};
        /**
         * Seven ids for the GridLayout view itself; per-child attributes live in
         * GridLayout_Layout.
         */
        public static final int[] GridLayout = {0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f, 0x7f010030, 0x7f010031,
                0x7f010032};
        /**
         * Per-child attributes for GridLayout.
         * <p/>
         * <p/>
         * Includes the following attributes:
         * <p/>
         * <table> <colgroup align="left" /> <colgroup align="left" /> <thead>
         * <tr><th>Attribute</th><th>Description</th></tr>
         * </thead> <tbody> <tr><td><code>android:layout_width</code></td>
         * <td></td></tr> <tr><td><code>
         * {@link #GridLayout_Layout_android_layout_height android:layout_height}
         * </code></td><td></td></tr> <tr><td><code>
         * {@link #GridLayout_Layout_android_layout_margin android:layout_margin}
         * </code></td><td></td></tr> <tr><td><code>
         * {@link #GridLayout_Layout_android_layout_marginLeft android:layout_marginLeft}
         * </code></td><td></td></tr> <tr><td><code>
         * {@link #GridLayout_Layout_android_layout_marginTop android:layout_marginTop}
         * </code></td><td></td></tr> <tr><td><code>
         * {@link #GridLayout_Layout_android_layout_marginRight android:layout_marginRight}
         * </code></td><td></td></tr> <tr><td><code>
         * {@link #GridLayout_Layout_android_layout_marginBottom android:layout_marginBottom}
         * </code></td><td></td></tr> <tr><td><code>
         * {@link #GridLayout_Layout_layout_row com.priratra.finance:layout_row}
         * </code></td><td></td></tr> <tr><td><code>
         * {@link #GridLayout_Layout_layout_rowSpan com.priratra.finance:layout_rowSpan}
         * </code></td><td></td></tr> <tr><td><code>
         * {@link #GridLayout_Layout_layout_rowWeight com.priratra.finance:layout_rowWeight}
         * </code></td><td></td></tr> <tr><td><code>
         * {@link #GridLayout_Layout_layout_column com.priratra.finance:layout_column}
         * </code></td><td></td></tr> <tr><td><code>
         * {@link #GridLayout_Layout_layout_columnSpan
         * com.priratra.finance:layout_columnSpan}</code></td><td></td></tr>
         * <tr><td><code>
         * {@link #GridLayout_Layout_layout_columnWeight
         * com.priratra.finance:layout_columnWeight}</code></td><td></td></tr>
         * <tr><td><code>
         * {@link #GridLayout_Layout_layout_gravity com.priratra.finance:layout_gravity}
         * </code></td><td></td></tr> </tbody> </table>
         *
         * @see #GridLayout_Layout_android_layout_width
         * @see #GridLayout_Layout_android_layout_height
         * @see #GridLayout_Layout_android_layout_margin
         * @see #GridLayout_Layout_android_layout_marginLeft
         * @see #GridLayout_Layout_android_layout_marginTop
         * @see #GridLayout_Layout_android_layout_marginRight
         * @see #GridLayout_Layout_android_layout_marginBottom
         * @see #GridLayout_Layout_layout_row
         * @see #GridLayout_Layout_layout_rowSpan
         * @see #GridLayout_Layout_layout_rowWeight
         * @see #GridLayout_Layout_layout_column
         * @see #GridLayout_Layout_layout_columnSpan
         * @see #GridLayout_Layout_layout_columnWeight
         * @see #GridLayout_Layout_layout_gravity
         */
        public static final int[] GridLayout_Layout = {0x010100f4, 0x010100f5, 0x010100f6, 0x010100f7, 0x010100f8,
                0x010100f9, 0x010100fa, 0x7f010033, 0x7f010034, 0x7f010035, 0x7f010036, 0x7f010037, 0x7f010038,
                0x7f010039};
        /**
         * Three ids, read at positions 0 to 2.
         */
        public static final int[] InvestDialogItem = {0x7f01003a, 0x7f01003b, 0x7f01003c};
        /**
         * Starts with the shared titleColor id, then four ids of this view.
         */
        public static final int[] LandingPageItem = {0x7f010003, 0x7f01003d, 0x7f01003e, 0x7f01003f, 0x7f010040};
        /**
         * Four ids for positions 0 to 3.
         */
        public static final int[] LockPatternView = {0x7f010041, 0x7f010042, 0x7f010043, 0x7f010044};
        public static final int[] MyViewPager = {0x7f010045, 0x7f010046};
        /**
         * Per-child attributes for PercentLayout layouts.
         * <p/>
         * <p/>
         * Includes the following attributes:
         * <p/>
         * <table> <colgroup align="left" /> <colgroup align="left" /> <thead>
         * <tr><th>Attribute</th><th>Description</th></tr>
         * </thead> <tbody> <tr><td><code>
         * {@link #PercentLayout_Layout_layout_heightPercent
         * com.priratra.finance:layout_heightPercent}</code></td><td></td></tr>
         * <tr><td><code>
         * {@link #PercentLayout_Layout_layout_widthPercent
         * com.priratra.finance:layout_widthPercent}</code></td><td></td></tr>
         * <tr><td><code>
         * {@link #PercentLayout_Layout_layout_marginPercent
         * com.priratra.finance:layout_marginPercent}</code></td><td></td></tr>
         * <tr><td><code>
         * {@link #PercentLayout_Layout_layout_marginBottomPercent
         * com.priratra.finance:layout_marginBottomPercent}</code></td><td></td></tr>
         * <tr><td><code>
         * {@link #PercentLayout_Layout_layout_marginEndPercent
         * com.priratra.finance:layout_marginEndPercent}</code></td><td></td></tr>
         * <tr><td><code>
         * {@link #PercentLayout_Layout_layout_marginLeftPercent
         * com.priratra.finance:layout_marginLeftPercent}</code></td><td></td></tr>
         * <tr><td><code>
         * {@link #PercentLayout_Layout_layout_marginRightPercent
         * com.priratra.finance:layout_marginRightPercent}</code></td><td></td></tr>
         * <tr><td><code>
         * {@link #PercentLayout_Layout_layout_marginStartPercent
         * com.priratra.finance:layout_marginStartPercent}</code></td><td></td></tr>
         * <tr><td><code>
         * {@link #PercentLayout_Layout_layout_marginTopPercent
         * com.priratra.finance:layout_marginTopPercent}</code></td><td></td></tr>
         * <tr><td><code>
         * {@link #PercentLayout_Layout_layout_aspectRatio
         * com.priratra.finance:layout_aspectRatio}</code></td><td></td></tr>
         * </tbody> </table>
         *
         * @see #PercentLayout_Layout_layout_heightPercent
         * @see #PercentLayout_Layout_layout_widthPercent
         * @see #PercentLayout_Layout_layout_marginPercent
         * @see #PercentLayout_Layout_layout_marginBottomPercent
         * @see #PercentLayout_Layout_layout_marginEndPercent
         * @see #PercentLayout_Layout_layout_marginLeftPercent
         * @see #PercentLayout_Layout_layout_marginRightPercent
         * @see #PercentLayout_Layout_layout_marginStartPercent
         * @see #PercentLayout_Layout_layout_marginTopPercent
         * @see #PercentLayout_Layout_layout_aspectRatio
         */
        public static final int[] PercentLayout_Layout = {0x7f010047, 0x7f010048, 0x7f010049, 0x7f01004a, 0x7f01004b,
                0x7f01004c, 0x7f01004d, 0x7f01004e, 0x7f01004f, 0x7f010050};
        /**
         * Sixteen ids; an added id would need a new position, and the PullToRefresh constants
         * after it would need renumbering.
         */
        public static final int[] PullToRefresh = {0x7f010051, 0x7f010052, 0x7f010053, 0x7f010054, 0x7f010055,
                0x7f010056, 0x7f010057, 0x7f010058, 0x7f010059, 0x7f01005a, 0x7f01005b, 0x7f01005c, 0x7f01005d,
                0x7f01005e, 0x7f01005f, 0x7f010060};
        /**
         * The first id is from the smaller range, matching RecyclerView_android_orientation at 0.
         */
        public static final int[] RecyclerView = {0x010100c4, 0x7f010061, 0x7f010062, 0x7f010063, 0x7f010064};
        public static final int[] TimeLineView = {0x7f010065, 0x7f010066, 0x7f010067, 0x7f010068, 0x7f010069};
        /**
         * Only shared ids: the title, value and valueColor entries also found in CommonSignleLine.
         */
        public static final int[] UserDetailItemView = {0x7f010002, 0x7f010005, 0x7f010006};
        /**
         * The shared title id first, then three ids of this view.
         */
        public static final int[] UserSafeItemView = {0x7f010002, 0x7f01006a, 0x7f01006b, 0x7f01006c};
        /**
         * One-entry arrays: each wheel view's divider size is read at position 0 of its own array.
         */
        public static final int[] WheelHorizontalView = {0x7f01006d};
        public static final int[] WheelVerticalView = {0x7f01006e};
    }
}
