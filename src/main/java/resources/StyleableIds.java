package resources;

/**
 * Pairs three attribute id arrays with index constants, so code reading attribute values fetched
 * for one of these arrays can pick the slot of each attribute by name.
 */
public final class StyleableIds {
		// Indices into groupAAttrs
		public static final int groupAFirst = 0;
		public static final int groupASecond = 1;
		public static final int groupAThird = 2;
		public static final int groupAFourth = 3;
		// Indices into groupBAttrs
		public static final int groupBFirst = 0;
		public static final int groupBSecond = 1;
		public static final int groupBThird = 2;
		public static final int groupBFourth = 3;
		// Index into singleAttrs
		public static final int singleIndex = 0;

		/**
		 * The groupA index constants select positions here; for example, groupAThird = 2 picks the
		 * third id in this array.
		 */
		public static final int[] groupAAttrs = {2130969556, 2130969557, 2130969559, 2130969562 };

		public static final int[] groupBAttrs = {2130969558, 2130969560, 2130969563, 2130969564 };

		public static final int[] singleAttrs = {2130969561 };
}
