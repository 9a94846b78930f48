/*
 * Maps Android layout resource ids and root-view tags to the ViewDataBinding classes that the data
 * binding library instantiates for this app's layouts. A static SparseIntArray turns each R.layout
 * id into an internal id from 1 to 142. getDataBinder rejects untagged root views, picks one of
 * three switch methods by dividing that internal id into groups of 50, and the chosen method
 * checks the exact tag string before building the binding. getLayoutId runs the reverse path, from
 * tag string to R.layout id, through a HashMap held in a nested holder class, while
 * convertBrIdToString answers from a one-entry table. Unknown layouts come back as null or 0, and
 * collectDependencies names two further mappers that can be asked instead.
 */
package cn.welnovel.lhzm;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.welnovel.lhzm.databinding.ActivityDownlightSigmeshBindingImpl;
import cn.welnovel.lhzm.databinding.ActivityDownlightWicomBindingImpl;
import cn.welnovel.lhzm.databinding.ActivitySigMeshBindingImpl;
import cn.welnovel.lhzm.databinding.ActivityTableLampBindingImpl;
import cn.welnovel.lhzm.databinding.ActivityWallpackWicomBindingImpl;
import cn.welnovel.lhzm.databinding.ActivityWicomInductorLampBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentBulblightTelinkCctBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentBulblightTelinkColorfulBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentBulblightTelinkDynamicBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentBulblightTelinkRgbBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentBulblightTelinkWhiteLightBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentBulblightWifiCctBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentBulblightWifiColorfulBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentBulblightWifiDynamicBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentBulblightWifiRgbBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentBulblightWifiWhiteLightBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentBulbligjhtTelinkMusicRhythmBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentBulbligjhtWifiMusicRhythmBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentCommonCctBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentCommonColorfulBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentCommonDynamicBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentCommonRgbBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentCommonWhiteLightBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentDownlightSigmeshCctBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentDownlightSigmeshColorfulBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentDownlightSigmeshCountdownBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentDownlightSigmeshDynamicBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentDownlightSigmeshFollowLightBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentDownlightSigmeshGatewayBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentDownlightSigmeshLampBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentDownlightSigmeshMusicRhythmBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentDownlightSigmeshRgbBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentDownlightSigmeshScenesBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentDownlightSigmeshTimerBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentDownlightSigmeshWhiteLightBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentDownlightTelinkCctBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentDownlightTelinkColorfulBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentDownlightTelinkDynamicBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentDownlightTelinkMusicRhythmBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentDownlightTelinkRgbBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentDownlightTelinkWhiteLightBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentDownlightWicomCctBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentDownlightWicomColorfulBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentDownlightWicomCountdownBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentDownlightWicomDynamicBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentDownlightWicomMusicRhythmBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentDownlightWicomRgbBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentDownlightWicomScenesBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentDownlightWicomTimerBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentDownlightWicomWhiteLightBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentFloodlightTelinkCctBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentFloodlightTelinkColorfulBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentFloodlightTelinkDynamicBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentFloodlightTelinkMusicRhythmBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentFloodlightTelinkRgbBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentFloodlightTelinkWhiteLightBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentFollowlightAddColorfulBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentFollowlightAddDiyBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentFollowlightColorfulBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentFollowlightDiyBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentHighvoltageWicomCctBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentHighvoltageWicomDynamicBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentHighvoltageWicomMusicRhythmBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentHighvoltageWicomRgbBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentHighvoltageWicomWhiteLightBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentMusicRhythmBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentPanellightTelinkCctBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentPanellightTelinkColorfulBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentPanellightTelinkDynamicBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentPanellightTelinkRgbBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentPanellightTelinkRhythmBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentPanellightTelinkWhiteLightBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentPanellightWifiCctBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentPanellightWifiColorfulBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentPanellightWifiDynamicBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentPanellightWifiRgbBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentPanellightWifiRhythmBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentPanellightWifiWhiteLightBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentSigMeshColorfulBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentSigMeshCountdownBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentSigMeshRhythmBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentSigMeshScenesBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentSigMeshTimerBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentStringlightTelinkCctBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentStringlightTelinkColorfulBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentStringlightTelinkDynamicBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentStringlightTelinkMusicRhythmBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentStringlightTelinkRgbBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentStringlightTelinkWhiteLightBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentStripelightPickupMusicRhythmBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentStripelightProMusicRhythmBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentStripelightTelinkCctBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentStripelightTelinkColorfulBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentStripelightTelinkDynamicBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentStripelightTelinkRgbBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentStripelightTelinkRhythmBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentStripelightTelinkWhiteLightBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentStripelightWicomMusicRhythmBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentStripelightWifiCctBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentStripelightWifiColorfulBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentStripelightWifiDynamicBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentStripelightWifiRgbBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentStripelightWifiRhythmBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentStripelightWifiWhiteLightBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentTableLampCctBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentTableLampColorfulBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentTableLampCountdownBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentTableLampDynamicBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentTableLampRgbBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentTableLampScenesBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentTableLampTimerBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentTableLampWhiteLightBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentTableLampWicomMusicRhythmBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentTablelightWicomMusicRhythmBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentToplightTelinkCctBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentToplightTelinkColorfulBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentToplightTelinkDynamicBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentToplightTelinkRgbBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentToplightTelinkRhythmBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentToplightTelinkWhiteLightBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentToplightWifiCctBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentToplightWifiColorfulBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentToplightWifiDynamicBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentToplightWifiMusicRhythmBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentToplightWifiRgbBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentToplightWifiWhiteLightBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentWallpackTelinkCctBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentWallpackTelinkColorfulBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentWallpackTelinkDynamicBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentWallpackTelinkMusicRhythmBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentWallpackTelinkRgbBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentWallpackTelinkWhiteLightBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentWallpackWicomCctBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentWallpackWicomColorfulBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentWallpackWicomDynamicBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentWallpackWicomMusicRhythmBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentWallpackWicomRgbBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentWallpackWicomScenesBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentWallpackWicomTimerBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentWallpackWicomWhiteLightBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentWallpackWicomcountdownBindingImpl;
import cn.welnovel.lhzm.databinding.FragmentWicomMusicRhythmBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance fields: every method only reads static tables that are filled once when their
 * classes are initialised, so separate instances of this mapper behave identically and share the
 * same lookups.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1 so that 0, which SparseIntArray.get returns for a missing key, can
   * mean "layout not handled here". Each value must be unique, positive, and inside the block of
   * 50 that the switch method holding its case covers, or getDataBinder will route it to the wrong
   * method and get null back.
   */
  private static final int LAYOUT_ACTIVITYDOWNLIGHTSIGMESH = 1;

  /**
   * Ids 1 to 6 go to the activity_ layouts, ahead of every fragment_ layout, because the ids
   * follow the sorted order of the resource names, and "activity_" sorts before "fragment_".
   */
  private static final int LAYOUT_ACTIVITYDOWNLIGHTWICOM = 2;

  private static final int LAYOUT_ACTIVITYSIGMESH = 3;

  /**
   * The gaps between ids carry no meaning; any change to the set of layouts has to keep this
   * constant, the lookup put, the switch case and the tag string in the holder map consistent with
   * one another.
   */
  private static final int LAYOUT_ACTIVITYTABLELAMP = 4;

  private static final int LAYOUT_ACTIVITYWALLPACKWICOM = 5;

  /**
   * Id 6 is the last activity layout; the next value, 7, starts the fragment_ layouts, all of
   * which live in the same three switch methods as the activity ones.
   */
  private static final int LAYOUT_ACTIVITYWICOMINDUCTORLAMP = 6;

  /**
   * From here to id 50 every constant falls in group 0, since (7 - 1) / 50 = 0 and (50 - 1) / 50 =
   * 0, so all of them must be handled by internalGetViewDataBinding0.
   */
  private static final int LAYOUT_FRAGMENTBULBLIGHTTELINKCCT = 7;

  private static final int LAYOUT_FRAGMENTBULBLIGHTTELINKCOLORFUL = 8;

  private static final int LAYOUT_FRAGMENTBULBLIGHTTELINKDYNAMIC = 9;

  private static final int LAYOUT_FRAGMENTBULBLIGHTTELINKRGB = 10;

  private static final int LAYOUT_FRAGMENTBULBLIGHTTELINKWHITELIGHT = 11;

  private static final int LAYOUT_FRAGMENTBULBLIGHTWIFICCT = 12;

  private static final int LAYOUT_FRAGMENTBULBLIGHTWIFICOLORFUL = 13;

  private static final int LAYOUT_FRAGMENTBULBLIGHTWIFIDYNAMIC = 14;

  private static final int LAYOUT_FRAGMENTBULBLIGHTWIFIRGB = 15;

  private static final int LAYOUT_FRAGMENTBULBLIGHTWIFIWHITELIGHT = 16;

  /**
   * The spelling "BULBLIGJHT" matches the resource name fragment_bulbligjht_telink_music_rhythm,
   * its tag string and its binding class; these must all change together, because the tag
   * comparison is an exact string match.
   */
  private static final int LAYOUT_FRAGMENTBULBLIGJHTTELINKMUSICRHYTHM = 17;

  /**
   * Ids 17 and 18 come after the "bulblight" ids 7 to 16 because, character by character,
   * "bulblig" is shared and then 'h' sorts before 'j'.
   */
  private static final int LAYOUT_FRAGMENTBULBLIGJHTWIFIMUSICRHYTHM = 18;

  /**
   * The common_ layouts take ids 19 to 23; they are looked up and bound exactly like the
   * device-specific ones, with no fallback between them.
   */
  private static final int LAYOUT_FRAGMENTCOMMONCCT = 19;

  private static final int LAYOUT_FRAGMENTCOMMONCOLORFUL = 20;

  private static final int LAYOUT_FRAGMENTCOMMONDYNAMIC = 21;

  private static final int LAYOUT_FRAGMENTCOMMONRGB = 22;

  private static final int LAYOUT_FRAGMENTCOMMONWHITELIGHT = 23;

  /**
   * Ids 24 to 35 form the largest single family in group 0; each still needs its own case, since a
   * switch case matches exactly one internal id.
   */
  private static final int LAYOUT_FRAGMENTDOWNLIGHTSIGMESHCCT = 24;

  private static final int LAYOUT_FRAGMENTDOWNLIGHTSIGMESHCOLORFUL = 25;

  private static final int LAYOUT_FRAGMENTDOWNLIGHTSIGMESHCOUNTDOWN = 26;

  private static final int LAYOUT_FRAGMENTDOWNLIGHTSIGMESHDYNAMIC = 27;

  private static final int LAYOUT_FRAGMENTDOWNLIGHTSIGMESHFOLLOWLIGHT = 28;

  private static final int LAYOUT_FRAGMENTDOWNLIGHTSIGMESHGATEWAY = 29;

  private static final int LAYOUT_FRAGMENTDOWNLIGHTSIGMESHLAMP = 30;

  private static final int LAYOUT_FRAGMENTDOWNLIGHTSIGMESHMUSICRHYTHM = 31;

  private static final int LAYOUT_FRAGMENTDOWNLIGHTSIGMESHRGB = 32;

  private static final int LAYOUT_FRAGMENTDOWNLIGHTSIGMESHSCENES = 33;

  private static final int LAYOUT_FRAGMENTDOWNLIGHTSIGMESHTIMER = 34;

  private static final int LAYOUT_FRAGMENTDOWNLIGHTSIGMESHWHITELIGHT = 35;

  /**
   * Every layout suffix such as cct, rgb or white_light gets a distinct id per family, so
   * fragment_downlight_telink_cct (36) and fragment_common_cct (19) are never interchangeable.
   */
  private static final int LAYOUT_FRAGMENTDOWNLIGHTTELINKCCT = 36;

  private static final int LAYOUT_FRAGMENTDOWNLIGHTTELINKCOLORFUL = 37;

  private static final int LAYOUT_FRAGMENTDOWNLIGHTTELINKDYNAMIC = 38;

  private static final int LAYOUT_FRAGMENTDOWNLIGHTTELINKMUSICRHYTHM = 39;

  private static final int LAYOUT_FRAGMENTDOWNLIGHTTELINKRGB = 40;

  private static final int LAYOUT_FRAGMENTDOWNLIGHTTELINKWHITELIGHT = 41;

  private static final int LAYOUT_FRAGMENTDOWNLIGHTWICOMCCT = 42;

  private static final int LAYOUT_FRAGMENTDOWNLIGHTWICOMCOLORFUL = 43;

  private static final int LAYOUT_FRAGMENTDOWNLIGHTWICOMCOUNTDOWN = 44;

  private static final int LAYOUT_FRAGMENTDOWNLIGHTWICOMDYNAMIC = 45;

  private static final int LAYOUT_FRAGMENTDOWNLIGHTWICOMMUSICRHYTHM = 46;

  private static final int LAYOUT_FRAGMENTDOWNLIGHTWICOMRGB = 47;

  private static final int LAYOUT_FRAGMENTDOWNLIGHTWICOMSCENES = 48;

  private static final int LAYOUT_FRAGMENTDOWNLIGHTWICOMTIMER = 49;

  /**
   * Id 50 is the last one routed to group 0: (50 - 1) / 50 = 49 / 50 = 0 in integer division.
   * Raising this value to 51 without moving its case would make getDataBinder call group 1 and get
   * null.
   */
  private static final int LAYOUT_FRAGMENTDOWNLIGHTWICOMWHITELIGHT = 50;

  /**
   * Id 51 opens group 1, because (51 - 1) / 50 = 1; all ids from 51 to 100 must have their cases
   * in internalGetViewDataBinding1.
   */
  private static final int LAYOUT_FRAGMENTFLOODLIGHTTELINKCCT = 51;

  private static final int LAYOUT_FRAGMENTFLOODLIGHTTELINKCOLORFUL = 52;

  private static final int LAYOUT_FRAGMENTFLOODLIGHTTELINKDYNAMIC = 53;

  private static final int LAYOUT_FRAGMENTFLOODLIGHTTELINKMUSICRHYTHM = 54;

  private static final int LAYOUT_FRAGMENTFLOODLIGHTTELINKRGB = 55;

  private static final int LAYOUT_FRAGMENTFLOODLIGHTTELINKWHITELIGHT = 56;

  /**
   * The followlight ids 57 to 60 have no radio-family part in their names, but sit in the same
   * sorted sequence: "floodlight" sorts before "followlight" because 'o' < 'l' is false and 'l' <
   * 'o' at the third letter.
   */
  private static final int LAYOUT_FRAGMENTFOLLOWLIGHTADDCOLORFUL = 57;

  private static final int LAYOUT_FRAGMENTFOLLOWLIGHTADDDIY = 58;

  private static final int LAYOUT_FRAGMENTFOLLOWLIGHTCOLORFUL = 59;

  private static final int LAYOUT_FRAGMENTFOLLOWLIGHTDIY = 60;

  private static final int LAYOUT_FRAGMENTHIGHVOLTAGEWICOMCCT = 61;

  private static final int LAYOUT_FRAGMENTHIGHVOLTAGEWICOMDYNAMIC = 62;

  private static final int LAYOUT_FRAGMENTHIGHVOLTAGEWICOMMUSICRHYTHM = 63;

  private static final int LAYOUT_FRAGMENTHIGHVOLTAGEWICOMRGB = 64;

  private static final int LAYOUT_FRAGMENTHIGHVOLTAGEWICOMWHITELIGHT = 65;

  /**
   * Id 66 is a plain music_rhythm layout separate from the family-specific music rhythm layouts;
   * binding it needs the tag "layout/fragment_music_rhythm_0" and nothing else.
   */
  private static final int LAYOUT_FRAGMENTMUSICRHYTHM = 66;

  private static final int LAYOUT_FRAGMENTPANELLIGHTTELINKCCT = 67;

  private static final int LAYOUT_FRAGMENTPANELLIGHTTELINKCOLORFUL = 68;

  private static final int LAYOUT_FRAGMENTPANELLIGHTTELINKDYNAMIC = 69;

  private static final int LAYOUT_FRAGMENTPANELLIGHTTELINKRGB = 70;

  /**
   * The "rhythm" layouts, such as 71 here, are separate resources from the "music_rhythm" ones
   * elsewhere, each with its own id, tag and binding class.
   */
  private static final int LAYOUT_FRAGMENTPANELLIGHTTELINKRHYTHM = 71;

  private static final int LAYOUT_FRAGMENTPANELLIGHTTELINKWHITELIGHT = 72;

  private static final int LAYOUT_FRAGMENTPANELLIGHTWIFICCT = 73;

  private static final int LAYOUT_FRAGMENTPANELLIGHTWIFICOLORFUL = 74;

  private static final int LAYOUT_FRAGMENTPANELLIGHTWIFIDYNAMIC = 75;

  private static final int LAYOUT_FRAGMENTPANELLIGHTWIFIRGB = 76;

  private static final int LAYOUT_FRAGMENTPANELLIGHTWIFIRHYTHM = 77;

  private static final int LAYOUT_FRAGMENTPANELLIGHTWIFIWHITELIGHT = 78;

  /**
   * The sig_mesh fragments 79 to 83 sort after panellight and before stringlight by resource name,
   * which is why they sit between those families in the numbering.
   */
  private static final int LAYOUT_FRAGMENTSIGMESHCOLORFUL = 79;

  private static final int LAYOUT_FRAGMENTSIGMESHCOUNTDOWN = 80;

  private static final int LAYOUT_FRAGMENTSIGMESHRHYTHM = 81;

  private static final int LAYOUT_FRAGMENTSIGMESHSCENES = 82;

  private static final int LAYOUT_FRAGMENTSIGMESHTIMER = 83;

  private static final int LAYOUT_FRAGMENTSTRINGLIGHTTELINKCCT = 84;

  private static final int LAYOUT_FRAGMENTSTRINGLIGHTTELINKCOLORFUL = 85;

  private static final int LAYOUT_FRAGMENTSTRINGLIGHTTELINKDYNAMIC = 86;

  private static final int LAYOUT_FRAGMENTSTRINGLIGHTTELINKMUSICRHYTHM = 87;

  private static final int LAYOUT_FRAGMENTSTRINGLIGHTTELINKRGB = 88;

  private static final int LAYOUT_FRAGMENTSTRINGLIGHTTELINKWHITELIGHT = 89;

  /**
   * Ids 90 and 91 belong to stripelight layouts that carry neither of the two radio-family words
   * used by the other stripelight ids; they still follow the sorted order, "pickup" before "pro"
   * before "telink".
   */
  private static final int LAYOUT_FRAGMENTSTRIPELIGHTPICKUPMUSICRHYTHM = 90;

  private static final int LAYOUT_FRAGMENTSTRIPELIGHTPROMUSICRHYTHM = 91;

  private static final int LAYOUT_FRAGMENTSTRIPELIGHTTELINKCCT = 92;

  private static final int LAYOUT_FRAGMENTSTRIPELIGHTTELINKCOLORFUL = 93;

  private static final int LAYOUT_FRAGMENTSTRIPELIGHTTELINKDYNAMIC = 94;

  private static final int LAYOUT_FRAGMENTSTRIPELIGHTTELINKRGB = 95;

  private static final int LAYOUT_FRAGMENTSTRIPELIGHTTELINKRHYTHM = 96;

  private static final int LAYOUT_FRAGMENTSTRIPELIGHTTELINKWHITELIGHT = 97;

  private static final int LAYOUT_FRAGMENTSTRIPELIGHTWICOMMUSICRHYTHM = 98;

  private static final int LAYOUT_FRAGMENTSTRIPELIGHTWIFICCT = 99;

  /**
   * Id 100 is the last one routed to group 1, since (100 - 1) / 50 = 1; its case is the final one
   * in internalGetViewDataBinding1.
   */
  private static final int LAYOUT_FRAGMENTSTRIPELIGHTWIFICOLORFUL = 100;

  /**
   * Id 101 opens group 2, because (101 - 1) / 50 = 2; ids from here up to 142 must be handled by
   * internalGetViewDataBinding2.
   */
  private static final int LAYOUT_FRAGMENTSTRIPELIGHTWIFIDYNAMIC = 101;

  private static final int LAYOUT_FRAGMENTSTRIPELIGHTWIFIRGB = 102;

  private static final int LAYOUT_FRAGMENTSTRIPELIGHTWIFIRHYTHM = 103;

  private static final int LAYOUT_FRAGMENTSTRIPELIGHTWIFIWHITELIGHT = 104;

  private static final int LAYOUT_FRAGMENTTABLELAMPCCT = 105;

  private static final int LAYOUT_FRAGMENTTABLELAMPCOLORFUL = 106;

  private static final int LAYOUT_FRAGMENTTABLELAMPCOUNTDOWN = 107;

  private static final int LAYOUT_FRAGMENTTABLELAMPDYNAMIC = 108;

  private static final int LAYOUT_FRAGMENTTABLELAMPRGB = 109;

  private static final int LAYOUT_FRAGMENTTABLELAMPSCENES = 110;

  private static final int LAYOUT_FRAGMENTTABLELAMPTIMER = 111;

  private static final int LAYOUT_FRAGMENTTABLELAMPWHITELIGHT = 112;

  /**
   * Ids 113 and 114 are two different resources, table_lamp_wicom_music_rhythm and
   * tablelight_wicom_music_rhythm, so each has its own case and tag string.
   */
  private static final int LAYOUT_FRAGMENTTABLELAMPWICOMMUSICRHYTHM = 113;

  private static final int LAYOUT_FRAGMENTTABLELIGHTWICOMMUSICRHYTHM = 114;

  private static final int LAYOUT_FRAGMENTTOPLIGHTTELINKCCT = 115;

  private static final int LAYOUT_FRAGMENTTOPLIGHTTELINKCOLORFUL = 116;

  private static final int LAYOUT_FRAGMENTTOPLIGHTTELINKDYNAMIC = 117;

  private static final int LAYOUT_FRAGMENTTOPLIGHTTELINKRGB = 118;

  private static final int LAYOUT_FRAGMENTTOPLIGHTTELINKRHYTHM = 119;

  private static final int LAYOUT_FRAGMENTTOPLIGHTTELINKWHITELIGHT = 120;

  private static final int LAYOUT_FRAGMENTTOPLIGHTWIFICCT = 121;

  private static final int LAYOUT_FRAGMENTTOPLIGHTWIFICOLORFUL = 122;

  private static final int LAYOUT_FRAGMENTTOPLIGHTWIFIDYNAMIC = 123;

  private static final int LAYOUT_FRAGMENTTOPLIGHTWIFIMUSICRHYTHM = 124;

  private static final int LAYOUT_FRAGMENTTOPLIGHTWIFIRGB = 125;

  private static final int LAYOUT_FRAGMENTTOPLIGHTWIFIWHITELIGHT = 126;

  /**
   * The wallpack layouts take ids 127 to 141, the last block before the final id 142.
   */
  private static final int LAYOUT_FRAGMENTWALLPACKTELINKCCT = 127;

  private static final int LAYOUT_FRAGMENTWALLPACKTELINKCOLORFUL = 128;

  private static final int LAYOUT_FRAGMENTWALLPACKTELINKDYNAMIC = 129;

  private static final int LAYOUT_FRAGMENTWALLPACKTELINKMUSICRHYTHM = 130;

  private static final int LAYOUT_FRAGMENTWALLPACKTELINKRGB = 131;

  private static final int LAYOUT_FRAGMENTWALLPACKTELINKWHITELIGHT = 132;

  private static final int LAYOUT_FRAGMENTWALLPACKWICOMCCT = 133;

  private static final int LAYOUT_FRAGMENTWALLPACKWICOMCOLORFUL = 134;

  /**
   * Id 141 is out of step with its neighbours in this list because ids follow resource names:
   * fragment_wallpack_wicomcountdown has no underscore before "countdown", and '_' sorts before
   * 'c', so it comes after every fragment_wallpack_wicom_ name, including white_light at 140. The
   * constant name drops both underscores, which is why it is declared here.
   */
  private static final int LAYOUT_FRAGMENTWALLPACKWICOMCOUNTDOWN = 141;

  /**
   * The ids continue at 135 here because the constant above took 141; ids 134, 135, ... 140 are
   * still consecutive by resource name.
   */
  private static final int LAYOUT_FRAGMENTWALLPACKWICOMDYNAMIC = 135;

  private static final int LAYOUT_FRAGMENTWALLPACKWICOMMUSICRHYTHM = 136;

  private static final int LAYOUT_FRAGMENTWALLPACKWICOMRGB = 137;

  private static final int LAYOUT_FRAGMENTWALLPACKWICOMSCENES = 138;

  private static final int LAYOUT_FRAGMENTWALLPACKWICOMTIMER = 139;

  private static final int LAYOUT_FRAGMENTWALLPACKWICOMWHITELIGHT = 140;

  /**
   * 142 is both the highest internal id and the number of layouts, which is why the two lookup
   * tables are created with capacity 142. In getDataBinder it lands in group 2, since (142 - 1) /
   * 50 = 2.
   */
  private static final int LAYOUT_FRAGMENTWICOMMUSICRHYTHM = 142;

  /**
   * Keyed by R.layout resource id and valued by internal id. SparseIntArray.get returns 0 for
   * absent keys, which is why no internal id is 0. The capacity of 142 matches the number of puts
   * below, so the table does not have to grow while the static block runs.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(142);

  static {
    // Each put ties one R.layout resource to its internal id. A layout with a switch case but no
    // put here is never reached, because getDataBinder gets 0 and returns null. SparseIntArray
    // keeps its keys sorted, so the order of these puts does not affect lookups.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_downlight_sigmesh, LAYOUT_ACTIVITYDOWNLIGHTSIGMESH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_downlight_wicom, LAYOUT_ACTIVITYDOWNLIGHTWICOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sig_mesh, LAYOUT_ACTIVITYSIGMESH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_table_lamp, LAYOUT_ACTIVITYTABLELAMP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wallpack_wicom, LAYOUT_ACTIVITYWALLPACKWICOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wicom_inductor_lamp, LAYOUT_ACTIVITYWICOMINDUCTORLAMP);
    // The fragment entries start here with internal id 7; the resource ids on the left come from
    // the R class, and nothing in this mapper depends on their numeric values.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bulblight_telink_cct, LAYOUT_FRAGMENTBULBLIGHTTELINKCCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bulblight_telink_colorful, LAYOUT_FRAGMENTBULBLIGHTTELINKCOLORFUL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bulblight_telink_dynamic, LAYOUT_FRAGMENTBULBLIGHTTELINKDYNAMIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bulblight_telink_rgb, LAYOUT_FRAGMENTBULBLIGHTTELINKRGB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bulblight_telink_white_light, LAYOUT_FRAGMENTBULBLIGHTTELINKWHITELIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bulblight_wifi_cct, LAYOUT_FRAGMENTBULBLIGHTWIFICCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bulblight_wifi_colorful, LAYOUT_FRAGMENTBULBLIGHTWIFICOLORFUL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bulblight_wifi_dynamic, LAYOUT_FRAGMENTBULBLIGHTWIFIDYNAMIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bulblight_wifi_rgb, LAYOUT_FRAGMENTBULBLIGHTWIFIRGB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bulblight_wifi_white_light, LAYOUT_FRAGMENTBULBLIGHTWIFIWHITELIGHT);
    // The "bulbligjht" resource names must stay spelled exactly as the R class defines them, or
    // this reference will not compile.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bulbligjht_telink_music_rhythm, LAYOUT_FRAGMENTBULBLIGJHTTELINKMUSICRHYTHM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bulbligjht_wifi_music_rhythm, LAYOUT_FRAGMENTBULBLIGJHTWIFIMUSICRHYTHM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_common_cct, LAYOUT_FRAGMENTCOMMONCCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_common_colorful, LAYOUT_FRAGMENTCOMMONCOLORFUL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_common_dynamic, LAYOUT_FRAGMENTCOMMONDYNAMIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_common_rgb, LAYOUT_FRAGMENTCOMMONRGB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_common_white_light, LAYOUT_FRAGMENTCOMMONWHITELIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_downlight_sigmesh_cct, LAYOUT_FRAGMENTDOWNLIGHTSIGMESHCCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_downlight_sigmesh_colorful, LAYOUT_FRAGMENTDOWNLIGHTSIGMESHCOLORFUL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_downlight_sigmesh_countdown, LAYOUT_FRAGMENTDOWNLIGHTSIGMESHCOUNTDOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_downlight_sigmesh_dynamic, LAYOUT_FRAGMENTDOWNLIGHTSIGMESHDYNAMIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_downlight_sigmesh_follow_light, LAYOUT_FRAGMENTDOWNLIGHTSIGMESHFOLLOWLIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_downlight_sigmesh_gateway, LAYOUT_FRAGMENTDOWNLIGHTSIGMESHGATEWAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_downlight_sigmesh_lamp, LAYOUT_FRAGMENTDOWNLIGHTSIGMESHLAMP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_downlight_sigmesh_music_rhythm, LAYOUT_FRAGMENTDOWNLIGHTSIGMESHMUSICRHYTHM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_downlight_sigmesh_rgb, LAYOUT_FRAGMENTDOWNLIGHTSIGMESHRGB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_downlight_sigmesh_scenes, LAYOUT_FRAGMENTDOWNLIGHTSIGMESHSCENES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_downlight_sigmesh_timer, LAYOUT_FRAGMENTDOWNLIGHTSIGMESHTIMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_downlight_sigmesh_white_light, LAYOUT_FRAGMENTDOWNLIGHTSIGMESHWHITELIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_downlight_telink_cct, LAYOUT_FRAGMENTDOWNLIGHTTELINKCCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_downlight_telink_colorful, LAYOUT_FRAGMENTDOWNLIGHTTELINKCOLORFUL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_downlight_telink_dynamic, LAYOUT_FRAGMENTDOWNLIGHTTELINKDYNAMIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_downlight_telink_music_rhythm, LAYOUT_FRAGMENTDOWNLIGHTTELINKMUSICRHYTHM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_downlight_telink_rgb, LAYOUT_FRAGMENTDOWNLIGHTTELINKRGB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_downlight_telink_white_light, LAYOUT_FRAGMENTDOWNLIGHTTELINKWHITELIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_downlight_wicom_cct, LAYOUT_FRAGMENTDOWNLIGHTWICOMCCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_downlight_wicom_colorful, LAYOUT_FRAGMENTDOWNLIGHTWICOMCOLORFUL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_downlight_wicom_countdown, LAYOUT_FRAGMENTDOWNLIGHTWICOMCOUNTDOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_downlight_wicom_dynamic, LAYOUT_FRAGMENTDOWNLIGHTWICOMDYNAMIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_downlight_wicom_music_rhythm, LAYOUT_FRAGMENTDOWNLIGHTWICOMMUSICRHYTHM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_downlight_wicom_rgb, LAYOUT_FRAGMENTDOWNLIGHTWICOMRGB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_downlight_wicom_scenes, LAYOUT_FRAGMENTDOWNLIGHTWICOMSCENES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_downlight_wicom_timer, LAYOUT_FRAGMENTDOWNLIGHTWICOMTIMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_downlight_wicom_white_light, LAYOUT_FRAGMENTDOWNLIGHTWICOMWHITELIGHT);
    // First put for a group 1 internal id (51); as far as this table is concerned, groups exist
    // only in getDataBinder, so all 142 entries live in the same array.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_floodlight_telink_cct, LAYOUT_FRAGMENTFLOODLIGHTTELINKCCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_floodlight_telink_colorful, LAYOUT_FRAGMENTFLOODLIGHTTELINKCOLORFUL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_floodlight_telink_dynamic, LAYOUT_FRAGMENTFLOODLIGHTTELINKDYNAMIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_floodlight_telink_music_rhythm, LAYOUT_FRAGMENTFLOODLIGHTTELINKMUSICRHYTHM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_floodlight_telink_rgb, LAYOUT_FRAGMENTFLOODLIGHTTELINKRGB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_floodlight_telink_white_light, LAYOUT_FRAGMENTFLOODLIGHTTELINKWHITELIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_followlight_add_colorful, LAYOUT_FRAGMENTFOLLOWLIGHTADDCOLORFUL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_followlight_add_diy, LAYOUT_FRAGMENTFOLLOWLIGHTADDDIY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_followlight_colorful, LAYOUT_FRAGMENTFOLLOWLIGHTCOLORFUL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_followlight_diy, LAYOUT_FRAGMENTFOLLOWLIGHTDIY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_highvoltage_wicom_cct, LAYOUT_FRAGMENTHIGHVOLTAGEWICOMCCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_highvoltage_wicom_dynamic, LAYOUT_FRAGMENTHIGHVOLTAGEWICOMDYNAMIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_highvoltage_wicom_music_rhythm, LAYOUT_FRAGMENTHIGHVOLTAGEWICOMMUSICRHYTHM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_highvoltage_wicom_rgb, LAYOUT_FRAGMENTHIGHVOLTAGEWICOMRGB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_highvoltage_wicom_white_light, LAYOUT_FRAGMENTHIGHVOLTAGEWICOMWHITELIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_music_rhythm, LAYOUT_FRAGMENTMUSICRHYTHM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_panellight_telink_cct, LAYOUT_FRAGMENTPANELLIGHTTELINKCCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_panellight_telink_colorful, LAYOUT_FRAGMENTPANELLIGHTTELINKCOLORFUL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_panellight_telink_dynamic, LAYOUT_FRAGMENTPANELLIGHTTELINKDYNAMIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_panellight_telink_rgb, LAYOUT_FRAGMENTPANELLIGHTTELINKRGB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_panellight_telink_rhythm, LAYOUT_FRAGMENTPANELLIGHTTELINKRHYTHM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_panellight_telink_white_light, LAYOUT_FRAGMENTPANELLIGHTTELINKWHITELIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_panellight_wifi_cct, LAYOUT_FRAGMENTPANELLIGHTWIFICCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_panellight_wifi_colorful, LAYOUT_FRAGMENTPANELLIGHTWIFICOLORFUL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_panellight_wifi_dynamic, LAYOUT_FRAGMENTPANELLIGHTWIFIDYNAMIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_panellight_wifi_rgb, LAYOUT_FRAGMENTPANELLIGHTWIFIRGB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_panellight_wifi_rhythm, LAYOUT_FRAGMENTPANELLIGHTWIFIRHYTHM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_panellight_wifi_white_light, LAYOUT_FRAGMENTPANELLIGHTWIFIWHITELIGHT);
    // A put with a resource id that was already present would replace the earlier internal id.
    // Every resource here is distinct, so each of the 142 keys appears once.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sig_mesh_colorful, LAYOUT_FRAGMENTSIGMESHCOLORFUL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sig_mesh_countdown, LAYOUT_FRAGMENTSIGMESHCOUNTDOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sig_mesh_rhythm, LAYOUT_FRAGMENTSIGMESHRHYTHM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sig_mesh_scenes, LAYOUT_FRAGMENTSIGMESHSCENES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sig_mesh_timer, LAYOUT_FRAGMENTSIGMESHTIMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_stringlight_telink_cct, LAYOUT_FRAGMENTSTRINGLIGHTTELINKCCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_stringlight_telink_colorful, LAYOUT_FRAGMENTSTRINGLIGHTTELINKCOLORFUL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_stringlight_telink_dynamic, LAYOUT_FRAGMENTSTRINGLIGHTTELINKDYNAMIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_stringlight_telink_music_rhythm, LAYOUT_FRAGMENTSTRINGLIGHTTELINKMUSICRHYTHM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_stringlight_telink_rgb, LAYOUT_FRAGMENTSTRINGLIGHTTELINKRGB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_stringlight_telink_white_light, LAYOUT_FRAGMENTSTRINGLIGHTTELINKWHITELIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_stripelight_pickup_music_rhythm, LAYOUT_FRAGMENTSTRIPELIGHTPICKUPMUSICRHYTHM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_stripelight_pro_music_rhythm, LAYOUT_FRAGMENTSTRIPELIGHTPROMUSICRHYTHM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_stripelight_telink_cct, LAYOUT_FRAGMENTSTRIPELIGHTTELINKCCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_stripelight_telink_colorful, LAYOUT_FRAGMENTSTRIPELIGHTTELINKCOLORFUL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_stripelight_telink_dynamic, LAYOUT_FRAGMENTSTRIPELIGHTTELINKDYNAMIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_stripelight_telink_rgb, LAYOUT_FRAGMENTSTRIPELIGHTTELINKRGB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_stripelight_telink_rhythm, LAYOUT_FRAGMENTSTRIPELIGHTTELINKRHYTHM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_stripelight_telink_white_light, LAYOUT_FRAGMENTSTRIPELIGHTTELINKWHITELIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_stripelight_wicom_music_rhythm, LAYOUT_FRAGMENTSTRIPELIGHTWICOMMUSICRHYTHM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_stripelight_wifi_cct, LAYOUT_FRAGMENTSTRIPELIGHTWIFICCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_stripelight_wifi_colorful, LAYOUT_FRAGMENTSTRIPELIGHTWIFICOLORFUL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_stripelight_wifi_dynamic, LAYOUT_FRAGMENTSTRIPELIGHTWIFIDYNAMIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_stripelight_wifi_rgb, LAYOUT_FRAGMENTSTRIPELIGHTWIFIRGB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_stripelight_wifi_rhythm, LAYOUT_FRAGMENTSTRIPELIGHTWIFIRHYTHM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_stripelight_wifi_white_light, LAYOUT_FRAGMENTSTRIPELIGHTWIFIWHITELIGHT);
    // First put for a group 2 internal id (105 falls in group 2 because (105 - 1) / 50 = 2).
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_table_lamp_cct, LAYOUT_FRAGMENTTABLELAMPCCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_table_lamp_colorful, LAYOUT_FRAGMENTTABLELAMPCOLORFUL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_table_lamp_countdown, LAYOUT_FRAGMENTTABLELAMPCOUNTDOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_table_lamp_dynamic, LAYOUT_FRAGMENTTABLELAMPDYNAMIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_table_lamp_rgb, LAYOUT_FRAGMENTTABLELAMPRGB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_table_lamp_scenes, LAYOUT_FRAGMENTTABLELAMPSCENES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_table_lamp_timer, LAYOUT_FRAGMENTTABLELAMPTIMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_table_lamp_white_light, LAYOUT_FRAGMENTTABLELAMPWHITELIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_table_lamp_wicom_music_rhythm, LAYOUT_FRAGMENTTABLELAMPWICOMMUSICRHYTHM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tablelight_wicom_music_rhythm, LAYOUT_FRAGMENTTABLELIGHTWICOMMUSICRHYTHM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_toplight_telink_cct, LAYOUT_FRAGMENTTOPLIGHTTELINKCCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_toplight_telink_colorful, LAYOUT_FRAGMENTTOPLIGHTTELINKCOLORFUL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_toplight_telink_dynamic, LAYOUT_FRAGMENTTOPLIGHTTELINKDYNAMIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_toplight_telink_rgb, LAYOUT_FRAGMENTTOPLIGHTTELINKRGB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_toplight_telink_rhythm, LAYOUT_FRAGMENTTOPLIGHTTELINKRHYTHM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_toplight_telink_white_light, LAYOUT_FRAGMENTTOPLIGHTTELINKWHITELIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_toplight_wifi_cct, LAYOUT_FRAGMENTTOPLIGHTWIFICCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_toplight_wifi_colorful, LAYOUT_FRAGMENTTOPLIGHTWIFICOLORFUL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_toplight_wifi_dynamic, LAYOUT_FRAGMENTTOPLIGHTWIFIDYNAMIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_toplight_wifi_music_rhythm, LAYOUT_FRAGMENTTOPLIGHTWIFIMUSICRHYTHM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_toplight_wifi_rgb, LAYOUT_FRAGMENTTOPLIGHTWIFIRGB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_toplight_wifi_white_light, LAYOUT_FRAGMENTTOPLIGHTWIFIWHITELIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wallpack_telink_cct, LAYOUT_FRAGMENTWALLPACKTELINKCCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wallpack_telink_colorful, LAYOUT_FRAGMENTWALLPACKTELINKCOLORFUL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wallpack_telink_dynamic, LAYOUT_FRAGMENTWALLPACKTELINKDYNAMIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wallpack_telink_music_rhythm, LAYOUT_FRAGMENTWALLPACKTELINKMUSICRHYTHM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wallpack_telink_rgb, LAYOUT_FRAGMENTWALLPACKTELINKRGB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wallpack_telink_white_light, LAYOUT_FRAGMENTWALLPACKTELINKWHITELIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wallpack_wicom_cct, LAYOUT_FRAGMENTWALLPACKWICOMCCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wallpack_wicom_colorful, LAYOUT_FRAGMENTWALLPACKWICOMCOLORFUL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wallpack_wicom_dynamic, LAYOUT_FRAGMENTWALLPACKWICOMDYNAMIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wallpack_wicom_music_rhythm, LAYOUT_FRAGMENTWALLPACKWICOMMUSICRHYTHM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wallpack_wicom_rgb, LAYOUT_FRAGMENTWALLPACKWICOMRGB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wallpack_wicom_scenes, LAYOUT_FRAGMENTWALLPACKWICOMSCENES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wallpack_wicom_timer, LAYOUT_FRAGMENTWALLPACKWICOMTIMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wallpack_wicom_white_light, LAYOUT_FRAGMENTWALLPACKWICOMWHITELIGHT);
    // This entry is placed in resource-name order after wallpack_wicom_white_light, and it maps to
    // 141. Its case sits near the end of internalGetViewDataBinding2, and its tag string drops the
    // underscore in the same way the resource name does.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wallpack_wicomcountdown, LAYOUT_FRAGMENTWALLPACKWICOMCOUNTDOWN);
    // Last entry; after this block the table holds 142 keys and is only read afterwards.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wicom_music_rhythm, LAYOUT_FRAGMENTWICOMMUSICRHYTHM);
  }

  /**
   * Handles internal ids 1 to 50. For a known id it either builds the binding whose layout tag
   * matches exactly or throws. It falls through to null only for an id with no case here, which
   * getDataBinder prevents by routing only ids whose (id - 1) / 50 is 0.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // The switch is on the internal id, not the resource id. That lets the case labels be small
    // compile-time constants, independent of the values in the R class.
    switch(internalId) {
      // Each case has the same shape: compare the expected tag, construct on a match, throw
      // otherwise. The braces give every case its own scope, and no case can fall through, because
      // each branch ends in return or throw.
      case  LAYOUT_ACTIVITYDOWNLIGHTSIGMESH: {
        // The constant string sits on the left of equals so that a null tag would simply compare
        // false rather than throw. getDataBinder already rejects null tags before calling here, so
        // in practice the tag is non-null.
        if ("layout/activity_downlight_sigmesh_0".equals(tag)) {
          // The binding is built on the existing, already inflated root view together with the
          // component the caller passed; no view is inflated here.
          return new ActivityDownlightSigmeshBindingImpl(component, view);
        }
        // Reached when the layout id is known but the root view's tag is some other string, for
        // example a tag naming a different layout or a different suffix than "_0". The exception
        // message includes the tag received, to help trace which view was passed.
        throw new IllegalArgumentException("The tag for activity_downlight_sigmesh is invalid. Received: " + tag);
      }
      // The tag strings follow one pattern: "layout/", the resource name, then "_0". Here that
      // gives "layout/activity_downlight_wicom_0"; any other suffix is rejected by the throw
      // below.
      case  LAYOUT_ACTIVITYDOWNLIGHTWICOM: {
        if ("layout/activity_downlight_wicom_0".equals(tag)) {
          return new ActivityDownlightWicomBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_downlight_wicom is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSIGMESH: {
        if ("layout/activity_sig_mesh_0".equals(tag)) {
          return new ActivitySigMeshBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sig_mesh is invalid. Received: " + tag);
      }
      // Example trace: for the activity_table_lamp resource, the lookup yields 4, (4 - 1) / 50 = 0
      // routes to this method, and a root tag of "layout/activity_table_lamp_0" selects
      // ActivityTableLampBindingImpl.
      case  LAYOUT_ACTIVITYTABLELAMP: {
        if ("layout/activity_table_lamp_0".equals(tag)) {
          return new ActivityTableLampBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_table_lamp is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWALLPACKWICOM: {
        if ("layout/activity_wallpack_wicom_0".equals(tag)) {
          return new ActivityWallpackWicomBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wallpack_wicom is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWICOMINDUCTORLAMP: {
        if ("layout/activity_wicom_inductor_lamp_0".equals(tag)) {
          return new ActivityWicomInductorLampBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wicom_inductor_lamp is invalid. Received: " + tag);
      }
      // First fragment case. Fragment layouts are bound through the same path as activity layouts,
      // and this method cannot tell the two kinds apart.
      case  LAYOUT_FRAGMENTBULBLIGHTTELINKCCT: {
        if ("layout/fragment_bulblight_telink_cct_0".equals(tag)) {
          return new FragmentBulblightTelinkCctBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bulblight_telink_cct is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBULBLIGHTTELINKCOLORFUL: {
        if ("layout/fragment_bulblight_telink_colorful_0".equals(tag)) {
          return new FragmentBulblightTelinkColorfulBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bulblight_telink_colorful is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBULBLIGHTTELINKDYNAMIC: {
        if ("layout/fragment_bulblight_telink_dynamic_0".equals(tag)) {
          return new FragmentBulblightTelinkDynamicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bulblight_telink_dynamic is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBULBLIGHTTELINKRGB: {
        if ("layout/fragment_bulblight_telink_rgb_0".equals(tag)) {
          return new FragmentBulblightTelinkRgbBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bulblight_telink_rgb is invalid. Received: " + tag);
      }
      // Internal id 11: the binding class, the resource name and the tag all share the white_light
      // name, and each case checks that one exact tag.
      case  LAYOUT_FRAGMENTBULBLIGHTTELINKWHITELIGHT: {
        if ("layout/fragment_bulblight_telink_white_light_0".equals(tag)) {
          return new FragmentBulblightTelinkWhiteLightBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bulblight_telink_white_light is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBULBLIGHTWIFICCT: {
        if ("layout/fragment_bulblight_wifi_cct_0".equals(tag)) {
          return new FragmentBulblightWifiCctBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bulblight_wifi_cct is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBULBLIGHTWIFICOLORFUL: {
        if ("layout/fragment_bulblight_wifi_colorful_0".equals(tag)) {
          return new FragmentBulblightWifiColorfulBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bulblight_wifi_colorful is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBULBLIGHTWIFIDYNAMIC: {
        if ("layout/fragment_bulblight_wifi_dynamic_0".equals(tag)) {
          return new FragmentBulblightWifiDynamicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bulblight_wifi_dynamic is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBULBLIGHTWIFIRGB: {
        if ("layout/fragment_bulblight_wifi_rgb_0".equals(tag)) {
          return new FragmentBulblightWifiRgbBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bulblight_wifi_rgb is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBULBLIGHTWIFIWHITELIGHT: {
        if ("layout/fragment_bulblight_wifi_white_light_0".equals(tag)) {
          return new FragmentBulblightWifiWhiteLightBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bulblight_wifi_white_light is invalid. Received: " + tag);
      }
      // The case constant, the tag and the class name all use the "bulbligjht" spelling. Changing
      // one without the others would make every root view of this layout fail the tag check and
      // throw.
      case  LAYOUT_FRAGMENTBULBLIGJHTTELINKMUSICRHYTHM: {
        if ("layout/fragment_bulbligjht_telink_music_rhythm_0".equals(tag)) {
          return new FragmentBulbligjhtTelinkMusicRhythmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bulbligjht_telink_music_rhythm is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBULBLIGJHTWIFIMUSICRHYTHM: {
        if ("layout/fragment_bulbligjht_wifi_music_rhythm_0".equals(tag)) {
          return new FragmentBulbligjhtWifiMusicRhythmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bulbligjht_wifi_music_rhythm is invalid. Received: " + tag);
      }
      // Example trace: for fragment_common_cct, the lookup gives 19, (19 - 1) / 50 = 0, so this
      // method runs; the tag "layout/fragment_common_cct_0" passes and
      // FragmentCommonCctBindingImpl is returned.
      case  LAYOUT_FRAGMENTCOMMONCCT: {
        if ("layout/fragment_common_cct_0".equals(tag)) {
          return new FragmentCommonCctBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_common_cct is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOMMONCOLORFUL: {
        if ("layout/fragment_common_colorful_0".equals(tag)) {
          return new FragmentCommonColorfulBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_common_colorful is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOMMONDYNAMIC: {
        if ("layout/fragment_common_dynamic_0".equals(tag)) {
          return new FragmentCommonDynamicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_common_dynamic is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOMMONRGB: {
        if ("layout/fragment_common_rgb_0".equals(tag)) {
          return new FragmentCommonRgbBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_common_rgb is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOMMONWHITELIGHT: {
        if ("layout/fragment_common_white_light_0".equals(tag)) {
          return new FragmentCommonWhiteLightBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_common_white_light is invalid. Received: " + tag);
      }
      // Ids 24 to 35 each map to their own binding class, so one root view always yields one
      // binding type, chosen by its layout resource rather than by the family name.
      case  LAYOUT_FRAGMENTDOWNLIGHTSIGMESHCCT: {
        if ("layout/fragment_downlight_sigmesh_cct_0".equals(tag)) {
          return new FragmentDownlightSigmeshCctBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_downlight_sigmesh_cct is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDOWNLIGHTSIGMESHCOLORFUL: {
        if ("layout/fragment_downlight_sigmesh_colorful_0".equals(tag)) {
          return new FragmentDownlightSigmeshColorfulBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_downlight_sigmesh_colorful is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDOWNLIGHTSIGMESHCOUNTDOWN: {
        if ("layout/fragment_downlight_sigmesh_countdown_0".equals(tag)) {
          return new FragmentDownlightSigmeshCountdownBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_downlight_sigmesh_countdown is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDOWNLIGHTSIGMESHDYNAMIC: {
        if ("layout/fragment_downlight_sigmesh_dynamic_0".equals(tag)) {
          return new FragmentDownlightSigmeshDynamicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_downlight_sigmesh_dynamic is invalid. Received: " + tag);
      }
      // The follow_light case is distinct from the followlight layouts in group 1: they are
      // different resources with different tags, so passing this layout's view under one of those
      // ids would throw.
      case  LAYOUT_FRAGMENTDOWNLIGHTSIGMESHFOLLOWLIGHT: {
        if ("layout/fragment_downlight_sigmesh_follow_light_0".equals(tag)) {
          return new FragmentDownlightSigmeshFollowLightBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_downlight_sigmesh_follow_light is invalid. Received: " + tag);
      }
      // A tag naming any other layout, even one in the same family such as
      // "layout/fragment_downlight_sigmesh_lamp_0", fails this comparison and reaches the throw.
      case  LAYOUT_FRAGMENTDOWNLIGHTSIGMESHGATEWAY: {
        if ("layout/fragment_downlight_sigmesh_gateway_0".equals(tag)) {
          return new FragmentDownlightSigmeshGatewayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_downlight_sigmesh_gateway is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDOWNLIGHTSIGMESHLAMP: {
        if ("layout/fragment_downlight_sigmesh_lamp_0".equals(tag)) {
          return new FragmentDownlightSigmeshLampBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_downlight_sigmesh_lamp is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDOWNLIGHTSIGMESHMUSICRHYTHM: {
        if ("layout/fragment_downlight_sigmesh_music_rhythm_0".equals(tag)) {
          return new FragmentDownlightSigmeshMusicRhythmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_downlight_sigmesh_music_rhythm is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDOWNLIGHTSIGMESHRGB: {
        if ("layout/fragment_downlight_sigmesh_rgb_0".equals(tag)) {
          return new FragmentDownlightSigmeshRgbBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_downlight_sigmesh_rgb is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDOWNLIGHTSIGMESHSCENES: {
        if ("layout/fragment_downlight_sigmesh_scenes_0".equals(tag)) {
          return new FragmentDownlightSigmeshScenesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_downlight_sigmesh_scenes is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDOWNLIGHTSIGMESHTIMER: {
        if ("layout/fragment_downlight_sigmesh_timer_0".equals(tag)) {
          return new FragmentDownlightSigmeshTimerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_downlight_sigmesh_timer is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDOWNLIGHTSIGMESHWHITELIGHT: {
        if ("layout/fragment_downlight_sigmesh_white_light_0".equals(tag)) {
          return new FragmentDownlightSigmeshWhiteLightBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_downlight_sigmesh_white_light is invalid. Received: " + tag);
      }
      // Same shape as the neighbouring cases; for this id the tag must be
      // "layout/fragment_downlight_telink_cct_0".
      case  LAYOUT_FRAGMENTDOWNLIGHTTELINKCCT: {
        if ("layout/fragment_downlight_telink_cct_0".equals(tag)) {
          return new FragmentDownlightTelinkCctBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_downlight_telink_cct is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDOWNLIGHTTELINKCOLORFUL: {
        if ("layout/fragment_downlight_telink_colorful_0".equals(tag)) {
          return new FragmentDownlightTelinkColorfulBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_downlight_telink_colorful is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDOWNLIGHTTELINKDYNAMIC: {
        if ("layout/fragment_downlight_telink_dynamic_0".equals(tag)) {
          return new FragmentDownlightTelinkDynamicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_downlight_telink_dynamic is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDOWNLIGHTTELINKMUSICRHYTHM: {
        if ("layout/fragment_downlight_telink_music_rhythm_0".equals(tag)) {
          return new FragmentDownlightTelinkMusicRhythmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_downlight_telink_music_rhythm is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDOWNLIGHTTELINKRGB: {
        if ("layout/fragment_downlight_telink_rgb_0".equals(tag)) {
          return new FragmentDownlightTelinkRgbBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_downlight_telink_rgb is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDOWNLIGHTTELINKWHITELIGHT: {
        if ("layout/fragment_downlight_telink_white_light_0".equals(tag)) {
          return new FragmentDownlightTelinkWhiteLightBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_downlight_telink_white_light is invalid. Received: " + tag);
      }
      // From here to id 50, the cases cover one family of downlight layouts; their tag strings
      // differ only in the final name part before "_0".
      case  LAYOUT_FRAGMENTDOWNLIGHTWICOMCCT: {
        if ("layout/fragment_downlight_wicom_cct_0".equals(tag)) {
          return new FragmentDownlightWicomCctBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_downlight_wicom_cct is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDOWNLIGHTWICOMCOLORFUL: {
        if ("layout/fragment_downlight_wicom_colorful_0".equals(tag)) {
          return new FragmentDownlightWicomColorfulBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_downlight_wicom_colorful is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDOWNLIGHTWICOMCOUNTDOWN: {
        if ("layout/fragment_downlight_wicom_countdown_0".equals(tag)) {
          return new FragmentDownlightWicomCountdownBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_downlight_wicom_countdown is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDOWNLIGHTWICOMDYNAMIC: {
        if ("layout/fragment_downlight_wicom_dynamic_0".equals(tag)) {
          return new FragmentDownlightWicomDynamicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_downlight_wicom_dynamic is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDOWNLIGHTWICOMMUSICRHYTHM: {
        if ("layout/fragment_downlight_wicom_music_rhythm_0".equals(tag)) {
          return new FragmentDownlightWicomMusicRhythmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_downlight_wicom_music_rhythm is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDOWNLIGHTWICOMRGB: {
        if ("layout/fragment_downlight_wicom_rgb_0".equals(tag)) {
          return new FragmentDownlightWicomRgbBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_downlight_wicom_rgb is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDOWNLIGHTWICOMSCENES: {
        if ("layout/fragment_downlight_wicom_scenes_0".equals(tag)) {
          return new FragmentDownlightWicomScenesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_downlight_wicom_scenes is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDOWNLIGHTWICOMTIMER: {
        if ("layout/fragment_downlight_wicom_timer_0".equals(tag)) {
          return new FragmentDownlightWicomTimerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_downlight_wicom_timer is invalid. Received: " + tag);
      }
      // Last case of group 0, id 50. Adding a layout with a higher id here would never be reached,
      // because getDataBinder only sends ids 1 to 50 to this method.
      case  LAYOUT_FRAGMENTDOWNLIGHTWICOMWHITELIGHT: {
        if ("layout/fragment_downlight_wicom_white_light_0".equals(tag)) {
          return new FragmentDownlightWicomWhiteLightBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_downlight_wicom_white_light is invalid. Received: " + tag);
      }
    }
    // Only reached for an id that has no case in this switch. Returning null rather than throwing
    // lets the caller treat the layout as unknown.
    return null;
  }

  /**
   * Handles internal ids 51 to 100 in the same way as group 0, checking the exact tag and then
   * building or throwing. Keeping the cases split across methods keeps each switch to 50 cases.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // getDataBinder only sends ids whose (id - 1) / 50 is 1, so every id arriving here is between
    // 51 and 100 and has a case below.
    switch(internalId) {
      // First case of group 1, id 51. Example: (51 - 1) / 50 = 1 routes here, and only the tag
      // "layout/fragment_floodlight_telink_cct_0" is accepted.
      case  LAYOUT_FRAGMENTFLOODLIGHTTELINKCCT: {
        if ("layout/fragment_floodlight_telink_cct_0".equals(tag)) {
          return new FragmentFloodlightTelinkCctBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_floodlight_telink_cct is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFLOODLIGHTTELINKCOLORFUL: {
        if ("layout/fragment_floodlight_telink_colorful_0".equals(tag)) {
          return new FragmentFloodlightTelinkColorfulBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_floodlight_telink_colorful is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFLOODLIGHTTELINKDYNAMIC: {
        if ("layout/fragment_floodlight_telink_dynamic_0".equals(tag)) {
          return new FragmentFloodlightTelinkDynamicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_floodlight_telink_dynamic is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFLOODLIGHTTELINKMUSICRHYTHM: {
        if ("layout/fragment_floodlight_telink_music_rhythm_0".equals(tag)) {
          return new FragmentFloodlightTelinkMusicRhythmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_floodlight_telink_music_rhythm is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFLOODLIGHTTELINKRGB: {
        if ("layout/fragment_floodlight_telink_rgb_0".equals(tag)) {
          return new FragmentFloodlightTelinkRgbBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_floodlight_telink_rgb is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFLOODLIGHTTELINKWHITELIGHT: {
        if ("layout/fragment_floodlight_telink_white_light_0".equals(tag)) {
          return new FragmentFloodlightTelinkWhiteLightBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_floodlight_telink_white_light is invalid. Received: " + tag);
      }
      // The four followlight ids 57 to 60 include "add" variants; each add layout has its own
      // binding class separate from its non-add counterpart, and neither accepts the other's tag.
      case  LAYOUT_FRAGMENTFOLLOWLIGHTADDCOLORFUL: {
        if ("layout/fragment_followlight_add_colorful_0".equals(tag)) {
          return new FragmentFollowlightAddColorfulBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_followlight_add_colorful is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFOLLOWLIGHTADDDIY: {
        if ("layout/fragment_followlight_add_diy_0".equals(tag)) {
          return new FragmentFollowlightAddDiyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_followlight_add_diy is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFOLLOWLIGHTCOLORFUL: {
        if ("layout/fragment_followlight_colorful_0".equals(tag)) {
          return new FragmentFollowlightColorfulBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_followlight_colorful is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFOLLOWLIGHTDIY: {
        if ("layout/fragment_followlight_diy_0".equals(tag)) {
          return new FragmentFollowlightDiyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_followlight_diy is invalid. Received: " + tag);
      }
      // The highvoltage family has no colorful layout in this table, so ids 61 to 65 cover five
      // layouts rather than six.
      case  LAYOUT_FRAGMENTHIGHVOLTAGEWICOMCCT: {
        if ("layout/fragment_highvoltage_wicom_cct_0".equals(tag)) {
          return new FragmentHighvoltageWicomCctBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_highvoltage_wicom_cct is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHIGHVOLTAGEWICOMDYNAMIC: {
        if ("layout/fragment_highvoltage_wicom_dynamic_0".equals(tag)) {
          return new FragmentHighvoltageWicomDynamicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_highvoltage_wicom_dynamic is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHIGHVOLTAGEWICOMMUSICRHYTHM: {
        if ("layout/fragment_highvoltage_wicom_music_rhythm_0".equals(tag)) {
          return new FragmentHighvoltageWicomMusicRhythmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_highvoltage_wicom_music_rhythm is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHIGHVOLTAGEWICOMRGB: {
        if ("layout/fragment_highvoltage_wicom_rgb_0".equals(tag)) {
          return new FragmentHighvoltageWicomRgbBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_highvoltage_wicom_rgb is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHIGHVOLTAGEWICOMWHITELIGHT: {
        if ("layout/fragment_highvoltage_wicom_white_light_0".equals(tag)) {
          return new FragmentHighvoltageWicomWhiteLightBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_highvoltage_wicom_white_light is invalid. Received: " + tag);
      }
      // Id 66, the plain music rhythm layout, accepts only the tag
      // "layout/fragment_music_rhythm_0"; family-specific rhythm layouts cannot be bound through
      // this case.
      case  LAYOUT_FRAGMENTMUSICRHYTHM: {
        if ("layout/fragment_music_rhythm_0".equals(tag)) {
          return new FragmentMusicRhythmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_music_rhythm is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPANELLIGHTTELINKCCT: {
        if ("layout/fragment_panellight_telink_cct_0".equals(tag)) {
          return new FragmentPanellightTelinkCctBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_panellight_telink_cct is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPANELLIGHTTELINKCOLORFUL: {
        if ("layout/fragment_panellight_telink_colorful_0".equals(tag)) {
          return new FragmentPanellightTelinkColorfulBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_panellight_telink_colorful is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPANELLIGHTTELINKDYNAMIC: {
        if ("layout/fragment_panellight_telink_dynamic_0".equals(tag)) {
          return new FragmentPanellightTelinkDynamicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_panellight_telink_dynamic is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPANELLIGHTTELINKRGB: {
        if ("layout/fragment_panellight_telink_rgb_0".equals(tag)) {
          return new FragmentPanellightTelinkRgbBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_panellight_telink_rgb is invalid. Received: " + tag);
      }
      // "rhythm" and "music_rhythm" layouts are matched literally. A root tagged
      // "layout/fragment_panellight_telink_music_rhythm_0" would not be accepted here and, being
      // unknown to the lookup table, would not be resolved by this mapper at all.
      case  LAYOUT_FRAGMENTPANELLIGHTTELINKRHYTHM: {
        if ("layout/fragment_panellight_telink_rhythm_0".equals(tag)) {
          return new FragmentPanellightTelinkRhythmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_panellight_telink_rhythm is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPANELLIGHTTELINKWHITELIGHT: {
        if ("layout/fragment_panellight_telink_white_light_0".equals(tag)) {
          return new FragmentPanellightTelinkWhiteLightBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_panellight_telink_white_light is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPANELLIGHTWIFICCT: {
        if ("layout/fragment_panellight_wifi_cct_0".equals(tag)) {
          return new FragmentPanellightWifiCctBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_panellight_wifi_cct is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPANELLIGHTWIFICOLORFUL: {
        if ("layout/fragment_panellight_wifi_colorful_0".equals(tag)) {
          return new FragmentPanellightWifiColorfulBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_panellight_wifi_colorful is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPANELLIGHTWIFIDYNAMIC: {
        if ("layout/fragment_panellight_wifi_dynamic_0".equals(tag)) {
          return new FragmentPanellightWifiDynamicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_panellight_wifi_dynamic is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPANELLIGHTWIFIRGB: {
        if ("layout/fragment_panellight_wifi_rgb_0".equals(tag)) {
          return new FragmentPanellightWifiRgbBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_panellight_wifi_rgb is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPANELLIGHTWIFIRHYTHM: {
        if ("layout/fragment_panellight_wifi_rhythm_0".equals(tag)) {
          return new FragmentPanellightWifiRhythmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_panellight_wifi_rhythm is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPANELLIGHTWIFIWHITELIGHT: {
        if ("layout/fragment_panellight_wifi_white_light_0".equals(tag)) {
          return new FragmentPanellightWifiWhiteLightBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_panellight_wifi_white_light is invalid. Received: " + tag);
      }
      // The sig_mesh cases, ids 79 to 83, are separate from the downlight_sigmesh cases in group
      // 0, so each layout resolves to exactly one of the two groups.
      case  LAYOUT_FRAGMENTSIGMESHCOLORFUL: {
        if ("layout/fragment_sig_mesh_colorful_0".equals(tag)) {
          return new FragmentSigMeshColorfulBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sig_mesh_colorful is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSIGMESHCOUNTDOWN: {
        if ("layout/fragment_sig_mesh_countdown_0".equals(tag)) {
          return new FragmentSigMeshCountdownBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sig_mesh_countdown is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSIGMESHRHYTHM: {
        if ("layout/fragment_sig_mesh_rhythm_0".equals(tag)) {
          return new FragmentSigMeshRhythmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sig_mesh_rhythm is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSIGMESHSCENES: {
        if ("layout/fragment_sig_mesh_scenes_0".equals(tag)) {
          return new FragmentSigMeshScenesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sig_mesh_scenes is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSIGMESHTIMER: {
        if ("layout/fragment_sig_mesh_timer_0".equals(tag)) {
          return new FragmentSigMeshTimerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sig_mesh_timer is invalid. Received: " + tag);
      }
      // Id 84. The case order inside a switch does not affect dispatch, but it follows the id
      // order, which makes gaps or misplaced cases easy to spot.
      case  LAYOUT_FRAGMENTSTRINGLIGHTTELINKCCT: {
        if ("layout/fragment_stringlight_telink_cct_0".equals(tag)) {
          return new FragmentStringlightTelinkCctBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_stringlight_telink_cct is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTRINGLIGHTTELINKCOLORFUL: {
        if ("layout/fragment_stringlight_telink_colorful_0".equals(tag)) {
          return new FragmentStringlightTelinkColorfulBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_stringlight_telink_colorful is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTRINGLIGHTTELINKDYNAMIC: {
        if ("layout/fragment_stringlight_telink_dynamic_0".equals(tag)) {
          return new FragmentStringlightTelinkDynamicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_stringlight_telink_dynamic is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTRINGLIGHTTELINKMUSICRHYTHM: {
        if ("layout/fragment_stringlight_telink_music_rhythm_0".equals(tag)) {
          return new FragmentStringlightTelinkMusicRhythmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_stringlight_telink_music_rhythm is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTRINGLIGHTTELINKRGB: {
        if ("layout/fragment_stringlight_telink_rgb_0".equals(tag)) {
          return new FragmentStringlightTelinkRgbBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_stringlight_telink_rgb is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTRINGLIGHTTELINKWHITELIGHT: {
        if ("layout/fragment_stringlight_telink_white_light_0".equals(tag)) {
          return new FragmentStringlightTelinkWhiteLightBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_stringlight_telink_white_light is invalid. Received: " + tag);
      }
      // Ids 90 and 91 are two different layouts whose tags differ only by "pickup" versus "pro",
      // so a swapped tag would throw rather than produce the other binding.
      case  LAYOUT_FRAGMENTSTRIPELIGHTPICKUPMUSICRHYTHM: {
        if ("layout/fragment_stripelight_pickup_music_rhythm_0".equals(tag)) {
          return new FragmentStripelightPickupMusicRhythmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_stripelight_pickup_music_rhythm is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTRIPELIGHTPROMUSICRHYTHM: {
        if ("layout/fragment_stripelight_pro_music_rhythm_0".equals(tag)) {
          return new FragmentStripelightProMusicRhythmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_stripelight_pro_music_rhythm is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTRIPELIGHTTELINKCCT: {
        if ("layout/fragment_stripelight_telink_cct_0".equals(tag)) {
          return new FragmentStripelightTelinkCctBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_stripelight_telink_cct is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTRIPELIGHTTELINKCOLORFUL: {
        if ("layout/fragment_stripelight_telink_colorful_0".equals(tag)) {
          return new FragmentStripelightTelinkColorfulBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_stripelight_telink_colorful is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTRIPELIGHTTELINKDYNAMIC: {
        if ("layout/fragment_stripelight_telink_dynamic_0".equals(tag)) {
          return new FragmentStripelightTelinkDynamicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_stripelight_telink_dynamic is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTRIPELIGHTTELINKRGB: {
        if ("layout/fragment_stripelight_telink_rgb_0".equals(tag)) {
          return new FragmentStripelightTelinkRgbBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_stripelight_telink_rgb is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTRIPELIGHTTELINKRHYTHM: {
        if ("layout/fragment_stripelight_telink_rhythm_0".equals(tag)) {
          return new FragmentStripelightTelinkRhythmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_stripelight_telink_rhythm is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTRIPELIGHTTELINKWHITELIGHT: {
        if ("layout/fragment_stripelight_telink_white_light_0".equals(tag)) {
          return new FragmentStripelightTelinkWhiteLightBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_stripelight_telink_white_light is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTRIPELIGHTWICOMMUSICRHYTHM: {
        if ("layout/fragment_stripelight_wicom_music_rhythm_0".equals(tag)) {
          return new FragmentStripelightWicomMusicRhythmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_stripelight_wicom_music_rhythm is invalid. Received: " + tag);
      }
      // Id 99. Like every case here, it builds a new binding on each call; this mapper does not
      // cache bindings per view.
      case  LAYOUT_FRAGMENTSTRIPELIGHTWIFICCT: {
        if ("layout/fragment_stripelight_wifi_cct_0".equals(tag)) {
          return new FragmentStripelightWifiCctBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_stripelight_wifi_cct is invalid. Received: " + tag);
      }
      // Last case of group 1, id 100; the next id, 101, is handled in internalGetViewDataBinding2,
      // so a new case here must stay within 51 to 100.
      case  LAYOUT_FRAGMENTSTRIPELIGHTWIFICOLORFUL: {
        if ("layout/fragment_stripelight_wifi_colorful_0".equals(tag)) {
          return new FragmentStripelightWifiColorfulBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_stripelight_wifi_colorful is invalid. Received: " + tag);
      }
    }
    // Reached only for an id outside 51 to 100 that was wrongly routed here; the caller then sees
    // null, just as for a layout this mapper does not know.
    return null;
  }

  /**
   * Handles the remaining internal ids, 101 to 142, with the same match-then-build or throw rule
   * as the other two groups.
   */
  private final ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Ids reaching here satisfy (id - 1) / 50 == 2. The highest id, 142, gives 141 / 50 = 2, so
    // there is room for ids up to 150 before a fourth group would be needed.
    switch(internalId) {
      // First case of group 2, id 101; its tag must be
      // "layout/fragment_stripelight_wifi_dynamic_0".
      case  LAYOUT_FRAGMENTSTRIPELIGHTWIFIDYNAMIC: {
        if ("layout/fragment_stripelight_wifi_dynamic_0".equals(tag)) {
          return new FragmentStripelightWifiDynamicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_stripelight_wifi_dynamic is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTRIPELIGHTWIFIRGB: {
        if ("layout/fragment_stripelight_wifi_rgb_0".equals(tag)) {
          return new FragmentStripelightWifiRgbBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_stripelight_wifi_rgb is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTRIPELIGHTWIFIRHYTHM: {
        if ("layout/fragment_stripelight_wifi_rhythm_0".equals(tag)) {
          return new FragmentStripelightWifiRhythmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_stripelight_wifi_rhythm is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTRIPELIGHTWIFIWHITELIGHT: {
        if ("layout/fragment_stripelight_wifi_white_light_0".equals(tag)) {
          return new FragmentStripelightWifiWhiteLightBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_stripelight_wifi_white_light is invalid. Received: " + tag);
      }
      // Id 105. Example trace: the table_lamp_cct resource maps to 105, (105 - 1) / 50 = 2 routes
      // here, and only the tag "layout/fragment_table_lamp_cct_0" yields
      // FragmentTableLampCctBindingImpl.
      case  LAYOUT_FRAGMENTTABLELAMPCCT: {
        if ("layout/fragment_table_lamp_cct_0".equals(tag)) {
          return new FragmentTableLampCctBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_table_lamp_cct is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTABLELAMPCOLORFUL: {
        if ("layout/fragment_table_lamp_colorful_0".equals(tag)) {
          return new FragmentTableLampColorfulBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_table_lamp_colorful is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTABLELAMPCOUNTDOWN: {
        if ("layout/fragment_table_lamp_countdown_0".equals(tag)) {
          return new FragmentTableLampCountdownBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_table_lamp_countdown is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTABLELAMPDYNAMIC: {
        if ("layout/fragment_table_lamp_dynamic_0".equals(tag)) {
          return new FragmentTableLampDynamicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_table_lamp_dynamic is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTABLELAMPRGB: {
        if ("layout/fragment_table_lamp_rgb_0".equals(tag)) {
          return new FragmentTableLampRgbBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_table_lamp_rgb is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTABLELAMPSCENES: {
        if ("layout/fragment_table_lamp_scenes_0".equals(tag)) {
          return new FragmentTableLampScenesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_table_lamp_scenes is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTABLELAMPTIMER: {
        if ("layout/fragment_table_lamp_timer_0".equals(tag)) {
          return new FragmentTableLampTimerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_table_lamp_timer is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTABLELAMPWHITELIGHT: {
        if ("layout/fragment_table_lamp_white_light_0".equals(tag)) {
          return new FragmentTableLampWhiteLightBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_table_lamp_white_light is invalid. Received: " + tag);
      }
      // Ids 113 and 114 are different resources (table_lamp_... and tablelight_...); each case
      // accepts only its own tag, so a view from one layout passed under the other's id throws.
      case  LAYOUT_FRAGMENTTABLELAMPWICOMMUSICRHYTHM: {
        if ("layout/fragment_table_lamp_wicom_music_rhythm_0".equals(tag)) {
          return new FragmentTableLampWicomMusicRhythmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_table_lamp_wicom_music_rhythm is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTABLELIGHTWICOMMUSICRHYTHM: {
        if ("layout/fragment_tablelight_wicom_music_rhythm_0".equals(tag)) {
          return new FragmentTablelightWicomMusicRhythmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tablelight_wicom_music_rhythm is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTOPLIGHTTELINKCCT: {
        if ("layout/fragment_toplight_telink_cct_0".equals(tag)) {
          return new FragmentToplightTelinkCctBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_toplight_telink_cct is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTOPLIGHTTELINKCOLORFUL: {
        if ("layout/fragment_toplight_telink_colorful_0".equals(tag)) {
          return new FragmentToplightTelinkColorfulBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_toplight_telink_colorful is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTOPLIGHTTELINKDYNAMIC: {
        if ("layout/fragment_toplight_telink_dynamic_0".equals(tag)) {
          return new FragmentToplightTelinkDynamicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_toplight_telink_dynamic is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTOPLIGHTTELINKRGB: {
        if ("layout/fragment_toplight_telink_rgb_0".equals(tag)) {
          return new FragmentToplightTelinkRgbBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_toplight_telink_rgb is invalid. Received: " + tag);
      }
      // The toplight "rhythm" layout, id 119, is separate from the toplight music rhythm layout,
      // id 124; each has its own tag and binding class.
      case  LAYOUT_FRAGMENTTOPLIGHTTELINKRHYTHM: {
        if ("layout/fragment_toplight_telink_rhythm_0".equals(tag)) {
          return new FragmentToplightTelinkRhythmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_toplight_telink_rhythm is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTOPLIGHTTELINKWHITELIGHT: {
        if ("layout/fragment_toplight_telink_white_light_0".equals(tag)) {
          return new FragmentToplightTelinkWhiteLightBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_toplight_telink_white_light is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTOPLIGHTWIFICCT: {
        if ("layout/fragment_toplight_wifi_cct_0".equals(tag)) {
          return new FragmentToplightWifiCctBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_toplight_wifi_cct is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTOPLIGHTWIFICOLORFUL: {
        if ("layout/fragment_toplight_wifi_colorful_0".equals(tag)) {
          return new FragmentToplightWifiColorfulBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_toplight_wifi_colorful is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTOPLIGHTWIFIDYNAMIC: {
        if ("layout/fragment_toplight_wifi_dynamic_0".equals(tag)) {
          return new FragmentToplightWifiDynamicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_toplight_wifi_dynamic is invalid. Received: " + tag);
      }
      // Id 124. The checks before construction stop a view from one layout being wrapped by a
      // binding class written for another layout's views.
      case  LAYOUT_FRAGMENTTOPLIGHTWIFIMUSICRHYTHM: {
        if ("layout/fragment_toplight_wifi_music_rhythm_0".equals(tag)) {
          return new FragmentToplightWifiMusicRhythmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_toplight_wifi_music_rhythm is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTOPLIGHTWIFIRGB: {
        if ("layout/fragment_toplight_wifi_rgb_0".equals(tag)) {
          return new FragmentToplightWifiRgbBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_toplight_wifi_rgb is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTOPLIGHTWIFIWHITELIGHT: {
        if ("layout/fragment_toplight_wifi_white_light_0".equals(tag)) {
          return new FragmentToplightWifiWhiteLightBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_toplight_wifi_white_light is invalid. Received: " + tag);
      }
      // The wallpack cases start at 127 and end at 141; they are all in this method because every
      // one of them satisfies (id - 1) / 50 = 2.
      case  LAYOUT_FRAGMENTWALLPACKTELINKCCT: {
        if ("layout/fragment_wallpack_telink_cct_0".equals(tag)) {
          return new FragmentWallpackTelinkCctBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wallpack_telink_cct is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWALLPACKTELINKCOLORFUL: {
        if ("layout/fragment_wallpack_telink_colorful_0".equals(tag)) {
          return new FragmentWallpackTelinkColorfulBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wallpack_telink_colorful is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWALLPACKTELINKDYNAMIC: {
        if ("layout/fragment_wallpack_telink_dynamic_0".equals(tag)) {
          return new FragmentWallpackTelinkDynamicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wallpack_telink_dynamic is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWALLPACKTELINKMUSICRHYTHM: {
        if ("layout/fragment_wallpack_telink_music_rhythm_0".equals(tag)) {
          return new FragmentWallpackTelinkMusicRhythmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wallpack_telink_music_rhythm is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWALLPACKTELINKRGB: {
        if ("layout/fragment_wallpack_telink_rgb_0".equals(tag)) {
          return new FragmentWallpackTelinkRgbBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wallpack_telink_rgb is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWALLPACKTELINKWHITELIGHT: {
        if ("layout/fragment_wallpack_telink_white_light_0".equals(tag)) {
          return new FragmentWallpackTelinkWhiteLightBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wallpack_telink_white_light is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWALLPACKWICOMCCT: {
        if ("layout/fragment_wallpack_wicom_cct_0".equals(tag)) {
          return new FragmentWallpackWicomCctBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wallpack_wicom_cct is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWALLPACKWICOMCOLORFUL: {
        if ("layout/fragment_wallpack_wicom_colorful_0".equals(tag)) {
          return new FragmentWallpackWicomColorfulBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wallpack_wicom_colorful is invalid. Received: " + tag);
      }
      // Id 135. Its case follows 134 here even though the declaration list puts the countdown
      // constant between them, because the cases are ordered by id value.
      case  LAYOUT_FRAGMENTWALLPACKWICOMDYNAMIC: {
        if ("layout/fragment_wallpack_wicom_dynamic_0".equals(tag)) {
          return new FragmentWallpackWicomDynamicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wallpack_wicom_dynamic is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWALLPACKWICOMMUSICRHYTHM: {
        if ("layout/fragment_wallpack_wicom_music_rhythm_0".equals(tag)) {
          return new FragmentWallpackWicomMusicRhythmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wallpack_wicom_music_rhythm is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWALLPACKWICOMRGB: {
        if ("layout/fragment_wallpack_wicom_rgb_0".equals(tag)) {
          return new FragmentWallpackWicomRgbBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wallpack_wicom_rgb is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWALLPACKWICOMSCENES: {
        if ("layout/fragment_wallpack_wicom_scenes_0".equals(tag)) {
          return new FragmentWallpackWicomScenesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wallpack_wicom_scenes is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWALLPACKWICOMTIMER: {
        if ("layout/fragment_wallpack_wicom_timer_0".equals(tag)) {
          return new FragmentWallpackWicomTimerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wallpack_wicom_timer is invalid. Received: " + tag);
      }
      // Id 140, the last wallpack layout whose resource name has an underscore after "wicom".
      case  LAYOUT_FRAGMENTWALLPACKWICOMWHITELIGHT: {
        if ("layout/fragment_wallpack_wicom_white_light_0".equals(tag)) {
          return new FragmentWallpackWicomWhiteLightBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wallpack_wicom_white_light is invalid. Received: " + tag);
      }
      // Id 141. This case sits after 140 because ids follow resource names, and "wicomcountdown"
      // sorts after every "wicom_" name.
      case  LAYOUT_FRAGMENTWALLPACKWICOMCOUNTDOWN: {
        // The tag has no underscore before "countdown", matching the resource name
        // fragment_wallpack_wicomcountdown. A tag written with the underscore fails here and
        // reaches the throw below.
        if ("layout/fragment_wallpack_wicomcountdown_0".equals(tag)) {
          return new FragmentWallpackWicomcountdownBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wallpack_wicomcountdown is invalid. Received: " + tag);
      }
      // Id 142, the highest internal id; it is routed here because (142 - 1) / 50 = 2.
      case  LAYOUT_FRAGMENTWICOMMUSICRHYTHM: {
        if ("layout/fragment_wicom_music_rhythm_0".equals(tag)) {
          return new FragmentWicomMusicRhythmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wicom_music_rhythm is invalid. Received: " + tag);
      }
    }
    // Only reached for an id in this method's range with no case; with every id from 101 to 142
    // covered, known layouts never get here.
    return null;
  }

  /**
   * Entry point for binding a single root view: resource id to internal id, tag check, group
   * dispatch, then the per-group switch. Returns null when this mapper does not know layoutId, and
   * throws when the layout is known but its root view is untagged or carries the wrong tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for a resource id that was never put, so an unknown or zero
    // layoutId makes localizedLayoutId 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Skipping the work for 0 means a layout that is not in the table never has its tag read and
    // simply gets null.
    if(localizedLayoutId > 0) {
      // The tag is read once and passed down, so each switch compares the same object that was
      // checked for null here.
      final Object tag = view.getTag();
      // Checked before dispatch so that an untagged view fails with this message instead of the
      // per-layout "tag is invalid" message.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Bindings are split into groups of 50 internal ids.
      switch((localizedLayoutId-1)/50) {
        // Group 0 covers ids 1 to 50.
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        // Group 1 covers ids 51 to 100.
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
        // Group 2 covers ids 101 to 150; the highest id in use is 142.
        case 2: {
          return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Null means this mapper does not handle the layout. Per collectDependencies, the dependency
    // mappers are the other mappers that can answer for it.
    return null;
  }

  /**
   * Overload for layouts whose root is given as an array of views. It applies the same lookup and
   * null-tag check as the single-view overload, using only the first view's tag. After that check
   * it returns null in every case, so none of the 142 layouts here is built through this path.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, so no index or null-pointer
    // exception can come from the array itself.
    if(views == null || views.length == 0) {
      return null;
    }
    // As in the single-view overload, 0 here means the layout is not in the table, and the method
    // returns null without reading any tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected; the other views in the array are not examined
      // here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Throws for a known layout whose first view is untagged, matching the message used by the
        // single-view overload.
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Translates a root-view tag string back into its R.layout resource id. It returns 0 for a null
   * tag or one not in the table, so 0 is the "unknown" result here too.
   */
  @Override
  public int getLayoutId(String tag) {
    // The explicit null check returns 0 without touching the map, so the result for null does not
    // depend on how HashMap handles a null key.
    if (tag == null) {
      return 0;
    }
    // Touching InnerLayoutIdLookup.sKeys initialises the holder class on first use, so its 142
    // puts run when getLayoutId is first called, not when this mapper is loaded.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null-to-0 conversion is required, because unboxing a missing Integer would throw.
    // Example: "layout/fragment_common_cct_0" yields R.layout.fragment_common_cct, while
    // "layout/fragment_common_cct_1" yields 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name registered for a binding-property id. With only id 0 registered, this yields
   * "_all" for 0 and null for any other id, since SparseArray.get returns null for absent keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers to consult for layouts this one does not handle. A new list with fresh
   * instances is built on each call, so callers may modify it without affecting later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The library's base-adapters mapper comes first in the list; any caller that walks the list
    // in order will reach it before the second one.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The second dependency is the mapper in the com.library package; its layouts are looked up
    // through that mapper, not through the tables in this class.
    result.add(new com.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class for the tag-to-resource table. Java initialises it only when sKeys is first read,
   * which happens in getLayoutId, so mappers that only bind views never fill this map.
   */
  private static class InnerLayoutIdLookup {
    /**
     * With capacity 142, HashMap rounds its table up to 256 buckets, and with the default load
     * factor of 0.75 the resize threshold is 192. That leaves room for all 142 entries without a
     * resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(142);

    static {
      // Keys are the exact tag strings that the switch methods compare against, so a tag accepted
      // by getDataBinder maps back here to the same layout resource.
      sKeys.put("layout/activity_downlight_sigmesh_0", R.layout.activity_downlight_sigmesh);
      sKeys.put("layout/activity_downlight_wicom_0", R.layout.activity_downlight_wicom);
      sKeys.put("layout/activity_sig_mesh_0", R.layout.activity_sig_mesh);
      sKeys.put("layout/activity_table_lamp_0", R.layout.activity_table_lamp);
      sKeys.put("layout/activity_wallpack_wicom_0", R.layout.activity_wallpack_wicom);
      sKeys.put("layout/activity_wicom_inductor_lamp_0", R.layout.activity_wicom_inductor_lamp);
      // Each key ends in "_0", the same suffix the switch methods require, so getLayoutId returns
      // 0 for any other suffix.
      sKeys.put("layout/fragment_bulblight_telink_cct_0", R.layout.fragment_bulblight_telink_cct);
      sKeys.put("layout/fragment_bulblight_telink_colorful_0", R.layout.fragment_bulblight_telink_colorful);
      sKeys.put("layout/fragment_bulblight_telink_dynamic_0", R.layout.fragment_bulblight_telink_dynamic);
      sKeys.put("layout/fragment_bulblight_telink_rgb_0", R.layout.fragment_bulblight_telink_rgb);
      sKeys.put("layout/fragment_bulblight_telink_white_light_0", R.layout.fragment_bulblight_telink_white_light);
      sKeys.put("layout/fragment_bulblight_wifi_cct_0", R.layout.fragment_bulblight_wifi_cct);
      sKeys.put("layout/fragment_bulblight_wifi_colorful_0", R.layout.fragment_bulblight_wifi_colorful);
      sKeys.put("layout/fragment_bulblight_wifi_dynamic_0", R.layout.fragment_bulblight_wifi_dynamic);
      sKeys.put("layout/fragment_bulblight_wifi_rgb_0", R.layout.fragment_bulblight_wifi_rgb);
      sKeys.put("layout/fragment_bulblight_wifi_white_light_0", R.layout.fragment_bulblight_wifi_white_light);
      // The "bulbligjht" spelling must match both the tag stored on the view and the R.layout
      // name, or the lookup returns 0.
      sKeys.put("layout/fragment_bulbligjht_telink_music_rhythm_0", R.layout.fragment_bulbligjht_telink_music_rhythm);
      sKeys.put("layout/fragment_bulbligjht_wifi_music_rhythm_0", R.layout.fragment_bulbligjht_wifi_music_rhythm);
      sKeys.put("layout/fragment_common_cct_0", R.layout.fragment_common_cct);
      sKeys.put("layout/fragment_common_colorful_0", R.layout.fragment_common_colorful);
      sKeys.put("layout/fragment_common_dynamic_0", R.layout.fragment_common_dynamic);
      sKeys.put("layout/fragment_common_rgb_0", R.layout.fragment_common_rgb);
      sKeys.put("layout/fragment_common_white_light_0", R.layout.fragment_common_white_light);
      sKeys.put("layout/fragment_downlight_sigmesh_cct_0", R.layout.fragment_downlight_sigmesh_cct);
      sKeys.put("layout/fragment_downlight_sigmesh_colorful_0", R.layout.fragment_downlight_sigmesh_colorful);
      sKeys.put("layout/fragment_downlight_sigmesh_countdown_0", R.layout.fragment_downlight_sigmesh_countdown);
      sKeys.put("layout/fragment_downlight_sigmesh_dynamic_0", R.layout.fragment_downlight_sigmesh_dynamic);
      sKeys.put("layout/fragment_downlight_sigmesh_follow_light_0", R.layout.fragment_downlight_sigmesh_follow_light);
      sKeys.put("layout/fragment_downlight_sigmesh_gateway_0", R.layout.fragment_downlight_sigmesh_gateway);
      sKeys.put("layout/fragment_downlight_sigmesh_lamp_0", R.layout.fragment_downlight_sigmesh_lamp);
      sKeys.put("layout/fragment_downlight_sigmesh_music_rhythm_0", R.layout.fragment_downlight_sigmesh_music_rhythm);
      sKeys.put("layout/fragment_downlight_sigmesh_rgb_0", R.layout.fragment_downlight_sigmesh_rgb);
      sKeys.put("layout/fragment_downlight_sigmesh_scenes_0", R.layout.fragment_downlight_sigmesh_scenes);
      sKeys.put("layout/fragment_downlight_sigmesh_timer_0", R.layout.fragment_downlight_sigmesh_timer);
      sKeys.put("layout/fragment_downlight_sigmesh_white_light_0", R.layout.fragment_downlight_sigmesh_white_light);
      sKeys.put("layout/fragment_downlight_telink_cct_0", R.layout.fragment_downlight_telink_cct);
      sKeys.put("layout/fragment_downlight_telink_colorful_0", R.layout.fragment_downlight_telink_colorful);
      sKeys.put("layout/fragment_downlight_telink_dynamic_0", R.layout.fragment_downlight_telink_dynamic);
      sKeys.put("layout/fragment_downlight_telink_music_rhythm_0", R.layout.fragment_downlight_telink_music_rhythm);
      sKeys.put("layout/fragment_downlight_telink_rgb_0", R.layout.fragment_downlight_telink_rgb);
      sKeys.put("layout/fragment_downlight_telink_white_light_0", R.layout.fragment_downlight_telink_white_light);
      sKeys.put("layout/fragment_downlight_wicom_cct_0", R.layout.fragment_downlight_wicom_cct);
      sKeys.put("layout/fragment_downlight_wicom_colorful_0", R.layout.fragment_downlight_wicom_colorful);
      sKeys.put("layout/fragment_downlight_wicom_countdown_0", R.layout.fragment_downlight_wicom_countdown);
      sKeys.put("layout/fragment_downlight_wicom_dynamic_0", R.layout.fragment_downlight_wicom_dynamic);
      sKeys.put("layout/fragment_downlight_wicom_music_rhythm_0", R.layout.fragment_downlight_wicom_music_rhythm);
      sKeys.put("layout/fragment_downlight_wicom_rgb_0", R.layout.fragment_downlight_wicom_rgb);
      sKeys.put("layout/fragment_downlight_wicom_scenes_0", R.layout.fragment_downlight_wicom_scenes);
      sKeys.put("layout/fragment_downlight_wicom_timer_0", R.layout.fragment_downlight_wicom_timer);
      sKeys.put("layout/fragment_downlight_wicom_white_light_0", R.layout.fragment_downlight_wicom_white_light);
      // Entries are independent of internal ids and of the grouping into three switch methods;
      // this table maps straight from tag to resource id.
      sKeys.put("layout/fragment_floodlight_telink_cct_0", R.layout.fragment_floodlight_telink_cct);
      sKeys.put("layout/fragment_floodlight_telink_colorful_0", R.layout.fragment_floodlight_telink_colorful);
      sKeys.put("layout/fragment_floodlight_telink_dynamic_0", R.layout.fragment_floodlight_telink_dynamic);
      sKeys.put("layout/fragment_floodlight_telink_music_rhythm_0", R.layout.fragment_floodlight_telink_music_rhythm);
      sKeys.put("layout/fragment_floodlight_telink_rgb_0", R.layout.fragment_floodlight_telink_rgb);
      sKeys.put("layout/fragment_floodlight_telink_white_light_0", R.layout.fragment_floodlight_telink_white_light);
      sKeys.put("layout/fragment_followlight_add_colorful_0", R.layout.fragment_followlight_add_colorful);
      sKeys.put("layout/fragment_followlight_add_diy_0", R.layout.fragment_followlight_add_diy);
      sKeys.put("layout/fragment_followlight_colorful_0", R.layout.fragment_followlight_colorful);
      sKeys.put("layout/fragment_followlight_diy_0", R.layout.fragment_followlight_diy);
      sKeys.put("layout/fragment_highvoltage_wicom_cct_0", R.layout.fragment_highvoltage_wicom_cct);
      sKeys.put("layout/fragment_highvoltage_wicom_dynamic_0", R.layout.fragment_highvoltage_wicom_dynamic);
      sKeys.put("layout/fragment_highvoltage_wicom_music_rhythm_0", R.layout.fragment_highvoltage_wicom_music_rhythm);
      sKeys.put("layout/fragment_highvoltage_wicom_rgb_0", R.layout.fragment_highvoltage_wicom_rgb);
      sKeys.put("layout/fragment_highvoltage_wicom_white_light_0", R.layout.fragment_highvoltage_wicom_white_light);
      sKeys.put("layout/fragment_music_rhythm_0", R.layout.fragment_music_rhythm);
      sKeys.put("layout/fragment_panellight_telink_cct_0", R.layout.fragment_panellight_telink_cct);
      sKeys.put("layout/fragment_panellight_telink_colorful_0", R.layout.fragment_panellight_telink_colorful);
      sKeys.put("layout/fragment_panellight_telink_dynamic_0", R.layout.fragment_panellight_telink_dynamic);
      sKeys.put("layout/fragment_panellight_telink_rgb_0", R.layout.fragment_panellight_telink_rgb);
      sKeys.put("layout/fragment_panellight_telink_rhythm_0", R.layout.fragment_panellight_telink_rhythm);
      sKeys.put("layout/fragment_panellight_telink_white_light_0", R.layout.fragment_panellight_telink_white_light);
      sKeys.put("layout/fragment_panellight_wifi_cct_0", R.layout.fragment_panellight_wifi_cct);
      sKeys.put("layout/fragment_panellight_wifi_colorful_0", R.layout.fragment_panellight_wifi_colorful);
      sKeys.put("layout/fragment_panellight_wifi_dynamic_0", R.layout.fragment_panellight_wifi_dynamic);
      sKeys.put("layout/fragment_panellight_wifi_rgb_0", R.layout.fragment_panellight_wifi_rgb);
      sKeys.put("layout/fragment_panellight_wifi_rhythm_0", R.layout.fragment_panellight_wifi_rhythm);
      sKeys.put("layout/fragment_panellight_wifi_white_light_0", R.layout.fragment_panellight_wifi_white_light);
      sKeys.put("layout/fragment_sig_mesh_colorful_0", R.layout.fragment_sig_mesh_colorful);
      sKeys.put("layout/fragment_sig_mesh_countdown_0", R.layout.fragment_sig_mesh_countdown);
      sKeys.put("layout/fragment_sig_mesh_rhythm_0", R.layout.fragment_sig_mesh_rhythm);
      sKeys.put("layout/fragment_sig_mesh_scenes_0", R.layout.fragment_sig_mesh_scenes);
      sKeys.put("layout/fragment_sig_mesh_timer_0", R.layout.fragment_sig_mesh_timer);
      sKeys.put("layout/fragment_stringlight_telink_cct_0", R.layout.fragment_stringlight_telink_cct);
      sKeys.put("layout/fragment_stringlight_telink_colorful_0", R.layout.fragment_stringlight_telink_colorful);
      sKeys.put("layout/fragment_stringlight_telink_dynamic_0", R.layout.fragment_stringlight_telink_dynamic);
      sKeys.put("layout/fragment_stringlight_telink_music_rhythm_0", R.layout.fragment_stringlight_telink_music_rhythm);
      sKeys.put("layout/fragment_stringlight_telink_rgb_0", R.layout.fragment_stringlight_telink_rgb);
      sKeys.put("layout/fragment_stringlight_telink_white_light_0", R.layout.fragment_stringlight_telink_white_light);
      // Keys must be unique. A second put with the same tag string would replace the first
      // resource id, and the tag would then resolve to only one layout.
      sKeys.put("layout/fragment_stripelight_pickup_music_rhythm_0", R.layout.fragment_stripelight_pickup_music_rhythm);
      sKeys.put("layout/fragment_stripelight_pro_music_rhythm_0", R.layout.fragment_stripelight_pro_music_rhythm);
      sKeys.put("layout/fragment_stripelight_telink_cct_0", R.layout.fragment_stripelight_telink_cct);
      sKeys.put("layout/fragment_stripelight_telink_colorful_0", R.layout.fragment_stripelight_telink_colorful);
      sKeys.put("layout/fragment_stripelight_telink_dynamic_0", R.layout.fragment_stripelight_telink_dynamic);
      sKeys.put("layout/fragment_stripelight_telink_rgb_0", R.layout.fragment_stripelight_telink_rgb);
      sKeys.put("layout/fragment_stripelight_telink_rhythm_0", R.layout.fragment_stripelight_telink_rhythm);
      sKeys.put("layout/fragment_stripelight_telink_white_light_0", R.layout.fragment_stripelight_telink_white_light);
      sKeys.put("layout/fragment_stripelight_wicom_music_rhythm_0", R.layout.fragment_stripelight_wicom_music_rhythm);
      sKeys.put("layout/fragment_stripelight_wifi_cct_0", R.layout.fragment_stripelight_wifi_cct);
      sKeys.put("layout/fragment_stripelight_wifi_colorful_0", R.layout.fragment_stripelight_wifi_colorful);
      sKeys.put("layout/fragment_stripelight_wifi_dynamic_0", R.layout.fragment_stripelight_wifi_dynamic);
      sKeys.put("layout/fragment_stripelight_wifi_rgb_0", R.layout.fragment_stripelight_wifi_rgb);
      sKeys.put("layout/fragment_stripelight_wifi_rhythm_0", R.layout.fragment_stripelight_wifi_rhythm);
      sKeys.put("layout/fragment_stripelight_wifi_white_light_0", R.layout.fragment_stripelight_wifi_white_light);
      sKeys.put("layout/fragment_table_lamp_cct_0", R.layout.fragment_table_lamp_cct);
      sKeys.put("layout/fragment_table_lamp_colorful_0", R.layout.fragment_table_lamp_colorful);
      sKeys.put("layout/fragment_table_lamp_countdown_0", R.layout.fragment_table_lamp_countdown);
      sKeys.put("layout/fragment_table_lamp_dynamic_0", R.layout.fragment_table_lamp_dynamic);
      sKeys.put("layout/fragment_table_lamp_rgb_0", R.layout.fragment_table_lamp_rgb);
      sKeys.put("layout/fragment_table_lamp_scenes_0", R.layout.fragment_table_lamp_scenes);
      sKeys.put("layout/fragment_table_lamp_timer_0", R.layout.fragment_table_lamp_timer);
      sKeys.put("layout/fragment_table_lamp_white_light_0", R.layout.fragment_table_lamp_white_light);
      sKeys.put("layout/fragment_table_lamp_wicom_music_rhythm_0", R.layout.fragment_table_lamp_wicom_music_rhythm);
      sKeys.put("layout/fragment_tablelight_wicom_music_rhythm_0", R.layout.fragment_tablelight_wicom_music_rhythm);
      // Order of puts has no effect on lookups in a HashMap; it follows resource-name order only
      // to match the other tables.
      sKeys.put("layout/fragment_toplight_telink_cct_0", R.layout.fragment_toplight_telink_cct);
      sKeys.put("layout/fragment_toplight_telink_colorful_0", R.layout.fragment_toplight_telink_colorful);
      sKeys.put("layout/fragment_toplight_telink_dynamic_0", R.layout.fragment_toplight_telink_dynamic);
      sKeys.put("layout/fragment_toplight_telink_rgb_0", R.layout.fragment_toplight_telink_rgb);
      sKeys.put("layout/fragment_toplight_telink_rhythm_0", R.layout.fragment_toplight_telink_rhythm);
      sKeys.put("layout/fragment_toplight_telink_white_light_0", R.layout.fragment_toplight_telink_white_light);
      sKeys.put("layout/fragment_toplight_wifi_cct_0", R.layout.fragment_toplight_wifi_cct);
      sKeys.put("layout/fragment_toplight_wifi_colorful_0", R.layout.fragment_toplight_wifi_colorful);
      sKeys.put("layout/fragment_toplight_wifi_dynamic_0", R.layout.fragment_toplight_wifi_dynamic);
      sKeys.put("layout/fragment_toplight_wifi_music_rhythm_0", R.layout.fragment_toplight_wifi_music_rhythm);
      sKeys.put("layout/fragment_toplight_wifi_rgb_0", R.layout.fragment_toplight_wifi_rgb);
      sKeys.put("layout/fragment_toplight_wifi_white_light_0", R.layout.fragment_toplight_wifi_white_light);
      sKeys.put("layout/fragment_wallpack_telink_cct_0", R.layout.fragment_wallpack_telink_cct);
      sKeys.put("layout/fragment_wallpack_telink_colorful_0", R.layout.fragment_wallpack_telink_colorful);
      sKeys.put("layout/fragment_wallpack_telink_dynamic_0", R.layout.fragment_wallpack_telink_dynamic);
      sKeys.put("layout/fragment_wallpack_telink_music_rhythm_0", R.layout.fragment_wallpack_telink_music_rhythm);
      sKeys.put("layout/fragment_wallpack_telink_rgb_0", R.layout.fragment_wallpack_telink_rgb);
      sKeys.put("layout/fragment_wallpack_telink_white_light_0", R.layout.fragment_wallpack_telink_white_light);
      sKeys.put("layout/fragment_wallpack_wicom_cct_0", R.layout.fragment_wallpack_wicom_cct);
      sKeys.put("layout/fragment_wallpack_wicom_colorful_0", R.layout.fragment_wallpack_wicom_colorful);
      sKeys.put("layout/fragment_wallpack_wicom_dynamic_0", R.layout.fragment_wallpack_wicom_dynamic);
      sKeys.put("layout/fragment_wallpack_wicom_music_rhythm_0", R.layout.fragment_wallpack_wicom_music_rhythm);
      sKeys.put("layout/fragment_wallpack_wicom_rgb_0", R.layout.fragment_wallpack_wicom_rgb);
      sKeys.put("layout/fragment_wallpack_wicom_scenes_0", R.layout.fragment_wallpack_wicom_scenes);
      sKeys.put("layout/fragment_wallpack_wicom_timer_0", R.layout.fragment_wallpack_wicom_timer);
      sKeys.put("layout/fragment_wallpack_wicom_white_light_0", R.layout.fragment_wallpack_wicom_white_light);
      // As in the switch case, this key has no underscore before "countdown", so
      // "layout/fragment_wallpack_wicom_countdown_0" would return 0.
      sKeys.put("layout/fragment_wallpack_wicomcountdown_0", R.layout.fragment_wallpack_wicomcountdown);
      // Last of 142 entries, one per layout in INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/fragment_wicom_music_rhythm_0", R.layout.fragment_wicom_music_rhythm);
    }
  }

  /**
   * Holder for the table used by convertBrIdToString. Like InnerLayoutIdLookup, it is initialised
   * only when sKeys is first read.
   */
  private static class InnerBrLookup {
    /**
     * Sized for its single entry; lookups for any other key return null.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the only property id registered, mapped to "_all"; no other binding property names
      // are registered in this table.
      sKeys.put(0, "_all");
    }
  }
}
