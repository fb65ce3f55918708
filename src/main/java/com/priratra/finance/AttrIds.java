/*
 * Maps the attribute names of custom views to integer ids and to positions within those id lists.
 * Each nested int array lists the attribute ids for one view, and each constant named
 * ArrayName_attr holds the index of that attribute inside the array with the same prefix, so a
 * value read in array order can be matched back to its name. Arrays and index constants must
 * change together, because adding, removing or reordering an id shifts the positions the constants
 * point to.
 */
package com.priratra.finance;

public final class AttrIds {
	/**
	 * Holds the id arrays first and the index constants after them, all static, so they are read
	 * through the class name, as in AttrIds.Styleable.CropImageView.
	 */
	public static final class Styleable {
		/**
		 * The ids across all arrays run consecutively from 2130771968 to 2130772025 in declaration
		 * order, so each array covers the block right after the previous one.
		 */
		public static final int[] AccountFunctionItemView = new int[] {
			2130771968, 
			2130771969
		};
		public static final int[] AvailableCouponView = new int[] {
			2130771970
		};
		public static final int[] CircleImageView = new int[] {
			2130771971, 
			2130771972
		};
		public static final int[] CropImageView = new int[] {
			2130771973, 
			2130771974, 
			2130771975, 
			2130771976, 
			2130771977
		};
		public static final int[] CustomEditText = new int[] {
			2130771978, 
			2130771979
		};
		public static final int[] CustomIconEditText = new int[] {
			2130771980, 
			2130771981, 
			2130771982, 
			2130771983, 
			2130771984, 
			2130771985, 
			2130771986, 
			2130771987
		};
		public static final int[] DetailItemView = new int[] {
			2130771988, 
			2130771989, 
			2130771990, 
			2130771991
		};
		public static final int[] ExpandableView = new int[] {
			2130771992, 
			2130771993, 
			2130771994, 
			2130771995
		};
		public static final int[] LandingPageItem = new int[] {
			2130771996, 
			2130771997, 
			2130771998
		};
		public static final int[] LockPatternView = new int[] {
			2130771999, 
			2130772000, 
			2130772001, 
			2130772002
		};
		public static final int[] MyViewPager = new int[] {
			2130772003, 
			2130772004
		};
		/**
		 * PullToRefresh is the largest array, with sixteen entries, so its index constants run
		 * from 0 through 15 and each position is used once.
		 */
		public static final int[] PullToRefresh = new int[] {
			2130772005, 
			2130772006, 
			2130772007, 
			2130772008, 
			2130772009, 
			2130772010, 
			2130772011, 
			2130772012, 
			2130772013, 
			2130772014, 
			2130772015, 
			2130772016, 
			2130772017, 
			2130772018, 
			2130772019, 
			2130772020
		};
		public static final int[] TimeLineView = new int[] {
			2130772021, 
			2130772022, 
			2130772023, 
			2130772024, 
			2130772025
		};
		/**
		 * Index constants are sorted by name, not by position, so within one prefix the values
		 * appear out of order; CropImageView_guidelines is 0, while CropImageView_aspectRatioX,
		 * listed first, is 2 and selects the third entry, 2130771975.
		 */
		public static final int AccountFunctionItemView_functionIcon = 1;
		public static final int AccountFunctionItemView_functionName = 0;
		public static final int AvailableCouponView_hint = 0;
		public static final int CircleImageView_border_color = 1;
		public static final int CircleImageView_border_width = 0;
		public static final int CropImageView_aspectRatioX = 2;
		public static final int CropImageView_aspectRatioY = 3;
		public static final int CropImageView_fixAspectRatio = 1;
		public static final int CropImageView_guidelines = 0;
		public static final int CropImageView_imageResource = 4;
		public static final int CustomEditText_contentType = 0;
		public static final int CustomEditText_maxValue = 1;
		/**
		 * CustomIconEditText has eight ids, and these eight constants cover each position 0
		 * through 7 once; cietText, listed last, takes position 0.
		 */
		public static final int CustomIconEditText_cietHint = 1;
		public static final int CustomIconEditText_cietIcon = 2;
		public static final int CustomIconEditText_cietLeftUnderlineWidth = 5;
		public static final int CustomIconEditText_cietPassword = 6;
		public static final int CustomIconEditText_cietSystemCursor = 7;
		public static final int CustomIconEditText_cietText = 0;
		public static final int CustomIconEditText_cietTextColor = 3;
		public static final int CustomIconEditText_cietTextSize = 4;
		public static final int DetailItemView_iconSrc = 0;
		public static final int DetailItemView_title = 1;
		public static final int DetailItemView_value = 2;
		public static final int DetailItemView_valueColor = 3;
		public static final int ExpandableView_expandable = 1;
		public static final int ExpandableView_icon = 0;
		public static final int ExpandableView_starterText = 3;
		public static final int ExpandableView_titleText = 2;
		public static final int LandingPageItem_information = 2;
		public static final int LandingPageItem_itemTitle = 0;
		public static final int LandingPageItem_topSeparator = 1;
		public static final int LockPatternView_aspect = 0;
		public static final int LockPatternView_demoDrawableNormal = 2;
		public static final int LockPatternView_demoDrawableTouched = 3;
		public static final int LockPatternView_mode = 1;
		public static final int MyViewPager_slideMode = 1;
		public static final int MyViewPager_slideable = 0;
		/**
		 * An index of 12 picks the thirteenth id in PullToRefresh, 2130772005 plus 12, which is
		 * 2130772017.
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
		public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
		public static final int PullToRefresh_ptrShowIndicator = 5;
		public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
		/**
		 * The five TimeLineView constants match its five ids; circleCount at 0 reads 2130772021.
		 */
		public static final int TimeLineView_circleColor = 3;
		public static final int TimeLineView_circleCount = 0;
		public static final int TimeLineView_circleRadius = 1;
		public static final int TimeLineView_lineColor = 4;
		public static final int TimeLineView_lineWidth = 2;
	}
}
