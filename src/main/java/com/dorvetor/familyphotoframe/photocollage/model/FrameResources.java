/*
 * Holds public static arrays of drawable resource ids for frame and filter lists. The six frame
 * arrays are reachable under a second set of names, and the two 16-entry filter lists share their
 * first id. The fields are neither final nor copied. Writing an element through one name therefore
 * changes it under the other, and reassigning a field redirects only that name.
 */
package com.dorvetor.familyphotoframe.photocollage.model;

import com.dorvetor.familyphotoframe.photocollage.R;

// Resource ids of the editor's item lists.
public class FrameResources {
    /**
     * Seven entries; each of the other five frame arrays has six.
     */
    public static int[] frameIds = new int[]{
            R.drawable.tree_frame_1, R.drawable.tree_frame_2, R.drawable.tree_frame_3,
            R.drawable.tree_frame_4, R.drawable.tree_frame_5, R.drawable.tree_frame_6,
            R.drawable.tree_frame_7
    };
    public static int[] borderIds = new int[]{
            R.drawable.cute_frame_1, R.drawable.cute_frame_2, R.drawable.cute_frame_3,
            R.drawable.cute_frame_4, R.drawable.cute_frame_5, R.drawable.cute_frame_6
    };
    public static int[] overlayIds = new int[]{
            R.drawable.happy_frame_1, R.drawable.happy_frame_2,
            R.drawable.happy_frame_3, R.drawable.happy_frame_4,
            R.drawable.happy_frame_5, R.drawable.happy_frame_6
    };
    public static int[] shapeIds = new int[]{
            R.drawable.wood_frame_1, R.drawable.wood_frame_2, R.drawable.wood_frame_3,
            R.drawable.wood_frame_4, R.drawable.wood_frame_5, R.drawable.wood_frame_6
    };
    public static int[] maskIds = new int[]{
            R.drawable.album_frame_1, R.drawable.album_frame_2, R.drawable.album_frame_3,
            R.drawable.album_frame_4, R.drawable.album_frame_5, R.drawable.album_frame_6
    };
    public static int[] textureIds = new int[]{
            R.drawable.love_frame_1, R.drawable.love_frame_2, R.drawable.love_frame_3,
            R.drawable.love_frame_4, R.drawable.love_frame_5, R.drawable.love_frame_6
    };
    // The frames of each FrameCategory category (tree_f_1..7, cute_f_1..6, ...).
    public static int[] treeFrames = frameIds;
    /**
     * These assign references, not copies: cuteFrames and borderIds are the same array object.
     */
    public static int[] cuteFrames = borderIds;
    public static int[] happyFrames = overlayIds;
    public static int[] woodFrames = shapeIds;
    /**
     * Love pairs with textureIds and album with maskIds, so the aliases do not follow the
     * declaration order of the arrays above.
     */
    public static int[] loveFrames = textureIds;
    public static int[] albumFrames = maskIds;
    /**
     * 16 entries: an id shared with filterIdsB, then filter_a_01 to filter_a_15.
     */
    public static int[] filterIdsA = new int[]{
            R.drawable.overlay_00000,
            R.drawable.filter_a_01, R.drawable.filter_a_02, R.drawable.filter_a_03,
            R.drawable.filter_a_04, R.drawable.filter_a_05, R.drawable.filter_a_06,
            R.drawable.filter_a_07, R.drawable.filter_a_08, R.drawable.filter_a_09,
            R.drawable.filter_a_10, R.drawable.filter_a_11, R.drawable.filter_a_12,
            R.drawable.filter_a_13, R.drawable.filter_a_14, R.drawable.filter_a_15
    };
    /**
     * Another name for the filterIdsA array: index 0 gives the shared first id and indices 1 to 15
     * give filter_a_01 to filter_a_15.
     */
    public static int[] filterIds = filterIdsA;
    /**
     * Same first entry as filterIdsA, then filter_b_01 to filter_b_15, so the lists differ at every
     * later index.
     */
    public static int[] filterIdsB = new int[]{
            R.drawable.overlay_00000,
            R.drawable.filter_b_01, R.drawable.filter_b_02, R.drawable.filter_b_03,
            R.drawable.filter_b_04, R.drawable.filter_b_05, R.drawable.filter_b_06,
            R.drawable.filter_b_07, R.drawable.filter_b_08, R.drawable.filter_b_09,
            R.drawable.filter_b_10, R.drawable.filter_b_11, R.drawable.filter_b_12,
            R.drawable.filter_b_13, R.drawable.filter_b_14, R.drawable.filter_b_15
    };
}
