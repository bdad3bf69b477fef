package com.telrania.kiddos;

import androidx.appcompat.app.AppCompatActivity;
import com.telrania.kiddos.pojos.ServerItemPojo;
import com.telrania.kiddos.utils.ITListener;

import java.util.ArrayList;

/**
 * This activity implements both ITListener and LocalBgClickedListener, so it can be handed to
 * either as the callback.
 */
public class EditActivity extends AppCompatActivity implements ITListener, LocalBgClickedListener {
    /**
     * These six local background drawables are indexed from 0 to 5. Any index used on this array
     * has to stay below its length of 6.
     */
    private int[] mArrLocalImages = {R.drawable.kdbg1, R.drawable.kdbg2, R.drawable.kdbg3, R.drawable.kdbg4, R.drawable.kdbg5, R.drawable.kdbg6};
    /**
     * The list starts empty and non-null, so code can add to it or loop over it before anything is
     * loaded.
     */
    ArrayList<ServerItemPojo> serverItemPojoslist = new ArrayList<ServerItemPojo>();
    /**
     * frameNo starts at 2 instead of 0 or 1.
     */
    private int frameNo = 2;
    /**
     * All of the mode flags below start false. Each is a separate boolean, so nothing in these
     * declarations stops more than one of them being true at once.
     */
    boolean kiddos = false;
    boolean hairmode = false;
    boolean suitmode = false;
    boolean bearedmode = false;
    boolean mustachemode = false;
    /**
     * This flag is public, unlike the other flags, which are package-private.
     */
    public boolean more = false;
    /**
     * This array holds 16 entries, bearmustache1 to bearmustache16, in name order.
     */
    int[] mbeardarray = {R.drawable.bearmustache1, R.drawable.bearmustache2, R.drawable.bearmustache3, R.drawable.bearmustache4, R.drawable.bearmustache5, R.drawable.bearmustache6, R.drawable.bearmustache7, R.drawable.bearmustache8, R.drawable.bearmustache9, R.drawable.bearmustache10, R.drawable.bearmustache11, R.drawable.bearmustache12, R.drawable.bearmustache13, R.drawable.bearmustache14, R.drawable.bearmustache15, R.drawable.bearmustache16};
    int[] trendy = {R.drawable.trendy1, R.drawable.trendy2, R.drawable.trendy3, R.drawable.trendy4, R.drawable.trendy5, R.drawable.trendy6};
    /**
     * mspikyarray and the other arrays filled with trendy1 to trendy6 each hold the same six
     * drawable ids. Each is still its own array instance, so changing one leaves the others as
     * they are.
     */
    int[] mspikyarray = {R.drawable.trendy1, R.drawable.trendy2, R.drawable.trendy3, R.drawable.trendy4, R.drawable.trendy5, R.drawable.trendy6};
    int[] chevron = {R.drawable.trendy1, R.drawable.trendy2, R.drawable.trendy3, R.drawable.trendy4, R.drawable.trendy5, R.drawable.trendy6};
    /**
     * The four image_kid_spikes ids come before kidsspike1 to 6, for 10 entries in all.
     */
    int[] kspikyarray = {R.drawable.image_kid_spikes_01, R.drawable.image_kid_spikes_02, R.drawable.image_kid_spikes_03, R.drawable.image_kid_spikes_04, R.drawable.kidsspike1, R.drawable.kidsspike2, R.drawable.kidsspike3, R.drawable.kidsspike4, R.drawable.kidsspike5, R.drawable.kidsspike6};
    int[] cuts = {R.drawable.cuts1, R.drawable.cuts2, R.drawable.cuts3, R.drawable.cuts4, R.drawable.cuts5, R.drawable.cuts6};
    /**
     * The ids are not in numeric name order: the image_boy_spikes set comes first, then boyspike11
     * to 13, then boyspike1 to 10. Reordering the list changes which drawable sits at each index.
     */
    int[] bspikyarray = {R.drawable.image_boy_spikes_01, R.drawable.image_boy_spikes_02, R.drawable.image_boy_spikes_03, R.drawable.image_boy_spikes_04, R.drawable.image_boy_spikes_05, R.drawable.image_boy_spikes_06, R.drawable.boyspike11, R.drawable.boyspike12, R.drawable.boyspike13, R.drawable.boyspike1, R.drawable.boyspike2, R.drawable.boyspike3, R.drawable.boyspike4, R.drawable.boyspike5, R.drawable.boyspike6, R.drawable.boyspike7, R.drawable.boyspike8, R.drawable.boyspike9, R.drawable.boyspike10};
    /**
     * This array starts with boysdesigner13 to 16 and then runs 1 to 12. Index 0 is
     * boysdesigner13, not boysdesigner1.
     */
    int[] bdesignerarray = {R.drawable.boysdesigner13, R.drawable.boysdesigner14, R.drawable.boysdesigner15, R.drawable.boysdesigner16, R.drawable.boysdesigner1, R.drawable.boysdesigner2, R.drawable.boysdesigner3, R.drawable.boysdesigner4, R.drawable.boysdesigner5, R.drawable.boysdesigner6, R.drawable.boysdesigner7, R.drawable.boysdesigner8, R.drawable.boysdesigner9, R.drawable.boysdesigner10, R.drawable.boysdesigner11, R.drawable.boysdesigner12};
    /**
     * This array starts with boysparty11 to 14 and then runs 1 to 10. That gives 14 entries, with
     * index 0 holding boysparty11.
     */
    int[] bpartyarray = {R.drawable.boysparty11, R.drawable.boysparty12, R.drawable.boysparty13, R.drawable.boysparty14, R.drawable.boysparty1, R.drawable.boysparty2, R.drawable.boysparty3, R.drawable.boysparty4, R.drawable.boysparty5, R.drawable.boysparty6, R.drawable.boysparty7, R.drawable.boysparty8, R.drawable.boysparty9, R.drawable.boysparty10};
    int[] party = {R.drawable.trendy1, R.drawable.trendy2, R.drawable.trendy3, R.drawable.trendy4, R.drawable.trendy5, R.drawable.trendy6};
    int[] mdesignerarray = {R.drawable.trendy1, R.drawable.trendy2, R.drawable.trendy3, R.drawable.trendy4, R.drawable.trendy5, R.drawable.trendy6};
    int[] horse = {R.drawable.trendy1, R.drawable.trendy2, R.drawable.trendy3, R.drawable.trendy4, R.drawable.trendy5, R.drawable.trendy6};
    int[] kdesignerarray = {R.drawable.image_kid_designer_01, R.drawable.image_kid_designer_02, R.drawable.image_kid_designer_03, R.drawable.image_kid_designer_04, R.drawable.image_kid_designer_05, R.drawable.image_kid_designer_06, R.drawable.kidsdesigner1, R.drawable.kidsdesigner2, R.drawable.kidsdesigner3, R.drawable.kidsdesigner4};
    int[] bparty = {R.drawable.bparty1, R.drawable.bparty2, R.drawable.bparty3, R.drawable.bparty4, R.drawable.bparty5, R.drawable.bparty6, R.drawable.bparty7, R.drawable.bparty8};
    int[] traditional = {R.drawable.trendy1, R.drawable.trendy2, R.drawable.trendy3, R.drawable.trendy4, R.drawable.trendy5, R.drawable.trendy6};
    int[] mpartyarray = {R.drawable.trendy1, R.drawable.trendy2, R.drawable.trendy3, R.drawable.trendy4, R.drawable.trendy5, R.drawable.trendy6};
    int[] royalm = {R.drawable.trendy1, R.drawable.trendy2, R.drawable.trendy3, R.drawable.trendy4, R.drawable.trendy5, R.drawable.trendy6};
    int[] kpartyarray = {R.drawable.image_kid_party_01, R.drawable.image_kid_party_02, R.drawable.image_kid_party_03, R.drawable.image_kid_party_04, R.drawable.image_kid_party_05, R.drawable.kidsparty1, R.drawable.kidsparty2, R.drawable.kidsparty3, R.drawable.kidsparty4, R.drawable.kidsparty5};
    int[] bdesigner = {R.drawable.bdesigner1, R.drawable.bdesigner2, R.drawable.bdesigner3, R.drawable.bdesigner4, R.drawable.bdesigner5};
    /**
     * image_kid_casual_01 is at index 0, followed by kidscasual1 to 14, for 15 entries.
     */
    int[] kcasualarray = {R.drawable.image_kid_casual_01, R.drawable.kidscasual1, R.drawable.kidscasual2, R.drawable.kidscasual3, R.drawable.kidscasual4, R.drawable.kidscasual5, R.drawable.kidscasual6, R.drawable.kidscasual7, R.drawable.kidscasual8, R.drawable.kidscasual9, R.drawable.kidscasual10, R.drawable.kidscasual11, R.drawable.kidscasual12, R.drawable.kidscasual13, R.drawable.kidscasual14};
    int[] royal = {R.drawable.trendy1, R.drawable.trendy2, R.drawable.trendy3, R.drawable.trendy4, R.drawable.trendy5, R.drawable.trendy6};
    int[] mcurlsarray = {R.drawable.trendy1, R.drawable.trendy2, R.drawable.trendy3, R.drawable.trendy4, R.drawable.trendy5, R.drawable.trendy6};
    int[] traditionalm = {R.drawable.trendy1, R.drawable.trendy2, R.drawable.trendy3, R.drawable.trendy4, R.drawable.trendy5, R.drawable.trendy6};
    int[] chin = {R.drawable.trendy1, R.drawable.trendy2, R.drawable.trendy3, R.drawable.trendy4, R.drawable.trendy5, R.drawable.trendy6};
    int[] bthin = {R.drawable.trendy1, R.drawable.trendy2, R.drawable.trendy3, R.drawable.trendy4, R.drawable.trendy5, R.drawable.trendy6};
    int[] bdesignerm = {R.drawable.besignerm1, R.drawable.besignerm2, R.drawable.besignerm3, R.drawable.besignerm4};
    int[] bpartym = {R.drawable.bpartym1, R.drawable.bpartym2, R.drawable.bpartym3, R.drawable.bpartym4, R.drawable.bpartym5};
    int[] bteenm = {R.drawable.bteenm1, R.drawable.bteenm2, R.drawable.bteenm3, R.drawable.bteenm4, R.drawable.bteenm5};
    int[] imagebabyhair = {R.drawable.image_baby_hair01, R.drawable.image_baby_hair02, R.drawable.image_baby_hair03, R.drawable.image_baby_hair04, R.drawable.image_baby_hair05, R.drawable.image_baby_hair06, R.drawable.image_baby_hair07, R.drawable.image_baby_hair08, R.drawable.image_baby_hair09, R.drawable.image_baby_hair10};
    /**
     * image_boy_beard_02 is placed last, after 03 to 09, so the indexes here do not follow the
     * numbers in the names.
     */
    int[] toddler_beard = {R.drawable.image_boy_beard_03, R.drawable.image_boy_beard_04, R.drawable.image_boy_beard_05, R.drawable.image_boy_beard_06, R.drawable.image_boy_beard_07, R.drawable.image_boy_beard_08, R.drawable.image_boy_beard_09, R.drawable.image_boy_beard_02};
    /**
     * image_boy_beard_01 is placed last, after 010 to 013. The image_boy_beard ids are split
     * between this array and toddler_beard, with no id in both.
     */
    int[] toddlermustache = {R.drawable.image_boy_beard_010, R.drawable.image_boy_beard_011, R.drawable.image_boy_beard_012, R.drawable.image_boy_beard_013, R.drawable.image_boy_beard_01};
    int[] boysuitarray = {R.drawable.image_boy_suit01, R.drawable.image_boy_suit02, R.drawable.image_boy_suit03, R.drawable.image_boy_suit04, R.drawable.image_boy_suit05, R.drawable.image_boy_suit06, R.drawable.image_boy_suit07, R.drawable.image_boy_suit08, R.drawable.image_boy_suit09, R.drawable.image_boy_suit10};
}
