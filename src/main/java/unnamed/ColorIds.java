/*
 * Holds fixed int identifiers for named colors, all inside the nested Color2 holder class, which
 * other code reads by field name. All but one field are compile-time constants, which the Java
 * compiler copies into any class that reads them. A changed value here therefore reaches those
 * readers only after they are recompiled. The one field assigned in the static initializer is read
 * at runtime instead.
 */
package unnamed;

/**
 * Serves only as an outer namespace and declares no members of its own besides Color2.
 */
public final class ColorIds {

	/**
	 * Most names come in _dark/_light pairs whose values differ by one, for example 2131689952 and
	 * 2131689953.
	 */
	public static final class Color2 {		
		public static final int abc_background_cache_hint_selector_material_dark = 2131689952;
		public static final int abc_background_cache_hint_selector_material_light = 2131689953;
		
		/**
		 * This value, 2131689601, is below the previous pair's 2131689952, so an id cannot be
		 * derived from its position in the declarations.
		 */
		public static final int abc_input_method_navigation_guard = 2131689601;
		public static final int abc_primary_text_disable_only_material_dark = 2131689958;
		public static final int abc_primary_text_disable_only_material_light = 2131689959;
		public static final int abc_primary_text_material_dark = 2131689960;
		public static final int abc_primary_text_material_light = 2131689961;
		
		/**
		 * The base name (2131689962) lies in a different numeric range from its three state
		 * variants, which run 2131689602 to 2131689604.
		 */
		public static final int abc_search_url_text = 2131689962;
		public static final int abc_search_url_text_normal = 2131689602;
		public static final int abc_search_url_text_pressed = 2131689603;
		public static final int abc_search_url_text_selected = 2131689604;
		
		public static final int abc_secondary_text_material_dark = 2131689963;
		public static final int abc_secondary_text_material_light = 2131689964;
		
		public static final int accent_material_dark = 2131689605;
		public static final int accent_material_light = 2131689606;
		
		public static final int background_floating_material_dark = 2131689643;
		public static final int background_floating_material_light = 2131689644;
		
		public static final int background_material_dark = 2131689645;
		public static final int background_material_light = 2131689646;
		
		// Assigned in the static initializer, so it is not a compile-time constant
		public static final int black_p50;
		
		public static final int bright_foreground_disabled_material_dark = 2131689661;
		public static final int bright_foreground_disabled_material_light = 2131689662;
		
		public static final int bright_foreground_inverse_material_dark = 2131689663;
		public static final int bright_foreground_inverse_material_light = 2131689664;
		
		public static final int bright_foreground_material_dark = 2131689665;
		public static final int bright_foreground_material_light = 2131689666;
		
		public static final int button_material_dark = 2131689667;
		public static final int button_material_light = 2131689668;
		
		public static final int dim_foreground_disabled_material_dark = 2131689703;
		public static final int dim_foreground_disabled_material_light = 2131689704;
		
		public static final int dim_foreground_material_dark = 2131689705;
		public static final int dim_foreground_material_light = 2131689706;
		
		public static final int highlighted_text_material_dark = 2131689769;
		public static final int highlighted_text_material_light = 2131689770;
		
		/**
		 * These five colors form one consecutive block, 2131689785 to 2131689789, in declaration
		 * order.
		 */
		public static final int material_blue_grey_800 = 2131689785;
		public static final int material_blue_grey_900 = 2131689786;
		public static final int material_blue_grey_950 = 2131689787;
		public static final int material_deep_teal_200 = 2131689788;
		public static final int material_deep_teal_500 = 2131689789;
		
		public static final int primary_dark_material_dark = 2131689834;
		public static final int primary_dark_material_light = 2131689835;
		
		public static final int primary_material_dark = 2131689836;
		public static final int primary_material_light = 2131689837;
		
		public static final int primary_text_default_material_dark = 2131689838;
		public static final int primary_text_default_material_light = 2131689839;
		
		public static final int primary_text_disabled_material_dark = 2131689840;
		public static final int primary_text_disabled_material_light = 2131689841;
		
		public static final int ripple_material_dark = 2131689849;
		public static final int ripple_material_light = 2131689850;
		
		public static final int secondary_text_default_material_dark = 2131689851;
		public static final int secondary_text_default_material_light = 2131689852;
		public static final int secondary_text_disabled_material_dark = 2131689853;
		public static final int secondary_text_disabled_material_light = 2131689854;
		
		public static final int switch_thumb_normal_material_dark = 2131689873;
		public static final int switch_thumb_normal_material_light = 2131689874;
		
		static {
			// Runs once, when Color2 is first initialized. Because black_p50 is not a constant
			// expression, it cannot appear as a switch case label. Reading it from another class
			// also causes this initialization to run first.
			black_p50 = 2131689657;
		}
	}
	

}
