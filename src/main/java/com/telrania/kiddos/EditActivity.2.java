package com.telrania.kiddos;

import androidx.appcompat.app.AppCompatActivity;
import com.telrania.kiddos.utils.ITListener;

/**
 * Because this class implements both ITListener and LocalBgClickedListener, the one instance can
 * serve as the callback for either interface.
 */
public class EditActivity extends AppCompatActivity implements ITListener, LocalBgClickedListener {
	/**
	 * Holds 24 drawable IDs, so valid indices run from 0 to 23. Callers pick entries by position,
	 * so adding, removing or reordering items shifts what every later index shows.
	 */
	int[] girlwatch= {
			R.drawable.girlwatch02,
			R.drawable.girlwatch02,
			R.drawable.girlwatch03,
			R.drawable.girlwatch04,
			R.drawable.girlwatch05,
			R.drawable.girlwatch06,
			R.drawable.girlwatch07,
			R.drawable.girlwatch08,
			R.drawable.girlwatch09,
			R.drawable.girlwatch10,
			R.drawable.girlwatch11,
			R.drawable.girlwatch12,
			R.drawable.girlwatch13,
			R.drawable.girlwatch14,
			R.drawable.girlwatch15,
			R.drawable.girlwatch16,
			R.drawable.girlwatch17,
			R.drawable.girlwatch18,
			R.drawable.girlwatch19,
			R.drawable.girlwatch20,
			R.drawable.girlwatch21,
			R.drawable.girlwatch22,
			R.drawable.girlwatch23,
			R.drawable.girlwatch24
	};
	/**
	 * Drawable IDs are indexed as [group][list][item]. There are four groups, each holding three
	 * lists. Inner lengths differ: the first group's lists hold 10, 11 and 13 items, the next two
	 * groups hold 13 each, and the last holds 5, 10 and 10. Any item index must be checked against
	 * the length of the chosen inner array, never a fixed count, or it can throw
	 * ArrayIndexOutOfBoundsException. The second and third groups repeat the same beard list in
	 * all three slots, so any list index 0 to 2 gives the same choices there. Order is positional:
	 * inserting or reordering entries changes which drawable an existing index selects. In the
	 * third list of the first group, hair01 comes first and then 13 down to 02.
	 */
	private final int[][][] mStylesArray0 = {
			{
					{  R.drawable.image_baby_hair01,
							R.drawable.image_baby_hair02,
							R.drawable.image_baby_hair03,
							R.drawable.image_baby_hair04,
							R.drawable.image_baby_hair05,
							R.drawable.image_baby_hair06,
							R.drawable.image_baby_hair07,
							R.drawable.image_baby_hair08,
							R.drawable.image_baby_hair09,
							R.drawable.image_baby_hair10},
					{
							R.drawable.image_toddler_hair01,
							R.drawable.image_toddler_hair02,
							R.drawable.image_toddler_hair03,
							R.drawable.image_toddler_hair04,
							R.drawable.image_toddler_hair05,
							R.drawable.image_toddler_hair06,
							R.drawable.image_toddler_hair07,
							R.drawable.image_toddler_hair08,
							R.drawable.image_toddler_hair09,
							R.drawable.image_toddler_hair10,
							R.drawable.image_toddler_hair11},
					{
							R.drawable.image_boy_hair01,
							R.drawable.image_boy_hair13,
							R.drawable.image_boy_hair12,
							R.drawable.image_boy_hair11,
							R.drawable.image_boy_hair10,
							R.drawable.image_boy_hair09,
							R.drawable.image_boy_hair08,
							R.drawable.image_boy_hair07,
							R.drawable.image_boy_hair06,
							R.drawable.image_boy_hair05,
							R.drawable.image_boy_hair04,
							R.drawable.image_boy_hair03,
							R.drawable.image_boy_hair02},

			},
			{
					{
							R.drawable.image_boy_beard_01,
							R.drawable.image_boy_beard_02,
							R.drawable.image_boy_beard_03,
							R.drawable.image_boy_beard_04,
							R.drawable.image_boy_beard_05,
							R.drawable.image_boy_beard_06,
							R.drawable.image_boy_beard_07,
							R.drawable.image_boy_beard_08,
							R.drawable.image_boy_beard_09,
							R.drawable.image_boy_beard_010,
							R.drawable.image_boy_beard_011,
							R.drawable.image_boy_beard_012,
							R.drawable.image_boy_beard_013},

					{
							R.drawable.image_boy_beard_01,
							R.drawable.image_boy_beard_02,
							R.drawable.image_boy_beard_03,
							R.drawable.image_boy_beard_04,
							R.drawable.image_boy_beard_05,
							R.drawable.image_boy_beard_06,
							R.drawable.image_boy_beard_07,
							R.drawable.image_boy_beard_08,
							R.drawable.image_boy_beard_09,
							R.drawable.image_boy_beard_010,
							R.drawable.image_boy_beard_011,
							R.drawable.image_boy_beard_012,
							R.drawable.image_boy_beard_013},
					{
							R.drawable.image_boy_beard_01,
							R.drawable.image_boy_beard_02,
							R.drawable.image_boy_beard_03,
							R.drawable.image_boy_beard_04,
							R.drawable.image_boy_beard_05,
							R.drawable.image_boy_beard_06,
							R.drawable.image_boy_beard_07,
							R.drawable.image_boy_beard_08,
							R.drawable.image_boy_beard_09,
							R.drawable.image_boy_beard_010,
							R.drawable.image_boy_beard_011,
							R.drawable.image_boy_beard_012,
							R.drawable.image_boy_beard_013},

			},
			{
					{
							R.drawable.image_boy_beard_01,
							R.drawable.image_boy_beard_02,
							R.drawable.image_boy_beard_03,
							R.drawable.image_boy_beard_04,
							R.drawable.image_boy_beard_05,
							R.drawable.image_boy_beard_06,
							R.drawable.image_boy_beard_07,
							R.drawable.image_boy_beard_08,
							R.drawable.image_boy_beard_09,
							R.drawable.image_boy_beard_010,
							R.drawable.image_boy_beard_011,
							R.drawable.image_boy_beard_012,
							R.drawable.image_boy_beard_013},
					{
							R.drawable.image_boy_beard_01,
							R.drawable.image_boy_beard_02,
							R.drawable.image_boy_beard_03,
							R.drawable.image_boy_beard_04,
							R.drawable.image_boy_beard_05,
							R.drawable.image_boy_beard_06,
							R.drawable.image_boy_beard_07,
							R.drawable.image_boy_beard_08,
							R.drawable.image_boy_beard_09,
							R.drawable.image_boy_beard_010,
							R.drawable.image_boy_beard_011,
							R.drawable.image_boy_beard_012,
							R.drawable.image_boy_beard_013
					},
					{
							R.drawable.image_boy_beard_01,
							R.drawable.image_boy_beard_02,
							R.drawable.image_boy_beard_03,
							R.drawable.image_boy_beard_04,
							R.drawable.image_boy_beard_05,
							R.drawable.image_boy_beard_06,
							R.drawable.image_boy_beard_07,
							R.drawable.image_boy_beard_08,
							R.drawable.image_boy_beard_09,
							R.drawable.image_boy_beard_010,
							R.drawable.image_boy_beard_011,
							R.drawable.image_boy_beard_012,
							R.drawable.image_boy_beard_013},
			},
			{
					{
							R.drawable.image_baby_suit_01,
							R.drawable.image_baby_suit_02,
							R.drawable.image_baby_suit_03,
							R.drawable.image_baby_suit_04,
							R.drawable.image_baby_suit_05},
					{
							R.drawable.image_toddler_suit01,
							R.drawable.image_toddler_suit02,
							R.drawable.image_toddler_suit03,
							R.drawable.image_toddler_suit04,
							R.drawable.image_toddler_suit05,
							R.drawable.image_toddler_suit_06,
							R.drawable.image_toddler_suit_07,
							R.drawable.image_toddler_suit_08,
							R.drawable.image_toddler_suit_09,
							R.drawable.image_toddler_suit_010},
					{
							R.drawable.image_boy_suit01,
							R.drawable.image_boy_suit02,
							R.drawable.image_boy_suit03,
							R.drawable.image_boy_suit04,
							R.drawable.image_boy_suit05,
							R.drawable.image_boy_suit06,
							R.drawable.image_boy_suit07,
							R.drawable.image_boy_suit08,
							R.drawable.image_boy_suit09,
							R.drawable.image_boy_suit10},

			}
	};
}
